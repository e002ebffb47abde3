// Stand-in for the Facebook Audience Network's banner size (ad SDK, not rebuilt).
package com.facebook.ads;

/**
 * Carries no width or height, unlike the SDK's sizes.
 */
public class AdSize {

    /** The standard banner, 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
