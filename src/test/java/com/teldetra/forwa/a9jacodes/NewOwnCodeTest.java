/*
 * Tests the user-code flow for two networks. A network screen's "Add code" button must start the
 * matching new-code form, and that form checks its two fields, saves through DataBaseHandler and
 * then launches the user's list. Each test walks a table of activity classes, view ids and
 * database getters, so one body covers both networks. The shared db field reads what the forms
 * wrote through the same application context, and closeDb closes it after every test.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/** A network screen's add button opens the new-code screen, which saves a code and opens the user's list. */
@RunWith(RobolectricTestRunner.class)
public class NewOwnCodeTest {

    /**
     * The handler is opened on the Robolectric application, so it reads the same database the
     * activities under test write to.
     */
    private final DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());

    @After
    public void closeDb() {
        db.close();
    }

    /** Clicks the network screen's real "Add code" button (android:onClick) and returns the started intent. */
    private static Intent clickAddButton(Class<? extends Activity> network) {
        Activity screen = Robolectric.buildActivity(network).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its visible text anywhere in the decor view. Exactly one match is
        // required, so a duplicate label cannot hide which view was clicked.
        screen.getWindow().getDecorView().findViewsWithText(found, "Add code", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // performClick returns true only when a click listener ran, which here is the handler
        // wired by the layout's onClick.
        assertTrue(found.get(0).performClick());
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void fill(Activity a, String code, String name) {
        ((EditText) a.findViewById(R.id.addCode_edit_text)).setText(code);
        ((EditText) a.findViewById(R.id.addName_edit_text)).setText(name);
    }

    @Test
    public void addButtonOpensNewCodeScreenAndSaveStoresCodeAndOpensUserList() {
        // The columns are: network screen, new-code activity, save button id, list activity, that
        // network's db getter, and the map keys under which the getter returns the name and the
        // code.
        Object[][] cases = {
                {Glo.class, GloNewUserCode.class, R.id.glo_save_code, UserGloCodes.class,
                        (Supplier<List<HashMap<String, String>>>) db::getAllgloCodes, "codeName", "codeValue"},
                {Airtel.class, AirtelNewUserCode.class, R.id.airtel_save_code, UserAirtelCodes.class,
                        (Supplier<List<HashMap<String, String>>>) db::getAllAirtelCodes, "airtelcodeName", "airtelcodeValue"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked") Class<? extends Activity> newScreen = (Class<? extends Activity>) c[1];
            Intent opened = clickAddButton((Class<? extends Activity>) c[0]);
            assertEquals(newScreen.getName(), opened.getComponent().getClassName());

            // The form is built with the intent the button produced, so it receives whatever
            // extras the network screen attached.
            Activity form = Robolectric.buildActivity(newScreen, opened).setup().get();
            fill(form, "*123*4#", "Balance");
            form.findViewById((Integer) c[2]).performClick();

            @SuppressWarnings("unchecked")
            List<HashMap<String, String>> rows = ((Supplier<List<HashMap<String, String>>>) c[4]).get();
            // Exactly one row shows that a single click saves once and that the two networks do
            // not share a table.
            assertEquals(1, rows.size());
            assertEquals("Balance", rows.get(0).get((String) c[5]));
            assertEquals("*123*4#", rows.get(0).get((String) c[6]));
            assertEquals(((Class<?>) c[3]).getName(),
                    shadowOf(form).getNextStartedActivity().getComponent().getClassName());
            // The form must close itself after starting the list.
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void emptyCodeOrEmptyNameShowsToastAndSavesNothing() {
        Object[][] cases = {
                {GloNewUserCode.class, R.id.glo_save_code},
                {AirtelNewUserCode.class, R.id.airtel_save_code},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity form = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            View save = form.findViewById((Integer) c[1]);

            // One form serves all three attempts, and each fill call overwrites both fields.
            fill(form, "", "Balance");
            save.performClick();
            assertEquals("please enter a code!", ShadowToast.getTextOfLatestToast());

            fill(form, "*123#", "");
            save.performClick();
            assertEquals("please enter your code's name!", ShadowToast.getTextOfLatestToast());

            fill(form, "", "");
            // Clearing the earlier toasts makes sure the text read next comes from this click.
            // With both fields empty, the code message is expected, so the code is checked before
            // the name.
            ShadowToast.reset();
            save.performClick();
            assertEquals("please enter a code!", ShadowToast.getTextOfLatestToast());

            // None of the invalid saves may start the list or close the form.
            assertNull(shadowOf(form).getNextStartedActivity());
            assertTrue(!form.isFinishing());
        }
        // This is checked after both forms have run, so neither network's table may have picked up
        // a row.
        assertEquals(0, db.getAllgloCodes().size());
        assertEquals(0, db.getAllAirtelCodes().size());
    }
}
