/*
 * Rolls a uniformly distributed float from minValue up to, but not including, maxValue, using
 * Math.random.
 */
package com.raltalia.glad3.winter.landscape.common;

public class FloatRangeDice {

	private float minValue;
	private float delta = 0f;
	
	public FloatRangeDice( float minValue, float maxValue ){
		this.minValue = minValue;
		this.delta = ( maxValue - minValue );
	}
	
	public float roll(){
		return (float) (this.minValue + Math.random()*this.delta );
	}
}
