// Stand-in for the Facebook Audience Network's ad error (ad SDK, not rebuilt).
package com.facebook.ads;

public class AdError {

    final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
