// Stand-in for the OneSignal push SDK's set-up (push service, not rebuilt): logs the ids it is
// given.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    /** Starts push with the sender's project number and the OneSignal app id. */
    public static void init(Context context, String projectNumber, String appId) {
        Log.i("OneSignal", "project " + projectNumber + ", app " + appId);
    }
}
