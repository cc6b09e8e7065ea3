/*
 * Stores one star as groups of pixel points already moved to the star's position, and copies a
 * chosen group, shifted again, into a flat float array.
 */
package com.raltalia.glad3.winter.landscape.drawers.sky;

public class Star
{
	public final int x, y;
	public final int[][] points;

	public Star(int x, int y, int[][] pairs)
	{
		this.x = x;
		this.y = y;
		points = new int[pairs.length][];
		for(int i = 0; i < pairs.length; i++)
		{
			points[i] = new int[pairs[i].length];
			for(int j = 0; j < pairs[i].length; j += 2)
			{
				points[i][j] = pairs[i][j] + x;
				points[i][j + 1] = pairs[i][j + 1] + y;
			}
		}
	}

	public int writePoints(int arrayIndex, float[] targetArray, int k, int deltaX, int deltaY)
	{
		// A group index past the end writes nothing and returns k unchanged; otherwise k advances
		// by two per point.
		if(arrayIndex < points.length) for(int i = 0; i < points[arrayIndex].length; i += 2)
		{
			targetArray[k] = points[arrayIndex][i] + deltaX;
			targetArray[k + 1] = points[arrayIndex][i + 1] + deltaY;
			k += 2;
		}
		return k;
	}

	public int getPointCount(int arrayIndex)
	{
		// Counts array entries, which is twice the number of points.
		return (arrayIndex < points.length) ? points[arrayIndex].length : 0;
	}
}
