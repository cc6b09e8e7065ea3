/*
 * Walks through a fixed list of angles one at a time and keeps their total. The index starts at
 * -1, meaning "before the first", so getCurrentAngle returns 0 until getNextAngle is called. Past
 * the end, both getters return 0 and isDone is true; rewind restarts the walk.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

class SplitPattern {
	private float[] angles;
	private int index;
	private float angleSum;
	
	public SplitPattern(float[] angles) {
		this.angles = angles;
		
		for(float a : angles) {
			this.angleSum += a;
		}
		
		this.index = -1;
	}
	
	public float getNextAngle() {
		this.index++;
		if (this.index < this.angles.length) {
			return this.angles[this.index];
		}
		
		return 0;
	}
	
	public float getCurrentAngle() {
		if (this.index >= 0 && this.index < this.angles.length) {
			return this.angles[this.index];
		}
		
		return 0;
	}
	
	public float getAngleSum() {
		return this.angleSum;
	}
	
	public boolean isDone() {
		return this.index >= this.angles.length;
	}
	
	public void rewind() {
		this.index = -1;
	}
}
