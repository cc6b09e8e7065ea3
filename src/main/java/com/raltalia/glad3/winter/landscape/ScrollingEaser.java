/*
 * Eases a scroll value toward a target. Each getNextValue call moves the current value 30% of the
 * remaining gap, and active stays true until the two values match.
 */
package com.raltalia.glad3.winter.landscape;

import com.raltalia.glad3.winter.landscape.common.interfaces.IEaser;

public class ScrollingEaser implements IEaser {
	private float errorMargin;
	private float currentValue;
	private float endValue;

	public ScrollingEaser(float errorMargin, float offset) {
		this.errorMargin = errorMargin;
		this.currentValue = offset;
		this.endValue = offset;
	}

	@Override
	public void activate(float startValue, float endValue) {

		// Retargeting while moving keeps the current value, so the motion bends toward the new end
		// instead of jumping.
		if (active()) {
			this.endValue = endValue;
		}else{
			this.endValue = endValue;
			this.currentValue = startValue;
		}
	}

	@Override
	public float getNextValue() {

		// Snapping inside the margin makes the value reach the end exactly, which is what ends
		// active.
		if (Math.abs(endValue - currentValue) < errorMargin){
			currentValue = endValue;
		}else{
			// From 0 toward 100 the values run 30, 51, 65.7.
			currentValue = currentValue + (endValue - currentValue) * 0.3f;
		}

		return currentValue;
	}

	@Override
	public float getCurrentValue() {
		return currentValue;
	}

	@Override
	public boolean active() {
		return currentValue != endValue;
	}
}
