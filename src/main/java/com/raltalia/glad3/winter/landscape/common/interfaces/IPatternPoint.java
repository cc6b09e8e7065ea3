package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.PointF;

public interface IPatternPoint {

    public boolean match(PointF candidate, PointF rand);
    public boolean done();
    public void reset();
}
