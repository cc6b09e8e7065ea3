/*
 * Template base for layers with no bitmap prerequisite. initialize runs the subclass setup
 * synchronously from Offline and goes straight to Online, while compute and draw call their hooks
 * only while Online. Any exception from a hook is printed and sets CriticalError. That stops
 * further hook calls, and because initialize only acts from Offline, the layer is not set up
 * again.
 */
package com.raltalia.glad3.winter.landscape.drawers;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;

public abstract class CommonDrawerBase implements IDrawer {

    protected ServicePanel servicePanel;
    protected IDrawer.DrawerStatus status = IDrawer.DrawerStatus.Offline;

    protected String name = "no-name";

    public CommonDrawerBase() { }

    public void initialize(ServicePanel servicePanel) {

        // Only Offline allows setup; Initializing, Online, CriticalError and Disposed all make
        // this a no-op.
        if (this.status == DrawerStatus.Offline) {

            this.status = DrawerStatus.Initializing;
            this.servicePanel = servicePanel;

            try {
                initializeCore();
                this.status = DrawerStatus.Online;
            } catch (Exception ex) {
                ex.printStackTrace();
                status = DrawerStatus.CriticalError;
            }
        }

    }

    public DrawerStatus status() {
        return status;
    }

    public void compute(Rect viewPort, ApplicationSettings settings) {

        if (this.status == DrawerStatus.Online) {
            try {
                computeCore(viewPort, settings);
            } catch (Exception ex) {
                ex.printStackTrace();
                status = DrawerStatus.CriticalError;
            }
        }
    }

    public void draw(Canvas c, Rect viewPort) {

        if (this.status == DrawerStatus.Online) {
            try {
                drawCore(c, viewPort);
            } catch (Exception ex) {
                ex.printStackTrace();
                this.status = DrawerStatus.CriticalError;
            }
        }
    }

    /**
     * Only changes status; servicePanel is kept, and Disposed blocks any later initialize, compute
     * or draw.
     */
    public void dispose() {
        this.status = DrawerStatus.Disposed;
    }

    protected abstract void initializeCore();
    protected abstract void computeCore(Rect viewPort, ApplicationSettings settings);
    protected abstract void drawCore(Canvas c, Rect viewPort);
}
