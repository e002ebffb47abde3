// Stand-in for the Facebook Audience Network's interstitial (ad SDK, not rebuilt). No ad service
// is reachable, so a load reports an error to the listener, posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        Log.i("InterstitialAd", "placement " + placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("InterstitialAd", "load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No ad service"));
                }
            }
        });
    }

    /**
     * Only logs: nothing is shown and no listener callback fires, unlike the SDK.
     */
    public void show() {
        Log.i("InterstitialAd", "show");
    }
}
