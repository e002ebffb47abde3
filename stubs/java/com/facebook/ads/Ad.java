// Stand-in for the Facebook Audience Network's ad type (ad SDK, not rebuilt).
package com.facebook.ads;

public interface Ad {
}
