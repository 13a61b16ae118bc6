/*
 * Reads keys from "ltpay_config.chg" through AssetProperty and caches only the server name, in a
 * static field.
 */
package com.hw.sdk.utils;

import android.content.Context;

public class LtpayConfig {
	private static String LTSDK_SERVER_NAME = "";
	public static String ServerName(Context context) {
		// Empty means not yet loaded, so an empty result is read again on the next call.
		if (LTSDK_SERVER_NAME.equals("")) {
			//进行初始化
			AssetProperty   config = new AssetProperty(context,"ltpay_config.chg");
			

			LTSDK_SERVER_NAME = config.getConfig("LtsdkServerUrl",LTSDK_SERVER_NAME);
		}
		return LTSDK_SERVER_NAME;
	}
	public static String URL(Context context,String relative) {
		// relative is appended directly after the host, with no separator added.
		return "https://" + ServerName(context)+relative;
	}

	public static String GetConfig(Context context,String key){
		AssetProperty config = new AssetProperty(context,"ltpay_config.chg");
		return config.getConfig(key,"");
	}
}
