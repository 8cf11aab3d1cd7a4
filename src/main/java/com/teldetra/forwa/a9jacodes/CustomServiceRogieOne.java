package com.teldetra.forwa.a9jacodes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by Mtn: stores "1" under Constants.MenuClickStatus, so the next add-code action
 * requests one interstitial (and stores "0"), then stops.
 */
public class CustomServiceRogieOne extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new SaveData(this).save(Constants.MenuClickStatus, "1");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
