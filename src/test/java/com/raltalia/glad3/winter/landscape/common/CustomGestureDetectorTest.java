/*
 * Feeds made-up touch sequences to CustomGestureDetector and counts onRainbowGestured calls
 * through a subscribed listener. gesture sends a DOWN at the first y, a MOVE at every y including
 * the first, and an UP at the last, all at x 100.
 */
package com.raltalia.glad3.winter.landscape.common;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;
import com.raltalia.glad3.winter.landscape.common.interfaces.ICustomGestureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomGestureDetectorTest {

	/**
	 * JUnit makes a new instance for each test method, so the count starts at 0.
	 */
	private int rainbows;

	private static void gesture(CustomGestureDetector detector, float... ys) {
		detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (float y : ys) {
			detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	@Test
	public void onlyUpThenDownGivesTheRainbow() {
		CustomGestureDetector detector = new CustomGestureDetector(ApplicationSettings.get(RuntimeEnvironment.getApplication()));
		detector.subscribe(new ICustomGestureListener() {
			@Override
			public void onRainbowGestured() {
				rainbows++;
			}
		});

		// y falls from 300 to 200 and comes back; smaller y is higher on screen, so the finger
		// goes up then down.
		gesture(detector, 300, 250, 200, 250, 300);
		assertEquals(1, rainbows);
		// a plain downward swipe after it
		gesture(detector, 200, 250, 300);
		assertEquals(1, rainbows);
	}
}
