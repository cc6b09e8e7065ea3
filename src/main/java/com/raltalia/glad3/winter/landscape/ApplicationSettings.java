/*
 * Loads and stores the wallpaper's settings in the app's default SharedPreferences. The
 * constructor reads everything at once: on a first run it generates an installation code and
 * writes every default, then reads all values back into fields that the getters return. Changes go
 * through the save methods, which share one lazily created editor and chain by returning this.
 * Nothing is written until commit(), and saving does not refresh the fields of an existing
 * instance, so get() builds a fresh instance that reloads from storage.
 */
package com.raltalia.glad3.winter.landscape;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ApplicationSettings {

	/**
	 * Bounds offered to callers for the snow group count; the save methods here store any value
	 * without clamping to them.
	 */
	public final int SNOW_GROUP_MIN_COUNT = 0; 
	public final int SNOW_GROUP_MAX_COUNT = 40;
	
	private Context context;
	private String installationCode;

	private boolean firstTime;
	private int snowGroupCount;
	private int cloudCount;
	private int lightSetting;
	private String treeLightSetting;
	private String skyColorsSetting;
	private int showTree;

    private String unlockedSettings;
    private String usedUnlockMethods;

	private final int DEFAULT_SNOW_GROUP_COUNT = 20; 
	private final int DEFAULT_CLOUD_COUNT = 2;
	
	private final int DEFAULT_LIGHT_SETTING = -1;
	private final String DEFAULT_SKY_COLORS_SETTING = "THM01";
	private final String DEFAULT_TREE_LIGHT_SETTING = "LGHT11";
	private final String DEFAULT_UNLOCKED_SETTING = "THM01, THM02, THM03, LGHT00, LGHT11, LGHT12, LGHT13, LGHT21, LGHT22, LGHT23, LGHT31, LGHT32, LGHT33,";
	private final String DEFAULT_USED_UNLOCK_METHODS = "FB";
	private final int DEFAULT_SHOW_TREE_SETTING = 1;
	private final int DEFAULT_LVW_WAS_SHOWN = 0;
	
	public final String PREFKEY_FIRST_TIME = "FIRST_TIME"; 
	public final String PREFKEY_INSTALL_CODE = "INSTALL_CODE";
	public final String PREFKEY_INSTALL_DATE = "INSTALL_DATE";
	public final String PREFKEY_CLOUD_COUNT = "CLOUD_COUNT";
	public final String PREFKEY_SNOW_GROUP_COUNT = "SNOW_GROUP_COUNT";

	public final String PREFKEY_LIGHT_SETTING = "LIGHT_SETTING";
	public final String PREFKEY_TREE_LIGHT_SETTING = "TREE_LIGHT_SETTING";
	public final String PREFKEY_SKY_COLORS_SETTING = "SKY_COLORS_SETTING";
	public final String PREFKEY_UNLOCKED_SETTING = "UNLOCKED_SETTING";
	public final String PREFKEY_USED_UNLOCK_METHODS = "USED_UNLOCK_METHODS"; 
	public final String PREFKEY_SHOW_TREE_SETTING = "SHOW_TREE_SETTING"; 
	public final String PREFKEY_LVW_WAS_SHOWN = "LVW_WAS_SHOWN";

	private int millsInMinute = 60000;
	
	/**
	 * Editor shared by the chained save calls; null means no edit is pending, and commit() resets
	 * it to null so the next save starts a new one.
	 */
	private SharedPreferences.Editor currentEditor;

	public ApplicationSettings(Context context) {
		this.context = context;
		this.firstTime = true;
		loadSettingFromPreference();
	}
	
	public static ApplicationSettings get(Context c) {
		return new ApplicationSettings(c);
	}
	
	public Context getAppContext() {
		return context;
	}

	public boolean isFirstTime() {
		return firstTime;
	}
	
	public boolean wasLvwShown() {
		
		int lvwShownValue =
		PreferenceManager.getDefaultSharedPreferences(context)
		                 .getInt(PREFKEY_LVW_WAS_SHOWN, DEFAULT_LVW_WAS_SHOWN);
		
		// Only a stored 1 counts as shown; the default 0 and any other value give false.
		return (lvwShownValue == 1);
	}
	
	public void lvwWasShown() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit().putInt(PREFKEY_LVW_WAS_SHOWN, 1);
		e.commit();
		
	}

	public int getCloudCount() {
		return cloudCount;
	}

	public int getSnowGroupCount() {
		return snowGroupCount;
	}

	public boolean showStats() {
		return true;
	}

	public int getLightSetting() {
		return lightSetting;
	}

	public String getSkyColorsSetting() {
		return skyColorsSetting;
	}

	public String getUnlockedFeatures() {
		return unlockedSettings;
	}

	public String getUsedUnlockMethods() {
		return usedUnlockMethods;
	}

	public int getShowTreeSetting() {
		return showTree;
	}

	public String getTreeLightSetting() {
		return treeLightSetting;
	}

	private void loadSettingFromPreference() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		// A missing flag reads as true, so a fresh install takes the first-time branch; once
		// setSettingForTheFirstTime has stored false, the branch is skipped on later loads.
		boolean firstTime = sp.getBoolean(PREFKEY_FIRST_TIME, true);
		
		if (firstTime) {
			// the code has to exist before the first-time defaults are stored
			installationCode = computeInstallationCode();
			setSettingForTheFirstTime(sp);
		}
		
		loadSettings(sp);
	}

	private String computeInstallationCode() {
		// Three independent values from 0 to 999 joined by hyphens; for example 0.0123, 0.9071 and
		// 0.5 give "12-907-500".
		return 	(int)(Math.random() * 1000) + "-" + 
				(int)(Math.random() * 1000) + "-" + 
				(int)(Math.random() * 1000);
	}

	private void loadSettings(SharedPreferences sp) {
		
		// On the first run these reads return the values just put by setSettingForTheFirstTime,
		// since apply() updates the in-memory preferences before writing to disk; the defaults
		// given here only matter when a key is absent.
		installationCode = sp.getString(PREFKEY_INSTALL_CODE, "");
		firstTime = sp.getBoolean(PREFKEY_FIRST_TIME, true);
		snowGroupCount = sp.getInt(PREFKEY_SNOW_GROUP_COUNT, DEFAULT_SNOW_GROUP_COUNT);
		cloudCount = sp.getInt(PREFKEY_CLOUD_COUNT, DEFAULT_CLOUD_COUNT);
		lightSetting = sp.getInt(PREFKEY_LIGHT_SETTING, DEFAULT_LIGHT_SETTING);
		treeLightSetting = sp.getString(PREFKEY_TREE_LIGHT_SETTING, DEFAULT_TREE_LIGHT_SETTING);
		skyColorsSetting = sp.getString(PREFKEY_SKY_COLORS_SETTING, DEFAULT_SKY_COLORS_SETTING);
		showTree = sp.getInt(PREFKEY_SHOW_TREE_SETTING, DEFAULT_SHOW_TREE_SETTING);
		
		// These two come from the constants on every load, not from the keys the first run writes
		// them under.
		unlockedSettings = DEFAULT_UNLOCKED_SETTING;
	    usedUnlockMethods = DEFAULT_USED_UNLOCK_METHODS;
		
	}

	private void setSettingForTheFirstTime(SharedPreferences sp) {
		
		SharedPreferences.Editor e = sp.edit();

		e.putBoolean(PREFKEY_FIRST_TIME, false);
		// The install date is stored as whole minutes since the epoch, e.g. 1,000,000,000,000 ms
		// becomes 16,666,666.
		e.putLong(PREFKEY_INSTALL_DATE, System.currentTimeMillis() / millsInMinute);
		e.putString(PREFKEY_INSTALL_CODE, installationCode);		
		e.putInt(PREFKEY_SNOW_GROUP_COUNT, DEFAULT_SNOW_GROUP_COUNT);
		e.putInt(PREFKEY_CLOUD_COUNT, DEFAULT_CLOUD_COUNT);
		e.putInt(PREFKEY_LIGHT_SETTING, DEFAULT_LIGHT_SETTING);
		e.putString(PREFKEY_TREE_LIGHT_SETTING, DEFAULT_TREE_LIGHT_SETTING);
		e.putString(PREFKEY_SKY_COLORS_SETTING, DEFAULT_SKY_COLORS_SETTING);
		e.putInt(PREFKEY_SHOW_TREE_SETTING, DEFAULT_SHOW_TREE_SETTING);
		e.putString(PREFKEY_UNLOCKED_SETTING, DEFAULT_UNLOCKED_SETTING);
		e.putString(PREFKEY_USED_UNLOCK_METHODS, DEFAULT_USED_UNLOCK_METHODS);
		// apply() writes to disk asynchronously, so the loadSettings call that follows does not
		// wait on storage.
		e.apply();
	}

	private void startEditor() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		currentEditor = sp.edit(); 
	}
	
	/**
	 * Queues the value on the shared editor and returns this so calls can be chained, e.g.
	 * saveSnowCount(10).saveCloudCount(3).commit(); the getters keep returning the values loaded
	 * at construction.
	 */
	public ApplicationSettings saveSnowCount(int snowCount) {
		if (currentEditor == null) startEditor();
		
		currentEditor.putInt(PREFKEY_SNOW_GROUP_COUNT, snowCount);
		
		return this;
	}

	public ApplicationSettings saveCloudCount(int cloudCount) {
		if (currentEditor == null) startEditor();
		
		currentEditor.putInt(PREFKEY_CLOUD_COUNT, cloudCount);
		
		return this;
	}

	public ApplicationSettings saveLightSettings(int light) {
		if (currentEditor == null) startEditor();
		
		currentEditor.putInt(PREFKEY_LIGHT_SETTING, light);
		
		return this;
	}

	public ApplicationSettings saveShowTree(int showTree) {
		if (currentEditor == null) startEditor();
		
		currentEditor.putInt(PREFKEY_SHOW_TREE_SETTING, showTree);
		
		return this;
	}
	
	public ApplicationSettings saveColorTheme(String colorTheme) {
		if (currentEditor == null) startEditor();
		
		currentEditor.putString(PREFKEY_SKY_COLORS_SETTING, colorTheme);
		
		return this;
	}
	
	public ApplicationSettings saveTreeLights(String treeLights) {
		if (currentEditor == null) startEditor();
		
		currentEditor.putString(PREFKEY_TREE_LIGHT_SETTING, treeLights);
		
		return this;
	}

	/**
	 * Writes the queued changes synchronously and drops the editor even when none was started, so
	 * a later save begins a fresh edit; with nothing queued it does nothing.
	 */
	public void commit() {
		if (currentEditor != null) {
			currentEditor.commit();
		}
		
		currentEditor = null;
	}
	
}
