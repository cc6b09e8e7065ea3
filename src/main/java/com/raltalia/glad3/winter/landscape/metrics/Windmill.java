/*
 * Holds the windmill's absolute position and blade size as placed by DynamicLandscape, logs them
 * on creation, and keeps an optional parent container.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.util.Log;

public class Windmill {
	
	public final int posX;
	public final int posY;	
	public final int bladeSize;
	private ParentContainer parent;
	
	public Windmill(int posX, int posY, int bladeSize){
		Log.w("info","windmill x/y " + posX  + "/" + posY);
		this.posX = posX;
		this.posY = posY;
		this.bladeSize = bladeSize;
	}
	 	
	public void setParent(ParentContainer parent){
		this.parent = parent;
	}
}
