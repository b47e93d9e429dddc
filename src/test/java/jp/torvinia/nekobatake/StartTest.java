/*
 * Checks what starting the activity sets up: screen kept on, one interstitial setting, a preloaded
 * movie reward, the hidden loading overlay in the window, the GL view attached, the billing
 * helper, and a launch notice saved to Cocos2dxPrefsFile. It also checks that the interstitial
 * frequency comes from the game settings.
 */
package jp.torvinia.nekobatake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;

import com.geishatokyo.purchase.GoogleBilling;

import java.util.List;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startKeepsScreenOnAddsAdsOverlayGlViewAndSavesLaunchNotice() {
		// Clears the static settings list so that the size of 1 counts only this start.
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
		Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("notice_id", "42");
		Nekobatake game = Robolectric.buildActivity(Nekobatake.class, launch).setup().get();

		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		List<AdfurikunIntersAd.Setting> settings = AdfurikunIntersAd.settings;
		assertEquals(1, settings.size());
		// With no defaultFrequency saved, the frequency is 10.
		assertEquals(10, settings.get(0).frequency);
		assertTrue(Nekobatake.isPrepared());
		assertEquals(View.GONE, Nekobatake.sAnimationLayout.getVisibility());
		// A root view equal to the decor view shows the overlay was attached to the activity's
		// window.
		assertSame(game.getWindow().getDecorView(), Nekobatake.sAnimationLayout.getRootView());
		assertNotNull(Nekobatake.getGlSurfaceView().getParent());
		assertNotNull(GoogleBilling.mHelper);
		SharedPreferences prefs = game.getSharedPreferences("Cocos2dxPrefsFile", 0);
		assertEquals("42", prefs.getString("pushNoticeId", null));
		// A notice in the launch intent gives "1", unlike "2" for one arriving later through
		// onNewIntent.
		assertEquals("1", prefs.getString("pushActiveType", null));
	}

	@Test
	public void startReadsInterstitialFrequencyFromGameSettings() {
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
		RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0)
				.edit().putInt("defaultFrequency", 4).commit();
		Robolectric.buildActivity(Nekobatake.class).setup();
		assertEquals(4, AdfurikunIntersAd.settings.get(0).frequency);
	}
}
