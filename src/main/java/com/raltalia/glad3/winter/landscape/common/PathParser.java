/*
 * Builds an android Path from text in which commands are separated by '|' and each starts with a
 * letter. M and L take one 'x,y' point, C takes three space-separated points, and Z closes the
 * contour; lowercase letters use the relative Path calls. Working state is held in fields, so one
 * instance should parse one string at a time.
 */
package com.raltalia.glad3.winter.landscape.common;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.StringTokenizer;

public class PathParser {
	PointF c1 = new PointF();
	PointF c2 = new PointF();
	PointF c3 = new PointF();
	
	StringTokenizer tokenizer;
	StringTokenizer cubicTokenizer;
	String token;
	char tokenHead;
	
	PointF tempPointF = new PointF();
	
	public Path loadPath( String pathAsString ){
		Path resultPath = new Path();
		
		try {
			// For example, 'M0,0|l10,0|l0,10|z' moves to the origin, draws to (10,0) and then
			// (10,10), and closes back, giving a triangle. Tokens starting with any other letter
			// are ignored.
			tokenizer = new StringTokenizer( pathAsString, "|" );
	        while( tokenizer.hasMoreTokens() ){		        	 
	        	 token = tokenizer.nextToken();
	        	 tokenHead = token.charAt(0);
	        	 if( tokenHead == 'm' || tokenHead == 'M' ){	        		
	        		 addMoveTo2Path( resultPath, token );
	        	 } else if( tokenHead == 'l' || tokenHead == 'L' ){
	        		 addLineTo2Path( resultPath, token );	
	        	 } else if ( tokenHead == 'c' || tokenHead == 'C' ) {
	        		 addCubicTo2Path( resultPath, token );
	        	 } else if ( tokenHead == 'z' || tokenHead == 'Z' ) {
	        		 resultPath.close();
	        	 }
	        }   		        
		} catch (Exception e) {
			// A parse error, such as a point with no comma, stops parsing, and the path built up
			// to that token is still returned.
			e.printStackTrace();
		} 
        return resultPath;
	}
	
	private void addMoveTo2Path( Path p, String move ){
		if( move.charAt(0) == 'M' ){
			tempPointF = extractPointF( move.substring(1) );
			p.moveTo( tempPointF.x, tempPointF.y );
		} else if ( move.charAt(0) == 'm' ) {
			tempPointF = extractPointF( move.substring(1) );
			p.rMoveTo( tempPointF.x, tempPointF.y );
		}
	}
	
	private void addLineTo2Path( Path p, String line ){
		if( line.charAt(0) == 'L' ){
			tempPointF = extractPointF( line.substring(1) );
			p.lineTo( tempPointF.x, tempPointF.y );
		} else if( line.charAt(0) == 'l' ) {
			tempPointF = extractPointF( line.substring(1) );
			p.rLineTo( tempPointF.x, tempPointF.y );
		}
	}
	
	private void addCubicTo2Path( Path p, String cubic ){
		char temp = cubic.charAt(0);
		cubicTokenizer = new StringTokenizer( cubic.substring( 1 ), " " );
		// Cubic tokens that do not hold exactly three points add nothing to the path.
		if( cubicTokenizer.countTokens() == 3 ){
			// extractPointF returns the shared tempPointF, so each result is copied into c1, c2 or
			// c3 before the next call overwrites it.
			c1.set( extractPointF( cubicTokenizer.nextToken() ) );
			c2.set( extractPointF( cubicTokenizer.nextToken() ) );
			c3.set( extractPointF( cubicTokenizer.nextToken() ) );
			if( temp == 'C' )
				p.cubicTo( c1.x, c1.y, c2.x, c2.y, c3.x, c3.y );
			else if( temp == 'c' )
				p.rCubicTo( c1.x, c1.y, c2.x, c2.y, c3.x, c3.y );
		}
	}
	
    private PointF extractPointF( String pointF ){     
    	int pos = pointF.indexOf(',', 0);
    	tempPointF.set( Float.parseFloat( pointF.substring(0, pos) ), Float.parseFloat( pointF.substring(pos+1) ) );
    	return tempPointF;
    }	
}
