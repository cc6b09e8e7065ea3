/*
 * Listener with a single no-argument callback for one recognised gesture.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

public interface ICustomGestureListener {

    public void onRainbowGestured();
}
