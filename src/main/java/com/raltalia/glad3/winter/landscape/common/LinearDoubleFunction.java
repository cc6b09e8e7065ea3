/*
 * Maps x linearly from the range x1..x2 onto y1..y2. For example, mapping 0..10 onto 100..200
 * turns an x of 2.5 into 125.
 */
package com.raltalia.glad3.winter.landscape.common;

public class LinearDoubleFunction {

	private double x1;
	private double x2;
	private double y1;
	private double y2;
	
	private boolean throwIfOutOfRange;
	
	public LinearDoubleFunction( double x1, double x2, double y1, double y2, boolean throwIfOutOfRange ){
		this.x1 = x1;
		this.x2 = x2;
		this.y1 = y1;
		this.y2 = y2;
		
		this.throwIfOutOfRange = throwIfOutOfRange;
	}
	
	public double getY( double x ){		
        if( x >= x1 && x <= x2 ){
        	return y1 + (y2 - y1)*( x - x1 )/( x2 - x1 );	
        } else {
        	// Outside the range it throws ArithmeticException when throwIfOutOfRange is set, and
        	// otherwise clamps to y1 or y2. A NaN x passes no comparison and always throws.
        	if( throwIfOutOfRange ) 
        		throw new ArithmeticException();
			else if( x < x1 )
				return y1;
			else if( x > x2 )
				return y2;
			else
				throw new ArithmeticException();
        }
	}	

}
