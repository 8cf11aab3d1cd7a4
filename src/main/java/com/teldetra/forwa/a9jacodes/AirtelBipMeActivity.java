/*
 * Sends a code to a phone number the user types or picks from contacts by dialing a tel: URI built
 * from that number. The contact button checks READ_CONTACTS and launches a picker, and
 * onActivityResult reads the chosen number and name, shows them in a toast and writes the number
 * into the text field. The send button reads the trimmed text and calls airtelBipMeHandler, which
 * needs CALL_PHONE. If that permission is missing it asks for it, and onRequestPermissionsResult
 * calls the handler again with the same stored number.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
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

public class AirtelBipMeActivity extends AppCompatActivity {
    private ImageButton personContactButton;
    private EditText personNumberET;
    /**
     * The last number returned by the contact picker. It is null until a contact is picked and is
     * written back into the field at several points.
     */
    private String stringPersonNumberFromContact;
    /**
     * stringPersonNumber is kept in a field so the retry after the CALL_PHONE grant dials the
     * number from the latest send.
     */
    private String stringPersonNumber, hash, star;
    private Button sendButtonAirtel;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_bip_me);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        // '#' must be percent-encoded in a tel: URI, otherwise everything after it would be parsed
        // as a URI fragment.
        hash = Uri.encode("#");
        star = Uri.encode("*");
        personContactButton = findViewById(R.id.phoneBookNumber);
        personNumberET = findViewById(R.id.phoneNumberET);
        sendButtonAirtel = findViewById(R.id.sendButton);
        personContactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the permission is missing, this click only raises the prompt with code 1.
				// onRequestPermissionsResult reacts only to code 2, so the user has to tap again
				// after granting.
				if (isAirtelBipMePermissionGranted())
				{
					Intent pickContactIntent = new Intent(Intent.ACTION_GET_CONTENT);
					pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					// startActivityForResult returns immediately, so the next line writes the
					// previously picked number. The new pick reaches the field in
					// onActivityResult.
					startActivityForResult(pickContactIntent, 0);
					personNumberET.setText(stringPersonNumberFromContact);
				}
			}

		});


		sendButtonAirtel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                stringPersonNumber = personNumberET.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces also counts as empty.
                if (TextUtils.isEmpty(stringPersonNumber)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please Enter a Phone Number or choose from your contacts", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
				}
				else
				{
					airtelBipMeHandler();
					// After sending, the field shows the last picked contact number, or the null
					// value when no contact was picked yet.
					personNumberET.setText(stringPersonNumberFromContact);
				}
			}
		});


    }

        //For permission check in sdk >= 23
    public boolean isAirtelBipMePermissionGranted() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {


                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);

    }

    public void showSelectedNumber(String number, String name) {

        // Shows the result as name:number near the top of the screen, then keeps the number for
        // later writes into the field.
        Toast toast = Toast.makeText(getApplicationContext(), name + ":" + number, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 20);
        toast.show();
        stringPersonNumberFromContact = number;
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Code 0 matches the picker launched from the contact button.
        switch (reqCode) {
            case (0):
                if (data != null) {
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        Cursor c = null;
                        try {
                            // The projection places the phone data at index 0 and the display name
                            // at index 1, which are the two columns read below; TYPE is requested
                            // but not read.
                            c = getContentResolver().query(contactData,
                                    new String[]{ContactsContract.CommonDataKinds.Phone.DATA,
                                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                            ContactsContract.CommonDataKinds.Phone.TYPE},
                                    null, null, null);
                            if (c != null && c.moveToFirst()) {
                                String number = c.getString(0);
                                String name = c.getString(1);
                                showSelectedNumber(number, name);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (c != null) {
                                c.close();
                            }
                            // Runs even when the query failed, so the field shows the last known
                            // picked number.
                            personNumberET.setText(stringPersonNumberFromContact);
                        }
                    }
                }
                break;
        }
    }

    public void airtelBipMeHandler() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // For input 12345 the dialed sequence is *126*12345# in which the hash is sent
            // percent-encoded.
            intent.setData(Uri.parse("tel:" + star + "126" + star + stringPersonNumber + hash));
            // Without CALL_PHONE the user is asked for it; the call follows once it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            } else {
                // Code 2 is the value onRequestPermissionsResult checks before retrying the call.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
            }

        } catch (ActivityNotFoundException activityException) {
            // Raised when no installed app handles ACTION_CALL.
            Toast.makeText(getApplicationContext(), "No app can place this call", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unrelated request codes, such as 1 from the contacts check, go only to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the user allows calls, the number that was sent is called.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            airtelBipMeHandler();
        }
    }
}
