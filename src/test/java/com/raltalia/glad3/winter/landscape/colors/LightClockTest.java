/*
 * Stores a minute of the day, then hands a fresh ApplicationSettings to LightClock.registerTime
 * and reads getLight and isTimeOld. The sample pairs put full dark at 300, 360, 1240 and 1380,
 * half light at 450 and 1140, and full day at 600 and 1040. The second test shows that isTimeOld
 * depends on whether the light could differ from the last registration.
 */
package com.raltalia.glad3.winter.landscape.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raltalia.glad3.winter.landscape.ApplicationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LightClockTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ApplicationSettings moment(int minute) {
		ApplicationSettings.get(app).saveLightSettings(minute).commit();
		// The fresh get reads the committed value, so every call gives the clock the new minute.
		return ApplicationSettings.get(app);
	}

	@Test
	public void theMomentOfTheDayGivesTheLight() {
		LightClock clock = new LightClock(ApplicationSettings.get(app));
		int[] minutes = { 300, 360, 450, 600, 1040, 1140, 1240, 1380 };
		double[] lights = { 0, 0, 0.5, 1, 1, 0.5, 0, 0 };
		for (int i = 0; i < minutes.length; i++) {
			clock.registerTime(moment(minutes[i]));
			assertEquals("minute " + minutes[i], lights[i], clock.getLight(), 1e-9);
		}
	}

	@Test
	public void timeIsOldOnlyWhenTheLightMayHaveChanged() {
		LightClock clock = new LightClock(ApplicationSettings.get(app));
		clock.registerTime(moment(700));
		// The first registration has nothing before it and counts as old; registering 700 again
		// does not.
		assertTrue(clock.isTimeOld());
		clock.registerTime(moment(700));
		assertFalse(clock.isTimeOld());
		// one minute on in full day: no fade touched
		clock.registerTime(moment(701));
		assertFalse(clock.isTimeOld());
		clock.registerTime(moment(1100));
		clock.registerTime(moment(1101));
		// 1100 lies in the evening fade between 1040 and 1240, so one minute on can change the
		// light.
		assertTrue(clock.isTimeOld());
	}
}
