/*
 * Logging and toast helpers: w writes to logcat only while logType is 0, its initial value, and t
 * shows a short toast or, with linger, a long one.
 */
package com.raltalia.glad3.winter.landscape;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MyLog {
	static int logType;
	
	public static void initialize(int type) {
		// Sets -1 whatever type is passed, which turns w off.
		logType = -1;
	}
	
	public static void w(String tag, String caller, String description) {
		if (logType == 0) 
		{
			if (tag == "err") 
			{
				Log.e(tag, caller + "->" + description);
			}
			else
			{
				Log.d(tag, caller + "->" + description);
			}		
		}
	}
	
	public static void t(Context c, String message) {
		t(c, message, false);
	}
	
	public static void t(Context c, String message, boolean linger) {
		int duration = Toast.LENGTH_SHORT;
		if (linger) {
			duration = Toast.LENGTH_LONG;
		}
		
		Toast toast = Toast.makeText(c, message, duration);
		toast.show();
	}
	
}
