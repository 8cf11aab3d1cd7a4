/*
 * Starts Splash and advances the main looper's clock to check that Splash launches Mtn only after
 * four seconds and finishes itself. It then builds Mtn from that intent and checks the list it
 * shows.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher activity, as the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMtnAfterFourSecondsAndMtnListsItsCodes() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // At 3900 ms nothing has started; the next 100 ms reach the 4000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Mtn.class.getName(), next.getComponent().getClassName());
        // Splash must be finishing, so Back from Mtn leaves the app instead of showing Splash
        // again.
        assertTrue("Back from Mtn must not return to the splash", splash.isFinishing());

        // Robolectric records the started intent but does not launch it, so Mtn is built from that
        // exact intent.
        ActivityController<Mtn> controller = Robolectric.buildActivity(Mtn.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(R.id.mtn_list);
        // The expected count is fixed at 30, so adding or removing a built-in MTN code requires
        // changing it.
        assertEquals(30, list.getAdapter().getCount());
        // The listing is printed for a person to read; nothing checks this output.
        System.out.println("Mtn lists " + list.getAdapter().getCount() + " codes:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CodesMtn code = (CodesMtn) list.getAdapter().getItem(i);
            System.out.println("  " + code + "  " + code.getCodeValue());
        }
        // Checks that at least the first row holds a dial code, not an empty value.
        assertTrue(((CodesMtn) list.getAdapter().getItem(0)).getCodeValue().startsWith("*"));
    }
}
