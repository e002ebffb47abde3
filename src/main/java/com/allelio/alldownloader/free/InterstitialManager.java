/*
 * Shows a full-screen ad only on some calls, counting calls in static fields that every caller
 * shares. Each call to showInterstitial adds one to the counter. When the counter reaches the
 * threshold, it resets the counter and creates and loads a Facebook interstitial. The listener
 * shows that ad once it loads, or shows a StartApp ad instead if loading fails.
 */
package com.allelio.alldownloader.free;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class InterstitialManager {

    /**
     * Starts at 3 with a threshold of 5, so the second call triggers the first ad (3 to 4 to 5).
     * After the reset to 0, every fifth call triggers one.
     */
    public static int counter = 3;
    public static int threshold = 5;

    // Loads and shows an ad once every few calls; falls back to StartApp on error
    public static void showInterstitial(final Context context){
        counter++;
        if (counter == threshold) {
            final InterstitialAd interstitialAd = new InterstitialAd(context, AppConfig.facebookInterstitialId);
            // The reset happens before loading, so the count restarts even when the ad fails to
            // load.
            counter = 0;
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    StartAppAd.showAd(context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown only in this callback, because loadAd below just starts the
                    // request.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }

    }
}
