/*
 * Wraps Log.d behind the generated BuildConfig.DEBUG flag, so calls in release builds return
 * without writing.
 */
package net.garteren.bedrooms.util;

import android.util.Log;

import net.garteren.bedrooms.BuildConfig;

public class Logger {

	/**
	 * Logs only in debug builds.
	 */
	public static void d(String tag, String message) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, message);
		}
	}
}
