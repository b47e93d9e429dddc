package jp.torvinia.nekobatake;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The game's registration server: it keeps the push registration ids of the devices.
 */
final class ServerUtilities {
	private static final String TAG = "ServerUtilities";

	/**
	 * Posts regId to the registration server. True only when the server accepts it, and the device
	 * then counts as registered on the server; false when it refuses or can't be reached.
	 */
	static boolean register(Context context, String regId) {
		try {
			URL url = new URL(context.getString(R.string.server_url) + "/register");
			byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
				int status = conn.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					Log.d(TAG, "register refused: " + status);
					return false;
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.d(TAG, "register failed: " + e);
			return false;
		}
		GCMRegistrar.setRegisteredOnServer(context, true);
		return true;
	}
}
