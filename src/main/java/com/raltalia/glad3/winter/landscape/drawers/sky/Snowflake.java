/*
 * Holds a snowflake shape as (distance, degrees) pairs and turns it into x,y offsets for a given
 * rotation. A shape is either given directly or built by appending pairs to another shape's list,
 * and its start angle is added to every point's angle. getPoints fills one buffer owned by the
 * instance, so each call overwrites the last result.
 */
package com.raltalia.glad3.winter.landscape.drawers.sky;

import android.util.FloatMath;

import com.raltalia.glad3.winter.landscape.MyMath;

public class Snowflake
{
	//Polar system (distance, degrees)
	public final float[] polarPoints;
	public final float oDeltaX, oDeltaY; //Delta Vector
	float[] fpoints;

	float startAngle;
	public int pieces;
	float radians;
	public float deltaX, deltaY; //Delta Vector
	int k = 0;

	public Snowflake(Snowflake base, float[] addedPoints, float angle, float oDeltaX, float oDeltaY)
	{
		polarPoints = new float[base.polarPoints.length + addedPoints.length];
		fpoints = new float[base.polarPoints.length + addedPoints.length];
		this.oDeltaX = oDeltaX;
		this.oDeltaY = oDeltaY;

		int k = 0;
		for(int i = 0; i < base.polarPoints.length; i++)
		{
			polarPoints[k] = base.polarPoints[i];
			k++;
		}
		for(int i = 0; i < addedPoints.length; i++)
		{
			polarPoints[k] = addedPoints[i];
			k++;
		}
		startAngle = angle;
	}

	public Snowflake(float[] polarPoints, float startAngle, float oDeltaX, float oDeltaY)
	{
		// The array is kept as passed, not copied, and must hold an even count because getPoints
		// reads it in pairs.
		this.polarPoints = polarPoints;
		fpoints = new float[polarPoints.length];
		this.startAngle = startAngle;
		this.oDeltaX = oDeltaX;
		this.oDeltaY = oDeltaY;
	}

	public float[] getPoints(float rotation)
	{
		for(int k = 0; k < polarPoints.length; k += 2)
		{
			// Degrees add up before conversion: a point at 90 with rotation 10 and startAngle 45
			// lands at 145.
			radians = MyMath.toRads(polarPoints[k + 1] + rotation + startAngle);
			fpoints[k] = polarPoints[k] * FloatMath.cos(radians);
			// Y is negated so that positive angles point up on a screen whose y grows downward:
			// distance 2 at 90 degrees gives about (0, -2).
			fpoints[k + 1] = -polarPoints[k] * FloatMath.sin(radians);
		}
		return fpoints;
	}
}
