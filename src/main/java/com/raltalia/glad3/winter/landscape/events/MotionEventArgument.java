/*
 * Pairs an Android MotionEvent with the kind of gesture it was classified as, for use as an event
 * argument.
 */
package com.raltalia.glad3.winter.landscape.events;

import android.view.MotionEvent;

public class MotionEventArgument {
    public final MotionEvent event;
    public final MotionType type;

    public MotionEventArgument(MotionEvent event, MotionType type){
        this.event = event;
        this.type = type;
    }

    public enum MotionType {
        Tap,
        DoubleTap,
        Fling,
        LongPress,
    }
}
