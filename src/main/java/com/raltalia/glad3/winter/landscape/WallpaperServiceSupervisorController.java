/*
 * Keeps the current task force for one engine, made up of the input controller, draw controller
 * and panel, and routes engine callbacks to it. Each surface change disposes the previous task
 * force and builds a new one from the given panel. A visible change first refreshes the panel's
 * settings and then reaches the input controller and the draw controller, in that order.
 */
package com.raltalia.glad3.winter.landscape;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Hashtable;

public class WallpaperServiceSupervisorController {
	
	private String controllerId;
	private WallpaperTaskForce currentTaskForce;
	private Hashtable<SurfaceHolder, WallpaperTaskForce> taskForces;	
	private Handler uiHandler;
	
	
	public WallpaperServiceSupervisorController(Handler handler, String controllerId){
		this.controllerId = controllerId;
		this.uiHandler = handler;
		this.taskForces = new Hashtable<SurfaceHolder, WallpaperTaskForce>();
	}
	
	public void onEngineCreated(){
		
	}
	
	public void onEngineDestroyed(){
		dispose();
	}
	
	public void onSurfaceCreated(boolean isPreview) {		
		
	}
	
	public void onSurfaceChanged(ServicePanel servicePanel){
	
		if(currentTaskForce != null){
			if(!currentTaskForce.isDisposed()){			
				currentTaskForce.dispose();
				// Clearing the map leaves only the new surface's task force in it.
				this.taskForces.clear();
			}
		}
		
		// The input controller is built before the draw controller, and both share the same panel
		// and its event queue.
		currentTaskForce = new WallpaperTaskForce(
						new UserInteractionController(servicePanel), 
						new WallpaperDrawerController(servicePanel, this.controllerId), 
						servicePanel,
						this.uiHandler);
		
		this.taskForces.put(servicePanel.surfaceHolder, currentTaskForce);
	}
	
	public void onSurfaceDestroyed(SurfaceHolder holder){
	}
	
	public void onVisibilityChanged(boolean flag){
		if (currentTaskForce != null){		
				if(flag ){
					MyLog.w("info", "supervisor", "settings refreshed");
					// Settings are refreshed before the looper starts, so the first frame after
					// showing uses them.
					currentTaskForce.servicePanel.refreshSettings();
				}
				
				currentTaskForce.userIntController.onVisibilityChanged(flag);
				currentTaskForce.drawController.onVisibilityChanged(flag);
			}
	}
	
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset){
		if(currentTaskForce != null){
			// Moves the viewport to the launcher's pixel offset.
			currentTaskForce.servicePanel.screen.setViewPortOffset(xPixelOffset);
		}
	}
	
	public void onTouchEvent(MotionEvent e){
		if(currentTaskForce != null){
			currentTaskForce.userIntController.onTouchEvent(e);
		}
	}
	
	public void dispose(){
		
	}
}
