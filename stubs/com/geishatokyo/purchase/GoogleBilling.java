/*
 * Stand-in for the game's billing library (in-app billing can't be had here): setup makes the
 * purchase helper, which answers every purchase as unpaid.
 */
package com.geishatokyo.purchase;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class GoogleBilling {
	public static IabHelper mHelper;

	public static void setup(Activity activity, GLSurfaceView glSurfaceView) {
		mHelper = new IabHelper();
	}
}
