/*
 * Connects a screen's toolbar to its navigation drawer and turns each drawer item into a switch to
 * the matching screen. getDrawer builds the toggle, then installs one listener that closes the
 * drawer and starts whichever class screenFor picks. The caller keeps the DrawerLayout it returns.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Sets up the navigation drawer (layout nav_drawer, menu drawer_menu) of a screen: the hamburger
 * on its toolbar and one item per screen.
 */
public class DrawerUtil {

    /**
     * Expects the activity's layout to hold DrawerLayout drawer_layout and NavigationView nav_view.
     * Returns the DrawerLayout.
     */
    public static DrawerLayout getDrawer(final Activity activity, Toolbar toolbar) {
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The toggle draws the hamburger on the given toolbar and opens or closes the drawer when
        // it is tapped. The two strings are its accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the icon match whether the drawer is open right now.
        toggle.syncState();

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer is closed first, so it ends up shut whether or not a new screen
                // starts.
                drawer.closeDrawer(GravityCompat.START);
                Class<?> screen = screenFor(item.getItemId());
                // Picking the screen already shown only closes the drawer.
                if (screen != null && screen != activity.getClass()) {
                    // The current screen is not finished, so back returns to it, and picking
                    // screens again and again stacks them.
                    activity.startActivity(new Intent(activity, screen));
                }
                // Returning true marks the tapped item as selected in the NavigationView.
                return true;
            }
        });
        return drawer;
    }

    /**
     * Maps a menu id to its screen class. Any id not listed returns null, and the listener then
     * only closes the drawer.
     */
    private static Class<?> screenFor(int itemId) {
        if (itemId == R.id.nav_mtn) {
            return Mtn.class;
        } else if (itemId == R.id.nav_glo) {
            return Glo.class;
        } else if (itemId == R.id.nav_eti) {
            return Eti.class;
        } else if (itemId == R.id.nav_airtel) {
            return Airtel.class;
        } else if (itemId == R.id.nav_all_networks) {
            return MainActivity.class;
        } else if (itemId == R.id.nav_start) {
            return StartActivity.class;
        } else if (itemId == R.id.nav_test) {
            return Test.class;
        } else if (itemId == R.id.nav_glo_share_data) {
            return GloShareDataActivity.class;
        } else if (itemId == R.id.nav_airtel_bip_me) {
            return AirtelBipMeActivity.class;
        } else if (itemId == R.id.nav_eti_me_and_you) {
            return EtisalatRegisterMeAndYouNumber.class;
        }
        return null;
    }
}
