/*
 * Blinks every modulus-th light and moves the lit set by one index each tick, while the whole lit
 * set cycles through the palette colors. On each tempo tick, compute first advances the paint
 * colors, then rebuilds the point buffers. Lit lights draw as a colored layer, a white center and
 * a faint second color, in that order. initialize must run before compute or draw, since it
 * creates the paints, and the first draw shows the lights unlit.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.common.WallClock;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class LightWorksOneColor implements LightWorks {

	private ArrayList<TreeLight> tlights;
	public Paint plOn, plOff;
	public Paint pcOn, pc2On;
	public Paint pcOff;
	public int colorIndex;
	FloatBuffer flightOn;
	FloatBuffer fcolorOn;
	FloatBuffer fcolor2On;
	private int onIndex;
	private TreeLightOptions op;
	private long lastTimeInMills;
	private boolean requiresUpdate;
	private boolean firstDraw;

	public LightWorksOneColor(ArrayList<TreeLight> tlights, TreeLightOptions options) {
		this.colorIndex = 0;
		this.tlights = tlights;
		this.op = options;
		TreeLight tl0 = tlights.get(0);
		
    	this.flightOn = FloatBuffer.allocate(tl0.lightPoints.length * tlights.size());
    	this.fcolorOn = FloatBuffer.allocate(tl0.colorPoints.length * tlights.size());
    	this.fcolor2On = FloatBuffer.allocate(tl0.secondColorPoints.length * tlights.size());

	}

	@Override
	public void initialize() {
		this.firstDraw = true;
		setupPaints();
	}

	@Override
	public void compute() {
		
		this.requiresUpdate = false;
		if (WallClock.instance().getTimeInMills() - this.lastTimeInMills > op.tempoMills) {
			this.lastTimeInMills = WallClock.instance().getTimeInMills();
			this.requiresUpdate = true;
			
			updatePaints();
			
			// Paints change before the points are rebuilt, so the new color and the new lit set
			// appear together.
			computePoints(op.modulus);
		}
	}

	@Override
	public void draw(Canvas c, Rect viewPort) {
		if (this.firstDraw) {
			this.firstDraw = false;
			drawOffLights(c);
        } else {

	        c.drawPoints(fcolorOn.array(), 0, fcolorOn.position(), this.pcOn);
	        c.drawPoints(flightOn.array(), 0, flightOn.position(), this.plOn);
	        c.drawPoints(fcolor2On.array(), 0, fcolor2On.position(), this.pc2On);
        }
	}


	@Override
	public void drawOffLights(Canvas c) {
    	// Since this goes through computePoints, the first unlit frame shows only the selected
    	// subset, and it also advances onIndex.
    	computePoints(op.modulus);
        c.drawPoints(flightOn.array(), 0, flightOn.position(), this.plOff);
	}

	public boolean requiresUpdate() {
		return this.requiresUpdate;
	}

	private void computePoints(int modulus) {
    	((Buffer) flightOn).position(0);
    	((Buffer) fcolorOn).position(0);
    	((Buffer) fcolor2On).position(0);

        // With modulus 3, for example, onIndex goes 1, 2, 0, 1 and so on, and on each tick the
        // lights whose index modulo 3 equals it are lit.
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
		
        this.pcOn = new Paint();
		this.pcOn.setColor(op.color[0]);


        this.pc2On = new Paint();
        // The AND keeps the RGB channels and keeps only the 0x44 bits of the alpha, so an opaque
        // color becomes alpha 0x44.
        this.pc2On.setColor(0x44FFFFFF & op.color[0]);
        
        
        this.plOn = new Paint();
		this.plOn.setColor(0xDDFFFFFF);
		
		
        this.pcOff = new Paint();
        this.pcOff.setColor(0xFF334433);
        this.plOff = new Paint();
        this.plOff.setColor(0xFF223322);
	}
	
	private void updatePaints() {
		// Moves to the next palette color on each tick, wrapping at the end of the palette.
		this.colorIndex = (this.colorIndex + 1) % op.color.length;
		
		pcOn.setColor(op.color[this.colorIndex]);
		
        pc2On.setColor(0x44FFFFFF & op.color[this.colorIndex]);
	}

}
