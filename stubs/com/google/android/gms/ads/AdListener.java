/*
 * Stand-in for Google Mobile Ads' AdListener: the callbacks the app overrides, each doing nothing
 * by default. The stand-in loads only ever call onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
