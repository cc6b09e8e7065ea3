/*
 * Drives ConfigurationActivity under Robolectric. Each test stores settings, builds the activity
 * through its full start-up, reads and works its widgets, then pauses it, because pausing is where
 * the screen writes its choices back. The helpers lit and click work on the two option grids,
 * whose cells each hold an image as first child: the chosen one has alpha 1 and the others 0.3.
 * The tests cover the state on opening, syncing with the clock, one lit option per grid, a stored
 * key with no cell, and the live wallpaper button.
 */
package com.raltalia.glad3.winter.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltalia.glad3.winter.landscape.common.WallClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

	/**
	 * Kept so a test can pause and resume the same activity after open.
	 */
	private ActivityController<ConfigurationActivity> controller;

	private ConfigurationActivity open() {
		controller = Robolectric.buildActivity(ConfigurationActivity.class).setup();
		return controller.get();
	}

	private static ApplicationSettings settings() {
		return ApplicationSettings.get(RuntimeEnvironment.getApplication());
	}

	/** The cells whose option image is lit; the others are dimmed. */
	private static List<Integer> lit(ConfigurationActivity activity, int gridId) {
		ViewGroup grid = activity.findViewById(gridId);
		List<Integer> lit = new ArrayList<Integer>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			float alpha = ((ViewGroup) grid.getChildAt(i)).getChildAt(0).getAlpha();
			if (alpha == 1f) lit.add(i);
			else assertEquals(0.3f, alpha, 0.001f);
		}
		return lit;
	}

	private static void click(ConfigurationActivity activity, int gridId, int cell) {
		ViewGroup grid = activity.findViewById(gridId);
		((ViewGroup) grid.getChildAt(cell)).getChildAt(0).performClick();
	}

	@Test
	public void opensWithTheStoredSettingsAndStoresChangesOnPause() throws Exception {
		settings().saveCloudCount(1).saveSnowCount(5).saveLightSettings(600).saveColorTheme("THM02")
				.saveTreeLights("LGHT21").saveShowTree(0).commit();
		ConfigurationActivity activity = open();

		// The expected label treats a null versionName as empty text.
		String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		assertEquals(version == null ? "" : version, ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
		SeekBar clouds = activity.findViewById(R.id.cloudCountSeekBar);
		assertEquals(1, clouds.getProgress());
		assertEquals(5, ((SeekBar) activity.findViewById(R.id.snowCountSeekBar)).getProgress());
		assertEquals(600, ((SeekBar) activity.findViewById(R.id.seekMomentOfTheDay)).getProgress());
		assertFalse(((CheckBox) activity.findViewById(R.id.chkSyncWithCLock)).isChecked());
		assertFalse(((CheckBox) activity.findViewById(R.id.chkShowTree)).isChecked());
		// 600 minutes after midnight is shown as 10:00.
		assertEquals("Moment of the day: 10:00", ((TextView) activity.findViewById(R.id.textMomentOfDay)).getText().toString());
		// THM02 lights theme cell 1 and LGHT21 lights tree cell 3; with nothing stored, THM01 and
		// LGHT11 light cell 0.
		assertEquals(Arrays.asList(1), lit(activity, R.id.themeGrid));
		assertEquals(Arrays.asList(3), lit(activity, R.id.treeGrid));

		clouds.setProgress(3);
		((CheckBox) activity.findViewById(R.id.chkShowTree)).performClick();
		controller.pause();
		ApplicationSettings stored = settings();
		assertEquals(3, stored.getCloudCount());
		assertEquals(1, stored.getShowTreeSetting());
		// Settings the screen did not touch keep their stored values through the pause.
		assertEquals(5, stored.getSnowGroupCount());
		assertEquals(600, stored.getLightSetting());
		assertEquals("THM02", stored.getSkyColorsSetting());
		assertEquals("LGHT21", stored.getTreeLightSetting());
	}

	@Test
	public void momentOfTheDayFollowsTheSliderOrTheClock() {
		settings().saveLightSettings(600).commit();
		ConfigurationActivity activity = open();
		CheckBox sync = activity.findViewById(R.id.chkSyncWithCLock);
		SeekBar moment = activity.findViewById(R.id.seekMomentOfTheDay);

		// Checking sync moves the slider to the current minute; the tolerance of 1 covers a minute
		// turning between the two reads.
		sync.performClick();
		assertTrue(sync.isChecked());
		assertEquals(WallClock.getMinuteOfTheDay(), moment.getProgress(), 1);
		controller.pause();
		// While synced, the stored light setting is -1, the same value a first run stores.
		assertEquals(-1, settings().getLightSetting());

		controller.resume();
		assertTrue(sync.isChecked());
		moment.setProgress(720);
		// A finger lifted on the slider after it moved unchecks sync and makes the slider's value
		// the moment: 720 minutes is 12:00.
		moment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(sync.isChecked());
		assertEquals("Moment of the day: 12:00", ((TextView) activity.findViewById(R.id.textMomentOfDay)).getText().toString());
		controller.pause();
		assertEquals(720, settings().getLightSetting());
	}

	@Test
	public void oneOptionIsLitInEachGrid() {
		ConfigurationActivity activity = open();
		assertEquals(Arrays.asList(0), lit(activity, R.id.themeGrid));
		assertEquals(Arrays.asList(0), lit(activity, R.id.treeGrid));

		click(activity, R.id.treeGrid, 7);
		click(activity, R.id.themeGrid, 2);
		// A second click on the same cell leaves it lit, so a click selects and does not toggle.
		click(activity, R.id.themeGrid, 2);
		assertEquals(Arrays.asList(2), lit(activity, R.id.themeGrid));
		assertEquals(Arrays.asList(7), lit(activity, R.id.treeGrid));
		controller.pause();
		// Theme cell 2 is stored as THM03 and tree cell 7 as LGHT32.
		assertEquals("THM03", settings().getSkyColorsSetting());
		assertEquals("LGHT32", settings().getTreeLightSetting());
	}

	@Test
	public void aStoredKeyWithNoOptionLightsNoneAndIsSavedAsTheDefault() {
		// LGHT33 matches no cell, so no option is lit and the pause stores the default LGHT11.
		settings().saveTreeLights("LGHT33").commit();
		ConfigurationActivity activity = open();
		assertEquals(Arrays.asList(), lit(activity, R.id.treeGrid));

		controller.pause();
		assertEquals("LGHT11", settings().getTreeLightSetting());
	}

	@Test
	public void setLiveWallpaperStartsTheChooserThenGivesWayToTheBanner() {
		ConfigurationActivity activity = open();
		View button = activity.findViewById(R.id.btnApplyLVW);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bannerTop).getVisibility());

		// The button opens the system's live wallpaper chooser with this app's
		// VillageWallpaperService preselected.
		button.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(activity.getPackageName(), VillageWallpaperService.class.getName()),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// Coming back from the chooser hides the button and shows the top banner in its place.
		controller.pause().resume();
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerTop).getVisibility());
	}
}
