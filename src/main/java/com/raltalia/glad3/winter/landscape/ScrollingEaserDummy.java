/*
 * An IEaser that jumps straight to its target: activate sets the value, and active is always
 * false.
 */
package com.raltalia.glad3.winter.landscape;

import com.raltalia.glad3.winter.landscape.common.interfaces.IEaser;

public class ScrollingEaserDummy implements IEaser {
	private float currentValue;

	/**
	 * Until this is called, the value is 0.
	 */
	public void initialize(float offset) {
		this.currentValue = offset;
	}

	@Override
	public void activate(float startValue, float endValue) {
		currentValue= endValue;
	}

	@Override
	public float getNextValue() {		
		return currentValue;
	}

	@Override
	public float getCurrentValue() {
		return currentValue;
	}

	@Override
	public boolean active() {
		return false;
	}
	
}
