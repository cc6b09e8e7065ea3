package com.raltalia.glad3.winter.landscape.colors;

import android.graphics.Paint;
import android.util.Pair;

import java.security.InvalidParameterException;

/**
 * A collection of gradients and color changing objects. Stores all the colors that might need to change for a given
 * cycle of theme.
 * Most methods in this class pertain to getting the current version of particular objects with color, such as Paint
 * objects and gradients.
 */
public class ColorPalette
{
    private ColorGradient[] skyColors;
    private float[] skyStops;
    private ColorTransitioner[] skyCT;
    private ColorGradient currentSkyColor;

    private ColorGradient[] cloudsColors;
    private float[] cloudsStops;
    private ColorTransitioner[] cloudsCT;
    private ColorGradient currentCloudsColor;

    private ColorTransitioner windmillWingCT;
    private Paint windmillSkeletonColor;
    private Paint windmillWingColor;

    public final float[] rgbLandLumDelta =  new float[3];
    public final float[] rgbTreeLumDelta =  new float[3];
    private Paint sheepHeadColor;

    private float deltaStops;
    private float ds1;
    private float ds2;
    private float stop1;
    private float stop2;

    /**
     * allColors[k] is the gradient at light level stops[k], with stops rising from 0 to 1. Every
     * gradient needs at least as many colors and stops as allColors[0], because one transitioner
     * is made per color slot of the first gradient.
     */
    public void setAllDaySkyColors(ColorGradient[] allColors, float[] stops)
    {
        skyColors = allColors;
        skyStops = stops;

        if (allColors.length == 0) throw new InvalidParameterException();
        if ((allColors.length != stops.length)) throw new InvalidParameterException();

        // One transitioner per color slot; each one blends that slot across all the day gradients.
        skyCT = new ColorTransitioner[allColors[0].getColors().length];
        createColorTransitioners(skyCT, allColors, stops);
        //Copies the arrays so that updating the current gradient leaves the first gradient intact
        currentSkyColor = new ColorGradient(allColors[0].getColors().clone(), allColors[0].getStops().clone());
    }

    public void setAllDayCloudsColors(ColorGradient[] allColors, float[] stops)
    {
        cloudsColors = allColors;
        cloudsStops = stops;

        if (allColors.length == 0) throw new InvalidParameterException();
        if ((allColors.length != stops.length)) throw new InvalidParameterException();

        cloudsCT = new ColorTransitioner[allColors[0].getColors().length];
        createColorTransitioners(cloudsCT, allColors, stops);
        //Copies the arrays so that updating the current gradient leaves the first gradient intact
        currentCloudsColor = new ColorGradient(allColors[0].getColors().clone(), allColors[0].getStops().clone());
    }

    public void setWindmillColor(Paint skeleton, Paint wing)
    {
        windmillSkeletonColor = skeleton;
        windmillWingColor = wing;
        windmillWingCT = new ColorTransitioner(new int[]{windmillSkeletonColor.getColor(), wing.getColor()},
                new float[]{0f, 1f});
    }

    /**
     * The same currentSkyColor object is overwritten and returned on every call, so a caller
     * holding it sees it change.
     */
    public ColorGradient getSkyColors(double light)
    {
        for (int i = 0; i < skyCT.length; ++i)
        {
            //Obtain each current transitional color based on light level
            currentSkyColor.setColor(i, skyCT[i].getColor(light));
            //Finds the two colors the light currently is between
            //-1 so that it doesn't go out of bounds
            int s;
            // If no segment matches, for example when light is above the last stop, the loop ends
            // at length - 2, which keeps s+1 in range.
            for (s = 0; s < (skyStops.length - 1); ++s)
            {
                if ((skyStops[s+1] >= light) && (light >= skyStops[s])) break;
            }
            deltaStops = skyStops[s+1] - skyStops[s];
            // ds1 equals upper stop minus light and weights the lower gradient; ds2 equals light
            // minus lower stop and weights the upper one. Example with stops {0,0.3,0.65,1} and
            // light 0.5: s=1, deltaStops=0.35, ds1=0.15, ds2=0.2, so the weights are about 0.43
            // and 0.57.
            ds1 = deltaStops - ((float)light - skyStops[s]);
            ds2 = deltaStops - (skyStops[s+1] - (float)light);
            // Each stop position is blended the same way. For THM01 slot 1 at light 0.5: 0.4*0.43
            // + 0.3*0.57 ≈ 0.34.
            stop1 = skyColors[s].getStops()[i];
            stop2 = skyColors[s+1].getStops()[i];

            currentSkyColor.setStop(i, stop1 * (ds1/deltaStops) + stop2 * (ds2/deltaStops));
        }

        return currentSkyColor;
    }

    public ColorGradient getCloudsColors(double light)
    {
        for (int i = 0; i < cloudsCT.length; ++i)
        {
            //Obtain each current transitional color based on light level
            currentCloudsColor.setColor(i, cloudsCT[i].getColor(light));
            //Finds the two colors the light currently is between
            //-1 so that it doesn't go out of bounds
            int s;
            for (s = 0; s < (cloudsStops.length - 1); ++s)
            {
                if ((cloudsStops[s+1] >= light) && (light >= cloudsStops[s])) break;
            }
            deltaStops = cloudsStops[s+1] - cloudsStops[s];
            ds1 = deltaStops - ((float)light - cloudsStops[s]);
            ds2 = deltaStops - (cloudsStops[s+1] - (float)light);

            stop1 = cloudsColors[s].getStops()[i];
            stop2 = cloudsColors[s+1].getStops()[i];

            currentCloudsColor.setStop(i, stop1 * (ds1/deltaStops) + stop2 * (ds2/deltaStops));
        }

        return currentCloudsColor;
    }

    /**
     * The wing Paint is recolored in place, while the skeleton Paint is returned unchanged. The
     * wing blends from the skeleton color at light 0 to its original color at light 1. The
     * transitioner holds the colors from setWindmillColor, so repeated calls don't drift.
     */
    public Pair<Paint, Paint> getWindmillColors(float light)
    {
        windmillWingColor.setColor(windmillWingCT.getColor(light));
        return new Pair<>(windmillSkeletonColor, windmillWingColor);
    }

    /**
     * The transitioner is built before c is filled. This works because ColorTransitioner keeps the
     * array reference, so the values written afterwards are the ones it uses.
     */
    private void createColorTransitioners(ColorTransitioner[] CT, ColorGradient[] allColors, float[] stops)
    {
        for (int i = 0; i < allColors[0].getColors().length; i++)
        {
            int[] c = new int[allColors.length];
            CT[i] = new ColorTransitioner(c, stops);
            for (int k = 0; k < allColors.length; k++)
            {
                c[k] = allColors[k].getColors()[i];
            }
        }
    }
}
