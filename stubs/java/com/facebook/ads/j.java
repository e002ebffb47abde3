// Stand-in for the Facebook Audience Network's interstitial (ad SDK, not rebuilt). No ad service
// is reachable, so a load reports an error to the listener, posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class j implements a_2 {

    private m listener;

    public j(Context context, String placementId) {
        Log.i("InterstitialAd", "placement " + placementId);
    }

    /** Sets the listener. */
    public void a(m listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a() {
        Log.i("InterstitialAd", "load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(j.this, new c("No ad service"));
                }
            }
        });
    }

    /** Shows the loaded ad. */
    public void b() {
        Log.i("InterstitialAd", "show");
    }
}
