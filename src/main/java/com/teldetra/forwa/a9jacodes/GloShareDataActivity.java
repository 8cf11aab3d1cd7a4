/*
 * Sends a data-share request by dialling a USSD string built from a phone number, which the user
 * types or picks from contacts. The contact button checks READ_CONTACTS and opens a phone picker
 * with request code 0. onActivityResult reads the chosen row, and showSelectedNumber stores its
 * number in stringPersonNumberFromContact, which is then copied into the field. The send button
 * reads the trimmed field into stringPersonNumber and calls gloShareDataHandler. That method
 * either places the call or asks for CALL_PHONE with request code 2, and
 * onRequestPermissionsResult retries the call once that permission is granted.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class GloShareDataActivity extends AppCompatActivity {

    private EditText personNumberET;
    private String stringPersonNumber;
    /**
     * The # is percent-encoded so that it stays part of the dialled string in the tel: URI instead
     * of starting a URI fragment.
     */
    private String hash = Uri.encode("#");
    private String star = Uri.encode("*");
    private ImageButton personContactButton;
    private Button sendButtonGlo;
    /**
     * Null until a contact has been picked. After that it keeps the last picked number across
     * later picks and sends.
     */
    private String stringPersonNumberFromContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glo_share_data);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        personContactButton = findViewById(R.id.person_contact_glo_share_data);
        personNumberET = findViewById(R.id.phoneNumberId);
        sendButtonGlo = findViewById(R.id.glo_share_data_send_button);

        personContactButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, a request with code 1 is made and the picker is not
                // opened. Nothing reacts to code 1, so the user must tap again after granting.
                if (isGloShareCreditPermissionGranted()) {

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    startActivityForResult(intent, 0);
                    // startActivityForResult returns at once, so this writes the number from an
                    // earlier pick. The new pick arrives later in onActivityResult.
                    personNumberET.setText(stringPersonNumberFromContact);
                }
            }
        });

        sendButtonGlo.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that surrounding spaces never enter the dial string. Whitespace-only
                // input counts as empty and shows the toast instead.
                stringPersonNumber = personNumberET.getText().toString().trim();
                if (TextUtils.isEmpty(stringPersonNumber)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please Enter a Phone Number or choose from your contacts",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 50, 10);
                    toast.show();
                } else {
                    gloShareDataHandler();
                    // After sending, the field is reset to the last picked contact number.
                    personNumberET.setText(stringPersonNumberFromContact);
                }
            }
        });

    }

    /**
     * On API 23 and above, this returns true only if the permission is already held. Otherwise it
     * starts the prompt and returns false.
     */
    public boolean isGloShareCreditPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // android.Manifest is written out in full because an unqualified Manifest here would
            // resolve to this package's own Manifest class, which has no READ_CONTACTS.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-hand animations, the reverse of the left-hand pair used on entry.
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    /**
     * Shows the contact as "name:number" and stores only the number. The callers put it into the
     * field.
     */
    public void showSelectedNumber(
            String number, String name) {
        Toast toast = Toast.makeText(getApplicationContext(), name + ":" + number, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 20, 20);
        toast.show();
        stringPersonNumberFromContact = number;
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode,
                                    Intent data) {

        // Only request code 0 is handled, and resultCode is not read. A null intent or a null URI
        // skips straight to the break.
        switch (reqCode) {
            case (0):
                if (data != null) {

                    Uri contactData = data.getData();
                    if (contactData != null) {
                        Cursor c = null;
                        try {
                            // Columns are read by index in projection order, so index 0 is the
                            // number and index 1 is the display name. Only the first row is used.
                            c =  getContentResolver().query(contactData,
                                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.TYPE}, null,
                                    null, null);
                            if (c != null) {
                                if (c.moveToFirst()) {
                                    String number = c.getString(0);
                                    String name = c.getString(1);

                                    showSelectedNumber(number, name);
                                }
                            }
                        }
                        catch (Throwable throwable) {
                            throwable.printStackTrace();
                        } finally {
                            if(c != null) {
                                c.close();
                            }
                            // This runs even when the query failed, so the field then shows the
                            // previously stored number, if any.
                            personNumberET.setText(stringPersonNumberFromContact);
                        }
                    }
                }
                break;
        }
    }

    public void gloShareDataHandler() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // For example, entering 12345 gives tel:*127*1*12345%23, since the star constant holds
            // *.
            intent.setData(Uri.parse("tel:" + star + "127" + star + "1" + star + stringPersonNumber + hash));
            // Without CALL_PHONE the user is asked for it; the call follows once it is granted.
            if (ContextCompat.checkSelfPermission(GloShareDataActivity.this,
                    android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED)
            {

                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 2);
            }
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No app can place this call", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the user allows calls, the number that was sent is called.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The retry uses stringPersonNumber as stored at the time of the tap, so edits made to
            // the field while the prompt was open are not picked up.
            gloShareDataHandler();
        }
    }
}
