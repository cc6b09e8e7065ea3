package com.raltalia.glad3.winter.landscape.colors;

import android.graphics.Color;

import java.security.InvalidParameterException;

/**
 * Transitions between a minimum of two colors, though you can set as many colors as you want. Takes in a stop to
 * signify where each color is meant to be located from its minimum (start) and maximum (finish) bounds.
 */
public class ColorTransitioner
{
    private int[] colors;
    private float[] stops;
    /**
     * This is the upper end of the last segment used, kept between 1 and stops.length - 1 so the
     * search is skipped while the value stays in that segment.
     */
    private int stopIndex;

    /**
     * Constructor to have a simplified transitioner that transitions between two color values, bounded by 0 and the
     * input maximum stop.
     * @param min Min color value
     * @param max Max color value
     * @param maxStop Value of the max value. Should be between 0 and 1
     */
    public ColorTransitioner(int min, int max, float maxStop)
    {
        this.colors = new int[] {min, max};
        this.stops = new float[] {0, maxStop};
        this.stopIndex = 1;
    }

    /**
     * Constructs a transition between a collection of colors
     * @param colors Colors to transition between
     * @param stops Position of each color, in increasing order.
     */
    public ColorTransitioner(int[] colors, float[] stops)
    {
        // Both arrays are kept by reference, so later writes to colors change the output. Stops
        // must rise.
        if (colors.length != stops.length) throw new InvalidParameterException();
        this.colors = colors;
        this.stops = stops;
        this.stopIndex = 1;
    }

    public int getColor(double value)
    {
        int ret;
        int deltaA, deltaR, deltaG, deltaB;
        
        // Any value at or below 0 gives the first color, whatever stops[0] holds.
        if (value <= 0.0)
        {
            ret = colors[0];
        }
        else if (value >= stops[stops.length-1])
        {
            ret = colors[colors.length-1];
        }
        else
        {
            if (value <= stops[stopIndex] && value >= stops[stopIndex-1])
            {
            	//the current stopIndex already surrounds the value
            }
            else
            {
                repositionIndex(value);
            }

            // pct is the fraction of the way through the segment: stops {0,0.3} with value 0.15
            // gives 0.5.
            double pct = (value - stops[stopIndex-1]) / (stops[stopIndex] - stops[stopIndex - 1]);
            deltaA = 0xff000000 & colors[stopIndex-1];
            deltaR = 0x00ff0000 & colors[stopIndex-1];
            deltaG = 0x0000ff00 & colors[stopIndex-1];
            deltaB = 0x000000ff & colors[stopIndex-1];
            deltaR >>= +16;
            deltaG >>= +8;

            // Each channel is blended linearly and rounded. Red going from 0x00 to 0xFF at pct 0.5
            // gives round(127.5) = 128.
            deltaR += (int)Math.round((((0x00ff0000 & colors[stopIndex]  ) >> 16)  - deltaR) * pct);
            deltaG += (int)Math.round((((0x0000ff00 & colors[stopIndex]  ) >> 8)  - deltaG) * pct);
            deltaB += (int)Math.round(((0x000000ff & colors[stopIndex]   ) - 	deltaB) * pct);

            // The result is always fully opaque.
            ret =  (Color.argb(255, deltaR, deltaG, deltaB));
        }

        return ret;
    }

    /**
     * Repositions the stopIndex variable. Used in getColor(double value) as an optimization technique
     * @param value Value given in the getColor function
     */
    private void repositionIndex(double value)
    {
        int n;

        // Without a match, n ends at stops.length - 1, which is the last segment.
        for (n = 1; n < stops.length - 1; n++) //"stops.length - 1; you already took care of the value not being greater than max stops in the calling method
        {
             if (value <= stops[n] && value >= stops[n-1]) break;
        }

        stopIndex = n;
    }
}
