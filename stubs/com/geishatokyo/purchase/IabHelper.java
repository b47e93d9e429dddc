/*
 * Stand-in for the billing library's purchase helper (in-app billing can't be had here): it claims
 * only its own purchase request code and answers unpaid; nothing here can make a purchase succeed.
 */
package com.geishatokyo.purchase;

import android.content.Intent;
import android.util.Log;

public class IabHelper {
	public static final int RC_REQUEST = 10001;
	private boolean mDisposed;

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mDisposed) { throw new IllegalStateException("IabHelper was disposed of"); }
		if (requestCode != RC_REQUEST) { return false; }
		Log.d("IabHelper", "purchase result " + resultCode + ": unpaid");
		return true;
	}

	public void dispose() {
		mDisposed = true;
	}
}
