/*
 * Holds the per-surface objects that the wallpaper's controllers share. These include the context,
 * assets, surface holder, event aggregator and screen metrics. They also include the queue of
 * runnables that the draw looper runs before each frame, plus the light clock and the bitmap
 * loader. Settings are read in the constructor and again only when refreshSettings is called.
 */
package com.raltalia.glad3.winter.landscape;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.raltalia.glad3.winter.landscape.colors.LightClock;
import com.raltalia.glad3.winter.landscape.common.BitmapUtil;
import com.raltalia.glad3.winter.landscape.events.EventAggregator;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

import java.util.LinkedList;
import java.util.Queue;

public class ServicePanel {
	public ServicePanel(Context ctx, AssetManager assetManager, SurfaceHolder holder, WallpaperScreen screen){
		this.appContext = ctx;
		this.assetManager = assetManager;
		this.surfaceHolder = holder;
		this.settings = ApplicationSettings.get(appContext);
		// A Handler created this way binds to the looper of the thread that builds the panel.
		this.mHandler = new Handler();
		this.events = new EventAggregator();
		this.eventProcessingQueue = new LinkedList<Runnable>();
		this.screen = screen;
		// The light clock gets the settings read here; refreshSettings replaces only the panel's
		// own reference.
		this.lightClock = new LightClock(settings);
		// Built last, so the loader receives a panel whose other fields are already set.
		this.bitmapLoader = new BitmapUtil(this);
	}
	
	public final Context appContext;
	public final AssetManager assetManager;	
	public final SurfaceHolder surfaceHolder;
	private ApplicationSettings settings;
	public final Handler mHandler;
	public final EventAggregator events;	
	/**
	 * Runnables added here run on the draw looper thread before its next frame.
	 */
	public final Queue<Runnable> eventProcessingQueue;
	public WallpaperScreen screen;
	public final LightClock lightClock;
	public final BitmapUtil bitmapLoader;
	
	public void refreshSettings(){
		this.settings = ApplicationSettings.get(appContext);
	}
	/**
	 * Returns the settings from the last read, which happens at construction or at
	 * refreshSettings.
	 */
	public ApplicationSettings getSettings(){
		return this.settings;
	}
}
