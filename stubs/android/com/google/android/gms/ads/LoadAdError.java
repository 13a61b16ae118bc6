// Stand-in for Admob (a plain ad service): the error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code for a request that names no ad unit. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
