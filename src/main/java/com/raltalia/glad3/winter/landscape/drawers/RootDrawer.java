/*
 * Top-level drawer that owns five scene layers plus a splash screen and sequences them each frame.
 * initialize subscribes to WallpaperScreen events and builds each layer. compute and draw run the
 * layers only when all five report Online. Otherwise they show the splash screen and, if every
 * layer is at Offline or later, re-initialize the Offline ones. A WallpaperScreen event queues a
 * full dispose, screen swap and re-initialize on the service panel's processing queue.
 */
package com.raltalia.glad3.winter.landscape.drawers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.common.WallClock;
import com.raltalia.glad3.winter.landscape.common.interfaces.IDrawer;
import com.raltalia.glad3.winter.landscape.drawers.clouds.CloudsDrawer;
import com.raltalia.glad3.winter.landscape.drawers.landscape.LandscapeDrawer;
import com.raltalia.glad3.winter.landscape.drawers.landscape.WindmillDrawer;
import com.raltalia.glad3.winter.landscape.drawers.sky.SkyWithStarsDrawer;
import com.raltalia.glad3.winter.landscape.drawers.sky.SnowfallDrawer2;
import com.raltalia.glad3.winter.landscape.events.EventBase;
import com.raltalia.glad3.winter.landscape.events.IEventSubscriber;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class RootDrawer implements IDrawer, IEventSubscriber<Object> {

    private ServicePanel servicePanel;
    private SplashScreenDrawer splashScreenDrawer;
    private SkyWithStarsDrawer skyDrawer;
    private LandscapeDrawer landscape;
    private CloudsDrawer clouds;
    private WindmillDrawer windmill;
    private SnowfallDrawer2 snow;

    /**
     * isInitialized drives status(), isDisposed gates compute and draw, and mainSystemOnline holds
     * the last evalMainSystemStatus result.
     */
    private boolean isInitialized;
    private boolean isDisposed;
    private boolean mainSystemOnline;

    public RootDrawer() { }

	@Override
	public void initialize(ServicePanel servicePanel) {

        // A failure in any step leaves isInitialized false, so status() reports Offline; layers
        // created before the failure are kept in their fields.
        try {

            this.servicePanel = servicePanel;
            // Runs on every initialize, including rebuilds; dispose calls
            // servicePanel.events.dispose() before the next call.
            this.servicePanel.events.subscribe(WallpaperScreen.class, this);

            isDisposed = false;
            WallClock.initialize();

            // The splash screen is set up first so it is ready to stand in while the layers are
            // not yet all Online.
            this.splashScreenDrawer = new SplashScreenDrawer();
            this.splashScreenDrawer.initialize(servicePanel);

            this.skyDrawer = new SkyWithStarsDrawer();
            this.skyDrawer.initialize(servicePanel);

            // The landscape layer is built with the current screen, so servicePanel.screen must
            // already hold the new value when a rebuild reaches this point (see onEventOccured).
            this.landscape = new LandscapeDrawer(servicePanel.screen);
            this.landscape.initialize(servicePanel);

            this.windmill = new WindmillDrawer();
            this.windmill.initialize(servicePanel);

            this.clouds = new CloudsDrawer();
            this.clouds.initialize(servicePanel);

            this.snow = new SnowfallDrawer2();
            this.snow.initialize(servicePanel);

            this.isInitialized = true;
        } catch (Exception ex) { this.isInitialized = false; }
	}

	@Override
	public void compute(Rect viewBox, ApplicationSettings settings) {

        if (!isDisposed) {

            // Re-evaluated every frame because a layer can fall to Offline or CriticalError inside
            // its own compute or draw.
            evalMainSystemStatus();
            if (this.mainSystemOnline) {

                // Clocks are registered only on frames where all five layers are Online.
                WallClock.instance().registerTime();
                this.servicePanel.lightClock.registerTime(settings);
                // Compute order is sky, landscape, windmill, clouds, snow; draw uses a different
                // order.
                if (skyDrawer.status() == DrawerStatus.Online)
                    skyDrawer.compute(viewBox, settings);

                if (landscape.status() == DrawerStatus.Online)
                    landscape.compute(viewBox, settings);

                if (windmill.status() == DrawerStatus.Online)
                    windmill.compute(viewBox, settings);

                if (clouds.status() == DrawerStatus.Online)
                    clouds.compute(viewBox, settings);

                if (snow.status() == DrawerStatus.Online)
                    snow.compute(viewBox, settings);

            } else {

                // Rebootable means no layer is Disposed or CriticalError; a green band shows a
                // retry is being made, a red one that none will be.
                if(isReBootable()) {
                    splashScreenDrawer.pBackground.setColor(Color.GREEN);
                    rebootOfflineDrawers();
                } else {
                    splashScreenDrawer.pBackground.setColor(Color.RED);
                }
                splashScreenDrawer.compute(viewBox, settings);
            }
        }
	}

    @Override
    public void draw(Canvas c, Rect viewBox) {

        if (!isDisposed) {

            evalMainSystemStatus();
            if (this.mainSystemOnline) {

                // Painting order is sky, clouds, landscape, windmill, snow, so later layers cover
                // earlier ones where they overlap.
                if (skyDrawer.status() == DrawerStatus.Online)
                    skyDrawer.draw(c, viewBox);

                if (clouds.status() == DrawerStatus.Online)
                    clouds.draw(c, viewBox);

                if (landscape.status() == DrawerStatus.Online)
                    landscape.draw(c, viewBox);

                if (windmill.status() == DrawerStatus.Online)
                    windmill.draw(c, viewBox);

                if (snow.status() == DrawerStatus.Online)
                    snow.draw(c, viewBox);

                if(servicePanel.getSettings().showStats()) { }
            } else {

                // Same rebootable test as compute, with green and red at half intensity instead of
                // Color's full-intensity constants; offline layers get a re-initialize attempt
                // from whichever of compute or draw runs.
                if(isReBootable()) {
                    splashScreenDrawer.pBackground.setARGB(255, 0, 128, 0);
                    rebootOfflineDrawers();
                } else {
                    splashScreenDrawer.pBackground.setARGB(255, 128, 0, 0);
                }
                splashScreenDrawer.draw(c, viewBox);
            }
        }
    }

    @Override
    public void dispose() {
        // Set first so compute and draw stop at once; isInitialized is left as is, so status()
        // keeps its last value after dispose.
        this.isDisposed = true;

        if (this.servicePanel != null) {
            if (this.servicePanel.events != null) {
                // Disposes the shared event hub itself, not just this subscription, before the
                // layers.
                this.servicePanel.events.dispose();
            }
        }

        if (this.skyDrawer != null)
            this.skyDrawer.dispose();

        if (this.landscape != null)
            this.landscape.dispose();

        if (this.clouds != null)
            this.clouds.dispose();

        if (this.windmill != null)
            this.windmill.dispose();

        if (this.snow != null)
            this.snow.dispose();
    }

    @Override
    public DrawerStatus status() {
        // Reflects only whether the last initialize completed, not the layers' own statuses.
        return this.isInitialized  ? DrawerStatus.Online : DrawerStatus.Offline;
    }

    /**
     * Only Offline layers are re-initialized; Initializing ones are left to finish, and
     * CriticalError or Disposed ones are not retried here.
     */
    private void rebootOfflineDrawers() {

        if (this.skyDrawer != null) {
            if (this.skyDrawer.status() == DrawerStatus.Offline) {
                this.skyDrawer.initialize(this.servicePanel);
            }
        }

        if (this.landscape != null) {
            if (this.landscape.status() == DrawerStatus.Offline) {
                this.landscape.initialize(this.servicePanel);
            }
        }

        if (this.clouds != null) {
            if (this.clouds.status() == DrawerStatus.Offline) {
                this.clouds.initialize(this.servicePanel);
            }
        }

        if (this.windmill != null) {
            if (this.windmill.status() == DrawerStatus.Offline) {
                this.windmill.initialize(this.servicePanel);
            }
        }

        if (this.snow != null) {
            if (this.snow.status() == DrawerStatus.Offline) {
                this.snow.initialize(this.servicePanel);
            }
        }
    }

    /**
     * All five layers must be non-null and Online; e.g. clouds in Initializing makes this false
     * and the splash screen shows. The result is stored in mainSystemOnline as well as returned,
     * and callers read the field.
     */
    private boolean evalMainSystemStatus() {

        mainSystemOnline  = this.skyDrawer  != null && this.skyDrawer.status() == DrawerStatus.Online;
        mainSystemOnline &= this.landscape  != null && this.landscape.status() == DrawerStatus.Online;
        mainSystemOnline &= this.windmill   != null && this.windmill.status() == DrawerStatus.Online;
        mainSystemOnline &= this.clouds     != null && this.clouds.status() == DrawerStatus.Online;
        mainSystemOnline &= this.snow       != null && this.snow.status() == DrawerStatus.Online;

        return mainSystemOnline;
    }

    /**
     * Relies on the enum order Disposed, CriticalError, Offline, Initializing, Online:
     * compareTo(Offline) >= 0 excludes only Disposed and CriticalError, so a single null or failed
     * layer blocks every retry.
     */
    private boolean isReBootable() {

        return this.skyDrawer  != null && this.skyDrawer.status().compareTo(DrawerStatus.Offline)  >= 0 &&
                this.landscape != null && this.landscape.status().compareTo(DrawerStatus.Offline) >= 0 &&
                this.windmill  != null && this.windmill.status().compareTo(DrawerStatus.Offline)  >= 0 &&
                this.clouds    != null && this.clouds.status().compareTo(DrawerStatus.Offline)    >= 0 &&
                this.snow      != null && this.snow.status().compareTo(DrawerStatus.Offline)      >= 0;
    }

    @Override
    public void onEventOccured(final EventBase<Object> event) {

        // The rebuild is queued rather than run during event delivery.
        if (event.getArgument() instanceof WallpaperScreen) {

            this.servicePanel.eventProcessingQueue.add(new Runnable() {

                @Override
                public void run() {

                    // Order matters: dispose sets isDisposed, the new screen is stored so the
                    // rebuilt landscape and splash layout see it, then initialize clears
                    // isDisposed.
                    dispose();
                    servicePanel.screen = (WallpaperScreen)event.getArgument();
                    initialize(servicePanel);
                }
            });
        }
    }
}
