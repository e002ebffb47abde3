// Stand-in for the StartApp SDK's full-screen ad (ad SDK, not rebuilt): logs the request.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "show");
    }
}
