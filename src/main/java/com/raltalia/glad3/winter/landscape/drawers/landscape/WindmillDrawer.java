/*
 * Draws a four-blade windmill propeller that turns on every frame, and opens the configuration
 * screen when the mill hotspot is tapped. initializeCore reads the hub position and blade size
 * from the stage's windmill metrics, builds light-dependent paints through a ColorPalette, and
 * subscribes to HotSpot events. computeCore refreshes those paints when the light clock reports a
 * stale time. drawCore advances the angle and draws the blades shifted by the horizontal scroll.
 */
package com.raltalia.glad3.winter.landscape.drawers.landscape;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Pair;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.ConfigurationActivity;
import com.raltalia.glad3.winter.landscape.MyMath;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.colors.ColorPalette;
import com.raltalia.glad3.winter.landscape.common.HotSpot;
import com.raltalia.glad3.winter.landscape.drawers.CommonDrawerBase;
import com.raltalia.glad3.winter.landscape.events.EventBase;
import com.raltalia.glad3.winter.landscape.events.IEventSubscriber;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;
import com.raltalia.glad3.winter.landscape.metrics.Windmill;

public class WindmillDrawer extends CommonDrawerBase implements IEventSubscriber<Object> {

	private PointF shiftedOrigin;
	private Point scaledPropellerOrigin = new Point();
	private WallpaperScreen screen;
	Path tempPath;
	private Context context;

	/**
	 * Current rotation in degrees; it grows without wrapping, which cos and sin tolerate.
	 */
	private float startAngle = 60;
	/**
	 * Horizontal and vertical radii of the ellipse the blade tips follow; initializeCore replaces
	 * these defaults.
	 */
	private float propRX = 25;
	private float propRY = 30;
	/**
	 * Angular width, in degrees, of the triangular wing behind each blade.
	 */
	private float wingAngle = 18;
	/**
	 * Degrees added per drawn frame, so the turning speed follows the frame rate.
	 */
	private float rotationSpeed = 1.8f;
	private Pair<Paint, Paint> colors;
	private ColorPalette currentPalette;
	
	public WindmillDrawer(){name = "windmill";}
	
	@Override
	public void initializeCore() {
		
		this.screen = servicePanel.screen;
		this.context = servicePanel.appContext;
		
		Windmill w = servicePanel.screen.stage.land().windmill();
		scaledPropellerOrigin = new Point(w.posX, w.posY);
		// The horizontal radius is 0.84 of the vertical one, for example bladeSize 30 gives 25.2
		// by 30, so the rotor reads as a slightly foreshortened ellipse.
		propRX = w.bladeSize * 0.84f;
		propRY = w.bladeSize;

		shiftedOrigin = new PointF();
		tempPath = new Path();
		
		currentPalette = new ColorPalette();
		Paint windmillWingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		windmillWingPaint.setARGB(255, 150, 150, 190);
		Paint windmillSkeletonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		windmillSkeletonPaint.setARGB(255, 60, 60, 100);
		currentPalette.setWindmillColor(windmillSkeletonPaint, windmillWingPaint);
		// colors.first strokes each blade line and colors.second fills its wing, as used in
		// drawPropellerBlade.
		colors = currentPalette.getWindmillColors((float)servicePanel.lightClock.getLight());
		bindToServices(servicePanel);
	}

	@Override
	public void computeCore(Rect viewBox, ApplicationSettings settings) {
		if(servicePanel.lightClock.isTimeOld()){
			colors = currentPalette.getWindmillColors((float)servicePanel.lightClock.getLight());
		}
	}

	@Override
	public void drawCore(Canvas c, Rect viewBox) {
		startAngle += rotationSpeed;
		// Only x is shifted by the scroll; the hub's y is used as a fixed screen coordinate.
		shiftedOrigin.set(scaledPropellerOrigin.x - viewBox.left, scaledPropellerOrigin.y);
		
		if( (shiftedOrigin.x + propRX) > viewBox.left || (shiftedOrigin.x - propRX) < viewBox.right ){
			drawPropeller(c, shiftedOrigin);
		}
		
		c.setMatrix(null);
	}
	
	private void bindToServices(ServicePanel servicePanel) {
		servicePanel.events.subscribe(HotSpot.class, this);
	}
	
	/**
	 * Draws four blades 90 degrees apart, for example startAngle 60 gives 60, 150, 240 and 330.
	 */
	private void drawPropeller(Canvas c, PointF origin){
		
		drawPropellerBlade(c, origin, startAngle);
		drawPropellerBlade(c, origin, startAngle + 90);
		drawPropellerBlade(c, origin, startAngle + 180);
		drawPropellerBlade(c, origin, startAngle + 270);
	}
	
	/**
	 * Each blade is a line from the hub to the point on the ellipse at angle. The wing is a
	 * triangle from the hub to that tip, then to the ellipse point at angle minus wingAngle, and
	 * back to the hub. For example, with propRY 30 and angle 90 the tip lies 30 px below the hub.
	 */
	private void drawPropellerBlade(Canvas c, PointF origin, float angle){
		
		float cosBladeAngle = (float) Math.cos( MyMath.toRads(angle) );
		float sinBladeAngle = (float) Math.sin( MyMath.toRads(angle) );
		
		float cosWingEndAngle = (float) Math.cos( MyMath.toRads(angle - wingAngle) );
		float sinWingEndAngle = (float) Math.sin( MyMath.toRads(angle - wingAngle) );
		
		PointF bladeEnd = new PointF(origin.x + propRX * cosBladeAngle, origin.y + propRY * sinBladeAngle);
		PointF wing1End = new PointF(origin.x + propRX * cosBladeAngle, origin.y + propRY * sinBladeAngle);
		PointF wing2End = new PointF(origin.x + propRX * cosWingEndAngle, origin.y + propRY * sinWingEndAngle);
		// Rewinding reuses the one shared path, so no new path is created per blade.
		tempPath.rewind();
		tempPath.moveTo(origin.x, origin.y);
		tempPath.lineTo(wing1End.x, wing1End.y);
		tempPath.lineTo(wing2End.x, wing2End.y);
		tempPath.lineTo(origin.x, origin.y);		
		
		
		c.drawLine(origin.x, origin.y, bladeEnd.x, bladeEnd.y, colors.first);
		c.drawPath(tempPath, colors.second);
	}
	
	@Override
	public void onEventOccured(EventBase<Object> event) {
		if(event.getArgument() instanceof HotSpot){
			HotSpot hotSpot = (HotSpot)event.getArgument();
			if(hotSpot == HotSpot.Mill){
				servicePanel.eventProcessingQueue.add(new Runnable(){
					@Override
					public void run() {
						Intent i = new Intent(context, ConfigurationActivity.class);
						// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
						// a non-Activity context such as the application context used here.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				});
			}
		}
	}
}
