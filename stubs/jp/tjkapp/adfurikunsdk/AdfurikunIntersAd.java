/*
 * Stand-in for the Adfurikun ad SDK's interstitial ads (the ad service can't be had here): it keeps
 * the settings in the order they are added and records which one is shown; no ad is drawn.
 */
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunIntersAd {
	public static final List<Setting> settings = new ArrayList<Setting>();

	public static class Setting {
		public final String appId;
		public final int frequency;
		public int shownCount;

		Setting(String appId, int frequency) {
			this.appId = appId;
			this.frequency = frequency;
		}
	}

	public static void addIntersAdSetting(Activity activity, String appId, String titleText, int frequency, int max,
			String cancelText, String customText) {
		settings.add(new Setting(appId, frequency));
	}

	public static void showIntersAd(Activity activity, int index) {
		settings.get(index).shownCount++;
	}

	public static void adfurikunIntersAdFinalizeAll() {
		settings.clear();
	}
}
