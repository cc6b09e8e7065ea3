/*
 * Holds a tree sprite's size, asset name and root point, and derives its box and four reference
 * points from them.
 */
package com.raltalia.glad3.winter.landscape.metrics;

import android.graphics.PointF;

public class ChristmasTree {	
	public final int width;
	public final int height;
	public final int rootX;
	public final int rootY;
	public final int top;
	public final int left;
	public final String assetName;
	public final PointF A;
	public final PointF B;
	public final PointF C;
	public final PointF D;
	
	public ChristmasTree(int width, int height, int rootX, int rootY, String assetName){
		this.width = width;
		this.height = height;
		this.rootX = rootX;
		this.rootY = rootY;
		this.assetName = assetName;
		// The box is centred on the root and ends on it, so left is rootX - width/2 and top is
		// rootY - height.
		this.left = rootX - width / 2;
		this.top = rootY - height;
		// A to D are relative to the tree's own box, not offset by left or top; width 661 and
		// height 815 give A = (321, 99).
		this.A =  new PointF((int)(0.48654 * width), (int)(0.12200 * height));
		this.B = new PointF((int)( 0.11210 * width), (int)(0.89090 * height));
		this.C = new PointF((int)(0.85762 * width), (int)(0.89090 * height));
		this.D = new PointF((int)(0.48654 * width), (int)(0.95454 * height));
	}
}
