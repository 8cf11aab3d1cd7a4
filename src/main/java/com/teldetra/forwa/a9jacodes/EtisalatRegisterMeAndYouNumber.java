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

public class EtisalatRegisterMeAndYouNumber extends AppCompatActivity {

    private EditText personNumberET;

    private Button sendButtonEtisalat;
    private ImageButton personContactButton;
    private String stringPersonNumberFromContact;
    private String stringPersonNumber;

    //here i have my Uri.encode("#") and Uri.encode("*") symbols
    private String hash = Uri.encode("#");
    /**
     * "#" is encoded because a raw "#" in a tel: URI would start a fragment and drop the end of
     * the code. The star is encoded the same way for symmetry.
     */
    private String star = Uri.encode("*");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etisalat_register_me_and_you_number);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        personContactButton = findViewById(R.id.person_contact_imageButton_etisalat);

        personNumberET = findViewById(R.id.bipme_edit_text);

        sendButtonEtisalat = findViewById(R.id.etisalat_bipme_send_button);

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isEtiYouMePermissionGranted())
                {

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    // Request code 0 must match the check in onActivityResult.
                    startActivityForResult(intent, 0);
                    personNumberET.setText(stringPersonNumberFromContact);

                }
            }
        });







        sendButtonEtisalat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /***************************************************************************************
                 * here we are creating the bip m button which will be called up if we insert
                 * a number in the EditText personNumberET widget
                 *******************************************************************************************/

                stringPersonNumber = personNumberET.getText().toString().trim();

                if (TextUtils.isEmpty(stringPersonNumber))
                {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please Enter a Phone Number or choose from your contacts", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }


                else
                    {

                etisalatMeAndYouHandler();
                // The field is reset to the last number picked from contacts. If none was picked,
                // it is left empty.
                personNumberET.setText(stringPersonNumberFromContact);
            }
        }
        });
    }







    /**************************************************************************************************************************
     * we make sure that if the build version is 23 AND ABOVE, that we request for contact from our
     * dialog activity page
     ***********************************************************************************************************************/


    public boolean isEtiYouMePermissionGranted()
    {
        // Below API 23, READ_CONTACTS is granted at install time, so no runtime check is needed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                // This returns false right after asking, so the picker does not open on this tap.
                // Once the user grants the permission, the contact button must be tapped again.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 1);

                return false;

            } else {
                return true;
            }
        }
        else {
            //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**********************************************************************************************************************
     *  here we will write our code(method) that will let the person see the selected
     *  number and this can includes the name and the phone number
     *  but we are targeting the string number
     *
     * **************************************************************************************************
     ******/
    public void showSelectedNumber(String number, String name)
    {

        Toast toast = Toast.makeText(getApplicationContext(), name +":" + number, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20,20);
        toast.show();

        /** now we keep the string number; onActivityResult
        *   puts it into our EditText **/

        stringPersonNumberFromContact = number;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // resultCode is not checked. A cancelled pick is skipped only because data or its URI is
        // null.
        if(requestCode == 0)
        {
            if(data != null)
                {
                        Uri uri = data.getData();

                        if (uri != null) {
                            Cursor c = null;

                            try {
                                    // The column order here fixes the indexes used below: 0 is
                                    // NUMBER and 1 is DISPLAY_NAME. TYPE is fetched but never
                                    // read.
                                    c = getContentResolver().query(uri, new String[]{ ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.TYPE }, null, null, null);

                                    // Only the first row is used. An empty cursor leaves the
                                    // previous pick unchanged.
                                    if (c != null && c.moveToFirst())
                                    {
                                    showSelectedNumber(c.getString(0), c.getString(1));
                                 }



                            }


                            /**i am enclosing the try in a catch here for throwable*/
                            catch(Throwable th)
                            {
                                // Any failure while querying is only logged, so the field keeps
                                // the last number picked successfully.
                                th.printStackTrace();
                            }
                                finally {
                                    if (c != null) {
                                    c.close();
                                }
                                // This runs in finally, so the field is refreshed even after a
                                // failed query, and the cursor is always closed first.
                                personNumberET.setText(stringPersonNumberFromContact);
                           }

                        }
                    }
        }

    }

/**here we place the *222*<number># call for the entered number*/
    public void etisalatMeAndYouHandler(){
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            //here i concatenate star + 222 + star + stringPersonNumber + hash
            intent.setData(Uri.parse("tel:" + star + "222" + star + stringPersonNumber + hash));
            // ACTION_CALL places the call directly. Without a CALL_PHONE grant the user is asked
            // for it, and the call follows once it is granted.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED)
            {
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 2);
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(), "No app can place this call", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the user allows calls, the number that was sent is called.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            etisalatMeAndYouHandler();
        }
    }
}
