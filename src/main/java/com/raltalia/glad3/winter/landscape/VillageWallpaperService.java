/*
 * Live wallpaper service that creates a DrawerEngine per wallpaper instance, such as the home
 * screen or a preview. The engine forwards lifecycle, visibility and touch callbacks to its own
 * supervisor. onSurfaceChanged builds a new ServicePanel, with fresh screen metrics, only when the
 * format is RGBA_8888 and both dimensions differ from the last accepted ones. A visibility change
 * that arrives while the display size disagrees with the surface is held back and replayed after
 * the next accepted surface change.
 */
package com.raltalia.glad3.winter.landscape;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class VillageWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new DrawerEngine();
	}
	

	private class DrawerEngine extends Engine {

		private int _width, _height;
		private String engineId;
		private boolean visibilitySkipped = false;
		private WallpaperServiceSupervisorController supervisor;
		
		private void initialize(){
			// The id is "p" for a preview or "x" otherwise, followed by a random number from 0 to
			// 99. It appears in log tags and is handed to the supervisor, so two engines can share
			// an id.
			this.engineId = isPreview() ? "p"+ (int)(Math.random() * 100) : "x"+ (int)(Math.random() * 100);
			this.supervisor = new WallpaperServiceSupervisorController(new Handler(), engineId);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this, the framework does not deliver onTouchEvent to the engine.
			setTouchEventsEnabled(true);
			// The supervisor must exist before onEngineCreated is called just below.
			initialize();			
			MyLog.w("info", "engine-" + engineId, "engine created ");
			this.supervisor.onEngineCreated();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			MyLog.w("info", "engine-" + engineId, "engine destroyed ");
			this.supervisor.onEngineDestroyed();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			visibilitySkipped = false;
			DisplayMetrics dm = getDisplayMetrics();
			// Both dimensions must differ to skip. A 1080×1920 display with a 1080×2000 surface is
			// not skipped, because the widths match. Before the first accepted surface change, the
			// stored size is 0×0, so becoming visible is skipped.
			if (visible && dm.widthPixels != _width && dm.heightPixels != _height) {
				// the surface has not yet been resized to the current display; resume once it has
				visibilitySkipped = true;
				MyLog.w("info", "engine-" + engineId, "visibility skipped (restored with diff width x height): ");
			} else {
				MyLog.w("info", "engine-" + engineId, "visibility changed: " + visible);
				this.supervisor.onVisibilityChanged(visible);
			}
		}		
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);			
			MyLog.w("err", "engine-" + engineId, "surface created ");
			// Requesting this format makes the framework report the surface again, which leads to
			// the panel being built in onSurfaceChanged.
			holder.setFormat(PixelFormat.RGBA_8888);
			this.supervisor.onSurfaceCreated(isPreview());
		}		

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			MyLog.w("info", "engine-" + engineId, "surface changed - "
					+ ((format == PixelFormat.RGBA_8888) ? "R_8888" : "R_other") + " w/h: " + width + "/" + height);

			// For another format, the engine only asks for RGBA_8888 and waits for the resulting
			// surface change.
			if (format != PixelFormat.RGBA_8888) {
				holder.setFormat(PixelFormat.RGBA_8888);

			} else {
				// A change from 1080×1920 to 1920×1080 rebuilds the panel. A change to 1080×1800
				// does not, because the width is the same.
				if (_width != width && _height != height) {

					_width = width;
					_height = height;
					ServicePanel servicePanel = new ServicePanel(getApplicationContext(), getAssets(), holder,
							new WallpaperScreen(width, height, getDesiredMinimumWidth(), getDesiredMinimumHeight(),
									isPreview(), getDisplayMetrics()));
					
					// The supervisor disposes the previous task force before installing one for
					// this panel.
					this.supervisor.onSurfaceChanged(servicePanel);

					// Replays the visibility that was held back now that the surface matches the
					// display.
					if (visibilitySkipped) {
						visibilitySkipped = false;
						this.supervisor.onVisibilityChanged(true);
					}
				}
			}
		}
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			MyLog.w("info", "engine-" + engineId, "surface destroyed");
			this.supervisor.onSurfaceDestroyed(holder);
		}

		/**
		 * Launcher offsets are ignored, so scrolling comes only from drag gestures.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
		}		

		@Override
		public void onTouchEvent(MotionEvent e) {
			this.supervisor.onTouchEvent(e);			
		}		

		/**
		 * Reads the default display's metrics anew on every call.
		 */
		public DisplayMetrics getDisplayMetrics() {

			Display display = ((WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			final DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			return dm;
		}		
	}
}
