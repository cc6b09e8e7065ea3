/*
 * Groups the three per-surface objects so they are torn down together. dispose marks the group
 * first, then disposes the panel's event aggregator, then stops the draw controller's looper, and
 * last disposes the input controller.
 */
package com.raltalia.glad3.winter.landscape;

import android.os.Handler;

public class WallpaperTaskForce {
	public WallpaperTaskForce(UserInteractionController userIntController,
			WallpaperDrawerController drawController,
			ServicePanel servicePanel,
			Handler uiHandler) {

		this.userIntController = userIntController;
		this.drawController = drawController;
		this.servicePanel = servicePanel;
		this.uiHandler = uiHandler;		
		this.isDisposed = false;
	}
	
	public final UserInteractionController userIntController;
	public final WallpaperDrawerController drawController;
	public final ServicePanel servicePanel;
	private Handler uiHandler;	
	
	/**
	 * The supervisor reads this flag so it disposes a task force only once.
	 */
	private boolean isDisposed;
	
	public void dispose(){
		isDisposed = true;
		if(servicePanel != null)
			servicePanel.events.dispose();
		if(drawController != null){
			drawController.dispose();
		}
		if(userIntController != null){
			userIntController.dispose();
		}
	}
	
	public boolean isDisposed(){
		return isDisposed;
	}	
}
