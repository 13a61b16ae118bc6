/*
 * Forwards a message to a named Unity object and method through UnityPlayer.UnitySendMessage,
 * submitting the call to ThreadPool instead of making it on the calling thread.
 */
package com.hw.sdk.utils;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

public class UnityHelper {

    public static void UnitySendMessage(final String callObjectName, final String methodName, final String s) {
        try {
            Logger.i("UnitySendMessage ||> [" + callObjectName + ", " + methodName + ", " + s + "]");
            // A null or empty object name or method name drops the call after it has been logged.
            if (TextUtils.isEmpty(callObjectName)) {
                return;
            }
            if (TextUtils.isEmpty(methodName)) {
                return;
            }
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // A null or empty payload is sent as "".
                    UnityPlayer.UnitySendMessage(callObjectName, methodName, TextUtils.isEmpty(s) ? "" : s);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
