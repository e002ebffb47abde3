// Stand-in for the StartApp SDK's set-up (ad SDK, not rebuilt): logs the ids it is given.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId) {
        Log.i("StartAppSDK", "developer " + developerId + ", app " + appId);
    }
}
