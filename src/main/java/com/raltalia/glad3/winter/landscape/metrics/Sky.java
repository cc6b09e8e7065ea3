/*
 * Rectangle anchored at the origin whose height DynamicStage sets so it overlaps the land.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.graphics.Rect;

public class Sky {
	
	public final int width;
	public final int height;
	
	public Sky(int width, int height){
		this.width = width;
		this.height = height;
	}
	
	public Rect getSize() {
		return new Rect(0, 0, this.width,this.height);
	}
}
