package com.raltalia.glad3.winter.landscape.colors;

/**
 * Representation of a gradient. Stores two lists: one of colors and the other storing values from 0 to 1 of where that
 * color is meant to be on the gradient.
 */
public class ColorGradient
{
    /**
     * The constructor keeps these arrays as passed rather than copying them. The getters return
     * them, and setColor and setStop write into them. colors[i] sits at position stops[i].
     */
    private int[] colors;
    private float[] stops;

    /**
     *
     * @param colors List of colors that define the gradient
     * @param stops List of values between 0 and 1 that signify where each gradient lies
     */
    public ColorGradient(int[] colors, float[] stops)
    {
        this.colors = colors;
        this.stops = stops;
    }

    public int[] getColors()
    {
        return colors;
    }

    public float[] getStops()
    {
        return stops;
    }

    /**
     * Only Java's array bounds check guards position.
     */
    public void setColor(int position, int color)
    {
        colors[position] = color;
    }

    public void setStop(int position, float stop)
    {
        stops[position] = stop;
    }
}
