/*
 * Checks the activity's screen-level behaviour under Robolectric: the loading overlay and small
 * progress dialog, GL view visibility, alert dialogs and the guarded exit, key handling, lifecycle
 * forwarding to the reward ad, billing results, error logging and sharing. Each test starts a
 * fresh activity through setup(), and static members of Nekobatake and the stubs are read directly
 * to see the effect.
 */
package jp.torvinia.nekobatake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.geishatokyo.purchase.GoogleBilling;
import com.geishatokyo.purchase.IabHelper;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	/**
	 * setup() runs create, start and resume, so the static views and ads are ready before a test
	 * calls the static methods.
	 */
	private static Nekobatake start() {
		return Robolectric.buildActivity(Nekobatake.class).setup().get();
	}

	@Test
	public void loadingOverlayShowsOnTopAnimatesOnceAndFinishes() {
		start();
		View overlay = Nekobatake.sAnimationLayout;
		View image = overlay.findViewById(R.id.loadingImageView);
		Nekobatake.progressShow(1);
		AnimationDrawable animation = (AnimationDrawable) image.getBackground();
		assertTrue(Nekobatake.isProgressShow());
		assertTrue(animation.isRunning());
		ViewGroup parent = (ViewGroup) overlay.getParent();
		// The overlay must be its parent's last child so that it is drawn above the GL view.
		assertSame(overlay, parent.getChildAt(parent.getChildCount() - 1));

		// A second call while shown must keep the running animation rather than replace its
		// drawable.
		Nekobatake.progressShow(0);
		assertSame(animation, image.getBackground());

		Nekobatake.progressFinish();
		assertFalse(animation.isRunning());
		// progressFinish both stops the animation and drops the drawable from the image view.
		assertNull(image.getBackground());
		assertFalse(Nekobatake.isProgressShow());
	}

	@Test
	public void miniProgressShowsOneDialogUntilFinished() {
		start();
		Nekobatake.miniProgressShow();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// A repeated call must not stack a second dialog: the shown count stays at 1.
		Nekobatake.miniProgressShow();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(dialog.isShowing() && dialog.isIndeterminate());
		assertTrue(Nekobatake.isProgressShow());

		Nekobatake.progressFinish();
		assertFalse(dialog.isShowing());
		assertFalse(Nekobatake.isProgressShow());
	}

	@Test
	public void glViewIsHiddenAndShownAgain() {
		start();
		Nekobatake.glSurfaceViewInvisible();
		assertEquals(View.GONE, Nekobatake.getGlSurfaceView().getVisibility());
		Nekobatake.glSurfaceViewVisible();
		assertEquals(View.VISIBLE, Nekobatake.getGlSurfaceView().getVisibility());
		Nekobatake.glSurfaceViewInvisible();
		// edittextVisible is expected to bring the hidden GL view back as well.
		Nekobatake.edittextVisible();
		assertEquals(View.VISIBLE, Nekobatake.getGlSurfaceView().getVisibility());
	}

	@Test
	public void showDialogShowsMessageAndDestroyAsksBeforeEndingTheGame() {
		Nekobatake game = start();
		game.showDialog("Title", "Body");
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Title", shown.getTitle());
		assertEquals("Body", shown.getMessage());

		// The title "destroy" is handled specially: instead of a plain message it asks before
		// ending the game. Cancelling keeps the billing helper and the process; confirming
		// finalizes the interstitials, destroys the reward ad, drops the billing helper and kills
		// the process.
		game.showDialog("destroy", "");
		clickOnLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(GoogleBilling.mHelper);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		game.showDialog("destroy", "");
		clickOnLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(AdfurikunIntersAd.settings.isEmpty());
		assertFalse(Nekobatake.mReward.isPrepared());
		assertNull(GoogleBilling.mHelper);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private static void clickOnLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The button's click work is posted to the main looper, so it runs only when the looper is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backKeyIsSwallowedAndOtherKeysReachTheActivity() {
		Nekobatake game = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Activity.onKeyDown starts tracking a back press; false with no tracking shows back is
		// swallowed before the default handling.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(back.isTracking());

		// Activity.onKeyDown finishes on ESCAPE only when the window closes on touch outside, so
		// this makes the pass-through visible as isFinishing.
		game.setFinishOnTouchOutside(true);
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_ESCAPE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE)));
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseAndResumeReachTheRewardAd() {
		ActivityController<Nekobatake> controller = Robolectric.buildActivity(Nekobatake.class).setup();
		controller.pause();
		assertTrue(Nekobatake.mReward.isPaused());
		controller.resume();
		assertFalse(Nekobatake.mReward.isPaused());
	}

	@Test
	public void billingHelperClaimsOnlyItsPurchaseResultAndAnswersUnpaid() {
		Nekobatake game = start();
		// Request code 1 is not IabHelper.RC_REQUEST, so the stub helper returns false and logs
		// nothing.
		game.onActivityResult(1, Activity.RESULT_OK, new Intent());
		assertTrue(ShadowLog.getLogsForTag("IabHelper").isEmpty());
		game.onActivityResult(IabHelper.RC_REQUEST, Activity.RESULT_OK, new Intent());
		// RESULT_OK is -1, which is why the logged result reads -1.
		assertEquals("purchase result -1: unpaid", ShadowLog.getLogsForTag("IabHelper").get(0).msg);
	}

	@Test
	public void abortLogsFiveValuesThenThrows() {
		Nekobatake game = start();
		// abort is expected to write five log entries under this tag before throwing.
		assertThrows(ArrayIndexOutOfBoundsException.class, game::abort);
		assertEquals(5, ShadowLog.getLogsForTag("AcraDemoActivity").size());
	}

	@Test
	public void tweetAndFacebookShareTheMessage() {
		Nekobatake game = start();
		Nekobatake.tweet("Harvest!");
		Intent tweet = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("text/plain", tweet.getType());
		assertEquals("Harvest!", tweet.getStringExtra(Intent.EXTRA_TEXT));

		Nekobatake.facebook("Harvest!");
		// With no activity resolving the share intent, facebook must start nothing.
		assertNull(shadowOf(game).getNextStartedActivity());

		ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.packageName = "com.facebook.katana";
		share.activityInfo.name = "com.facebook.composer.ShareActivity";
		// Once a matching ACTION_SEND text/plain handler with that package is known, facebook must
		// target its component directly.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
		Nekobatake.facebook("Harvest!");
		Intent facebook = shadowOf(game).getNextStartedActivity();
		assertEquals("com.facebook.composer.ShareActivity", facebook.getComponent().getClassName());
		assertEquals("Harvest!", facebook.getStringExtra(Intent.EXTRA_TEXT));
	}
}
