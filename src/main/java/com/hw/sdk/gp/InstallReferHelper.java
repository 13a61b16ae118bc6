/*
 * Reads the Play install referrer, stores its fields and query pairs as channel values, and starts
 * the SDK through HWAPI.initsdk. doCheck runs per launch: once a success flag is stored it goes
 * straight to initsdk, otherwise it counts attempts in shared preferences and connects the single
 * static client. The OK callback hands off to saveData on a pool thread, and doEnd closes the same
 * client.
 */
package com.hw.sdk.gp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.hw.sdk.HWAPI;
import com.hw.sdk.utils.DataCenter;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.ThreadPool;

public class InstallReferHelper {

    /**
     * Built lazily by doCheck and shared with saveData and doEnd; it is never reset to null.
     */
    private static InstallReferrerClient mReferrerClient;

    public static void doCheck(final Context context) {
        try {
            boolean isSuccess = DataCenter.GetIntFromSp("__install_referr_result__", 0) == 1;
            if (isSuccess) {
                HWAPI.initsdk();
                return;
            }
            // Attempts are counted across launches. After five without a stored success, this
            // returns without connecting or calling initsdk.
            int times = DataCenter.GetIntFromSp("__install_referr_times__", 0);
            if (times >= 5) {
                return;
            }
            // The counter is written before connecting, so a launch that never gets a callback
            // still uses up one attempt.
            DataCenter.SetIntToSp("__install_referr_times__", times + 1);

            if (mReferrerClient == null) {
                mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            }
            mReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Only OK is handled; any other code stores nothing, so the next launch
                    // retries while attempts remain.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // The flag is set before the read in saveData, which puts it back to 0
                            // if the read throws.
                            DataCenter.SetIntToSp("__install_referr_result__", 1);
                            saveData();
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }

            });
        } catch (Exception e) {

        }
    }


    public static void doEnd() {
        if (mReferrerClient == null) {
            return;
        }
        try {
            mReferrerClient.endConnection();
        } catch (Exception e) {

        }
    }


    private static void saveData() {

        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = 0;
                    long appInstallTime = 0;
                    // Both timestamps are in seconds and are stored as decimal strings, e.g. 0
                    // becomes "0".
                    referrerClickTime = response.getReferrerClickTimestampSeconds();
                    appInstallTime = response.getInstallBeginTimestampSeconds();
                    GlobalHelper.setChannelValue("referrerUrl", referrerUrl);
                    GlobalHelper.setChannelValue("refer_click_time",referrerClickTime + "");
                    GlobalHelper.setChannelValue("refer_install_time",appInstallTime + "");
                    // init runs once the referrer is kept, so App/init carries it
                    HWAPI.initsdk();
                    // referrer is a query string: store each key=value pair as a channel value
                    String[] strs = referrerUrl.split("&");
                    // split drops trailing empty strings, so the array is empty only for text made
                    // solely of '&' characters. An empty referrer still yields one empty element,
                    // which the loop skips.
                    if (strs.length ==0) {
                        return;
                    }
                    for (String s : strs) {
                        if (!TextUtils.isEmpty(s) && s.contains("=")) {
                            // A pair with more than one '=' keeps just the first two pieces, e.g.
                            // "a=b=c" stores a="b". "a=" splits to one piece and is skipped.
                            String[] values = s.split("=");
                            if (values.length >= 2) {
                                GlobalHelper.setChannelValue(values[0].trim(),values[1].trim());
                                Log.d("Unity","referrer=" + values[0].trim() + " = " + values[1].trim());
                            }
                        }
                    }
                } catch (Exception e) {
                    // a failed read clears the success flag, so a later launch tries again
                    DataCenter.SetIntToSp("__install_referr_result__", 0);
                }
            }
        });

    }


}
