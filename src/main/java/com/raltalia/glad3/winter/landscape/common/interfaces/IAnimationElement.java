/*
 * Read-only view of an animated element: its current point, drawable state, angle and movement
 * speed, with no setters.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.PointF;

import com.raltalia.glad3.winter.landscape.common.DrawableState;

public interface IAnimationElement {

    public PointF getCurrentPosition();
    public DrawableState getState();
    public double getAngle();
    public double getMovementSpeed();
}
