package com.teldetra.forwa.a9jacodes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Edits one stored Airtel user code, identified by the "airtelcodeId" intent extra, and lets the
 * user dial, save, delete or share it.
 */
public class AirtelEditUserCodes extends AppCompatActivity {

    DataBaseHandler myairteldbTools = new DataBaseHandler(this);

    EditText codeValue;
    EditText codeName;

    Button dialUserCodeButton;
    Button saveButton;
    ImageButton deleteImageButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_edit_user_codes);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        dialUserCodeButton = findViewById(R.id.airtel_dial_code_button);
        saveButton = findViewById(R.id.airtel_save_code);
        deleteImageButton = findViewById(R.id.airtel_delete_code_image_button);

        /**here we load the code stored in the data base
         *  for the given airtelcodeId into codeValue and codeName
         *  when the activity is created*/

        HashMap<String, String> airtelSavedValues = myairteldbTools.getAirtelCodeInfo(getIntent().getStringExtra("airtelcodeId"));
        // An empty map means no row was found for this id, so both fields stay blank and the user
        // must fill them in before dialling or saving.
        if (airtelSavedValues.size() != 0)
        {codeValue.setText(airtelSavedValues.get("airtelcodeValue")); codeName.setText(airtelSavedValues.get("airtelcodeName"));}


        /**here we have the onclick for the dial button that will dial
         *  the code saved in the data base for this airtelcodeId*/
        dialUserCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is checked before the name, so only one toast shows per tap. Dialling
                // also requires a name, even though the name is never dialled.
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(AirtelEditUserCodes.this, "please enter a code!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();

                }

                else
                    if (TextUtils.isEmpty(codeName.getText().toString()))
                    {
                        Toast toast = Toast.makeText(AirtelEditUserCodes.this, "please enter your code's name!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                        toast.show();
                    }

                else {

                    // The stored code is dialled, not the text in codeValue, so edits that have
                    // not been saved are not dialled.
                    String storedCode = myairteldbTools.getAirtelCode(getIntent().getStringExtra("airtelcodeId"));

                    /**here we call up the intent
                     * that will dial the ints string
                     * that was parsed into it using "tel:" + stringExtra*/
                    try {
                        Intent dial = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still has to press call.
                        dial.setData(Uri.parse("tel:" + Uri.encode(storedCode)));
                        ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.CALL_PHONE);
                        // If no app handles ACTION_DIAL, a toast says so.
                        startActivity(dial);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "No app can dial this code", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /**here we have our onClick method to delete the
         * code stored in the data base for this airtelcodeId*/

        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The dialog is built on the clicked view's context, which is this activity.
                final Dialog deleteDialog = new Dialog(v.getContext());
                deleteDialog.setContentView(R.layout.airtel_dialog);
                deleteDialog.setTitle("Confirm Delete!");
                /**here we have our dialog button that will delete the code
                 * when we click it */
                Button deleteDialogOk = deleteDialog.findViewById(R.id.airtel_dialog_ok);
                /**here we have our dialog button that will close our dialog
                 * when we click it */
                Button deletDialogCancel = deleteDialog.findViewById(R.id.airtel_dialog_cancel);
                deletDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // The row is deleted by the same airtelcodeId extra that loaded the
                        // fields, then the list screen is reopened.
                        myairteldbTools.deleteAirtelCode(getIntent().getStringExtra("airtelcodeId"));
                        deleteDialog.dismiss();
                        callUserCodesActivity();
                    }
                });
                deleteDialog.show();
            }
            });

        /**here we have our onclick event that saves the
         * edited code and name to the data base*/
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(TextUtils.isEmpty(codeValue.getText().toString()))
                {
                    Toast toast = Toast.makeText(AirtelEditUserCodes.this, "please enter a code", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }


                else
                {
                    if(TextUtils.isEmpty(codeName.getText().toString()))
                    {
                        Toast toast = Toast.makeText(AirtelEditUserCodes.this, "please name your code!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                        toast.show();
                    }


                    else {

                            HashMap<String, String> airtelPutUserCodes = new HashMap<String, String>();


                            codeValue = findViewById(R.id.addCode_edit_text);
                            codeName = findViewById(R.id.addName_edit_text);

                            // The id comes from the launching intent and selects the row to
                            // change. The value and name keys match the ones read back through
                            // getAirtelCodeInfo.
                            airtelPutUserCodes.put("airtelcodeId", getIntent().getStringExtra("airtelcodeId"));
                            airtelPutUserCodes.put("airtelcodeValue", codeValue.getText().toString());
                            airtelPutUserCodes.put("airtelcodeName", codeName.getText().toString());
                            myairteldbTools.updateAirtelCodes(airtelPutUserCodes);
                            callUserCodesActivity();
                        }
                    }
                }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // These are the reverse of the left_in/left_out transition set in onCreate.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    private void  callUserCodesActivity()
    {
        // A new list screen is started and this one is finished, so pressing back does not return
        // to a code that was just saved or deleted.
        Intent airtelUserCodesIntent = new Intent(getApplication(), UserAirtelCodes.class);
        startActivity(airtelUserCodesIntent);
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        android.view.MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share_airtel_code, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The shared text is read from the database, not from the fields, so unsaved edits are not
        // shared.
        if (item.getItemId() == R.id.action_share_airtel_code)
        {
            String codeId = getIntent().getStringExtra("airtelcodeId");

            String myStringAirtelCode = myairteldbTools.getAirtelCode(codeId);
            String myStringAirtelName = myairteldbTools.getAirtelName(codeId);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:" + myStringAirtelCode + " for " + myStringAirtelName + ". You can get more from this App: " + "https://play.google.com/store/apps/details?id=com.example.codesapp");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }
        // Every item, including share, is also passed to super.
        return super.onOptionsItemSelected(item);
    }
}
