/*
 * Thin wrappers over android.util.Log: i, e, w and d write under the tag "UnitySDK", and the
 * two-argument i uses the caller's tag.
 */
package com.hw.sdk.utils;

import android.util.Log;

public class Logger {

	/**
	 * Checked by every writing method, and nothing in this class changes it after initialization.
	 */
	private static boolean isshowLog = true;
	private static final String TAG = "UnitySDK";
	
	public static void i(String msg) {
		if(!isshowLog) return;
		Log.i(TAG, msg);
	}
	
	public static void i(String tag, String msg) {
		if(!isshowLog) return;
		Log.i(tag, msg);
	}
	
	public static void e(String msg) {
		if(!isshowLog) return;
		Log.e(TAG, msg);
	}
	public static void w(String msg) {
		if(!isshowLog) return;
		Log.i(TAG, msg);
	}
	
	public static void d(String msg) {
		if(!isshowLog) return;
		Log.d(TAG, msg);
	}
	
	public static void v(String msg) {
	}
	
	public static void printStackTrace(Exception exception){
	}
}
