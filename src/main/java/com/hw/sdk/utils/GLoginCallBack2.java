/*
 * Callback that reports a boolean outcome together with an extra string.
 */
package com.hw.sdk.utils;

public interface GLoginCallBack2 {
    /**
     * 登录回调
     */
    void onResult(boolean isSuccess, String extra);
}
