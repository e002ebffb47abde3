// Stand-in for the Facebook Audience Network's interstitial listener (ad SDK, not rebuilt).
package com.facebook.ads;

public interface m {

    /** Displayed. */
    void b(a_2 ad);

    /** Error. */
    void a(a_2 ad, c error);

    /** Loaded. */
    void a(a_2 ad);

    /** Clicked. */
    void c(a_2 ad);

    /** Dismissed. */
    void d(a_2 ad);

    /** Impression logged. */
    void e(a_2 ad);
}
