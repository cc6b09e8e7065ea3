/*
 * Animates falling snow drawn as points. Each flake has a position and a pattern type, and every
 * frame all the rotated points of its pattern are written into one flat array that drawCore passes
 * to drawPoints. initializeCore loads the patterns, sets the light-based color filter, and
 * allocates the flakes through createSnowFlakes. computeCore recreates the flakes if the group
 * count setting changes, rotates the patterns, moves each flake with wrap-around, and fills points
 * only for as many flakes as the current light allows.
 */
package com.raltalia.glad3.winter.landscape.drawers.sky;

import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.colors.ColorTransitioner;
import com.raltalia.glad3.winter.landscape.drawers.CommonDrawerBase;

public class SnowfallDrawer2 extends CommonDrawerBase {

	private int flakeGroupCount = 0;
	private int pointsCount = 0;
	private Snowflake[] patterns = null;
	
	private float rotationDelta = 3.0f;
	private float rotation = 0;
	private float[][] computedPatterns = {new float[]{}, new float[]{}, new float[]{}, new float[]{}, new float[]{},new float[]{},new float[]{},new float[]{},};
	private Paint flakePaint;
	private float[] outputPoints;
	private float[] flakeX;
	private float[] flakeY;
	private byte fType;
	private byte[] flakeType;
	private int flakesCount;
	private int flakesCountByLight;
	private int lastFlakeIndex;
	private float viewHeight;
	private float viewWidth;
	private float offsetX;
	private ColorTransitioner lightTransitioner;
	private float currentLight;

	public SnowfallDrawer2(){
		name = "snowfall2";
	}
	
	@Override
	public void initializeCore() {
		
		// Maps light 0 to a gray multiplier and light 1 to white, so flakes dim toward night.
		lightTransitioner = new ColorTransitioner(
				new int[]{
						0xffBBBBBB, 
						0xffFFffFF}, 
				new float[]{
						0f,
						1f});
		
		viewWidth = servicePanel.screen.viewPort.width();
		viewHeight = servicePanel.screen.viewPort.height();
		
		flakeGroupCount = servicePanel.getSettings().getSnowGroupCount();
		patterns = new SnowflakeFactory().getSnowFlakePatterns(servicePanel.screen);
		
		flakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		flakePaint.setColor(0xffddeeff);
		
		
		// updatePaint needs lightTransitioner and flakePaint, so it must follow them.
		updatePaint();
		
		// createSnowFlakes uses patterns, the view size and flakeGroupCount, all of which are set
		// above.
		createSnowFlakes();
		currentLight = (float)servicePanel.lightClock.getLight();
	}
	
	@Override
	public void computeCore(Rect view, ApplicationSettings settings) {
		checkSettings(settings);
		if(servicePanel.lightClock.isTimeOld()){
			updatePaint();
			currentLight = (float)servicePanel.lightClock.getLight();
		}
		
		// Wraps the rotation at 360, for example 358 + 3 gives 1.
		rotation = (rotation + rotationDelta ) % 360;
		// Restores each pattern's drift to its original values before this frame's movement.
		for(Snowflake s : patterns){
			s.deltaX = s.oDeltaX ;
			s.deltaY = s.oDeltaY ;
		}
		int p = 0;
		for(; p < patterns.length; p++){
			// Keeps one point array per pattern, relative to the flake's center and rotated by the
			// shared angle, indexed by flake type.
			computedPatterns[p] = patterns[p].getPoints(rotation);
		}
		
		// horizontal offset of the view, wrapped into [0, viewWidth)
		offsetX = (5 * viewWidth - view.left) % viewWidth;
		int outputIndex = 0;
		// For example 200 flakes at light 0.5 gives 100. Flakes are stored grouped by pattern, so
		// at lower light the later pattern types drop out first.
		flakesCountByLight = Math.round(flakesCount*currentLight);
		for(int i = 0; i < flakesCountByLight; i++)
		{
			fType = flakeType[i];
			// Adding viewWidth before % keeps x non-negative when drift is negative, because
			// Java's % keeps the sign of the dividend; for example x 5, drift -10 and width 100
			// give 95.
			flakeX[i] = (viewWidth + flakeX[i] + patterns[fType].deltaX) % viewWidth;
			// Flakes that pass the bottom wrap to the top, for example y 798 + 5 with height 800
			// gives 3.
			flakeY[i] = (flakeY[i] + patterns[fType].deltaY) % viewHeight;
			
			for(p = 0; p < computedPatterns[fType].length; p+=2)
			{
				// Applies the view offset and wraps each point horizontally, so flakes scroll with
				// the view but always stay within its width.
				outputPoints[outputIndex + 0] = ( offsetX + flakeX[i] + computedPatterns[fType][p + 0]) % viewWidth;
				outputPoints[outputIndex + 1] = flakeY[i] + computedPatterns[fType][p + 1];
				outputIndex+=2;
			}
		}
		// outputIndex is the count of floats written, every point of every flake drawn; 0 with no
		// flakes.
		lastFlakeIndex = Math.max(0, outputIndex);
	}

	@Override
	public void drawCore(Canvas c, Rect viewBox) {
		// lastFlakeIndex counts floats, which is how this drawPoints overload takes its count, so
		// points past it left over from brighter frames are not drawn.
		c.drawPoints(outputPoints, 0, lastFlakeIndex, flakePaint);
	}
	
	public void checkSettings(ApplicationSettings settings){
		// A changed group count reallocates every array and scatters new flakes at random
		// positions.
		if(settings.getSnowGroupCount() != flakeGroupCount){
			flakeGroupCount = settings.getSnowGroupCount();
			createSnowFlakes();
		}
	}
	
	private void createSnowFlakes(){
		flakesCount = 0;
		pointsCount = 0;
		for(Snowflake s : patterns ){
			// For example, a pattern with 4 pieces, group count 10 and 6 polar points adds 40
			// flakes and 480 floats, two floats per point.
			flakesCount += s.pieces*flakeGroupCount;
			pointsCount += s.pieces*flakeGroupCount*s.polarPoints.length*2;
		}
		outputPoints = new float[pointsCount];
		flakeX = new float[flakesCount];
		flakeY = new float[flakesCount];
		flakeType = new byte[flakesCount];
		
		int flakeIndex = 0;
		int k = 0;
		for(Snowflake s:patterns){
			for(int i = 0; i < s.pieces*flakeGroupCount; i++)
			{
				// Each flake starts at a random position inside the view.
				flakeX[flakeIndex] = (float)(Math.random() * viewWidth);
				flakeY[flakeIndex] = (float)(Math.random() * viewHeight);
				// A flake's type is the index of the pattern it was made from, matching the order
				// of patterns.
				flakeType[flakeIndex] = (byte) k;
				flakeIndex++;
			}
			k++;
		}
	}
	private void updatePaint(){
		// LightingColorFilter multiplies each RGB channel by the interpolated color and adds
		// nothing, so a gray color darkens the flakes.
		flakePaint.setColorFilter(new LightingColorFilter(lightTransitioner.getColor(servicePanel.lightClock.getLight()), 0));
	}
}
