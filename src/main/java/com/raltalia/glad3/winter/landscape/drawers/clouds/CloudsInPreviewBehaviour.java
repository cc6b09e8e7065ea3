/*
 * Moves a cloud leftward across the preview viewport at a speed picked by its cloud type, and
 * jumps it back to the right edge once it has fully left on the left. computeInitialPosition must
 * run before computeNextPosition, because it sets speedX and the two wrap bounds. Those are fields
 * of the behaviour, not of the cloud, so each call to computeInitialPosition overwrites them.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import android.graphics.PointF;

import com.raltalia.glad3.winter.landscape.common.interfaces.IAnimationBehaviour;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class  CloudsInPreviewBehaviour implements IAnimationBehaviour<Cloud> {
	
	private double speedX, minSpeedX, maxSpeedX;
	private float mostLeftish, mostRightish;
	private WallpaperScreen screen;
	private CloudMetrics cloudMetrics;
	
	public CloudsInPreviewBehaviour(CloudMetrics cloudMetrics, WallpaperScreen screen) {
		this.minSpeedX = cloudMetrics.minSpeedX;
		this.maxSpeedX = cloudMetrics.maxSpeedX;
		this.screen = screen;
		this.cloudMetrics = cloudMetrics;
	}
	
	@Override
	public void computeNextPosition(Cloud animationObject) {
		
		PointF pos = animationObject.getCurrentPosition();
		
		// A cloud counts as gone once its x drops below the preview offset minus its own width; it
		// then reappears at the right edge of the viewport at the same height.
		double posX = pos.x + speedX;
		if (posX < mostLeftish) {
			animationObject.moveToPosition(mostRightish, pos.y);
		} else {
			animationObject.moveToPosition((float)posX, pos.y);
		}
	}

	@Override
	public void computeInitialPosition(Cloud animationObject) {
		
		float spaceX = this.screen.viewPort.width() / 4;
		// The speed range is split into quarters. For example, with min 1 and max 5 the step is 1,
		// giving Small 4, Medium 3, Large 2 and any other type 3.5.
		double spaceSpeedX = (this.maxSpeedX - this.minSpeedX) / 4;
		double posX, posY;
		
		posY = this.cloudMetrics.bkgMaxCloudAltitude - animationObject.sizeInfo().yR_Max;
		
		if (animationObject.cloudType == CloudType.Small) {
			posX = this.screen.getPreviewOffsetX() + spaceX * 0.5f;
			speedX = this.minSpeedX + spaceSpeedX * 3;
		} else if (animationObject.cloudType == CloudType.Medium) {
			posX = this.screen.getPreviewOffsetX() + spaceX * 1;
			speedX = this.minSpeedX  + spaceSpeedX * 2;
		} else if (animationObject.cloudType == CloudType.Large) {
			posX = this.screen.getPreviewOffsetX() + spaceX * 1.2f;
			speedX = this.minSpeedX  + spaceSpeedX;
		} else {
			posX = this.screen.getPreviewOffsetX() + spaceX * 1.2f;
			speedX = this.minSpeedX  + spaceSpeedX * 2.5f;
		}
		
		// Forces a negative speed, so clouds always drift left whatever the sign of the metrics.
		speedX = Math.abs(speedX) * -1f;
		this.mostLeftish = this.screen.getPreviewOffsetX() - animationObject.getSize().width();
		this.mostRightish = this.screen.getPreviewOffsetX() + this.screen.viewPort.width();
		
		animationObject.moveToPosition((float) posX, (float) posY);
	}
}
