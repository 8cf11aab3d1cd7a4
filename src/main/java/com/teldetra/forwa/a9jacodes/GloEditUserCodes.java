/*
 * Lets the user dial, edit, delete or share one saved code whose id arrives as the "glocodeId"
 * intent extra, each action reading that extra again and passing it to DataBaseHandler. onCreate
 * fills the two text fields from the stored record; save and delete then start UserGloCodes and
 * finish this activity. Dialing and sharing read the stored record from the database, not the text
 * currently in the fields, so unsaved edits are not dialed or shared. Opening and going back use
 * mirrored slide animations.
 */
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

public class GloEditUserCodes extends AppCompatActivity {

    EditText codeName,codeValue;
    Button dialUserCodeButton,saveButton;
    ImageButton  deleteImageButton;

    /**
     * A single handler per activity instance, shared by all the listeners below.
     */
    DataBaseHandler myglobdTools = new DataBaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glo_edit_user_codes);

        // Applied at creation so the screen slides in; onBackPressed uses the right_ animations
        // for the reverse.
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);

        dialUserCodeButton = findViewById(R.id.glo_dial_code_button);
        saveButton = findViewById(R.id.glo_save_code);
        deleteImageButton = findViewById(R.id.glo_delete_code_image_button);

        // The fields are filled only when the lookup returns a record; an empty map leaves both
        // fields blank.
        HashMap<String,String> hashMap_returnValue = myglobdTools.getgloCodeInfo(getIntent().getStringExtra("glocodeId"));
        if(hashMap_returnValue.size()!= 0){
            codeValue.setText(hashMap_returnValue.get("codeValue"));
            codeName.setText(hashMap_returnValue.get("codeName"));
        }
        //Listeners
        dialUserCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fields are validated here, but the number dialed comes from the database at
                // the next step, so edits are only dialed after they have been saved.
                if(TextUtils.isEmpty(codeValue.getText().toString())){
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter a code!", Toast.LENGTH_LONG);
                    // Places the toast at the top centre, shifted 50 px horizontally and 10 px
                    // vertically.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }else if(TextUtils.isEmpty(codeName.getText().toString())){
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter your code's name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }else{
                    String  storedCode = myglobdTools.getgloCode(getIntent().getStringExtra("glocodeId"));
                    try{
                        //Make a call
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Uri.encode percent-encodes characters such as '#', which a tel: URI
                        // would otherwise read as the start of a fragment and drop from the
                        // number. ACTION_DIAL only opens the dialer with the number filled in and
                        // does not need the CALL_PHONE permission.
                        intent.setData(Uri.parse("tel:" + Uri.encode(storedCode)));

                        ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.CALL_PHONE);
                        // Throws ActivityNotFoundException when no app handles dialing; a toast
                        // says so.
                        startActivity(intent);
                    }catch (ActivityNotFoundException apn){
                        Toast.makeText(getApplicationContext(), "No app can dial this code", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is removed only after the user confirms in this dialog; Cancel
                // dismisses it and changes nothing.
                final Dialog dialogGlo = new Dialog(view.getContext());
                dialogGlo.setContentView(R.layout.glo_dialog);
                dialogGlo.setTitle("Confirm Delete!");

                Button deleteDialogGloButton = dialogGlo.findViewById(R.id.glo_dialog_ok);
                Button cancelDialogGloButton = dialogGlo.findViewById(R.id.glo_dialog_cancel);

                cancelDialogGloButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogGlo.dismiss();
                    }
                });

                deleteDialogGloButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //execute when confirmed to delete record
                        myglobdTools.deletegloCode(getIntent().getStringExtra("glocodeId"));
                        // Dismissing before leaving keeps the dialog from outliving its activity
                        // once finish runs in callUserCodesActivity.
                        dialogGlo.dismiss();
                        callUserCodesActivity();
                    }
                });

                dialogGlo.show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Save/update code name & value
                if(TextUtils.isEmpty(codeValue.getText().toString())){
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter a code", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }else if(TextUtils.isEmpty(codeName.getText().toString())){
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter your code's name", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }else{
                    HashMap<String,String> updatedCode = new HashMap<>();
                    codeValue = findViewById(R.id.addCode_edit_text);
                    codeName = findViewById(R.id.addName_edit_text);

                    // The keys must match the ones updategloCodes reads; the id comes from the
                    // intent, so the stored record is updated in place rather than a new one being
                    // added.
                    updatedCode.put("glocodeId", getIntent().getStringExtra("glocodeId"));
                    updatedCode.put("codeValue",codeValue.getText().toString());
                    updatedCode.put("codeName",codeName.getText().toString());

                    myglobdTools.updategloCodes(updatedCode);
                    // Returns to the list only after the update call, so the reopened list sees
                    // the saved values.
                    callUserCodesActivity();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after super.onBackPressed finishes the activity, so the
        // reverse slide replaces the default exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    // callUserCodesActivity Method
    private void callUserCodesActivity(){
        // Starts a fresh list screen and finishes this one, so Back does not return to a record
        // that has just been edited or deleted.
        Intent intent = new Intent(getApplication(),UserGloCodes.class);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_glo_code, menu);

        // The super call returns true, which keeps the inflated share item visible.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The shared message uses the stored code and name for this id, not the text in the
        // fields.
        if(item.getItemId() == R.id.action_share_glo_code){
            // sharing retrieved code through different platforms

            String id = getIntent().getStringExtra("glocodeId");
            String codeValue = myglobdTools.getgloCode(id);
            String codeName = myglobdTools.getgloName(id);

            Intent shareCode = new Intent();
            shareCode.setAction(Intent.ACTION_SEND);
            shareCode.putExtra(Intent.EXTRA_TEXT,"Hello I am using this code:"+ codeValue + " for " + codeName +". You can get more from this App: https://play.google.com/store/apps/details?id=com.example.ussdcodes");
            shareCode.setType("text/plain");
            startActivity(shareCode);
        }
        // Falls through to the default handling for any other item, including the up button.
        return super.onOptionsItemSelected(item);
    }
}
