/*
 * Turns raw touch events into wallpaper actions through a GestureDetector. Single taps go to the
 * hot-spot detector and are also raised as Tap events, and double taps are raised as DoubleTap
 * events. Horizontal drags move the screen's viewport offset. Touches reach the detector only
 * while the controller is visible and not disposed. A WallpaperScreen event rebuilds the hot-spot
 * detector through the panel's event queue.
 */
package com.raltalia.glad3.winter.landscape;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltalia.glad3.winter.landscape.events.EventBase;
import com.raltalia.glad3.winter.landscape.events.IEventSubscriber;
import com.raltalia.glad3.winter.landscape.events.MotionEventArgument;
import com.raltalia.glad3.winter.landscape.metrics.WallpaperScreen;

public class UserInteractionController implements IEventSubscriber<Object> {
	private boolean isVisible = false;
	private boolean isDisposed = false;
	private ServicePanel servicePanel;
	private ScreenHotSpots hotSpotDetector;
	private GestureDetector mGestureDetector;

	public UserInteractionController(final ServicePanel servicePanel) {
		this.servicePanel = servicePanel;
		this.hotSpotDetector = new ScreenHotSpots(servicePanel.screen, servicePanel.events);
		this.mGestureDetector = new GestureDetector(servicePanel.appContext, new GestureDetector.SimpleOnGestureListener() {
			private float lastE1X = 0;
			private MotionEvent me1;
			private MotionEvent me2;
			// The offset bounds are copied once, from the screen the controller was built with.
			private int minXOffset = servicePanel.screen.minOffset;
			private int maxXOffset = servicePanel.screen.maxOffset;
			private float originalXOffset;
			private float targetOffset;

			@Override
			public boolean onDown(MotionEvent arg0) {
				// Every touch starts a new drag, even one from the same x as the last.
				lastE1X = Float.NaN;
				return false;
			}

			@Override
			public void onShowPress(MotionEvent arg0) {
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Passing the viewport's left edge lets the hot spots shift into screen
				// coordinates.
				hotSpotDetector.onTap(e, servicePanel.screen.viewPort.left);
				servicePanel.events.raise(new EventBase<MotionEventArgument>(
						new MotionEventArgument(e, MotionEventArgument.MotionType.Tap)));
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent arg0) {
				servicePanel.events.raise(new EventBase<MotionEventArgument>(
						new MotionEventArgument(arg0, MotionEventArgument.MotionType.DoubleTap)));
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				me1 = e1;
				me2 = e2;
				// A new drag starts from where the viewport is; its later moves keep that start.
				if (lastE1X != me1.getX()) {
					lastE1X = me1.getX();
					originalXOffset = servicePanel.screen.viewPort.left;
				}

				// Dragging left moves the viewport right. For example, with a start offset of 400,
				// a finger moving from x 500 to 300 and an offsetScale of 1.5, the target is 400 +
				// 200 × 1.5 = 700.
				targetOffset = (float) (originalXOffset - (me2.getX() - me1.getX()) * servicePanel.screen.offsetScale);
				
				// A target outside the range leaves the viewport where it is. The clamp below
				// leaves an in-range value unchanged, and the int cast truncates any fraction.
				if(targetOffset >= minXOffset && targetOffset <= maxXOffset){
					servicePanel.screen.setViewPortOffset(true,(int) Math.min(Math.max(minXOffset, targetOffset), maxXOffset) );
				}
				return false;
			}
			@Override
			public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
				return false;
			}
		});
	}

	public void onTouchEvent(MotionEvent e) {
		if (isVisible && (!isDisposed)) {
			mGestureDetector.onTouchEvent(e);
		}
	}

	public void onVisibilityChanged(boolean stateChange) {
		isVisible = stateChange;
	}

	/**
	 * Marking the controller disposed stops onTouchEvent from passing further touches to the
	 * gesture detector.
	 */
	public void dispose() {
		isDisposed = true;
		servicePanel = null;
	}

	@Override
	public void onEventOccured(final EventBase<Object> event) {
		if (event.getArgument() instanceof WallpaperScreen) {
			// The swap is queued, so it runs on the draw looper between frames rather than on the
			// thread that raised the event.
			servicePanel.eventProcessingQueue.add(new Runnable() {
				@Override
				public void run() {
					// The panel's event aggregator is read when the runnable runs, not when it is
					// queued.
					hotSpotDetector = new ScreenHotSpots((WallpaperScreen) event.getArgument(),
							UserInteractionController.this.servicePanel.events);
				}
			});
		}
	}
}
