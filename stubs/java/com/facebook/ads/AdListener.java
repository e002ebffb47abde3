// Stand-in for the Facebook Audience Network's banner listener (ad SDK, not rebuilt).
package com.facebook.ads;

public interface AdListener {

    /** Loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    /** Clicked. */
    void b(Ad ad);

    /** Shown. */
    void c(Ad ad);
}
