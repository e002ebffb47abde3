// Stand-in for the Facebook Audience Network's banner (ad SDK, not rebuilt): an empty frame. No ad
// service is reachable, so a load reports an error to the listener, posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener listener;

    /**
     * The size is ignored, unlike the SDK's banner, which takes its height from it.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        Log.i("AdView", "placement " + placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("AdView", "load");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, new AdError("No ad service"));
                }
            }
        });
    }
}
