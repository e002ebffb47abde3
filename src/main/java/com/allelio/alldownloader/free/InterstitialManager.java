package com.allelio.alldownloader.free;

import android.content.Context;

import com.facebook.ads.a_2;
import com.facebook.ads.c;
import com.facebook.ads.j;
import com.facebook.ads.m;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Shared static state: every caller in the process advances the same counter.
 */
public class InterstitialManager {

    /**
     * Starts at 3 so the first ad comes on the second call (3 -> 4 -> 5); later ads come every
     * fifth call after the reset.
     */
    public static int counter = 3;
    public static int threshold = 5;

    // Loads and shows an ad once every few calls; falls back to StartApp on error
    public static void showInterstitial(final Context context){
        counter++;
        // Compares with == so if the counter is ever set past the threshold it never triggers
        // again.
        if (counter == threshold) {
            final j interstitialAd = new j(context, AppConfig.facebookInterstitialId);
            // Reset before loading, so a failed load still uses up this turn.
            counter = 0;
            interstitialAd.a(new m() {
                @Override
                public void b(a_2 arg0) {
                }

                @Override
                public void a(a_2 arg0, c arg1) {
                    // Error callback: the StartApp ad is shown instead of the failed one.
                    StartAppAd.showAd(context);
                }

                @Override
                public void a(a_2 arg0) {
                    // Shown only from this callback, after the load has finished.
                    interstitialAd.b();
                }

                @Override
                public void c(a_2 arg0) {
                }

                @Override
                public void d(a_2 arg0) {
                }

                @Override
                public void e(a_2 arg0) {

                }
            });
            interstitialAd.a();
        }

    }
}
