/*
 * Contract for a value activated with a start and a target, then read step by step.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

public interface IEaser {

    public void activate(float start, float target);
    public float getNextValue();
    public float getCurrentValue();
    public boolean active();
}
