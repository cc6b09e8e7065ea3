/*
 * Checks ApplicationSettings against the default shared preferences that Robolectric gives each
 * test. The first get writes the defaults, an installation code and the first-time flag, and a
 * later get leaves the code as it is. The second test shows that the save methods chain on one
 * instance and reach storage only on commit, after which a fresh get reads the values back.
 */
package com.raltalia.glad3.winter.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunStoresTheDefaultsAndAnInstallationCode() {
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
		// Each Robolectric test starts with empty preferences, so this get is a first run.
		assertFalse(stored.contains("INSTALL_CODE"));

		ApplicationSettings settings = ApplicationSettings.get(app);
		String code = stored.getString("INSTALL_CODE", "");
		// The code must be three groups of one to three digits joined by hyphens; the code itself
		// is the failure message.
		assertTrue(code, code.matches("\\d{1,3}-\\d{1,3}-\\d{1,3}"));
		assertFalse(stored.getBoolean("FIRST_TIME", true));
		assertEquals(2, settings.getCloudCount());
		assertEquals(20, settings.getSnowGroupCount());
		assertEquals(-1, settings.getLightSetting());
		assertEquals("THM01", settings.getSkyColorsSetting());
		assertEquals("LGHT11", settings.getTreeLightSetting());
		assertEquals(1, settings.getShowTreeSetting());
		assertFalse(settings.wasLvwShown());

		// A second get must not make a new code.
		ApplicationSettings.get(app);
		assertEquals(code, stored.getString("INSTALL_CODE", ""));
	}

	@Test
	public void savedValuesAreStoredOnCommit() {
		ApplicationSettings settings = ApplicationSettings.get(app).saveCloudCount(0).saveSnowCount(40)
				.saveLightSettings(900).saveShowTree(0).saveColorTheme("THM03").saveTreeLights("LGHT00");
		// Before commit a new instance still reads the default 2, so the saves are not stored yet.
		assertEquals(2, ApplicationSettings.get(app).getCloudCount());

		settings.commit();
		ApplicationSettings stored = ApplicationSettings.get(app);
		assertEquals(0, stored.getCloudCount());
		assertEquals(40, stored.getSnowGroupCount());
		assertEquals(900, stored.getLightSetting());
		assertEquals(0, stored.getShowTreeSetting());
		assertEquals("THM03", stored.getSkyColorsSetting());
		assertEquals("LGHT00", stored.getTreeLightSetting());
	}
}
