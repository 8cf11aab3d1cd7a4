/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not served by any registry reachable here.
 * It carries nothing: with no ad server, every load that takes it reports "no fill".
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code the stand-in loads report: no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
