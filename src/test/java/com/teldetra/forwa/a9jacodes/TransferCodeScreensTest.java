/*
 * Tests that three transfer-code screens turn a typed or picked phone number into an ACTION_CALL
 * tel intent of the form prefix + number + "#". Screen holds each activity's class, the ids of its
 * number field, contact button and send button, and the prefix it should dial. Tests grant or deny
 * CALL_PHONE and READ_CONTACTS through the shadow application, click the views and read the
 * started intents. dialled decodes the tel URI, so the dialled code can be compared with the code
 * as typed.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The three transfer-code screens dial *code*number# with ACTION_CALL. */
@RunWith(RobolectricTestRunner.class)
public class TransferCodeScreensTest {

    /** Each screen has its own views and its own dial handler. */
    record Screen(Class<? extends Activity> type, int field, int contact, int send, String prefix) {}

    /**
     * Order matters here, because the contact test takes index 0.
     */
    static final Screen[] SCREENS = {
        new Screen(GloShareDataActivity.class, R.id.phoneNumberId,
                R.id.person_contact_glo_share_data, R.id.glo_share_data_send_button, "*127*1*"),
        new Screen(AirtelBipMeActivity.class, R.id.phoneNumberET,
                R.id.phoneBookNumber, R.id.sendButton, "*126*"),
        new Screen(EtisalatRegisterMeAndYouNumber.class, R.id.bipme_edit_text,
                R.id.person_contact_imageButton_etisalat, R.id.etisalat_bipme_send_button, "*222*"),
    };

    private final Application app = RuntimeEnvironment.getApplication();

    /** The dialled code, decoded: a raw '#' would end up in the URI fragment and be lost. */
    private static String dialled(Intent call) {
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        // getEncodedSchemeSpecificPart returns the part exactly as encoded, and Uri.decode turns
        // %23 back into "#". For example, *126*08012345678%23 becomes *126*08012345678#.
        return Uri.decode(call.getData().getEncodedSchemeSpecificPart());
    }

    @Test
    public void typedNumberIsCalledWithEachScreensTransferCode() {
        // The permission is granted once for all three screens, so every press should call
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        for (Screen s : SCREENS) {
            Activity activity = Robolectric.buildActivity(s.type()).setup().get();
            ((EditText) activity.findViewById(s.field())).setText(" 08012345678 ");
            // The field holds leading and trailing spaces but the expected code has none, so each
            // screen must trim the number before dialling.
            activity.findViewById(s.send()).performClick();

            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(s.type().getSimpleName(), s.prefix() + "08012345678#", dialled(call));
        }
    }

    @Test
    public void emptyNumberToastsAndWithoutCallPermissionItIsAskedForThenTheNumberIsCalled() {
        for (Screen s : SCREENS) {
            // The permission is granted at the start of each round, so a missing call in the
            // blank-number check can only come from the empty field.
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(s.type()).setup().get();
            EditText field = activity.findViewById(s.field());

            // A field of only spaces must count as empty.
            field.setText("   ");
            activity.findViewById(s.send()).performClick();
            assertEquals(s.type().getSimpleName(),
                    "Please Enter a Phone Number or choose from your contacts",
                    ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // With the permission denied, a valid number must lead to a permission request instead
            // of a call.
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
            field.setText("08012345678");
            activity.findViewById(s.send()).performClick();
            // Robolectric records requestPermissions as a started intent with this action, and the
            // next line checks that no call intent followed it.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                    shadowOf(activity).getNextStartedActivity().getAction());
            assertNull(s.type().getSimpleName(), shadowOf(activity).getNextStartedActivity());
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);

            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            // A granted result delivered through onRequestPermissionsResult must place the pending
            // call using the number still in the field.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(s.type().getSimpleName(), s.prefix() + "08012345678#",
                    dialled(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void contactPickedOnGloShareDataFillsTheFieldAndIsCalled() {
        Screen s = SCREENS[0];
        Activity activity = Robolectric.buildActivity(s.type()).setup().get();

        // Without READ_CONTACTS the button asks for it and opens no picker.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        // Clicking with READ_CONTACTS denied must request that permission and open no picker.
        activity.findViewById(s.contact()).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Both permissions are granted, so the picker opens and the later send calls directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        activity.findViewById(s.contact()).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals(Phone.CONTENT_ITEM_TYPE, pick.getType());

        // This content URI names contact row 7, and the shadow resolver answers queries on exactly
        // this URI.
        Uri picked = Uri.withAppendedPath(Phone.CONTENT_URI, "7");
        MatrixCursor rows = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME, Phone.TYPE});
        rows.addRow(new Object[]{"08098765432", "Ada", Phone.TYPE_MOBILE});
        // Only moveToFirst, getString and close are forwarded to the MatrixCursor.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return rows.moveToFirst(); }
            @Override public String getString(int column) { return rows.getString(column); }
            @Override public void close() { rows.close(); }
        });
        // Delivers the picked URI as if the picker had returned RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        EditText field = activity.findViewById(s.field());
        assertEquals("08098765432", field.getText().toString());
        // The toast shows the contact's name and number joined by a colon.
        assertEquals("Ada:08098765432", ShadowToast.getTextOfLatestToast());
        // The screen must close the cursor it was given.
        assertTrue(rows.isClosed());

        activity.findViewById(s.send()).performClick();
        // The picked number is dialled with this screen's prefix, just as a typed number would be.
        assertEquals("*127*1*08098765432#", dialled(shadowOf(activity).getNextStartedActivity()));
    }
}
