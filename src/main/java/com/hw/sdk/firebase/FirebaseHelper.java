/*
 * Passes the activity's application context to the Firebase module initializer.
 */
package com.hw.sdk.firebase;

import android.app.Activity;

public class FirebaseHelper {

    public static void initFirebase(Activity activity){
        FirebaseSDK.initModule(activity.getApplicationContext());
    }

}
