/*
 * Builds a ColorPalette for one of three named themes. Each branch creates four sky gradients and
 * four cloud gradients. It hands them to the palette ordered from night to full day, with the
 * light level at which each applies, and fills the palette's land and tree delta arrays. The
 * palette then blends between neighbouring gradients as the light moves between those levels. A
 * null theme throws NullPointerException at the first equals call.
 */
package com.raltalia.glad3.winter.landscape.colors;

public class ColorTheme
{
    /**
     * Returns a new palette on every call with freshly built gradients, so callers never share
     * gradient or transitioner state.
     */
    public static ColorPalette GetColorPalette(String theme)
    {
        //region Variable Instantiation
        ColorPalette ret = new ColorPalette();

        // Left unassigned here; each branch assigns all eight before it uses them, which satisfies
        // Java's definite assignment rules.
        ColorGradient eve1GradientSky;
        ColorGradient eve2GradientSky;
        ColorGradient dayGradientSky;
        ColorGradient nightGradientSky;

        ColorGradient eve1GradientClouds;
        ColorGradient eve2GradientClouds;
        ColorGradient dayGradientClouds;
        ColorGradient nightGradientClouds;
        //endregion
        if (theme.equals("THM01"))
        {
            dayGradientSky = new ColorGradient(
                    new int[] {0xFF0088C8, 0xFF45A5D9, 0xFF69C4F3, 0xFF99CCF3},
                    new float[] {0, 0.2f, 0.6f, 1});
            eve1GradientSky = new ColorGradient(
                    new int[] {0xFF205C8A, 0xFF4292C4, 0xFFDCAD46, 0xFFF39D4C},
                    new float[] {0, 0.3f, 0.7f, 1});
            eve2GradientSky = new ColorGradient(
                    new int[] {0xFF020510, 0xFF2A245E, 0xFFA27498, 0xFFEA7E66},
                    new float[] {0, 0.4f, 0.75f, 1});
            nightGradientSky = new ColorGradient(
                    new int[] {0xFF002F61, 0xFF004665, 0xFF004665, 0xFF665060},
                    new float[] {0, 0.45f, 0.65f, 1});
            // Array order sets light order: index 0 pairs with light stop 0 (night) and the last
            // with 1 (day). Every gradient needs at least as many colors and stops as the first,
            // because the palette builds one transitioner per slot of the first gradient. At light
            // 0.5 the search picks the 0.3–0.65 pair with weights 0.15/0.35 and 0.2/0.35, so slot
            // 1's stop becomes 0.4·0.43 + 0.3·0.57 ≈ 0.343.
            ret.setAllDaySkyColors(new ColorGradient[]{nightGradientSky,eve2GradientSky,eve1GradientSky,dayGradientSky},
                    new float[]{0f,0.3f,0.65f,1f});

            dayGradientClouds = new ColorGradient(
                    new int[] {0xFF45A5D9, 0xFFFFFFFF},
                    new float[] {0, 1});
            eve1GradientClouds = new ColorGradient(
                    new int[] {0xFF4292C4, 0xFFF39D4C},
                    new float[] {0, 1});
            eve2GradientClouds = new ColorGradient(
                    new int[] { 0xFF2A245E, 0xFFEA7E66},
                    new float[] {0, 1});
            nightGradientClouds = new ColorGradient(
                    new int[] {0xFF002F61, 0xFF665060},
                    new float[] {0, 1});
            // Two colors per cloud gradient yield two cloud transitioners, and reusing the sky's
            // light stops keeps clouds and sky in the same phase.
            ret.setAllDayCloudsColors(new ColorGradient[]{nightGradientClouds,eve2GradientClouds,eve1GradientClouds,dayGradientClouds},
                    new float[]{0f,0.3f,0.65f,1f});

            // Three per-channel values written straight into the palette's public arrays; no
            // ColorPalette method reads them itself.
            ret.rgbLandLumDelta[0] = -120;	ret.rgbLandLumDelta[1] = -120;	ret.rgbLandLumDelta[2] = -120;
            ret.rgbTreeLumDelta[0] = -60;	ret.rgbTreeLumDelta[1] = -60;	ret.rgbTreeLumDelta[2] = -60;
        }
        else if (theme.equals("THM02"))
        {
            dayGradientSky = new ColorGradient(
                    new int[] {0xFF30BAFA, 0xFFE3D1F5, 0xFFEBDEF8, 0xFFAFD6F6},
                    new float[] {0, 0.5f, 0.75f, 1});
            eve1GradientSky = new ColorGradient(
                     new int[] {0xFF009ADA, 0xFFB391D5, 0xFFE789D9, 0xFF7FA6D6},
                    new float[] {0, 0.44f, 0.99f, 1});
            eve2GradientSky = new ColorGradient(
                    new int[] {0xFF273650, 0xFF45236A, 0xFFA14675, 0xFF9A6377},
                    new float[] {0, 0.4f, 0.99f, 1});
            nightGradientSky = new ColorGradient(
                    new int[] {0xFF133651, 0xFF174264, 0xFF5B2B49, 0xFF174264},
                    new float[] {0, 0.43f, 0.86f, 1});

            dayGradientClouds = new ColorGradient(
                    new int[] {0xFF8DCEED, 0xFFFEC8F6},
                    new float[] {0, 1});
            eve1GradientClouds = new ColorGradient(
                    new int[] {0xFF4F76D0, 0xFFE789D9},
                    new float[] {0, 1});
            eve2GradientClouds = new ColorGradient(
                    new int[] { 0xFF273650, 0xFFA14675},
                    new float[] {0, 1});
            nightGradientClouds = new ColorGradient(
                    new int[] {0xFF001A40, 0xFF683153},
                    new float[] {0, 1});
            // Sky is registered after the clouds are built; the order doesn't matter because each
            // setter touches only its own fields.
            ret.setAllDaySkyColors(new ColorGradient[]{nightGradientSky,eve2GradientSky,eve1GradientSky,dayGradientSky},
                    new float[]{0f,0.3f,0.65f,1f});
            ret.setAllDayCloudsColors(new ColorGradient[]{nightGradientClouds,eve2GradientClouds,eve1GradientClouds,dayGradientClouds},
                    new float[]{0f,0.3f,0.65f,1f});
            ret.setAllDayCloudsColors(new ColorGradient[]{nightGradientClouds,eve2GradientClouds,eve1GradientClouds,dayGradientClouds},
                    new float[]{0f,0.3f,0.65f,1f});

            ret.rgbLandLumDelta[0] = -120;	ret.rgbLandLumDelta[1] = -130;	ret.rgbLandLumDelta[2] = -130;
            ret.rgbTreeLumDelta[0] = -60;	ret.rgbTreeLumDelta[1] = -60;	ret.rgbTreeLumDelta[2] = -60;
        }
        else if (theme.equals("THM03"))
        {
            dayGradientSky = new ColorGradient(
                    new int[] {0xFF06D9FF, 0xFF95BFE3, 0xFFCAC9DF, 0xFF92E3FC},
                    new float[] {0, 0.25f, 0.6f, 1});
            eve1GradientSky = new ColorGradient(
                    new int[] {0xFF1D316A, 0xFF554B9D, 0xFFBF6EB4, 0xFFDAAC6C},
                    new float[] {0, 0.4f, 0.6f, 1});
            eve2GradientSky = new ColorGradient(
                    new int[] {0xFF121520, 0xFF3A345E, 0xFF7D2667, 0xFF95263C},
                    new float[] {0, 0.43f, 0.74f, 1});
            nightGradientSky = new ColorGradient(
                    new int[] {0xFF000000, 0xFF0C2228, 0xFF27576E, 0xFFDB6D8F},
                    new float[] {0, 0.38f, 0.82f, 1});

            // Clouds here have three colors per gradient, so all four cloud gradients must keep
            // that count for the per-slot transitioners.
            dayGradientClouds = new ColorGradient(
                    new int[] {0xFFD2C8F9, 0xFFDEFEFD, 0xFFEEFFFF},
                    new float[] {0, 0.9f, 1});
            eve1GradientClouds = new ColorGradient(
                    new int[] {0xFF6F66C4, 0xFFDAAC6C, 0xFFBF6EB4},
                    new float[] {0, 0.88f, 1});
            eve2GradientClouds = new ColorGradient(
                    new int[] { 0xFF2A245E, 0xFF8D2667, 0xFF7D1657},
                    new float[] {0, 0.7f, 1});
            nightGradientClouds = new ColorGradient(
                    new int[] {0xFF000000, 0xFFDB6D8F, 0xFF27576E},
                    new float[] {0, 0.8f, 1});
            // Evening phases sit at 0.35 and 0.55 instead of 0.3 and 0.65, so the blend between
            // the two evening gradients spans 0.2 of light rather than 0.35.
            ret.setAllDaySkyColors(new ColorGradient[]{nightGradientSky,eve2GradientSky,eve1GradientSky,dayGradientSky},
                    new float[]{0f,0.35f,0.55f,1f});
            ret.setAllDayCloudsColors(new ColorGradient[]{nightGradientClouds,eve2GradientClouds,eve1GradientClouds,dayGradientClouds},
                    new float[]{0f,0.35f,0.55f,1f});

            ret.rgbLandLumDelta[0] = -115;	ret.rgbLandLumDelta[1] = -130;	ret.rgbLandLumDelta[2] = -130;
            ret.rgbTreeLumDelta[0] = -60;	ret.rgbTreeLumDelta[1] = -60;	ret.rgbTreeLumDelta[2] = -60;
        }

        // Also returned when no theme matched; in that case skyCT and cloudsCT stay null, and the
        // palette's sky and cloud getters throw.
        return ret;
    }
}
