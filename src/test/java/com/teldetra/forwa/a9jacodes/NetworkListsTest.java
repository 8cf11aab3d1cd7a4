/*
 * Starts each network code screen under Robolectric and drives it the way a user would, by typing
 * into the toolbar SearchView and tapping list rows. The static helpers share one pattern: they
 * idle the main looper after every action, so posted work runs before any assertion. start builds
 * and fully sets up an activity, then drains the intents its onCreate launched. tapRow finds a row
 * by its Codes name and returns the latest dialog, and awaitCountChange polls until the adapter's
 * asynchronous filter publishes a new count. Each test walks a table of per-screen view and string
 * ids, so one body covers several screens.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The five network screens list their codes, search them and show a row's detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class NetworkListsTest {

    @Test
    public void toolbarSearchNarrowsTheListAndClearingRestoresIt_onMtnAndOnTest() {
        // Mtn (its own menu, search_code_mtn) and Test (its own listener on menu_main).
        Object[][] screens = {
                {Mtn.class, R.id.toolbarmtn, R.id.search_code_mtn, R.id.mtn_list},
                {com.teldetra.forwa.a9jacodes.Test.class, R.id.toolbartest, R.id.search_code, R.id.airtel_list},
        };
        for (Object[] s : screens) {
            Activity activity = start((Class<? extends Activity>) s[0]);
            ListView list = activity.findViewById((int) s[3]);
            // The unfiltered count is kept so that both the narrowing and the restore can be
            // compared with it. Requiring more than ten rows stops an empty or tiny list from
            // passing the later "fewer but not zero" check.
            int all = list.getAdapter().getCount();
            assertTrue(s[0] + " lists its codes", all > 10);

            SearchView search = (SearchView) ((Toolbar) activity.findViewById((int) s[1]))
                    .getMenu().findItem((int) s[2]).getActionView();
            // Passing false for submit fires only the query-text listener, not the submit one. The
            // filtered result is published later, hence the wait that follows.
            search.setQuery("sms", false);
            int found = awaitCountChange(list, all);
            assertTrue(s[0] + " search narrows: " + found, found > 0 && found < all);
            // Every remaining row must contain the query. Names are compared lower-cased, so a
            // name such as "Send SMS" matches "sms".
            for (int i = 0; i < found; i++) {
                assertTrue(((Codes) list.getAdapter().getItem(i)).getCodeName().toLowerCase().contains("sms"));
            }

            search.setQuery("", false);
            // The wait watches for a change away from found, and the count must then climb back to
            // exactly the unfiltered total.
            assertEquals(s[0] + " clearing restores", all, awaitCountChange(list, found));
        }
    }

    @Test
    public void tappingARowOnEachScreenShowsThatRowsCodeAndDetails_andTheImageClosesTheDialog() {
        // Each screen's onItemClick is its own code; Glo's row is glo_10nira (it once showed the N50 code).
        Object[][] screens = {
                {Mtn.class, R.id.mtn_list, R.id.mtn_code, R.id.mtn_codes_details_id, R.id.mtn_codes_details_image_id,
                        R.string.mtn_please_send_credit, R.string.mtn_please_send_credit_code, R.string.mtn_please_send_credit_code_details},
                {Glo.class, R.id.glo_list, R.id.glo_code, R.id.glo_codes_details_id, R.id.glo_codes_details_image_id,
                        R.string.glo_10nira, R.string.glo_10nira_code, R.string.glo_10nira_code_details},
                {Eti.class, R.id.etisalat_list, R.id.etisalat_code, R.id.etisalat_codes_details_id, R.id.etisalat_codes_details_image_id,
                        R.string.eti_data_balance, R.string.eti_data_balance_code, R.string.eti_data_balance_code_details},
                {Airtel.class, R.id.airtel_list, R.id.airtel_code, R.id.airtel_codes_details_id, R.id.airtel_codes_details_image_id,
                        R.string.airtel_call_me_back, R.string.airtel_call_me_back_code, R.string.airtel_call_me_back_code_details},
                {com.teldetra.forwa.a9jacodes.Test.class, R.id.airtel_list, R.id.airtel_code, R.id.airtel_codes_details_id,
                        R.id.airtel_codes_details_image_id,
                        R.string.test_borrow_credit, R.string.test_borrow_credit_code, R.string.test_borrow_credit_code_details},
        };
        for (Object[] s : screens) {
            Activity activity = start((Class<? extends Activity>) s[0]);
            ListView list = activity.findViewById((int) s[1]);
            // The row is looked up by its displayed name, so the check does not depend on where
            // the row sits in the list.
            Dialog dialog = tapRow(list, activity.getString((int) s[5]));

            assertTrue(s[0] + " shows a dialog", dialog != null && dialog.isShowing());
            assertEquals(activity.getString((int) s[6]), ((TextView) dialog.findViewById((int) s[2])).getText().toString());
            assertEquals(activity.getString((int) s[7]), ((TextView) dialog.findViewById((int) s[3])).getText().toString());
            // The image inside the dialog is its close control, so isShowing must already be false
            // right after the click.
            dialog.findViewById((int) s[4]).performClick();
            assertFalse(s[0] + " image closes the dialog", dialog.isShowing());
        }
    }

    static Activity start(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Idling runs anything the lifecycle calls posted to the main thread before the caller
        // inspects views or intents.
        shadowOf(Looper.getMainLooper()).idle();
        // drop what onCreate started (the storage permission request), so tests see only their own starts
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /** Clicks the row whose name is label, the way the ListView reports a tap; returns the dialog shown. */
    static Dialog tapRow(ListView list, String label) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Codes) adapter.getItem(i)).getCodeName().equals(label)) {
                // The row's own view, position and id are the same arguments an
                // OnItemClickListener receives from a real tap. getView builds a fresh row because
                // no convertView is passed.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                // ShadowDialog remembers the most recently shown dialog, which is the one this
                // click created.
                return ShadowDialog.getLatestDialog();
            }
        }
        // A missing label fails the test with the label in the message instead of returning null.
        throw new AssertionError("no row " + label);
    }

    /** ArrayAdapter filters on a background thread and publishes on the main looper. */
    static int awaitCountChange(ListView list, int before) {
        // The loop runs at most 400 rounds of 5 ms, about two seconds, and then returns whatever
        // count it sees. An unchanged count therefore reaches the caller's assertion instead of
        // hanging the test.
        for (int i = 0; i < 400 && list.getAdapter().getCount() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle flushes a publish that landed after the final check in the loop.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getCount();
    }
}
