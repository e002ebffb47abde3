// Stand-in for the Facebook Audience Network's interstitial error (ad SDK, not rebuilt).
package com.facebook.ads;

public class c extends AdError {

    c(String message) {
        super(message);
    }
}
