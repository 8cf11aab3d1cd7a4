/*
 * Launch screen that, when created, schedules a daily repeating broadcast to ShowNotifications and
 * wires two buttons: one opens MainActivity and the other opens this app's store page. A static
 * reference to the live instance backs getInstance. Back is intercepted: while the
 * "mBankCodePrefs" file has no "prefsValue" key and a network is connected, a dialog offers
 * another store page instead of leaving. Choosing "Now" writes that key, so later Back presses
 * fall through to the default, while "Later" finishes the activity without writing it.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

public class StartActivity extends ListActivity {
    /**
     * Same "mBankCodePrefs" file that sharePrefsStuffs writes; onBackPressed only checks whether
     * the "prefsValue" key exists in it.
     */
    SharedPreferences getprefs;
    private static StartActivity thisInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here and cleared in onDestroy, so getInstance returns the screen while it lives.
        thisInstance = this;

        setContentView(R.layout.activity_start);

        // Runs on every creation of this screen, so setRepeating may be called again; with the
        // same component and request code 0 the PendingIntent matches, and the system replaces the
        // earlier alarm rather than adding a second one.
        callForNotification();

        getprefs = getSharedPreferences("mBankCodePrefs", MODE_PRIVATE);

        // The delegate's callback declines every support action mode by returning null, and the
        // delegate receives only its onCreate call in this class.
        AppCompatDelegate mDelegate = AppCompatDelegate.create(this, new AppCompatCallback() {
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {
            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {
            }

            @Nullable
            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }
        });
        mDelegate.onCreate(savedInstanceState);

        Button rate_us = findViewById(R.id.rate_us);
        Button lets_go = findViewById(R.id.lets_go);

        lets_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });

        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPackageName gives this app's own id, so the link opens this app's own store
                // listing.
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    /**
     * Returns null before the first onCreate and after the live instance is destroyed.
     */
    public static StartActivity getInstance() {
        return thisInstance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance, created before this one is destroyed, from
        // being cleared.
        if (thisInstance == this) {
            thisInstance = null;
        }
    }

    public void callForNotification() {
        long current = System.currentTimeMillis();
        // Targets 19:23 today in the device's time zone, with seconds and milliseconds left at
        // their current values. If now is already past that moment, nothing is scheduled in this
        // call: opened at 20:00, no alarm is set until a later launch before 19:23. Otherwise the
        // first broadcast fires at 19:23 and then repeats every INTERVAL_DAY.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 19);
        cal.set(Calendar.MINUTE, 23);

        if (current <= cal.getTimeInMillis()) {
            AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0,
                            new Intent(this, ShowNotifications.class), 0));
        }
    }

    private void showBankCodesDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bank_codes_dialog);
        LinearLayout layoutNow = dialog.findViewById(R.id.layoutNow);
        LinearLayout layoutLater = dialog.findViewById(R.id.layoutLater);
        // "Later" dismisses and finishes without writing the preference, so the dialog can appear
        // on the next Back press in a later session.
        layoutLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        layoutNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores true under "prefsValue"; onBackPressed tests only that the key exists, so
                // any stored value stops the dialog from showing again.
                sharePrefsStuffs(true);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.eladeforwa.forwa.a9jabankcodes"));
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as unavailable, as does one that exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void sharePrefsStuffs(boolean res) {
        SharedPreferences pref = getSharedPreferences("mBankCodePrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("prefsValue", res);
        // commit writes synchronously, so the key is stored before the store page is opened.
        editor.commit();
    }

    /**
     * Offers the bank codes app while the user has not taken it up ("Now") and a network is up;
     * otherwise Back leaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (!getprefs.contains("prefsValue") && isNetworkAvailable()) {
            showBankCodesDialog();
        } else {
            super.onBackPressed();
        }
    }
}
