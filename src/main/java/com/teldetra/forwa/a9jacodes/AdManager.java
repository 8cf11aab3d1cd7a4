package com.teldetra.forwa.a9jacodes;

import android.app.Activity;

public class AdManager {
    private String AD_UNIT_ID;
    private static boolean isInterAdsShowed;
    private Activity activity;

     /**
      * Package-private constructor; only stores the given activity and ad unit id.
      */
     AdManager(Activity activity,String AD_UNIT_ID) {
        this.activity = activity;
        this.AD_UNIT_ID=AD_UNIT_ID;
    }


}
