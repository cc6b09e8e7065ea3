/*
 * Records millisecond start and end times for a fixed list of labelled slots. initialize must run
 * before any clock call, because the arrays are created there, and lastPos remembers the slot most
 * recently started.
 */
package com.raltalia.glad3.winter.landscape.common;

import java.util.Hashtable;

public class Statistics {

	public String[] labels;
	public long[] clockStarts;
	public long[] clockEnds;	
	public Hashtable<String,String> pairs;
	
	public int lastPos = 0;
	
	public Statistics(){}
	
	public void initialize( String[] labels ){
		this.labels = labels;
		this.clockStarts = new long[ labels.length ];
		this.clockEnds = new long[ labels.length ];
		this.pairs = new Hashtable<String,String>();
	}
	
	public void startClock( int pos ){
		// Positions at or beyond the label count are ignored.
		if( pos < labels.length ){
			this.clockStarts[ pos ] = System.currentTimeMillis();
			this.lastPos = pos;
		}
	}
	
	public void endClock( int pos ){
		if( pos < labels.length ){
			this.clockEnds[ pos ] = System.currentTimeMillis();
		}		
	}
	
	/**
	 * Ends the last started slot and starts pos at the same instant, so consecutive phases leave
	 * no gap. If pos is out of range, only the end is recorded.
	 */
	public void endLastClockAndStartNew( int pos ){
		this.clockEnds[ this.lastPos ] = System.currentTimeMillis();
		if( pos < labels.length ){
			this.clockStarts[ pos ] = this.clockEnds[ this.lastPos ];
			this.lastPos = pos;
		}
	}
	
	public void writeToLogs(){
		for( int i = 0 ; i < labels.length ; i ++ ){
		}
	}
}
