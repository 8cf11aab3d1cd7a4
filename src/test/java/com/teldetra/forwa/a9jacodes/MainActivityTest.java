/*
 * Checks the all-networks screen. The first test checks the five tabs, then searches while the MTN
 * tab is selected and checks that only the MTN list narrows and comes back when the query is
 * cleared. It then taps an MTN row and checks its details dialog. The second test presses Share
 * app and checks the chooser wraps a JPEG with text. It also checks that only text is shared when
 * saving the image fails. Screen start, row tapping and waiting for the list to refilter use
 * NetworkListsTest helpers.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The all-networks screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fiveTabs_searchFiltersOnlyTheSelectedTab_andMtnTabRowShowsItsOwnCode() {
        MainActivity activity = (MainActivity) NetworkListsTest.start(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Titles are checked in this order, so a change to the tab order fails here.
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Glo", "MTN", "9MOBILE", "Airtel", "Test"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertNotNull("custom tab view " + i, tabs.getTabAt(i).getCustomView());
        }

        // MTN is selected first, since the search filters only the selected tab.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView glo = activity.findViewById(R.id.glo_list);
        ListView mtn = activity.findViewById(R.id.mtn_list);
        int allGlo = glo.getAdapter().getCount();
        int allMtn = mtn.getAdapter().getCount();

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.search_code).getActionView();
        // false only changes the query text and does not submit it.
        search.setQuery("sms", false);
        int found = NetworkListsTest.awaitCountChange(mtn, allMtn);
        // "sms" must match some MTN rows but not all of them. Otherwise the count would not show
        // that filtering happened.
        assertTrue("MTN tab narrows: " + found, found > 0 && found < allMtn);
        assertEquals("the Glo tab is not filtered", allGlo, glo.getAdapter().getCount());
        search.setQuery("", false);
        // Clearing the query must bring back the full MTN count.
        assertEquals(allMtn, NetworkListsTest.awaitCountChange(mtn, found));

        // The row is found by its visible title, and the dialog that opens must show that code's
        // text and details.
        Dialog dialog = NetworkListsTest.tapRow(mtn, activity.getString(R.string.mtn_please_call_back));
        assertEquals(activity.getString(R.string.mtn_please_call_back_code),
                ((TextView) dialog.findViewById(R.id.mtn_code)).getText().toString());
        assertEquals(activity.getString(R.string.mtn_please_call_back_code_details),
                ((TextView) dialog.findViewById(R.id.mtn_codes_details_id)).getText().toString());
        // The dialog's image button dismisses it.
        dialog.findViewById(R.id.mtn_codes_details_image_id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareButtonStartsAChooserSendingTheShareImageAndText() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted first, so the share path goes on to save the image.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = (MainActivity) NetworkListsTest.start(MainActivity.class);
        // The host has no media store: Robolectric's resolver numbers the insert, and the image's
        // bytes go to a stream registered for that row.
        ShadowContentResolver media = shadowOf(activity.getContentResolver());
        // With this setting, the test expects the first insert to come back as row 1, the URI
        // built next.
        media.setNextDatabaseIdForInserts(0);
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Anything written to row 1 lands in this buffer, so the image bytes can be checked.
        media.registerOutputStream(row, jpeg);

        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.drawer_layout).findViewsWithText(found, "Share app", View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text matches "Share app" is clicked.
        found.get(0).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty buffer shows the image was actually written before it was shared.
        assertTrue("the image was written to the media store", jpeg.size() > 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_app)));

        // The image store fails to take the image: the text is still shared, on its own.
        media.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
                new ByteArrayOutputStream() {
                    @Override public void close() throws IOException { throw new IOException("storage unavailable"); }
                });
        found.get(0).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // After the failed write the type falls back to text/plain and no stream is attached.
        assertEquals("text/plain", send.getType());
        assertEquals(null, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_app)));
    }
}
