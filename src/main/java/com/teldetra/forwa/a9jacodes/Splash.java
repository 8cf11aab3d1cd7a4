/*
 * Full-screen splash that waits a fixed delay, then requests an interstitial and opens Mtn once
 * the ad is closed or fails to load.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {


    /**
     * Delay before the ad request, in milliseconds: 4000 ms keeps the splash on screen for at
     * least 4 s before any ad can appear.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // FLAG_FULLSCREEN hides the status bar while the splash is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final Intent mainIntent = new Intent(Splash.this, Mtn.class);
        // The Handler is created in onCreate on the main thread, so run executes on that thread
        // once the delay has passed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                final InterstitialAd mInterstitialAd = new InterstitialAd(Splash.this);
                AdRequest interAdRequest = new AdRequest.Builder().build();
                mInterstitialAd.setAdUnitId(getString(R.string.adMob_inter));
                mInterstitialAd.loadAd(interAdRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Mtn opens only from these callbacks, so it waits for the ad to either
                        // close or fail. The splash is finished, so Back does not return to it.
                        startActivity(mainIntent);
                        finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The ad is shown as soon as it loads, and the splash stays underneath it
                        // until the ad is closed.
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        startActivity(mainIntent);
                        finish();
                    }
                });

            }

        }, SPLASH_DISPLAY_LENGTH);
    }

}
