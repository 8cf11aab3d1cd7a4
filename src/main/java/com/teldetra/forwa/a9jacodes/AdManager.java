/*
 * Keeps the activity and ad unit id handed to its package-private constructor in instance fields.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.Activity;

public class AdManager {
    private String adUnitId;
    private static boolean isInterAdsShowed;
    private Activity activity;

     AdManager(Activity activity,String adUnitId) {
        this.activity = activity;
        this.adUnitId=adUnitId;
    }


}
