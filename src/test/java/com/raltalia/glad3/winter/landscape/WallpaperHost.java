/*
 * The host is itself the SurfaceHolder: the engine's lockCanvas and unlockCanvasAndPost calls land
 * here and paint into a Bitmap guarded by surfaceLock. The constructor attaches and sizes the
 * engine, and show(true) then starts drawing. run moves the main looper on and also lets real time
 * pass, so posted work and the drawing thread both go forward. frame and frames read under the
 * same lock, so they never catch half a frame. screen reaches into the engine's private objects by
 * reflection so tests can compare pixels with the app's metrics.
 */
package com.raltalia.glad3.winter.landscape;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Does the host's part for the wallpaper, as Android does it: creates the service and its engine,
 * attaches the engine, hands it a surface backed by a bitmap and runs the main looper while the
 * app's own draw loop paints into that surface. Used by the start and the tests.
 */
public class WallpaperHost implements SurfaceHolder {

	/**
	 * Public so tests can read the engine's private fields by reflection.
	 */
	public final WallpaperService.Engine engine;
	/**
	 * Held from lockCanvas to unlockCanvasAndPost, so resize, frame and frames wait for a frame in
	 * progress to be posted.
	 */
	private final ReentrantLock surfaceLock = new ReentrantLock();
	private Bitmap surface;
	/**
	 * Tests compare this count before and after a hide to see that the draw loop stopped.
	 */
	private int frames;

	/**
	 * The display takes the surface's size; a home screen asks for a wallpaper twice as wide.
	 */
	public WallpaperHost(int width, int height, boolean preview) throws Exception {
		// At mdpi one dp is one pixel, so the configuration's screen size matches the surface in
		// pixels.
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
		engine = Robolectric.buildService(VillageWallpaperService.class).create().get().onCreateEngine();
		// The system attaches an engine before calling it; isPreview and the desired size come from
		// that attachment.
		Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		// allocateInstance makes the wrapper without running any constructor; only the three
		// fields set below get values.
		Object wrapper = unsafe().allocateInstance(wrapperClass);
		ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
		ReflectionHelpers.setField(wrapper, "mReqWidth", width * 2);
		ReflectionHelpers.setField(wrapper, "mReqHeight", height);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
		// Created, then given a surface, then sized through resize: the order a system host
		// follows.
		engine.onCreate(this);
		engine.onSurfaceCreated(this);
		resize(width, height);
	}

	public void resize(int width, int height) {
		surfaceLock.lock();
		try {
			// The new bitmap replaces the old one under the lock, so a frame being drawn is
			// finished on the old bitmap first.
			surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} finally {
			surfaceLock.unlock();
		}
		// Called after the lock is released, so the engine's drawing thread can take the lock
		// again.
		engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, width, height);
	}

	public void show(boolean visible) {
		engine.onVisibilityChanged(visible);
	}

	/**
	 * Lets the draw loop run for about that long while the main looper handles posts and delays.
	 */
	public void run(long millis) throws InterruptedException {
		// Each step idles the looper by 20 ms of virtual time and sleeps 20 ms of real time, so
		// 4000 gives 200 steps and a value that is not a multiple of 20 rounds up, 30 giving two.
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// Idling 10 ms after each event lets handlers it posted run before the next one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/**
	 * A finger put down at fromX, moved in steps of 25 px to toX and lifted, at height y.
	 */
	public void drag(float fromX, float toX, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		// The step carries the direction: from 400 to 300 it is -25, giving moves at 375, 350, 325
		// and 300 before the lift at 300.
		float step = Math.signum(toX - fromX) * 25;
		for (float x = fromX + step; Math.abs(x - fromX) <= Math.abs(toX - fromX); x += step) {
			touch(MotionEvent.ACTION_MOVE, x, y);
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		// The 600 ms after the lift let the scroll settle before a test reads the offset.
		run(600);
	}

	public WallpaperScreen screen() {
		// Reads the private supervisor and currentTaskForce fields, so it gives the screen of
		// whichever task force is current at the time of the call.
		WallpaperServiceSupervisorController supervisor = ReflectionHelpers.getField(engine, "supervisor");
		WallpaperTaskForce taskForce = ReflectionHelpers.getField(supervisor, "currentTaskForce");
		return taskForce.servicePanel.screen;
	}

	/**
	 * A copy of the last frame the app posted.
	 */
	public Bitmap frame() {
		surfaceLock.lock();
		try {
			return surface.copy(Bitmap.Config.ARGB_8888, false);
		} finally {
			surfaceLock.unlock();
		}
	}

	public int frames() {
		surfaceLock.lock();
		try {
			return frames;
		} finally {
			surfaceLock.unlock();
		}
	}

	@Override
	public Canvas lockCanvas() {
		surfaceLock.lock();
		// The lock stays held after this returns; the caller must post through
		// unlockCanvasAndPost, or every other locking method here waits for ever.
		return new Canvas(surface);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		// Counted before unlocking, so frames() never sees a posted frame that is not yet counted.
		frames++;
		surfaceLock.unlock();
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, surface.getWidth(), surface.getHeight());
	}

	@Override
	public Surface getSurface() {
		// No real Surface exists here; drawing goes only through lockCanvas.
		return null;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void addCallback(Callback callback) { }

	@Override
	public void removeCallback(Callback callback) { }

	@Override
	public void setType(int type) { }

	@Override
	public void setFixedSize(int width, int height) { }

	@Override
	public void setSizeFromLayout() { }

	@Override
	public void setFormat(int format) { }

	@Override
	public void setKeepScreenOn(boolean screenOn) { }

	private static sun.misc.Unsafe unsafe() throws ReflectiveOperationException {
		// Unsafe keeps its instance in the private static field theUnsafe, read here through
		// reflection.
		java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		return (sun.misc.Unsafe) field.get(null);
	}
}
