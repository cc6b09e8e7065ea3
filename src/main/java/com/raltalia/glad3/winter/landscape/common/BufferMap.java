/*
 * Bundles a byte buffer with an integer placement rectangle and a scale factor, all fixed at
 * construction.
 */
package com.raltalia.glad3.winter.landscape.common;

import android.graphics.PointF;
import android.graphics.RectF;

import java.nio.ByteBuffer;

public class BufferMap {
	
	public final int width;
	public final int height;
	public final ByteBuffer buffer;
	public final PointF scale;
	public final int top;
	public final int left;
	public final int length;
	
	public BufferMap( ByteBuffer buffer, RectF s, PointF scale ){
		this.buffer = buffer;
		// Rectangle values are rounded to the nearest int, so a left of 2.5 becomes 3.
		this.width = Math.round( s.width() );
		this.height = Math.round( s.height() );
		this.left = Math.round( s.left );
		this.top = Math.round( s.top );
		
		// The scale is copied, so later changes to the argument leave this map unchanged.
		this.scale = new PointF();
		this.scale.set( scale );
		
		// length is the limit read here and does not follow later changes to the buffer.
		this.length = this.buffer.limit();
	}
}
