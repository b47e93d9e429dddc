/*
 * Checks the game's push and local notification paths under Robolectric. Incoming intents are
 * checked by what they leave in Cocos2dxPrefsFile, and GCM registration by the requests sent to
 * the push service and the local RegistrationServer. Registration runs as a background task, so
 * those tests start it and then poll mRegisterTask until it is cleared. Local notifications are
 * followed from the scheduled alarm to the notification posted by LocalNotificationReceiver, and
 * then to cancellation.
 */
package jp.torvinia.nekobatake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;

import java.net.URI;
import java.util.List;

import jp.torvinia.server.RegistrationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushAndNotificationTest {
	@Test
	public void newIntentSavesItsNoticeAndOnlyBirudoraCallbackUrls() {
		ActivityController<Nekobatake> controller = Robolectric.buildActivity(Nekobatake.class).setup();
		SharedPreferences prefs = controller.get().getSharedPreferences("Cocos2dxPrefsFile", 0);
		assertNull(prefs.getString("pushNoticeId", null));

		// A notice arriving through onNewIntent is stored with pushActiveType "2", whereas
		// StartTest expects "1" for a notice in the launch intent.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("birudora://gift?id=3")).putExtra("notice_id", "77"));
		assertEquals("77", prefs.getString("pushNoticeId", null));
		assertEquals("2", prefs.getString("pushActiveType", null));
		assertEquals("birudora://gift?id=3", prefs.getString("CALLBACK_URL", null));

		// A URL with any other scheme must leave the stored CALLBACK_URL as it was.
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
		assertEquals("birudora://gift?id=3", prefs.getString("CALLBACK_URL", null));
	}

	@Test
	public void gcmRegisterWithoutIdAsksThePushServiceWithTheSenderId() {
		Nekobatake game = Robolectric.buildActivity(Nekobatake.class).setup().get();
		// No id is stored yet (the stub's getRegistrationId gives ""), so this takes the path that
		// asks the push service for an id.
		Nekobatake.sGcmRegister();
		assertTrue(shadowOf(game.getApplication()).hasReceiverForIntent(new Intent("com.google.android.gcm.demo.app.DISPLAY_MESSAGE")));
		// The stub GCMRegistrar.register sends this request with the sender ids joined by commas;
		// here there is a single id.
		Intent request = shadowOf(game).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));
	}

	@Test
	public void gcmRegisterPostsStoredIdToTheRegistrationServer() throws Exception {
		Nekobatake game = Robolectric.buildActivity(Nekobatake.class).setup().get();
		// The stub's setRegistrationId also resets onServer to false, so the later
		// isRegisteredOnServer check passes only if the post succeeds.
		GCMRegistrar.setRegistrationId(game, "device-id-1");
		// The server listens on the port of R.string.server_url so that ServerUtilities.register
		// reaches it; stop runs in finally so the port is freed even when an assertion fails.
		RegistrationServer server = new RegistrationServer(URI.create(game.getString(R.string.server_url)).getPort());
		try {
			game.gcmRegister();
			// The post runs on a background task, so the test waits for it before stopping the
			// server.
			finishRegisterTask(game);
		} finally {
			server.stop();
		}
		assertEquals(List.of("device-id-1"), server.registeredIds);
		assertTrue(GCMRegistrar.isRegisteredOnServer(game));
		assertEquals("device-id-1", GCMRegistrar.getRegistrationId(game));
	}

	@Test
	public void gcmRegisterUnregistersWhenTheServerIsUnreachable() throws Exception {
		Nekobatake game = Robolectric.buildActivity(Nekobatake.class).setup().get();
		GCMRegistrar.setRegistrationId(game, "device-id-2");
		// No server is started, so the post fails with an IOException, register returns false, and
		// the game is expected to unregister: the id becomes "" and an UNREGISTER request goes
		// out.
		game.gcmRegister();
		finishRegisterTask(game);
		assertFalse(GCMRegistrar.isRegisteredOnServer(game));
		assertEquals("", GCMRegistrar.getRegistrationId(game));
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(game).getNextStartedService().getAction());
	}

	@Test
	public void localNotificationIsScheduledReplacedPostedWhenFiredAndCancelled() throws Exception {
		Nekobatake game = Robolectric.buildActivity(Nekobatake.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		// Taken before scheduling; the 60 second tolerance below absorbs the time between this
		// line and the calls.
		long hourAhead = System.currentTimeMillis() + 3600 * 1000L;
		Nekobatake.showLocalNotification("first", 3600, 7);
		// A second call with the same id 7 replaces the first: one alarm remains, and it carries
		// the second message.
		Nekobatake.showLocalNotification("Crops are ready", 3600, 7);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertTrue(Math.abs(alarm.getTriggerAtMs() - hourAhead) < 60 * 1000L);

		alarm.operation.send();
		// Firing the PendingIntent queues the broadcast, and idling the main looper runs
		// LocalNotificationReceiver.onReceive, which posts under the notification_id extra.
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals("Crops are ready", shadowOf(posted).getContentText());
		// The content intent is the package's launch intent, which resolves to Nekobatake.
		assertEquals(Nekobatake.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		Nekobatake.cancelLocalNotification(7);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Polls up to 1000 times at 10 ms (about 10 seconds), idling the main looper each time so the
	 * task's main-thread completion can run and clear mRegisterTask.
	 */
	private static void finishRegisterTask(Nekobatake game) throws InterruptedException {
		for (int i = 0; game.mRegisterTask != null && i < 1000; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(game.mRegisterTask);
	}
}
