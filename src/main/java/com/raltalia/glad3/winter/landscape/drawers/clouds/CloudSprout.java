/*
 * Generates a random cloud outline. The constructor cuts the width into base chords using a
 * randomly chosen split pattern, grow subdivides them twice, and getPath turns them into one
 * closed path shifted so that no coordinate is negative.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class CloudSprout {
    private SplitPattern[] patterns = new SplitPattern[]{
            new SplitPattern(new float[]{35, 20, 85, 40}),
            new SplitPattern(new float[]{45, 15, 90, 30}),
            new SplitPattern(new float[]{50, 85, 20, 25}),
    };

    private SplitPattern pattern;
    private ArrayList<CloudCircle> circles = new ArrayList<CloudCircle>();

    //y is up
    //sky up
    public CloudSprout(int width, int altitude) {
        // Rounding makes index 1 twice as likely as index 0 or 2.
        pattern = patterns[(int) Math.round(Math.random() * 2)];
        PointF startX = new PointF(0, altitude);
        PointF endX = new PointF(0, altitude);

        pattern.rewind();
        while (!pattern.isDone()) {
            // Each chord gets width*angle/getAngleSum(), rounded, so the chords may not add up
            // exactly to width.
            endX.set(startX.x + Math.round(width * pattern.getNextAngle() / pattern.getAngleSum()), endX.y);

            // mustSplit is true here, so every base circle with a radius over 3 splits in the
            // first cycle.
            circles.add(new CloudCircle(startX, endX, pattern,true));

            startX.set(endX.x, endX.y);
        }
    }

    public void grow() {
        doGrowCycle();
        doGrowCycle();
    }

    public Path getPath(CloudInfo cInfo, PointF start) {
        Path p = new Path();

        p.moveTo(start.x, start.y);
        cInfo.addMoveTo(start.x, start.y);

        for (CloudCircle c : circles) {
            c.addToPath(cInfo, p);
        }
        p.close();

        Matrix m = new Matrix();
        int adjustX = (int)-Math.min(cInfo.xV_Min,cInfo.xR_Min); //only negative
        int adjustY = (int)-Math.min(cInfo.yV_Min,cInfo.yR_Min); //only negative

        m.setTranslate(adjustX, adjustY);
        p.transform(m);

        // The same shift is applied to cInfo so that its bounds match the moved path.
        cInfo.translate(adjustX,adjustY);

        return p;
    }

    private void doGrowCycle() {
        ArrayList<CloudCircle> newcircles = new ArrayList<CloudCircle>();

        for (CloudCircle cloudCircle : circles) {
            if (cloudCircle.canSplit()) {
                newcircles.addAll(cloudCircle.split());
            } else {
                newcircles.add(cloudCircle);
            }
        }

        circles.clear();
        circles.addAll(newcircles);
    }
}
