/*
 * Paints the sky as a vertical gradient from the active sky color palette, overlaid with three
 * layers of star points that fade in as daylight drops. initializeCore sizes the sky rectangle,
 * builds the gradient, sets up three star paints with base alphas, and preallocates one point
 * array per layer, large enough for every star. computeCore rebuilds the gradient and the star
 * alphas when the light clock reports a stale time, and rewrites the star positions, offset by the
 * view, on every frame. drawCore fills the sky and then draws the three point layers.
 */
package com.raltalia.glad3.winter.landscape.drawers.sky;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.colors.ColorGradient;
import com.raltalia.glad3.winter.landscape.colors.ColorPalette;
import com.raltalia.glad3.winter.landscape.colors.ColorTheme;
import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;
import com.raltalia.glad3.winter.landscape.drawers.CommonDrawerBase;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class SkyWithStarsDrawer extends CommonDrawerBase {

	private Paint skyPaint;
	private ColorPalette currentPalette;
	private WallpaperScreen screen;
	private Rect skyRectangle;
	private Rect clipRectangle;
	private String currentSkyColorSettintgs;
	private LinearGradient currentGradient;
	private Star[] stars;
	private Paint starPaint0;
	private Paint starPaint1;
	private Paint starPaint2;
	private Paint testP;
	private float[][] starPoints;
	/**
	 * Base alphas for the three star layers, kept apart from the paints because setAlpha in
	 * computeCore replaces the paint's own alpha.
	 */
	private float starPaint0Alpha;
	private float starPaint1Alpha;
	private float starPaint2Alpha;
	private int lastDeltaX;
	private int lastDeltaY;
	
	public SkyWithStarsDrawer(){
		name = "sky";
	}
	
	@Override
	public void initializeCore() {
		screen = servicePanel.screen;
		skyRectangle = new Rect(screen.stage.sky().getSize());

		clipRectangle = new Rect();
		
		skyPaint = new Paint(Paint.DITHER_FLAG);
		
		currentSkyColorSettintgs = servicePanel.getSettings().getSkyColorsSetting();
		// initializeColors needs skyRectangle and skyPaint, so it must come after both are
		// created.
		initializeColors();
		
		starPaint0 = new Paint(Paint.ANTI_ALIAS_FLAG);
		starPaint0.setColor(0xffffe5ff);
		starPaint0Alpha = 229;
		starPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		starPaint1.setColor(0xffffaaf0);
		starPaint1Alpha = 169;
		starPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		starPaint2.setColor(0xffffaaf0);
		starPaint2Alpha = 109;
		
		testP = new Paint();
		testP.setColor(0xff00ff00);
		
		stars = new StarsFactory(servicePanel.screen).getStars();
		int c0 = 0;
		int c1 = 0;
		int c2 = 0;
		// Sums each layer's point count over all stars, so the arrays can hold every star even at
		// full darkness.
		for(int k = 0; k < stars.length; k++){
			c0 += stars[k].getPointCount(0);
			c1 += stars[k].getPointCount(1);
			c2 += stars[k].getPointCount(2);
		}
		starPoints = new float[][]{new float[c0], new float[c1], new float[c2]};
	}

	@Override
	public void computeCore(Rect view, ApplicationSettings settings) {
		checkSettings(settings);
		
		double light = servicePanel.lightClock.getLight();
		if(servicePanel.lightClock.isTimeOld()){
			// The gradient runs down the sky rectangle's vertical center line from top to bottom,
			// and CLAMP repeats the end colors beyond it.
			currentGradient = new LinearGradient(skyRectangle.width() / 2, 0, skyRectangle.width() / 2, skyRectangle.height(), 
					currentPalette.getSkyColors(light).getColors(), currentPalette.getSkyColors(light).getStops(), Shader.TileMode.CLAMP);
			skyPaint.setShader(currentGradient);
			
			// Star opacity is 1 at light 0, 0.5 at light 0.25 and 0 from light 0.5 upward; for
			// example layer 0 at light 0.25 gets alpha (int)(229*0.5) = 114.
			double alphaPerc = light < 0.5 ? (0.5 - light)/0.5 : 0d;	
			starPaint0.setAlpha((int)(starPaint0Alpha * alphaPerc));
			starPaint1.setAlpha((int)(starPaint1Alpha * alphaPerc));
			starPaint2.setAlpha((int)(starPaint2Alpha * alphaPerc));
		}
		
		// The fraction of stars shown is 2*(0.5-light): light 0.2 gives 0.6, so the first 60% of
		// stars get points, and any light above 0.5 gives a negative value, so no star is written.
		computeStarPoints(view, (float)(2 * (0.5 - light)));
	}
	
	@Override
	public void drawCore(Canvas c, Rect viewBox) {
		clipRectangle.set(0,0,viewBox.width(),viewBox.height());
		c.clipRect(clipRectangle, Region.Op.REPLACE);
		c.drawRect(skyRectangle, skyPaint);
		// The matrix is reset before the stars because computeStarPoints already subtracts the
		// view origin from their coordinates.
		c.setMatrix(null);
		c.drawPoints(starPoints[0], starPaint0);
		c.drawPoints(starPoints[1], starPaint1);
		c.drawPoints(starPoints[2], starPaint2);
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
	@Override
	public IDrawer.DrawerStatus status() {
		return IDrawer.DrawerStatus.values()[Math.min(status.ordinal(), status.ordinal())];
	}
	
	
	public void checkSettings(ApplicationSettings settings){
		if(settings.getSkyColorsSetting() != currentSkyColorSettintgs)
		{
			currentSkyColorSettintgs = settings.getSkyColorsSetting();
			initializeColors();
		}
	}
	
	/**
	 * Picks the palette for the current setting and builds the gradient for the current light
	 * right away, without waiting for a stale-time update.
	 */
	private void initializeColors() 
	{
		currentPalette = ColorTheme.GetColorPalette(currentSkyColorSettintgs);
		final ColorGradient colors = currentPalette.getSkyColors(servicePanel.lightClock.getLight());
		currentGradient = new LinearGradient(
				skyRectangle.width() / 2, 0, 
				skyRectangle.width() / 2, skyRectangle.height(), 
				colors.getColors(), colors.getStops(), Shader.TileMode.CLAMP);
		skyPaint.setShader(currentGradient);
	}

	private void computeStarPoints(Rect viewBox, float percent) {
		// Stars are placed in screen coordinates by subtracting the view's top-left corner.
		lastDeltaX = -viewBox.left;
		lastDeltaY = -viewBox.top;
		int bp0 = 0;
		int bp1 = 0;
		int bp2 = 0;
		// Truncates toward zero, for example 50 stars at 0.37 gives 18, and a zero or negative
		// percent skips the loop entirely.
		int starStopIndex = (int)(stars.length * percent);
		for(int k = 0; k < starStopIndex; k++){
			// writePoints returns the next free index in its layer array, so each star's points
			// follow the previous star's.
			bp0  = stars[k].writePoints(0, starPoints[0], bp0, lastDeltaX, lastDeltaY);
			bp1  = stars[k].writePoints(1, starPoints[1], bp1, lastDeltaX, lastDeltaY);
			bp2  = stars[k].writePoints(2, starPoints[2], bp2, lastDeltaX, lastDeltaY);
		}
		fillArrays(starPoints[0], bp0); // according to drawPoints contract, set invalid coords into those indexes where points are not used (previously computed)
		fillArrays(starPoints[1], bp1);
		fillArrays(starPoints[2], bp2);
	}
	
	private void fillArrays(float[] array, int currentIndex){
		for(int i = currentIndex; i < array.length; i++) array[i] = -1f;
	}
}
