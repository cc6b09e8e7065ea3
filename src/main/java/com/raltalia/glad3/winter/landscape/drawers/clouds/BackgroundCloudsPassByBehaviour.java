/*
 * Moves one background cloud sideways at a constant speed and respawns it once it has fully left
 * the screen. Cloud.initialize calls computeInitialPosition after the shape is grown, and that
 * method sets the altitude, a speed chosen by cloud type and a start x. computeNextPosition adds
 * that speed each frame and, past the far limit, calls Cloud.initialize again, which regrows the
 * cloud and places it anew. State is kept per cloud, so each cloud needs its own instance.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import android.graphics.PointF;

import com.raltalia.glad3.winter.landscape.common.interfaces.IAnimationBehaviour;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class BackgroundCloudsPassByBehaviour implements IAnimationBehaviour<Cloud> {
    private WallpaperScreen screen;

    private CloudMetrics metrics;

    private float minSpeedX;
    private float maxSpeedX;
    private double altitude;
    private float randomSpeedX;
    /**
     * When false, the first placement lands at a random point inside the travel span; it is set
     * true after the first pass so that respawns start at the entry edge.
     */
    private boolean createOutside;

    private float mostLeftishX;
    private float mostRightisX;
    private CloudMetrics.Direction direction;

    public BackgroundCloudsPassByBehaviour(CloudMetrics cloudMetrics,
                                           WallpaperScreen screen,
                                           CloudMetrics.Direction direction,
                                           boolean createOutside) {
        metrics = cloudMetrics;
        this.screen = screen;

        this.direction = direction;

        this.minSpeedX = cloudMetrics.minSpeedX;
        this.maxSpeedX = cloudMetrics.maxSpeedX;

        this.createOutside = createOutside;
    }

    @Override
    public void computeNextPosition(Cloud aniElement) {
        PointF currentPosition = aniElement.getCurrentPosition();
        float newX = currentPosition.x + randomSpeedX;

        aniElement.moveToPosition(newX, currentPosition.y);

        // A cloud is recycled only after crossing the limit on the side it moves toward; moving
        // RightToLeft, it must pass x < -width, that is, be fully off the left edge.
        boolean needToRecreate =
                (newX > mostRightisX && direction==CloudMetrics.Direction.LeftToRight) ||
                (newX < mostLeftishX && direction==CloudMetrics.Direction.RightToLeft);
        if(needToRecreate){
            createOutside=true;
            aniElement.initialize();
        }
    }

    @Override
    public void computeInitialPosition(Cloud aniElement) {
        // After CloudSprout.getPath shifts the shape to start near zero, yR_Max is the cloud's
        // height, so the cloud's bottom sits at the sky height.
        altitude = metrics.bkgMaxCloudAltitude - aniElement.sizeInfo().yR_Max;
        computeSpeedXForCloudType(aniElement.getCloudType());

        float deltaPerc = 0.3f;
        float randomOffsetX = 0f;

        if (screen.isPreview) {
            mostLeftishX=-aniElement.getSize().width();
            mostRightisX=screen.viewPort.width();
        }
        else{
            mostLeftishX=-aniElement.getSize().width();
            mostRightisX=screen.stage.width;
        }
        // Example: width 100 and stage 1000 give limits -100 and 1000, span 1100, margin 330 and
        // an offset in [330, 1100), so a RightToLeft cloud starts between -100 and 670; with
        // createOutside the offset stays 0 and it starts at 1000.
        if(!createOutside) {
            float deltaMargin = Math.abs(mostRightisX - mostLeftishX) * deltaPerc;
            randomOffsetX = deltaMargin + (float) (
                    Math.abs(mostRightisX - mostLeftishX - deltaMargin) * Math.random());
        }
        if(direction==CloudMetrics.Direction.LeftToRight)
            aniElement.moveToPosition(mostLeftishX + randomOffsetX, (float)altitude);
        else
            aniElement.moveToPosition(mostRightisX - randomOffsetX, (float)altitude);
    }

    private void computeSpeedXForCloudType(CloudType cloudType) {
        //random speed
        randomSpeedX = minSpeedX + (float)(Math.random() * Math.abs(maxSpeedX-minSpeedX));

        //speed intervals for different (distance) cloud types

        float vMinSpeedX = minSpeedX;
        float vMaxSpeedX = maxSpeedX;
        // The speed range is cut into thirds: with min 1 and max 4, Large and XtraLarge get 1..2,
        // Medium gets 2..3 and Small gets 3..4.
        float deltaSpeed = Math.abs(maxSpeedX-minSpeedX)/3f;

        if(cloudType==CloudType.XtraLarge || cloudType==CloudType.Large) {
            vMaxSpeedX-=2f*deltaSpeed;
        }
        else if(cloudType==CloudType.Medium) {
            vMaxSpeedX-=deltaSpeed;
            vMinSpeedX+=deltaSpeed;
        }
        else{
            vMinSpeedX+=2f*deltaSpeed;
        }

        randomSpeedX = (float)(vMinSpeedX + Math.random() * (vMaxSpeedX - vMinSpeedX));
        // Negating makes RightToLeft clouds move toward smaller x, while the band limits above
        // stay positive.
        if(direction == CloudMetrics.Direction.RightToLeft)
            randomSpeedX*=-1f;
    }
}
