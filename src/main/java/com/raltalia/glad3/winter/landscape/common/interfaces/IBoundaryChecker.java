/*
 * Tests whether a point passes a bounds check, optionally with a minimum offset, and exposes the
 * area's size and offsets.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.PointF;

public interface IBoundaryChecker {

    public boolean checkPosition(PointF pointF);
    public boolean checkPosition(PointF pointF, int minOffset);

    public int getWidth();
    public int getHeight();

    public float getOffsetX();
    public float getOffsetY();
}
