// Stand-in for the Facebook Audience Network's interstitial listener (ad SDK, not rebuilt).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
