/*
 * A chord of the cloud outline, treated as the diameter of a circle, that can split into smaller
 * chords along its arc and finally emits one cubic curve. CloudSprout creates a row of these,
 * calls canSplit and split in grow cycles, then calls addToPath in order. Each circle's start is
 * the previous one's end, so the path stays continuous.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import android.graphics.Path;
import android.graphics.PointF;

import com.raltalia.glad3.winter.landscape.MyMath;
import com.raltalia.glad3.winter.landscape.randomizers.SingleWinDice;

import java.util.ArrayList;

class CloudCircle {
    private SplitPattern pattern;

    private boolean canSplit;

    private float r;
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    private PointF center;
    private float startAngle;
    private boolean mustSplit;
    private static SingleWinDice notSplitDice = new SingleWinDice(2, 3);

    public CloudCircle(PointF start, PointF end, SplitPattern pattern, boolean mustSplit) {
        startPoint.set(start);
        endPoint.set(end);

        this.mustSplit = mustSplit;

        this.pattern = pattern;

        center = new PointF((start.x + end.x) / 2, (start.y + end.y) / 2);
        r = (float) (MyMath.computeEucldDistance(start, end) / 2);
        this.startAngle = (float) MyMath.computeAngle(center, start);
        // A circle may split only when this dice roll fails, unless mustSplit is set.
        this.canSplit = !notSplitDice.roll();
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public boolean canSplit() {
        // Circles with a radius of 3 or less, or whose chord does not run left to right, stay
        // whole, which limits how far the outline subdivides.
        return (canSplit || mustSplit) && (r > 3) && startPoint.x < endPoint.x;
    }

    public ArrayList<CloudCircle> split() {
        ArrayList<CloudCircle> children = new ArrayList<CloudCircle>();

        PointF currentPoint = new PointF(startPoint.x, startPoint.y);
        PointF currentEndPoint = new PointF();
        float currentAngle = startAngle;

        pattern.rewind();
        while (!pattern.isDone()) {
            // Each pattern step moves the angle back by the next pattern value and takes the point
            // at that angle on this circle, so the children's chords follow this circle's arc from
            // startPoint.
            double rAngle = MyMath.toRads(currentAngle - pattern.getNextAngle());
            MyMath.relToRads(center, r, rAngle, currentEndPoint);

            children.add(new CloudCircle(new PointF(currentPoint.x, currentPoint.y),
                    new PointF(currentEndPoint.x, currentEndPoint.y), pattern, false));

            currentPoint.set(currentEndPoint);
            currentAngle-=pattern.getCurrentAngle();
        }
        return children;
    }

    public void addToPath(CloudInfo cInfo, Path p){
        if (Math.round(startPoint.x) != Math.round(endPoint.x) ||
                Math.round(startPoint.y) != Math.round(endPoint.y)) {
            // Both control points are pushed 1.5r perpendicular to the chord from each end, for
            // example 15 units when r is 10. They are expressed relative to startPoint because
            // rCubicTo and addRCubic take offsets from the current point.
            double angleDegrees = MyMath.computeAngle(startPoint, endPoint) + 90;
            double angleRadians = MyMath.toRads(angleDegrees);

            float x1 = (float) (startPoint.x + (Math.cos(angleRadians) * 3 / 2 * r)) - startPoint.x;
            float y1 = (float) (startPoint.y - (Math.sin(angleRadians) * 3 / 2 * r)) - startPoint.y;
            float x2 = (float) (endPoint.x + (Math.cos(angleRadians) * 3 / 2 * r)) - startPoint.x;
            float y2 = (float) (endPoint.y - (Math.sin(angleRadians) * 3 / 2 * r)) - startPoint.y;
            p.rCubicTo(x1,  y1,  x2, y2,  endPoint.x - startPoint.x, endPoint.y - startPoint.y);
            cInfo.addRCubic(x1,  y1,  x2, y2,  endPoint.x - startPoint.x, endPoint.y - startPoint.y);
        }
    }

}
