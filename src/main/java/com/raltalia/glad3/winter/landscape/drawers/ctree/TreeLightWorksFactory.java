/*
 * Turns a light scheme code into a ready LightWorks: getOptions picks the modulus, split, colors
 * and step interval, getLightWorks picks the animation class, and create joins them and calls
 * initialize before returning. Both lookups compare the code with equals, so it must not be null.
 * An unknown code falls back to the LGHT00 settings and to LightWorksOff.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import java.util.ArrayList;

public class TreeLightWorksFactory {

    /**
     * Calls initialize here so callers receive an object ready for compute and draw.
     */
    public LightWorks create(ArrayList<TreeLight> lights, String colorLights){

        TreeLightOptions op = getOptions(colorLights);

        LightWorks lightColors = getLightWorks(lights, colorLights, op);

        lightColors.initialize();

        return lightColors;
    }

    /**
     * Each code maps to one fixed settings object; LGHT00, LGHT11 and the fallback build identical
     * settings.
     */
    private TreeLightOptions getOptions(String treeColorLights) {
        TreeLightOptions lightOptions = null;

        if(treeColorLights.equals("LGHT00")){
            lightOptions = new TreeLightOptions(3,0, new int[]{0xFF0000FF}, 700);
        }
        else if(treeColorLights.equals("LGHT11")){
            lightOptions = new TreeLightOptions(3,0, new int[]{0xFF0000FF}, 700);
        }
        else if(treeColorLights.equals("LGHT12")){
            lightOptions = new TreeLightOptions(3,0f, new int[]{0xFF004499, 0xFFB08000, 0xFFAA0000}, 700);
        }
        else if(treeColorLights.equals("LGHT13")){
            // LightWorksTriColors reads color[0..2], so LGHT13 must keep three colors.
            lightOptions = new TreeLightOptions(3,3f, new int[]{0xFF004499, 0xFFB08000, 0xFFAA0000}, 600);
        }
        else if(treeColorLights.equals("LGHT21")){
            // LGHT21 through LGHT32 use a 50 step interval, except LGHT22 at 650, so most of these
            // patterns advance far faster than the 600 to 700 of the lower codes.
            lightOptions = new TreeLightOptions(11,0.7f, new int[]{0xFFB08000}, 50);
        }
        else if(treeColorLights.equals("LGHT22")){
            lightOptions = new TreeLightOptions(5,0.6f, new int[]{0xFF004499, 0xFFED008C, 0xBBFFFFFF}, 650);
        }
        else if(treeColorLights.equals("LGHT23")){
            lightOptions = new TreeLightOptions(7,0.6f, new int[]{0xFF0000FF, 0xDDFFFFFF}, 50);
        }
        else if(treeColorLights.equals("LGHT31")){
            lightOptions = new TreeLightOptions(2,0.99f, new int[]{0xFF112211, 0xFF154415, 0xFF196619, 0xFFAA9900}, 50);
        }
        else if(treeColorLights.equals("LGHT32")){
            lightOptions = new TreeLightOptions(1, 0.7f, new int[]{0xEE993355,0xEECC5577,0xEEFF7799,0xEEFFCCEE}, 50);
        }

        else{
            lightOptions = new TreeLightOptions(3,0, new int[]{0xFF0000FF}, 700);
        }

        return lightOptions;
    }

    /**
     * LGHT00 and every unmatched code both end in LightWorksOff, so the last two branches give the
     * same result.
     */
    private LightWorks getLightWorks(ArrayList<TreeLight> lights, String treeColorLights, TreeLightOptions op) {
        LightWorks lightColors = null;

        if(treeColorLights.equals("LGHT11")){
            lightColors = new LightWorksOneColor(lights, op);
        }
        else if(treeColorLights.equals("LGHT12")){
            lightColors = new LightWorksOneColor(lights, op);
        }
        else if(treeColorLights.equals("LGHT13")){
            lightColors = new LightWorksTriColors(lights, op);
        }

        //progressive-circle colors
        else if(treeColorLights.equals("LGHT21")){
            lightColors = new LightWorksCircleColors(lights, op);
        }
        else if(treeColorLights.equals("LGHT22")){
            lightColors = new LightWorksCircleColors(lights, op);
        }
        else if(treeColorLights.equals("LGHT23")){
            lightColors = new LightWorksCircleColors(lights, op);
        }
        else if(treeColorLights.equals("LGHT31")){
            lightColors = new LightWorksCircleColors(lights, op);
        }
        else if(treeColorLights.equals("LGHT32")){
            lightColors = new LightWorksCircleColors(lights, op);
        }

        else if(treeColorLights.equals("LGHT00")){
            lightColors = new LightWorksOff(lights, op);
        }else{
            lightColors = new LightWorksOff(lights, op);
        }
        return lightColors;
    }
}
