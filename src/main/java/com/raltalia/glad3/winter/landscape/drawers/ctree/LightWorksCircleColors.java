/*
 * Lights the tree in a pattern that moves each tick, circle by circle. Every light's index is
 * shifted by a counter and reduced modulo a modulus that grows with the light's circle. Lights in
 * the first modulusSplit fraction of that cycle are lit, and their color is picked by how many
 * whole cycles the index has covered. White center points gather in flightOn, and colored points
 * gather in one buffer per palette color. initialize must run before compute or draw, since it
 * allocates the color buffers and paints. The first draw after it shows the lights unlit.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.common.WallClock;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class LightWorksCircleColors implements LightWorks {

	private ArrayList<TreeLight> tlights;
	public Paint plOn, plOff;
	public Paint pcOff;
	public int colorIndex;
	FloatBuffer flightOn;
    Paint[] onColorsPaints;
    FloatBuffer[] cbuffs;
    private int onIndex;
	private TreeLightOptions op;
	private long lastTimeInMills;
	private boolean requiresUpdate;
	private boolean firstDraw;
    private int modulusIndex;
    private int modulusPos;
    private int lastCircle;
    private int curModulus;
    private int minModulus;
    private int maxCircle;
    private int lightPointCount;
	private int colorPointCount;

	public LightWorksCircleColors(ArrayList<TreeLight> tlights, TreeLightOptions options) {
		this.colorIndex = 0;
		this.minModulus = 2;
		this.curModulus = -1;
		this.tlights = tlights;
		// Takes the last light's circle as the largest, so the list must be non-empty and ordered
		// by circle.
		this.maxCircle = tlights.get(tlights.size() - 1).circle;
		this.op = options;
		// Every light is expected to have as many points as the first one; the buffers hold all
		// lights at once, so a full frame never overflows.
		this.lightPointCount = this.tlights.get(0).lightPoints.length;
		this.colorPointCount = this.tlights.get(0).colorPoints.length;
    	this.flightOn = FloatBuffer.allocate(lightPointCount * tlights.size());
    	this.onIndex = 0;
	}

	@Override
	public void initialize() {
		this.firstDraw = true;
		this.cbuffs = new FloatBuffer[this.op.color.length];
		this.onColorsPaints = new Paint[this.op.color.length];
		for(int i = 0; i < cbuffs.length; i++){
			this.cbuffs[i] = FloatBuffer.allocate(this.colorPointCount * tlights.size());
		}
		
		this.minModulus = 2;
		this.lastCircle = -1;
		
		setupPaints();
	}

	@Override
	public void compute() {
		
		this.requiresUpdate = false;
		// Recomputes only once more than tempoMills have passed since the last recompute; between
		// ticks, draw repeats the same points.
		if (WallClock.instance().getTimeInMills() - this.lastTimeInMills > op.tempoMills) {
			this.lastTimeInMills = WallClock.instance().getTimeInMills();
			this.requiresUpdate = true;
            computePoints(this.op.modulus, this.op.modulusSplit);
		}
	}

	@Override
	public void draw(Canvas c, Rect viewPort) {

		if (this.firstDraw) {
			this.firstDraw = false;
			drawOffLights(c);
        } else {
        	int i = 0;
        	for(FloatBuffer fb : this.cbuffs) {
        		// Draws only up to each buffer's position, that is, only the points put since the
        		// last reset.
        		c.drawPoints(fb.array(), 0, fb.position(), this.onColorsPaints[i]);
        		i++;
        	}
	        c.drawPoints(flightOn.array(), 0, flightOn.position(), this.plOn);
        }
	}


	@Override
	public void drawOffLights(Canvas c) {
    	computeOffPoints();
        c.drawPoints(flightOn.array(), 0, flightOn.position(), this.plOff);
	}

	/**
	 * True only during the tick on which compute rebuilt the points.
	 */
	public boolean requiresUpdate() {
		return this.requiresUpdate;
	}

	private void computePoints(int modulus, float modulusSplit) {
    	((Buffer) flightOn).position(0);
    	for(FloatBuffer fb : this.cbuffs) {
    		((Buffer) fb).position(0);
    	}

        //shift selected lights
        this.modulusIndex = (this.modulusIndex + 1) % tlights.size();

    	for (TreeLight tl : tlights) {
            // The modulus is recomputed only when the circle changes. This relies on lights of one
            // circle being next to each other, and lastCircle carries over from the previous tick.
            if (this.lastCircle != tl.circle) {
                this.lastCircle = tl.circle;
                this.curModulus = getModulus4Circle(lastCircle, modulus);
            }

            // For example, index 4, shift 2 and modulus 4 give position 2 and cycle 1. With a
            // split of 0.75 the light is lit, because 2 < 3, and its color goes to buffer 1 modulo
            // the number of colors.
            this.modulusPos = (tl.index + this.modulusIndex) % this.curModulus;
            this.onIndex = (tl.index + this.modulusIndex) / this.curModulus;

            if (this.modulusPos < this.curModulus * modulusSplit) {
                flightOn.put(tl.getLightPoints());
                this.cbuffs[this.onIndex % this.op.color.length].put(tl.getColorPoints());
            }

		}
	}
	
	/**
	 * Fills flightOn with the center points of every light, for the unlit first frame; the next
	 * tick resets it.
	 */
	private void computeOffPoints() {
    	((Buffer) flightOn).position(0);

    	for (TreeLight tl : tlights) {
            flightOn.put(tl.getLightPoints());
		}
	}

	private void setupPaints() {
        for(int i = 0; i < this.op.color.length; i++) {
            this.onColorsPaints[i] = new Paint();
            this.onColorsPaints[i].setColor(this.op.color[i]);
        }

        this.plOn = new Paint();
		this.plOn.setColor(0xFFFFFFFF);

        this.pcOff = new Paint();
        this.pcOff.setColor(0xFF334433);
        this.plOff = new Paint();
        this.plOff.setColor(0xFF223322);
	}

    private int getModulus4Circle(int circle, int modulus) {
        // Scales the modulus by the circle's share of the largest circle, treating circle 0 as 1,
        // then truncates with a floor of minModulus. For example, circle 2 of 4 with modulus 8
        // gives 4, and circle 1 of 4 gives 2.
        float resultModulus = (float) Math.max(1, circle) / this.maxCircle * modulus;
        return (int) Math.max(this.minModulus, resultModulus);
    }

}
