/*
 * Owns the background clouds. initializeCore builds the metrics, factory and clouds; computeCore
 * applies setting changes and then moves every cloud; drawCore draws the clouds in list order, so
 * later clouds are painted over earlier ones. In preview, two clouds use a separate preview
 * behaviour. Otherwise, three right-to-left clouds of decreasing size get ranks 1 to 3, and the
 * cloud count setting decides how many are visible.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.drawers.CommonDrawerBase;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

import java.util.ArrayList;

public class CloudsDrawer extends CommonDrawerBase {
    private ArrayList<Cloud> clouds;
    private CloudMetrics cloudMetrics;
    private CloudFactory factory;

    private WallpaperScreen screen;
    private int currentCloudRank;
    private String currentSkyColorSettings;

    public CloudsDrawer(){
        name="clouds";
    }

    @Override
    public void initializeCore() {
        screen = servicePanel.screen;
        cloudMetrics = new CloudMetrics(screen);
        clouds = new ArrayList<Cloud>();
        factory = new CloudFactory(servicePanel);

        createClouds(servicePanel);
    }

    @Override
    public void computeCore(Rect viewBox, ApplicationSettings settings) {
        checkSettings(settings);
        for (Cloud currentCloud : clouds) {
            currentCloud.computePosition();
        }
    }

    @Override
    public void drawCore(Canvas c, Rect viewBox) {
        for (Cloud currentCloud : clouds) {
            currentCloud.draw(c, viewBox);
        }
    }

    public void checkSettings(ApplicationSettings settings) {
        // In preview, currentCloudRank starts at 0, so the first computeCore call with a nonzero
        // count also runs showForRank.
        if(settings.getCloudCount()!=currentCloudRank){
            currentCloudRank = settings.getCloudCount();
            showForRank(currentCloudRank);
        }
        //no control for spec. clouds
        if(!TextUtils.equals(settings.getSkyColorsSetting(), currentSkyColorSettings)){
            for(Cloud c:clouds){
                currentSkyColorSettings=settings.getSkyColorsSetting();
                // initializeColors rebuilds each cloud's palette and paint at once, so the new
                // colors show on the next frame.
                c.initializeColors(currentSkyColorSettings);
            }
        }
    }

    private void createClouds(ServicePanel servicePanel) {
        //is it preview mode?
        if (servicePanel.screen.isPreview) {
            //create few clouds pass by clouds
            clouds.add(factory.CreateCloud(CloudType.Large, new CloudsInPreviewBehaviour(cloudMetrics, servicePanel.screen), 1));
            clouds.add(factory.CreateCloud(CloudType.Small, new CloudsInPreviewBehaviour(cloudMetrics, servicePanel.screen), 2));
        } else {
            //create clouds from another side of the screen
            clouds.add(factory.CreateCloud(CloudType.Large, new BackgroundCloudsPassByBehaviour(cloudMetrics,
                    servicePanel.screen, CloudMetrics.Direction.RightToLeft, false), 1));
            clouds.add(factory.CreateCloud(CloudType.Medium, new BackgroundCloudsPassByBehaviour(cloudMetrics,
                    servicePanel.screen, CloudMetrics.Direction.RightToLeft, false), 2));
            clouds.add(factory.CreateCloud(CloudType.Small, new BackgroundCloudsPassByBehaviour(cloudMetrics,
                    servicePanel.screen, CloudMetrics.Direction.RightToLeft, false), 3));
            //create approriate number of clouds
            currentCloudRank = servicePanel.getSettings().getCloudCount();
            showForRank(currentCloudRank);
        }
    }

    private void showForRank(int currentVisibleRank) {
        for (Cloud c : clouds) {
            // Example: a cloud count of 2 shows the Large and Medium clouds and hides the Small
            // one.
            if (c.rank <= currentVisibleRank) {
                c.show();
            } else {
                c.hide();
            }
        }
    }
}
