/*
 * Holds the absolute pixel position that DynamicLandscape computes for the church clock.
 */
package com.raltalia.glad3.winter.landscape.metrics;

public class Church {

	public final int clockPosX;
	public final int clockPosY;
	
	public Church(int clockPosX, int clockPosY){
		this.clockPosX	= clockPosX;
		this.clockPosY = clockPosY;
	}
}
