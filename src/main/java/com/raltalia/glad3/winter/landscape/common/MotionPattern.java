package com.raltalia.glad3.winter.landscape.common;

import android.graphics.PointF;

import com.raltalia.glad3.winter.landscape.common.interfaces.IPatternPoint;

import java.util.ArrayList;

public class MotionPattern {
	
	private ArrayList<IPatternPoint> patternPoints = new ArrayList<IPatternPoint>();
	
	public MotionPattern(){
		
	}
	
	public void add( IPatternPoint ppoint ){
		patternPoints.add( ppoint );
	}
	
	/**
	 * Each pattern point consumes consecutive pairs while they match, then yields to the next
	 * point once done. The result is true only if the last point ends done. At least one pattern
	 * point is required. Every point starts undone, so an earlier gesture counts for nothing.
	 */
	public boolean match( PointF[] motionPoints, int endPos ){
		boolean result = false;		
		for( IPatternPoint ppoint : patternPoints ){
			ppoint.reset();
		}
		// pustych nie parsuj
		if( motionPoints.length >= patternPoints.size() ) {
			IPatternPoint currentPatternPoint = patternPoints.get(0);
			int i = 1; 
			int j = 0;
			while( i < Math.min( endPos, motionPoints.length ) && j < patternPoints.size() ){
				if( currentPatternPoint.match( motionPoints[i-1], motionPoints[i] ) ){
					i++;
				} else if( currentPatternPoint.done() ) {
					j++;
					if( j < patternPoints.size() ){					
						currentPatternPoint = patternPoints.get(j);
					}
				} else {
					break;
				}
			}
			result = currentPatternPoint.done() && j == (patternPoints.size()-1);	
		} 
		return result;
	}

}
