/*
 * Shows the tree lights switched off. compute and draw do nothing, and only drawOffLights paints,
 * putting every light's center point in a dim green.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class LightWorksOff implements LightWorks {

	private ArrayList<TreeLight> tlights;
	public Paint plOff;
	public Paint pcOff;
	public int colorIndex;
	FloatBuffer flightOn;
	FloatBuffer fcolorOn;
	FloatBuffer fcolor2On;
	private int onIndex;
	private boolean requiresUpdate;

	public LightWorksOff(ArrayList<TreeLight> tlights, TreeLightOptions options) {
		this.colorIndex = 0;
		this.tlights = tlights;
		TreeLight tl0 = tlights.get(0);
		
    	// Each buffer is sized for every light at the first light's point counts.
    	this.flightOn = FloatBuffer.allocate(tl0.lightPoints.length * tlights.size());
    	this.fcolorOn = FloatBuffer.allocate(tl0.colorPoints.length * tlights.size());
    	this.fcolor2On = FloatBuffer.allocate(tl0.secondColorPoints.length * tlights.size());

	}

	@Override
	public void initialize() {
		setupPaints();
	}

	@Override
	public void compute() {
		
	}

	@Override
	public void draw(Canvas c, Rect viewPort) {

	}


	@Override
	public void drawOffLights(Canvas c) {
    	// With modulus 1, onIndex stays 0 and every index modulo 1 is 0, so every light is
    	// collected.
    	computePoints(1);
        c.drawPoints(flightOn.array(), 0, flightOn.position(), this.plOff);
	}

	public boolean requiresUpdate() {
		return this.requiresUpdate;
	}

	private void computePoints(int modulus) {
    	((Buffer) flightOn).position(0);
    	((Buffer) fcolorOn).position(0);
    	((Buffer) fcolor2On).position(0);

        // Advancing modulo the given modulus cycles onIndex through 0 to modulus-1, and only
        // matching lights are put.
        this.onIndex = (this.onIndex + 1) % modulus;

    	for (TreeLight tl : tlights) {
			if (tl.index % modulus == this.onIndex) {
				flightOn.put(tl.getLightPoints());
				fcolorOn.put(tl.getColorPoints());
				fcolor2On.put(tl.getSecondColorPoints());
			}
		}
	}

	private void setupPaints() {
        this.pcOff = new Paint();
        this.pcOff.setColor(0xFF334433);
        this.plOff = new Paint();
        this.plOff.setColor(0xFF223322);
	}

}
