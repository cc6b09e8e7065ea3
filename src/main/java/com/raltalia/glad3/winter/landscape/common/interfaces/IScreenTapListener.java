/*
 * Listener for a tap, given the motion event and a horizontal offset.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.view.MotionEvent;

public interface IScreenTapListener {

    public void onTap(MotionEvent motionEvent, float xOffset);
}
