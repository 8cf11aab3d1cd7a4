/*
 * Exercises the four user-code list screens against rows written directly into DataBaseHandler.
 * Net bundles, for each network, the list activity, a writer that stores a name and a code, the
 * extra key for the row id, and the ids of the row views, popup items and toolbar item. Tests seed
 * rows, build the list and wait for its first layout through showList. They then click rows, the
 * row's popup button and the toolbar, and read back the intents the activity started and the rows
 * left in the database. popupAction finds the menu's ListView inside the latest PopupWindow and
 * clicks the item with the given menu id.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

/** The user's own codes list of each network, its row popup and its plus menu item. */
@RunWith(RobolectricTestRunner.class)
public class OwnCodesListTest {

    /**
     * The handler is opened on the Robolectric application, so rows written here are the ones the
     * list activities read.
     */
    private final DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());

    @After
    public void closeDb() {
        db.close();
    }

    /**
     * The components, in order, are: list activity, row writer taking (name, code), id extra key,
     * row name view, row code view, row popup button, popup dial item, edit activity, toolbar plus
     * item, new-code activity and popup delete item.
     */
    record Net(Class<? extends Activity> list, BiConsumer<String, String> put, String idKey, int nameView,
               int codeView, int button, int dialItem, Class<? extends Activity> edit, int plusItem,
               Class<? extends Activity> newCode, int deleteItem) {}

    /**
     * Builds one insert map under the network's own key names. For example, the first Net's writer
     * given ("Balance", "*310#") produces {codeValue=*310#, codeName=Balance}.
     */
    private static HashMap<String, String> row(String valueKey, String value, String nameKey, String name) {
        HashMap<String, String> m = new HashMap<>();
        m.put(valueKey, value);
        m.put(nameKey, name);
        return m;
    }

    /**
     * Each call builds a new array whose lambdas write through this test instance's db. Index 0 is
     * the entry popupEditDeleteAndShareActOnTheTappedRow relies on.
     */
    private Net[] nets() {
        return new Net[]{
                new Net(UserGloCodes.class, (n, c) -> db.putglocodes(row("codeValue", c, "codeName", n)), "glocodeId",
                        R.id.glo_added_code_name, R.id.glo_added_code, R.id.glo_added_code_dial_button,
                        R.id.glo_popup_dial, GloEditUserCodes.class, R.id.glo_user_add_code, GloNewUserCode.class,
                        R.id.glo_pop_delete),
                new Net(UserMTNCodes.class, (n, c) -> db.putmtncodes(row("mtncodeValue", c, "mtncodeName", n)), "mtncodeId",
                        R.id.mtn_added_code_name, R.id.mtn_added_code, R.id.mtn_added_code_dial_button,
                        R.id.mtn_popup_dial, MtnEditUserCodes.class, R.id.mtn_user_add_code, MtnNewUserCodes.class,
                        R.id.mtn_pop_delete),
                new Net(UserEtisalatCodes.class, (n, c) -> db.putEticodes(row("eticodeValue", c, "eticodeName", n)), "eticodeId",
                        R.id.eti_added_code_name, R.id.eti_added_code, R.id.eti_added_code_dial_button,
                        R.id.eti_popup_dial, EtisalatEditUserCode.class, R.id.eti_user_add_code, EtisalatNewUserCode.class,
                        R.id.eti_pop_delete),
                new Net(UserAirtelCodes.class, (n, c) -> db.putAirtelcodes(row("airtelcodeValue", c, "airtelcodeName", n)), "airtelcodeId",
                        R.id.airtel_added_code_name, R.id.airtel_added_code, R.id.airtel_added_code_dial_button,
                        R.id.airtel_popup_dial, AirtelEditUserCodes.class, R.id.airtel_user_add_code, AirtelNewUserCode.class,
                        R.id.airtel_pop_delete),
        };
    }

    /** The list as the first layout pass left it (setup lays it out; each row drawn once, the last row last). */
    private static ListView showList(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        // A zero height would mean no layout pass has run, and the list would have no child rows
        // to read.
        assertTrue(list.getHeight() > 0);
        return list;
    }

    /** Taps the row's own button, then the popup item with this id (the support PopupMenu shows a PopupWindow). */
    private static void popupAction(View row, int button, int itemId) {
        // performClick returns false when the button has no click listener, which is the case the
        // message names.
        assertTrue("the row's button has no listener", row.findViewById(button).performClick());
        // The shadow application keeps the most recently shown PopupWindow, which is the one this
        // click opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // The item is chosen only by its position: no view is passed, and the position
                // also serves as the id.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("popup item not found");
    }

    /**
     * Searches the view tree depth-first and returns the first ListView it meets, or null when
     * there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachListShowsRowsOpensEditByIdDialsTheTappedRowsCodeAndPlusOpensNewCode() {
        for (Net net : nets()) {
            // The rows are inserted in this order, so the assertions below expect "Data" to carry
            // the id "2".
            net.put().accept("Balance", "*310#");
            net.put().accept("Data", "*131*4#");
            Activity activity = Robolectric.buildActivity(net.list()).setup().get();
            ListView list = showList(activity);
            String where = net.list().getSimpleName();

            // Both rows fit on screen, so the list has exactly two child views, in insertion
            // order.
            assertEquals(where, 2, list.getChildCount());
            View first = list.getChildAt(0), last = list.getChildAt(1);
            assertEquals(where, "Balance", text(first, net.nameView()));
            assertEquals(where, "*310#", text(first, net.codeView()));
            assertEquals(where, "Data", text(last, net.nameView()));
            assertEquals(where, "*131*4#", text(last, net.codeView()));

            // Tapping the second row must send its id to the edit screen as the string extra "2".
            list.performItemClick(last, 1, list.getAdapter().getItemId(1));
            Intent edit = shadowOf(activity).getNextStartedActivity();
            assertEquals(where, net.edit().getName(), edit.getComponent().getClassName());
            assertEquals(where, "2", edit.getStringExtra(net.idKey()));

            // The last row was drawn last; the first row's popup must still dial the first row's code.
            popupAction(first, net.button(), net.dialItem());
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(where, Intent.ACTION_DIAL, dial.getAction());
            assertEquals(where, "tel", dial.getData().getScheme());
            assertEquals(where, "*310#", dial.getData().getSchemeSpecificPart());

            Toolbar toolbar = activity.findViewById(R.id.app_tool_bar);
            // The plus item must be visible, not merely present in the menu.
            assertTrue(where, toolbar.getMenu().findItem(net.plusItem()).isVisible());
            // performIdentifierAction runs the item as if it had been selected, which reaches the
            // activity's option handling.
            toolbar.getMenu().performIdentifierAction(net.plusItem(), 0);
            assertEquals(where, net.newCode().getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void popupEditDeleteAndShareActOnTheTappedRow() {
        // Only the first network is covered here. Dial and delete for all four are covered by the
        // other tests.
        Net glo = nets()[0];
        glo.put().accept("Balance", "*124#");
        glo.put().accept("Data", "*127*0#");
        Activity activity = Robolectric.buildActivity(UserGloCodes.class).setup().get();
        View first = showList(activity).getChildAt(0);

        popupAction(first, glo.button(), R.id.glo_pop_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(GloEditUserCodes.class.getName(), edit.getComponent().getClassName());
        // The first row was inserted first, so its id extra is "1".
        assertEquals("1", edit.getStringExtra("glocodeId"));

        // The same row view is reused, and each popupAction call opens its popup again.
        popupAction(first, glo.button(), R.id.glo_pop_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must carry this row's code and name and nothing from the other row.
        assertTrue(text, text.contains("*124#") && text.contains("Balance") && !text.contains("Data"));

        // Delete runs last, so the edit and share steps above still see both rows.
        popupAction(first, glo.button(), R.id.glo_pop_delete);
        List<HashMap<String, String>> left = db.getAllgloCodes();
        assertEquals(1, left.size());
        // The row that remains is read back under the map key this network's getter uses.
        assertEquals("Data", left.get(0).get("codeName"));
    }

    @Test
    public void eachListDropsARowDeletedFromItsPopupAndShowsCodesSavedElsewhereOnReturn() {
        for (Net net : nets()) {
            net.put().accept("Balance", "*310#");
            net.put().accept("Data", "*131*4#");
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(net.list()).setup();
            String where = net.list().getSimpleName();

            // Deletes the first row, "Balance", through its own popup.
            popupAction(showList(screen.get()).getChildAt(0), net.button(), net.deleteItem());
            shadowOf(Looper.getMainLooper()).idle(); // the screen is rebuilt on the main looper
            ListView list = showList(screen.get());
            // After the rebuild only "Data" remains, and it is now the first child.
            assertEquals(where, 1, list.getChildCount());
            assertEquals(where, "Data", text(list.getChildAt(0), net.nameView()));

            // A code saved on another screen (new or edit) while this list waits in the back stack.
            screen.pause().stop();
            net.put().accept("Gift", "*600#");
            screen.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            list = showList(screen.get());
            assertEquals(where, 2, list.getChildCount());
            // The newest row is expected last, after "Data".
            assertEquals(where, "Gift", text(list.getChildAt(1), net.nameView()));
        }
    }
}
