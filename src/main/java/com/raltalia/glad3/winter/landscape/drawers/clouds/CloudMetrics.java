/*
 * Derives cloud speeds from screen density and the background altitude from the sky height; at 450
 * dpi, speeds range from 0.5 to about 0.82 per frame.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class CloudMetrics {
    public final float minSpeedX;
    public final float maxSpeedX;

    public final double bkgMaxCloudAltitude;

    public CloudMetrics(WallpaperScreen screen){
        minSpeedX = screen.stage.dpi()/900f;
        maxSpeedX = screen.stage.dpi()/550f;

        bkgMaxCloudAltitude = screen.stage.sky().height;
    };

    public enum Direction{RightToLeft, LeftToRight};
}
