/*
 * Stand-in for Google's old GCM client library (no registry serves it): it keeps the registration id
 * in the app's preferences and sends register/unregister requests to the device's push service,
 * whose reply can't come here.
 */
package com.google.android.gcm;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

public final class GCMRegistrar {
	private static final String PUSH_SERVICE_PACKAGE = "com.google.android.gsf";

	/**
	 * This stub checks only the API level; Google's library also throws when the device lacks the
	 * com.google.android.gsf package.
	 */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8");
		}
	}

	public static void checkManifest(Context context) {
		try {
			String[] permissions = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (permissions == null || !Arrays.asList(permissions).contains(Manifest.permission.INTERNET)) {
				throw new IllegalStateException("Application does not request " + Manifest.permission.INTERNET);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = pushServiceRequest(context, "com.google.android.c2dm.intent.REGISTER");
		intent.putExtra("sender", String.join(",", senderIds));
		context.startService(intent);
	}

	public static void unregister(Context context) {
		// This stub clears the stored id at once; Google's library clears it only when the push
		// service's unregister reply arrives.
		setRegistrationId(context, "");
		context.startService(pushServiceRequest(context, "com.google.android.c2dm.intent.UNREGISTER"));
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString("regId", "");
	}

	public static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString("regId", regId).putBoolean("onServer", false).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean("onServer", flag).commit();
	}

	public static void onDestroy(Context context) {
		// This stand-in registers no receivers of its own, so there is nothing to release.
	}

	private static Intent pushServiceRequest(Context context, String action) {
		Intent intent = new Intent(action).setPackage(PUSH_SERVICE_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		return intent;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
