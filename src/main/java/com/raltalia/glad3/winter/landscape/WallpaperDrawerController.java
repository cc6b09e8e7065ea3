/*
 * Draws frames for one ServicePanel. A RootDrawer is initialized once, and a WallpaperDrawLooper
 * thread runs the draw runnable repeatedly, draining the panel's event queue first. Becoming
 * visible starts a new looper, and becoming invisible stops the current one and waits for its
 * thread. Each frame recomputes the screen metrics, lets the drawer compute against the viewport
 * and current settings, then draws into a locked canvas.
 */
package com.raltalia.glad3.winter.landscape;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;
import com.raltalia.glad3.winter.landscape.drawers.RootDrawer;

public class WallpaperDrawerController{
		
	private String engineId;
	private RootDrawer rootDrawer;
	private WallpaperDrawLooper looper;
	private ServicePanel servicePanel;
	
	public WallpaperDrawerController(ServicePanel servicePanel, String engineId) {		
		this.engineId = engineId;		
		rootDrawer = new RootDrawer();
		rootDrawer.initialize(servicePanel);		
		// This looper is not started; the first visible change replaces it with a started one.
		looper = new WallpaperDrawLooper(servicePanel.eventProcessingQueue, getDrawRunnable(rootDrawer), engineId);
		this.servicePanel = servicePanel;
	}
	
	public void onVisibilityChanged(boolean state){
		if(state){
			looper = new WallpaperDrawLooper(servicePanel.eventProcessingQueue, getDrawRunnable(rootDrawer), engineId);
			looper.start();
		}else{
			looper.stop();
		}
	}
	
	/**
	 * The looper is stopped first; stop waits for its thread, so no frame draws with a disposed
	 * drawer.
	 */
	public void dispose(){
		
		if(looper != null){
			looper.stop();
		}
		if(rootDrawer != null){
			rootDrawer.dispose();
		}
	}
	
	private Runnable getDrawRunnable(final IDrawer rootdrawer){
        return new Runnable() {
      	  Canvas c;
      	  Rect viewBox;
			@Override
			public void run() {
                
                c = null;
                // The metrics are recomputed before the viewport is read, so compute and draw see
                // the same viewport.
                servicePanel.screen.compute();
                viewBox = servicePanel.screen.viewPort;
                
                rootdrawer.compute(viewBox, servicePanel.getSettings());
                
                try {
                    c = servicePanel.surfaceHolder.lockCanvas();
                    // lockCanvas can return null when the surface is not ready; then the frame is
                    // computed but not drawn.
                    if (c != null) {
                    	rootdrawer.draw(c,viewBox);
                    }
                } finally {
                    // The canvas is posted even when draw throws, so the surface is not left
                    // locked.
                    if (c != null) servicePanel.surfaceHolder.unlockCanvasAndPost(c);
                }			
			}
        };
	}	
}
