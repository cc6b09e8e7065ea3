/*
 * Builds the pixel sets of one bulb from its centre and the tree height. getRoundedSizeForScale
 * gives the size, and getRingPoints fills three bands at 0.2, 0.35 and 0.5 of that size. Each band
 * takes distances above one bound and up to the next, so no pixel lands in two bands. The core's
 * lower bound of -1 lets the centre pixel, at distance 0, into the core.
 */
package com.raltalia.glad3.winter.landscape.drawers.ctree;

import java.util.Arrays;

/**
 * One bulb at (x, y) in the tree bitmap's own coordinates. Its pixels are kept as x,y pairs for
 * Canvas.drawPoints: the core, the coloured halo around it and a wider ring. Every bulb of one
 * tree has the same size, so the same number of each.
 */
public class TreeLight {

	public final int index;
	public final int circle;
	public final float[] lightPoints;
	public final float[] colorPoints;
	public final float[] secondColorPoints;

	public TreeLight(int x, int y, int treeHeight, int index, int angle, int circle) {
		this.index = index;
		this.circle = circle;
		int size = getRoundedSizeForScale(treeHeight);
		// For a size of 10 the core reaches 2 pixels out, the halo 3.5 and the ring 5.
		this.lightPoints = getRingPoints(x, y, -1f, 0.2f * size);
		this.colorPoints = getRingPoints(x, y, 0.2f * size, 0.35f * size);
		this.secondColorPoints = getRingPoints(x, y, 0.35f * size, 0.5f * size);
	}

	/**
	 * The bulb size in pixels grows with the tree: 10 for a tree 500 pixels high.
	 */
	public static int getRoundedSizeForScale(int treeHeight) {
		// Dividing by 50f keeps the fraction before rounding, so a tree 489 pixels high gives 9.78
		// and a size of 10.
		return Math.round(treeHeight / 50f);
	}

	public float[] getLightPoints() {
		return lightPoints;
	}

	public float[] getColorPoints() {
		return colorPoints;
	}

	public float[] getSecondColorPoints() {
		return secondColorPoints;
	}

	/**
	 * The pixels farther than inner and at most outer from (x, y), each point at a pixel's centre.
	 */
	private static float[] getRingPoints(int x, int y, float inner, float outer) {
		int r = (int) outer;
		// The buffer has room for every pixel of the (2r+1) square, two floats each; r is outer
		// cut down to an int, so any pixel further out in x or y is already past outer. For outer
		// 5 that is 121 pixels and 242 floats.
		float[] points = new float[(2 * r + 1) * (2 * r + 1) * 2];
		int k = 0;
		for (int dy = -r; dy <= r; dy++) {
			for (int dx = -r; dx <= r; dx++) {
				double d = Math.sqrt(dx * dx + dy * dy);
				// With size 10, a pixel at (3, 0) has d = 3 and falls in the halo band (2, 3.5],
				// while (2, 0) stays in the core.
				if (d > inner && d <= outer) {
					points[k++] = x + dx + 0.5f;
					points[k++] = y + dy + 0.5f;
				}
			}
		}
		// Trimmed to the pixels that passed, so the length is always twice the pixel count and can
		// be used as the drawPoints count.
		return Arrays.copyOf(points, k);
	}
}
