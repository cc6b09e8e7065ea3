/*
 * Animates tree lights in three colors: a light is lit when its index plus a rolling offset is a
 * multiple of modulus, and the lit set moves one place each time tempoMills passes. Callers run
 * initialize once, then compute and draw each frame. The four float buffers are the state shared
 * by computePoints and the draw methods, and their write positions tell draw how many floats to
 * paint.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.common.WallClock;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class LightWorksTriColors implements LightWorks{

	public Paint pcOn;
	public Paint pc2On;
	public Paint pc3On;
	public Paint plOn;
	public Paint pcOff;
	public Paint plOff;
	
	private ArrayList<TreeLight> tlights;
	private TreeLightOptions op;
	private boolean requiresUpdate;
	private long lastTimeInMills;
	private int onIndex;
	public  int colorIndex = 0;
	private boolean firstDraw;
	FloatBuffer flightOn;
	
	FloatBuffer fcolorOn;
	FloatBuffer fcolor2On;
	FloatBuffer fcolor3On;
	
	/**
	 * Every buffer is sized from the first light's array lengths times the light count, so the
	 * list must not be empty and no light may write longer arrays than the first.
	 */
	public LightWorksTriColors(ArrayList<TreeLight> lights, TreeLightOptions op){
		this.tlights = lights;
		this.op 	 = op;
		

		TreeLight tl = lights.get(0);
        flightOn = FloatBuffer.allocate( tl.lightPoints.length * (lights.size()));
        
        fcolorOn = FloatBuffer.allocate(tl.colorPoints.length * (lights.size()));
		fcolor2On = FloatBuffer.allocate(tl.colorPoints.length * (lights.size()));
		fcolor3On = FloatBuffer.allocate(tl.colorPoints.length * (lights.size()));
	}
	
	@Override
	public void initialize() {
		firstDraw = true;
		setupPaints();
		
	}
	
	@Override
	public void compute() {
		
		// Reset on each call so requiresUpdate is true only after the call that advanced the
		// pattern.
		requiresUpdate = false;
		if(WallClock.instance().getTimeInMills() - lastTimeInMills > this.op.tempoMills){
			lastTimeInMills = WallClock.instance().getTimeInMills();
			requiresUpdate = true;
			computePoints(op.modulus);
		}		
	}

	@Override
	public void draw(Canvas c, Rect viewPort) {
		// The first draw paints only the off color; later draws paint the three color groups, then
		// the plOn light points on top of them.
		if(firstDraw){
			firstDraw = false;
			drawOffLights(c);
		}else{
			// drawPoints reads x,y pairs, and position() counts the floats written since the last
			// clear, so only the current step's lights are painted.
			c.drawPoints(fcolor3On.array(),0,fcolor3On.position(), pc3On);
			c.drawPoints(fcolor2On.array(),0,fcolor2On.position(), pc2On);
			c.drawPoints(fcolorOn.array(),0,fcolorOn.position() , pcOn );
	        c.drawPoints(flightOn.array(),0,flightOn.position(), plOn);
        }
	}

	@Override
	public void drawOffLights(Canvas c) {
		// Computing here fills the buffer but also advances onIndex, so the next compute starts
		// one step further on.
		computePoints(op.modulus);
		c.drawPoints(flightOn.array(),0,flightOn.position(), plOff);
        
	}
	
	public boolean requiresUpdate(){
		return this.requiresUpdate;
	}
	
	
	private void computePoints(int modulus){
		
		((Buffer) flightOn).clear();
		((Buffer) fcolorOn).clear();
		((Buffer) fcolor2On).clear();
		((Buffer) fcolor3On).clear();

		// onIndex cycles through one whole pattern, 0 to modulus*3-1, which moves the lit set
		// along the lights one position per step.
		onIndex = (onIndex +1)%(modulus*3);
        		
		// With modulus 3 and onIndex 1, lights 2, 5 and 8 are lit and get the second, third and
		// first color, because their sums 3, 6 and 9 give m of 3, 6 and 0.
		for(TreeLight tl: tlights){
			if((tl.index + onIndex)%modulus == 0){

				// m is 0, modulus or twice modulus for a lit light, and that picks its color. For
				// example, with modulus 3, index+onIndex = 12 gives 12 % 9 = 3, the second color.
				int m = (tl.index + onIndex)%(modulus*3);
				if(m == 0){
					flightOn.put(tl.getLightPoints());
					fcolorOn.put(tl.getColorPoints());
				}if(m == modulus){
					flightOn.put(tl.getLightPoints());
					fcolor2On.put(tl.getColorPoints());
				}if(m == 2*modulus){
					flightOn.put(tl.getLightPoints());
					fcolor3On.put(tl.getColorPoints());
				}			
			}
		}
	}
	
	
	private void setupPaints(){

		pcOn = new Paint();
		pcOn.setColor(op.color[0]); 
		pcOn.setStrokeWidth( 0 ); 
        pcOn.setStyle(Paint.Style.STROKE);
        
		pc2On = new Paint();
		pc2On.setColor(op.color[1]); 
		pc2On.setStrokeWidth( 0 ); 
		pc2On.setStyle(Paint.Style.STROKE);
        
		pc3On = new Paint();
		pc3On.setColor(op.color[2]); 
		pc3On.setStrokeWidth( 0 ); 
		pc3On.setStyle(Paint.Style.STROKE);
		
		plOn = new Paint();
		plOn.setColor(0xDDFFFFFF);
		plOn.setStrokeWidth( 0 ); 
		plOn.setStyle(Paint.Style.STROKE);
		
		
		pcOff = new Paint();
		pcOff.setColor(0xFF334433);
		pcOff.setStrokeWidth( 0 ); 
		pcOff.setStyle(Paint.Style.STROKE);
		
		plOff = new Paint();
		plOff.setColor(0xFF223322);
		plOff.setStrokeWidth( 0 ); 
		plOff.setStyle(Paint.Style.STROKE);
		
	}



}
