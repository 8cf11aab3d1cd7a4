/*
 * Seeds rows through a DataBaseHandler on the Robolectric application and opens each network's
 * edit screen with the row id in its intent extra. It then presses the real buttons, dialog and
 * action bar item and reads the database back. The tests expect ids to start at 1 and rise in
 * insert order. The last test calls the handler alone and checks that the four networks keep
 * separate rows under their own map keys.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** The edit screens of the user's own codes, and the DataBaseHandler they stand on. */
@RunWith(RobolectricTestRunner.class)
public class EditOwnCodeTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own handler.
     */
    private final DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());

    @After
    public void closeDb() {
        // Runs after every test, including failing ones, so the handler's connection is always
        // released.
        db.close();
    }

    /**
     * Takes alternating keys and values: map("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * throws on the last key.
     */
    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * setup takes the activity through create, start and resume. Idling then runs work posted
     * during that, so fields are filled before the caller reads them.
     */
    private static <T extends Activity> T open(Class<T> screen, String idKey, String id) {
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(idKey, id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Searches the view tree depth first for the first ActionMenuView and returns null if there is
     * none. The share item is reached through the bar the user sees.
     */
    private static ActionMenuView actionMenu(View v) {
        if (v instanceof ActionMenuView) return (ActionMenuView) v;
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                ActionMenuView found = actionMenu(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String startedClass(Activity a) {
        // This throws a NullPointerException if nothing was started, and it removes the intent it
        // returns.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Deletes through the real dialog: the delete button shows it, its OK deletes and reopens the list. */
    private static void confirmDelete(Activity a, int deleteButton, int okButton) {
        a.findViewById(deleteButton).performClick();
        // The latest dialog must be the one the delete button just showed, or the OK click goes
        // elsewhere.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(okButton).performClick();
    }

    @Test
    public void gloEditLoadsDialsSharesRejectsEmptyFieldsSavesAndDeletes() {
        // Two inserts give ids 1 and 2, so the edits to row 1 can be checked against an untouched
        // row 2.
        db.putglocodes(map("codeValue", "*124#", "codeName", "Balance"));
        db.putglocodes(map("codeValue", "*127*0#", "codeName", "Data"));
        GloEditUserCodes edit = open(GloEditUserCodes.class, "glocodeId", "1");
        assertEquals("*124#", field(edit, R.id.addCode_edit_text).getText().toString());
        assertEquals("Balance", field(edit, R.id.addName_edit_text).getText().toString());

        edit.findViewById(R.id.glo_dial_code_button).performClick();
        Intent dial = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Uri.encode turns '#' into %23, and getSchemeSpecificPart decodes it, so the stored
        // "*124#" comes back whole.
        assertEquals("*124#", dial.getData().getSchemeSpecificPart());

        // The share item as the action bar shows it.
        ActionMenuView bar = actionMenu(edit.getWindow().getDecorView());
        bar.getMenu().performIdentifierAction(R.id.action_share_glo_code, 0);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("*124#") && text.contains("Balance"));

        View save = edit.findViewById(R.id.glo_save_code);
        field(edit, R.id.addCode_edit_text).setText("");
        // An empty code is rejected first. An empty name is rejected next, with its own message.
        save.performClick();
        assertEquals("please enter a code", ShadowToast.getTextOfLatestToast());
        field(edit, R.id.addCode_edit_text).setText("*123#");
        field(edit, R.id.addName_edit_text).setText("");
        save.performClick();
        assertEquals("please enter your code's name", ShadowToast.getTextOfLatestToast());
        // Rejected saves write nothing and start no screen, so row 1 still holds its first value.
        assertEquals("*124#", db.getgloCode("1"));
        assertNull(shadowOf(edit).getNextStartedActivity());

        field(edit, R.id.addName_edit_text).setText("Balance 2");
        save.performClick();
        // The info map holds value and name but no id. Both edited fields were written.
        assertEquals(map("codeValue", "*123#", "codeName", "Balance 2"), db.getgloCodeInfo("1"));
        // Row 2 must be unchanged, showing the update matched on id alone.
        assertEquals("*127*0#", db.getgloCode("2"));
        assertEquals(UserGloCodes.class.getName(), startedClass(edit));
        assertTrue(edit.isFinishing());

        GloEditUserCodes again = open(GloEditUserCodes.class, "glocodeId", "1");
        confirmDelete(again, R.id.glo_delete_code_image_button, R.id.glo_dialog_ok);
        // Only row 1 is gone; the one row left is row 2.
        assertEquals(1, db.getAllgloCodes().size());
        assertEquals("2", db.getAllgloCodes().get(0).get("glocodeId"));
        assertEquals(UserGloCodes.class.getName(), startedClass(again));
    }

    @Test
    public void mtnEtisalatAndAirtelEditLoadSaveAndDeleteTheirOwnRow() {
        db.putmtncodes(map("mtncodeValue", "*556#", "mtncodeName", "M1"));
        db.putmtncodes(map("mtncodeValue", "*131#", "mtncodeName", "M2"));
        db.putEticodes(map("eticodeValue", "*232#", "eticodeName", "E1"));
        db.putEticodes(map("eticodeValue", "*229#", "eticodeName", "E2"));
        db.putAirtelcodes(map("airtelcodeValue", "*123#", "airtelcodeName", "A1"));
        db.putAirtelcodes(map("airtelcodeValue", "*141#", "airtelcodeName", "A2"));
        // Per screen: class, id extra key, row 2's code and name, save button, delete button,
        // dialog OK, list screen, and the stored-code getter, in slots c[0] to c[8].
        Object[][] cases = {
                {MtnEditUserCodes.class, "mtncodeId", "*131#", "M2", R.id.mtn_save_code, R.id.mtn_delete_code_image_button,
                        R.id.mtn_dialog_ok, UserMTNCodes.class, (Function<String, String>) db::getmtnCode},
                {EtisalatEditUserCode.class, "eticodeId", "*229#", "E2", R.id.eti_save_code, R.id.eti_delete_code_image_button,
                        R.id.eti_dialog_ok, UserEtisalatCodes.class, (Function<String, String>) db::getEtiCode},
                {AirtelEditUserCodes.class, "airtelcodeId", "*141#", "A2", R.id.airtel_save_code,
                        R.id.airtel_delete_code_image_button, R.id.airtel_dialog_ok, UserAirtelCodes.class,
                        (Function<String, String>) db::getAirtelCode},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) c[0];
            @SuppressWarnings("unchecked") Function<String, String> storedCode = (Function<String, String>) c[8];
            String list = ((Class<?>) c[7]).getName();

            // Row 2 is edited and deleted, so row 1 of each table is left to prove the delete
            // touched one row only.
            Activity edit = open(screen, (String) c[1], "2");
            assertEquals(c[2], field(edit, R.id.addCode_edit_text).getText().toString());
            assertEquals(c[3], field(edit, R.id.addName_edit_text).getText().toString());
            field(edit, R.id.addCode_edit_text).setText("*999#");
            edit.findViewById((Integer) c[4]).performClick();
            // Save writes the field's text, so the new code "*999#" is what the getter now
            // returns.
            assertEquals("*999#", storedCode.apply("2"));
            assertEquals(list, startedClass(edit));

            Activity again = open(screen, (String) c[1], "2");
            confirmDelete(again, (Integer) c[5], (Integer) c[6]);
            // A deleted id gives null from the code getter rather than throwing.
            assertNull(storedCode.apply("2"));
            assertTrue(storedCode.apply("1").startsWith("*"));
            assertEquals(list, startedClass(again));
        }
    }

    /**
     * Groups one network's handler methods with its map keys so one loop can run the same checks
     * on each network.
     */
    record Store(Consumer<HashMap<String, String>> put, Supplier<List<HashMap<String, String>>> all,
                 Function<String, String> code, Function<String, String> name,
                 Function<String, HashMap<String, String>> info, Consumer<HashMap<String, String>> update,
                 Consumer<String> delete, String idKey, String nameKey, String valueKey) {}

    @Test
    public void dataBaseHandlerKeepsEachNetworksRowsUnderItsOwnKeys() {
        Store[] stores = {
                new Store(db::putglocodes, db::getAllgloCodes, db::getgloCode, db::getgloName, db::getgloCodeInfo,
                        db::updategloCodes, db::deletegloCode, "glocodeId", "codeName", "codeValue"),
                new Store(db::putmtncodes, db::getAllmtnCodes, db::getmtnCode, db::getmtnName, db::getmtnCodeInfo,
                        db::updatemtnCodes, db::deletemtnCode, "mtncodeId", "mtncodeName", "mtncodeValue"),
                new Store(db::putEticodes, db::getAllEtiCodes, db::getEtiCode, db::getEtiName, db::getEtiCodeInfo,
                        db::updateEtiCodes, db::deleteEtiCode, "eticodeId", "eticodeName", "eticodeValue"),
                new Store(db::putAirtelcodes, db::getAllAirtelCodes, db::getAirtelCode, db::getAirtelName,
                        db::getAirtelCodeInfo, db::updateAirtelCodes, db::deleteAirtelCode,
                        "airtelcodeId", "airtelcodeName", "airtelcodeValue"),
        };
        for (int n = 0; n < stores.length; n++) {
            Store s = stores[n];
            // n sets the values: for MTN, n = 1, so the row is "*1#" with name "name1".
            s.put().accept(map(s.valueKey(), "*" + n + "#", s.nameKey(), "name" + n));
            // Every table's first row is id 1, so each network counts its ids on its own. The list
            // rows include the id key; info maps do not.
            assertEquals(List.of(map(s.idKey(), "1", s.nameKey(), "name" + n, s.valueKey(), "*" + n + "#")), s.all().get());
            s.update().accept(map(s.idKey(), "1", s.valueKey(), "*" + n + "*1#", s.nameKey(), "new" + n));
            // Map.equals compares entries, so the immutable Map.of matches the returned HashMap.
            assertEquals(Map.of(s.valueKey(), "*" + n + "*1#", s.nameKey(), "new" + n), s.info().apply("1"));
            assertEquals("*" + n + "*1#", s.code().apply("1"));
            assertEquals("new" + n, s.name().apply("1"));
        }
        // Deletes from MTN alone; the loop after it checks the other three rows are still there.
        stores[1].delete().accept("1");
        assertTrue(stores[1].all().get().isEmpty());
        // A missing id gives an empty info map, where the code getter gives null.
        assertTrue(stores[1].info().apply("1").isEmpty());
        assertNull(stores[1].code().apply("1"));
        for (int n : new int[]{0, 2, 3}) {
            assertEquals("new" + n, stores[n].name().apply("1"));
        }
    }
}
