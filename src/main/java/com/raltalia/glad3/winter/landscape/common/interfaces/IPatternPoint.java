/*
 * Step in a pattern match: tests a pair of points, reports completion, and can be reset.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.PointF;

public interface IPatternPoint {

    public boolean match(PointF p1, PointF p2);
    public boolean done();
    public void reset();
}
