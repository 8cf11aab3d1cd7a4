/*
 * Drives StartActivity's daily reminder, its two buttons and its back-press dialog under
 * Robolectric. localTimeIs shifts the JVM default time zone so that the real clock reads a chosen
 * local hour, and restoreZone puts the zone back after every test. The alarm test builds the
 * activity, reads the alarm from ShadowAlarmManager, fires it and checks the notification the
 * broadcast posts. networkUp sets the shadow ConnectivityManager's active network, which decides
 * whether back shows the bank-codes dialog or simply leaves.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** StartActivity, and the daily reminder it schedules. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The zone is captured when the test object is built, before any test changes it.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * StartActivity reads the host's wall clock (System.currentTimeMillis and Calendar, which
     * Robolectric does not fake), so pick a default zone in which "now" is the given local hour:
     * hours away from 19:23 and from midnight, on any machine.
     */
    private static void localTimeIs(int hour) {
        long day = 24 * 3_600_000L;
        // The offset is chosen so that the current instant plus the offset falls exactly on
        // hour:00 of some day, and floorMod keeps it in [0, 24 h). For example, at 10:30 UTC with
        // hour 12, the offset is 1.5 h and the local time reads 12:00.
        long offset = Math.floorMod(hour * 3_600_000L - System.currentTimeMillis(), day);
        // Offsets above twelve hours are folded to the negative side, for example +20 h becomes -4
        // h, so the result stays within ±12 h.
        if (offset > day / 2) offset -= day;
        // The offset fits in an int: twelve hours is 43,200,000 ms.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    @Test
    public void dailyAlarmAt1923OnlyBeforeThenAndItsBroadcastPostsReminderThatOpensSplash() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // At 21:00 local time, which is after 19:23, building the activity must schedule nothing.
        localTimeIs(21);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // At noon, which is before 19:23, the second activity must add exactly one alarm.
        localTimeIs(12);
        Robolectric.buildActivity(StartActivity.class).setup();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        // The trigger is read in the same default zone, so it must show as 19:23 local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(23, at.get(Calendar.MINUTE));
        // The trigger must be later today, not a past instant.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(ShowNotifications.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The alarm goes off; the manifest's receiver posts the reminder.
        alarms.fireAlarm(alarm);
        // Idling lets the receiver run before the posted notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(app.getString(R.string.notification_text),
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must start an activity, so tapping the reminder opens a screen rather
        // than sending a broadcast.
        assertTrue(shadowOf(reminder.contentIntent).isActivity());
        assertEquals(Splash.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void letsGoOpensAllNetworksAndRateUsOpensTheStorePage() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        activity.findViewById(R.id.lets_go).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // rate_us must start ACTION_VIEW on this app's own store page.
        activity.findViewById(R.id.rate_us).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.teldetra.forwa.a9jacodes",
                store.getDataString());
    }

    private void networkUp(boolean up) {
        // A connected Wi-Fi NetworkInfo. Passing null instead makes the device appear offline.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(up ? wifi : null);
    }

    @Test
    public void backOffersBankCodesUntilNowIsTakenThenLeaves() {
        networkUp(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        // With a network available, the first back press shows the dialog instead of finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // layoutNow must store prefsValue as true, open the other app's store page and dismiss the
        // dialog.
        dialog.findViewById(R.id.layoutNow).performClick();
        assertTrue(app.getSharedPreferences("mBankCodePrefs", Context.MODE_PRIVATE)
                .getBoolean("prefsValue", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.eladeforwa.forwa.a9jabankcodes",
                store.getDataString());
        assertFalse(dialog.isShowing());

        // Once the preference is set, back finishes at once, and the shown-dialog count stays at
        // one.
        activity.onBackPressed();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterClosesDialogAndScreenAndWithoutNetworkBackJustLeaves() {
        networkUp(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // layoutLater must close both the dialog and the screen, start nothing and leave the
        // preference unset.
        dialog.findViewById(R.id.layoutLater).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("mBankCodePrefs", Context.MODE_PRIVATE).contains("prefsValue"));

        networkUp(false);
        StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Offline, back shows no new dialog: the only dialog counted is the one shown earlier in
        // this test.
        offline.onBackPressed();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(offline.isFinishing());
    }
}
