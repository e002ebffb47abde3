// Stand-in for the Facebook Audience Network's interstitial ad type (ad SDK, not rebuilt).
package com.facebook.ads;

public interface a_2 {
}
