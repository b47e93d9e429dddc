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
		public final String titleText;
		public final int frequency;
		public final int max;
		public int shownCount;

		Setting(String appId, String titleText, int frequency, int max) {
			this.appId = appId;
			this.titleText = titleText;
			this.frequency = frequency;
			this.max = max;
		}
	}

	public static void addIntersAdSetting(Activity activity, String appId, String titleText, int frequency, int max,
			String cancelText, String customText) {
		settings.add(new Setting(appId, titleText, frequency, max));
	}

	public static void showIntersAd(Activity activity, int index) {
		settings.get(index).shownCount++;
	}

	public static void adfurikunIntersAdFinalizeAll() {
		settings.clear();
	}
}
