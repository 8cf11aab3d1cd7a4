/*
 * Drives the Airtel screen's drawer item by item and checks which activity each item starts. It
 * then starts Mtn and runs the service Mtn launches, which sets the menu-click flag. It checks
 * that the first add-code action uses up that flag with one interstitial request, and that the
 * next action gets none. Interstitials are counted from INFO log lines tagged "Ads", so these
 * checks depend on that exact log text.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/** The drawer, and one interstitial per flag set by CustomServiceRogieOne. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndInterstitialTest {

    @Test
    public void drawerItemsEachStartTheirScreen_andToolbarHasTheHamburger() {
        Activity airtel = NetworkListsTest.start(Airtel.class);
        assertNotNull(((Toolbar) airtel.findViewById(R.id.toolbarairtel)).getNavigationIcon());

        // Menu order; the screen already shown (Airtel) only closes the drawer.
        Class<?>[] screens = {Mtn.class, Glo.class, Eti.class, null, MainActivity.class, StartActivity.class,
                com.teldetra.forwa.a9jacodes.Test.class, GloShareDataActivity.class, AirtelBipMeActivity.class,
                EtisalatRegisterMeAndYouNumber.class};
        Menu menu = ((NavigationView) airtel.findViewById(R.id.nav_view)).getMenu();
        // The drawer and the expected array must be the same size, so adding a drawer item fails
        // here until the array gets a matching entry.
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            // Running the main looper carries out the click and drawer work posted to it before
            // the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own item started.
            Intent started = shadowOf(airtel).getNextStartedActivity();
            String title = menu.getItem(i).getTitle().toString();
            if (screens[i] == null) {
                // The item title is the assertion message, so a failure names the drawer entry.
                assertNull(title, started);
            } else {
                assertNotNull(title, started);
                assertEquals(title, screens[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void mtnServiceFlagGivesOneInterstitial_thenNone_andBothActionsOpenTheirScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Mtn mtn = (Mtn) NetworkListsTest.start(Mtn.class);
        // Robolectric records started services but does not run them, so the service that Mtn
        // started is built and run by hand next.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CustomServiceRogieOne.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CustomServiceRogieOne.class, service).create().startCommand(0, 1);
        SaveData saveData = new SaveData(app);
        // "1" is the flag value the service leaves for the next menu action to consume.
        assertEquals("1", saveData.get(Constants.MenuClickStatus));

        ArrayList<View> button = new ArrayList<>();
        mtn.findViewById(R.id.drawer_layout).findViewsWithText(button, "Add code", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, interstitialRequests());
        // The click that requested the interstitial also reset the flag to "0".
        assertEquals("0", saveData.get(Constants.MenuClickStatus));
        assertEquals(MtnNewUserCodes.class.getName(),
                shadowOf(mtn).getNextStartedActivity().getComponent().getClassName());

        Toolbar toolbar = mtn.findViewById(R.id.toolbarmtn);
        // Calls the handler directly with the toolbar's item, so no second flag is set before it.
        mtn.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_add_code_mtn));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no second interstitial", 1, interstitialRequests());
        assertEquals(UserMTNCodes.class.getName(),
                shadowOf(mtn).getNextStartedActivity().getComponent().getClassName());
    }

    private static long interstitialRequests() {
        // Only INFO lines whose message starts with the request text are counted; other "Ads" log
        // lines are ignored.
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(l -> l.type == Log.INFO && l.msg.startsWith("interstitial requested")).count();
    }
}
