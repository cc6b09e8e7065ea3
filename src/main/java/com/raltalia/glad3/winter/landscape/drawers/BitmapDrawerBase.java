/*
 * Template base for layers backed by a Bitmap. initialize resolves an asset key and name, then
 * runs the subclass setup at once when AssetProvider reports the asset available, or later on the
 * ServicePanel handler otherwise. The layer turns Online only once the bitmap is non-null and not
 * recycled. compute and draw call the subclass hooks only while Online. A recycled bitmap drops
 * the status back to Offline, which lets initialize run again, and any exception from a hook sets
 * CriticalError.
 */
package com.raltalia.glad3.winter.landscape.drawers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.AssetProvider;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;

public abstract class BitmapDrawerBase implements IDrawer {

    protected ServicePanel servicePanel;
    /**
     * Starts Offline; initialize only proceeds from Offline, so this is the one state that permits
     * setup to run again.
     */
    protected IDrawer.DrawerStatus status = IDrawer.DrawerStatus.Offline;
    /**
     * Assigned by subclasses and cleared by dispose; computeStatus and draw treat a null or
     * recycled bitmap as not ready.
     */
    protected Bitmap resource;
    protected String name    = "no-name",
                     assetName = "no-asset-name",
                     assetKey  = "no-key";

    public void initialize(ServicePanel servicePanel) {

        if (this.status == DrawerStatus.Offline) {

            // Marking Initializing first makes a second initialize call a no-op while deferred
            // setup is still pending.
            this.status = DrawerStatus.Initializing;
            this.servicePanel = servicePanel;

            try {
                this.assetKey  = getAssetKey(servicePanel);
                this.assetName = getAssetName(servicePanel);
                if (AssetProvider.instance().isResourceAvailable(assetKey, assetName)) {

                    initializeCore();
                    this.status = computeStatus(this.resource, this.status);
                } else {

                    // Asset not yet available: setup is posted to the handler, and status stays
                    // Initializing until the posted task runs.
                    servicePanel.mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                initializeCore();
                                // If the bitmap is still null here, computeStatus returns
                                // Initializing unchanged, so the drawer never reaches Online and
                                // initialize will not run again.
                                status = computeStatus(resource, status);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                status = DrawerStatus.CriticalError;
                            }
                        }
                    });
                }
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

            // Marks the drawer Offline when its bitmap was recycled; computeCore below still runs
            // for this frame because the Online check already passed.
            if (this.resource != null) {
                if (this.resource.isRecycled()) {
                    this.status = DrawerStatus.Offline;
                }
            }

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

            // Unlike compute, draw also treats a null bitmap as Offline and skips drawCore when
            // the bitmap is recycled.
            if (this.resource != null) {
                if (this.resource.isRecycled()) {
                    this.status = DrawerStatus.Offline;
                } else {

                    try {
                        drawCore(c, viewPort);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        this.status = DrawerStatus.CriticalError;
                    }
                }
            } else { this.status = DrawerStatus.Offline; }
        }
    }

    /**
     * Drops references without recycling the bitmap; Disposed is final because initialize only
     * acts from Offline.
     */
    public void dispose() {
        this.servicePanel = null;
        this.resource = null;
        this.status = DrawerStatus.Disposed;
    }

    protected abstract String getAssetKey(ServicePanel servicePanel);
    protected abstract String getAssetName(ServicePanel servicePanel);
    protected abstract void initializeCore();

    protected abstract void computeCore(Rect viewPort, ApplicationSettings settings);
    protected abstract void drawCore(Canvas c, Rect viewPort);

    /**
     * Promotes to Online only for a live bitmap and never overrides Disposed; otherwise it returns
     * the passed status, e.g. Initializing with a recycled bitmap stays Initializing.
     */
    protected DrawerStatus computeStatus(
            Bitmap resource,
            DrawerStatus initialStatus) {

        if (initialStatus != DrawerStatus.Disposed && resource != null  && !resource.isRecycled())
        {
            return DrawerStatus.Online;
        } else {
            return initialStatus;
        }
    }
}
