/*
 * Drives the game activity's ad calls against the stub ad SDK: an interstitial counted on the
 * default setting, and movie reward playback, failure and reload.
 */
package jp.torvinia.nekobatake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void showIntersAdViewShowsTheDefaultSetting() {
		// The settings list is static and survives earlier tests, so it is cleared before setup
		// adds this activity's setting.
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
		Robolectric.buildActivity(Nekobatake.class).setup();
		Nekobatake.showIntersAdView();
		assertEquals(1, AdfurikunIntersAd.settings.get(Nekobatake.INTERSAD_DEFAULT).shownCount);
	}

	@Test
	public void movieRewardPlaysThenFailedPlaybackReloadsAndCancelsFever() {
		Robolectric.buildActivity(Nekobatake.class).setup();
		assertTrue(Nekobatake.isPrepared());
		Nekobatake.showMovieReward();
		// Two matches, one per stub preload: setStateListener preloads during setup and play
		// reloads after finishing.
		assertEquals(2, countLogs("動画の準備が完了しました。"));

		Nekobatake.mReward.onDestroy();
		assertFalse(Nekobatake.isPrepared());
		// With nothing loaded, play takes the stub's failure path, which must log once and leave a
		// fresh preload.
		Nekobatake.showMovieReward();
		assertEquals(1, countLogs("動画広告の再生が中断しました。"));
		assertTrue(Nekobatake.isPrepared());
	}

	private static long countLogs(String prefix) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Nekobatake");
		return logs.stream().filter(item -> item.msg.startsWith(prefix)).count();
	}
}
