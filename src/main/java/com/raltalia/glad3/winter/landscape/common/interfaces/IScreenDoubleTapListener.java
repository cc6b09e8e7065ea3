/*
 * Listener for a double tap, given the motion event and a radius.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.view.MotionEvent;

public interface IScreenDoubleTapListener {

    public void onDoubleTap( MotionEvent motionEvent, float radius);
}
