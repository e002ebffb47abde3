// Stand-in for the Facebook SDK's set-up (ad SDK, not rebuilt): logs the app id it is given.
package com.facebook;

import android.util.Log;

public class FacebookSdk {

    /**
     * Only logs, unlike the SDK, which sets the id it uses.
     */
    public static void setApplicationId(String appId) {
        Log.i("FacebookSdk", "app id " + appId);
    }
}
