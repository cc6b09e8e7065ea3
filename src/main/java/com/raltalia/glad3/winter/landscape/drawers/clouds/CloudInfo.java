/*
 * Tracks the bounding box of a path built from one moveTo and relative cubic curves: the R bounds
 * cover the curve end points and the V bounds cover the control points. The MIN and MAX starting
 * values let the first point set each bound.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

class CloudInfo {
    public float xR_Max = Integer.MIN_VALUE;
    public float yR_Max = Integer.MIN_VALUE;
    public float xR_Min = Integer.MAX_VALUE;
    public float yR_Min = Integer.MAX_VALUE;

    public float xV_Max = Integer.MIN_VALUE;
    public float yV_Max = Integer.MIN_VALUE;
    public float xV_Min = Integer.MAX_VALUE;
    public float yV_Min = Integer.MAX_VALUE;

    private float currentX;
    private float currentY;

    public void addMoveTo(float x, float y) {
        currentX = x;
        currentY = y;
        xR_Max = Math.max(xR_Max, x);
        yR_Max = Math.max(yR_Max, y);

        xR_Min = Math.min(xR_Min, x);
        yR_Min = Math.min(yR_Min, y);
    }

    /**
     * Offsets are relative to the pen before this segment, and the pen then advances: pen (10, 5)
     * plus an end offset of (20, -4) records (30, 1) and moves the pen there.
     */
    public void addRCubic(float xc1, float yc1, float xc2, float yc2, float x2, float y2) {
        xR_Max = Math.max(xR_Max, currentX + x2);
        yR_Max = Math.max(yR_Max, currentY + y2);
        xR_Min = Math.min(xR_Min, currentX + x2);
        yR_Min = Math.min(yR_Min, currentY + y2);

        xV_Max = Math.max(xV_Max, currentX + xc2);
        yV_Max = Math.max(yV_Max, currentY + yc2);
        xV_Min = Math.min(xV_Min, currentX + xc2);
        yV_Min = Math.min(yV_Min, currentY + yc2);

        xV_Max = Math.max(xV_Max, currentX + xc1);
        yV_Max = Math.max(yV_Max, currentY + yc1);
        xV_Min = Math.min(xV_Min, currentX + xc1);
        yV_Min = Math.min(yV_Min, currentY + yc1);

        currentX += x2;
        currentY += y2;
    }

    /**
     * Only the bounds move and the pen is left as it is, so this should be called once the path is
     * complete.
     */
    public void translate(int deltaX, int deltaY) {
        xR_Max += deltaX;
        yR_Max += deltaY;

        xR_Min += deltaX;
        yR_Min += deltaY;

        xV_Max += deltaX;
        yV_Max += deltaY;

        xV_Min += deltaX;
        yV_Min += deltaY;
    }

}
