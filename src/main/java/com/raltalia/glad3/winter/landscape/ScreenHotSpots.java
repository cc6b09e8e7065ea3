/*
 * Turns a tap on the scrolled wallpaper into hot-spot events. The constructor reads the windmill
 * and church clock positions from the landscape metrics. onTap compares the tap against each spot
 * after shifting the spot left by the current viewport offset. Each hit raises an event carrying
 * the HotSpot value through the shared EventAggregator. A church hit also sets a flag that
 * wasChurchTapped reads and can clear. Both spots use the same radius, so a tap near both raises
 * two events.
 */
package com.raltalia.glad3.winter.landscape;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.raltalia.glad3.winter.landscape.common.HotSpot;
import com.raltalia.glad3.winter.landscape.common.interfaces.IScreenTapListener;
import com.raltalia.glad3.winter.landscape.events.EventAggregator;
import com.raltalia.glad3.winter.landscape.events.EventBase;
import com.raltalia.glad3.winter.landscape.metrics.Landscape;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class ScreenHotSpots implements IScreenTapListener{

	private float scaledPointerRadius;
	private Point scaledChurchSpot = new Point();
	private Point scaledMillSpot = new Point();
	private EventAggregator events;
	private boolean churchWasTapped;
	
	public ScreenHotSpots(WallpaperScreen cfg, EventAggregator events){
		this.events = events;
		
		Landscape land = cfg.stage.land();
		// Both hit tests use this radius, half the windmill blade size; for example, a blade size
		// of 80 gives a 40-pixel hit circle around each spot.
		scaledPointerRadius = land.windmill().bladeSize / 2;
		scaledMillSpot = new Point(
				land.windmill().posX, cfg.stage.land().windmill().posY);
		scaledChurchSpot = new Point(
				land.church().clockPosX, land.church().clockPosY);
		
	}
	
	/**
	 * Returns a copy so a caller cannot move the stored spot.
	 */
	public Point getChurchSpot(){
		return new Point(scaledChurchSpot.x, scaledChurchSpot.y);
	}
	
	public Point getMillSpot(){
		return new Point(scaledMillSpot.x, scaledMillSpot.y);
	}

	@Override
	public void onTap(MotionEvent motionEvent, float xOffset) {
		
		if(checkChurch(motionEvent, xOffset)){
			churchWasTapped = true;
			doHotSpotHit(HotSpot.Church);
		}
		
		if(checkMill(motionEvent, xOffset)){
			doHotSpotHit(HotSpot.Mill);
		}
	}

	private void doHotSpotHit(HotSpot spot) {		
		this.events.raise(new EventBase<HotSpot>(spot));		
	}

	private boolean checkChurch(MotionEvent m, float xOffset) {
		// Spots are kept in landscape coordinates, so the offset moves them into screen
		// coordinates. For example, a church at x 900 with offset 600 sits at screen x 300, and a
		// tap at x 320 on the same y is 20 away and hits.
		PointF p = new PointF(scaledChurchSpot.x - xOffset, scaledChurchSpot.y);
		PointF hitPoint = new PointF(m.getX(), m.getY());
		return MyMath.computeEucldDistance(p, hitPoint) <= scaledPointerRadius;	
	}
	
	private boolean checkMill(MotionEvent m, float xOffset) {
		PointF p = new PointF(scaledMillSpot.x - xOffset, scaledMillSpot.y);
		PointF hitPoint = new PointF(m.getX(), m.getY());
		return MyMath.computeEucldDistance(p, hitPoint) <= scaledPointerRadius;	
	}

	/**
	 * The finally block runs after the return value is taken, so the caller gets the flag as it
	 * was before the reset.
	 */
	public boolean wasChurchTapped(boolean alsoReset) {
		try{
			return churchWasTapped;
		}finally{
			if(alsoReset)
				churchWasTapped = false;
		}
	}
}
