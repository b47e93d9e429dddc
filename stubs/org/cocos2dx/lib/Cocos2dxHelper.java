/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: the game's settings live in the
 * SharedPreferences file Cocos2dxPrefsFile.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
	private static SharedPreferences sSettings;

	static void init(Context context) {
		sSettings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}

	public static int getIntegerForKey(String key, int defaultValue) {
		return sSettings.getInt(key, defaultValue);
	}
}
