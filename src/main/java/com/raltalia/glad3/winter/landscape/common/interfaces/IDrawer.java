/*
 * Lifecycle contract for a layer: initialize it, report its status, compute a frame from a view
 * box and settings, draw on a Canvas, then dispose.
 */
package com.raltalia.glad3.winter.landscape.common.interfaces;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.ServicePanel;

public interface IDrawer {

    /**
     * Declaration order matters: RootDrawer treats Offline and every later state as rebootable by
     * comparing with compareTo.
     */
    public enum DrawerStatus {
        Disposed,
        CriticalError,
        Offline,
        Initializing,
        Online
    }

    public void initialize(ServicePanel servicePanel);

    public DrawerStatus status();

    public void compute(Rect viewBox, ApplicationSettings settings);

    public void draw(Canvas c, Rect viewBox);

    public void dispose();
}
