/*
 * Recognises a vertical up-then-down swipe and notifies subscribed listeners. Touch points between
 * a down and an up or cancel are stored in a ring of 100 reused PointF slots. When the touch ends,
 * the stored track is checked first against a strict pattern (y falling, then rising) and then
 * against a fallback that also allows a flat stretch between them. Either match calls
 * onRainbowGestured on every listener in subscription order.
 */
package com.raltalia.glad3.winter.landscape.common;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.common.interfaces.ICustomGestureListener;

import java.util.ArrayList;

public class CustomGestureDetector {

	private int currentAction;

	private int maxEvents = 100;
	private int index = 0;
	private PointF[] events = new PointF[ maxEvents ];
	
	private ArrayList<ICustomGestureListener> listeners = new ArrayList<ICustomGestureListener>();
	private MotionPattern motionPattern = new MotionPattern();
	private MotionPattern fallbackPattern; 
		
	public CustomGestureDetector( ApplicationSettings settings ){
		motionPattern.add( new UpDownPatternPoint(-1) );
		motionPattern.add( new UpDownPatternPoint(1) );
		
		fallbackPattern = new MotionPattern();
		fallbackPattern.add( new UpDownPatternPoint(-1) );
		fallbackPattern.add( new UpDownPatternPoint( 0) );
		fallbackPattern.add( new UpDownPatternPoint( 1) );
	}
	
	public void subscribe( ICustomGestureListener listener ){
		listeners.add( listener );
	}
	
	public void onTouchEvent( MotionEvent event ){
		currentAction = event.getAction();		
		if( currentAction == MotionEvent.ACTION_DOWN ){
			index = 0;
		} else if( currentAction == MotionEvent.ACTION_CANCEL || currentAction == MotionEvent.ACTION_UP ){
			if( motionPattern.match( events, index) ){
				fireRainbowNotification();
			} else if ( fallbackPattern.match( events, index )) {
				fireRainbowNotification();
			}
			// Resetting here makes the next gesture start filling from slot 0 again.
			index = 0;
		} else {
			// Slots are created once and then reused. After 100 points the index wraps to 0 and
			// overwrites the earliest ones, and match reads only the slots before index.
			if( events[index] == null ){
				events[index] = new PointF( event.getX(), event.getY() );
			} else {
				events[index].set( event.getX(), event.getY() );
			}
			index = (index + 1) % maxEvents;
		}
	}

	private void fireRainbowNotification(){
		for( ICustomGestureListener listener : listeners )
			listener.onRainbowGestured();
	}
}
