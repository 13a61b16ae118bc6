/*
 * Callback that LEventsManager.sendOnActivityResult invokes for each dispatched activity result.
 */
package com.hw.sdk.utils;

import android.app.Activity;
import android.content.Intent;

public interface OnActivityResultListener {

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
