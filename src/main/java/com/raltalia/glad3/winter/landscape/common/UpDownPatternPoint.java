/*
 * One step of a motion pattern: a pair of points matches when the sign of its vertical change
 * equals signY. The step counts as done once any pair has matched since the last reset.
 */
package com.raltalia.glad3.winter.landscape.common;

import android.graphics.PointF;

import com.raltalia.glad3.winter.landscape.common.interfaces.IPatternPoint;

public class UpDownPatternPoint implements IPatternPoint{

	public final int signY;
	private boolean matchedOnce; 
	
	public UpDownPatternPoint( int signY ){
		this.signY = signY;
	}
	
	@Override
	public boolean match( PointF p1, PointF p2 ) {
		boolean result = true;
		// For example, y going from 50 to 30 gives signum -1, which matches signY -1, while an
		// unchanged y gives 0.
		int signum = (int) Math.signum( p2.y - p1.y );
		if( this.signY == signum ){
			this.matchedOnce = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean done(){
		return this.matchedOnce;
	}

	@Override
	public void reset(){
		this.matchedOnce = false;
	}
}
