/* Stand-in for Google Mobile Ads (an ad service): it loads a blank ad that closes as soon as it is shown. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
