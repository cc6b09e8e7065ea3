/*
 * Maps integer coordinates to a region code or a margin test, exposes its bounds, and draws itself
 * with a camera offset.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.Canvas;
import android.graphics.PointF;

public interface IHitTester {

    public int checkPosition(int x, int y);
    public boolean isMargin(int x, int y);

    public int getLeft();
    public int getTop();

    public int getWidth();
    public int getHeight();

    void draw(Canvas c, PointF cameraOffset);
}
