/*
 * Collects a new code and its name, saves them as a new database row and returns to the user-codes
 * activity. onCreate starts a banner ad load, then wires the save button. The button checks the
 * code field first and the name field second, showing a toast for the first empty one and stopping
 * there. Only when both are filled does it store the pair, confirm with a toast and finish.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class EtisalatNewUserCode extends AppCompatActivity {

    DataBaseHandler myEtidbTools = new DataBaseHandler(this);

    EditText codeValue;
    EditText codeName;
    private AdView mAdView;

    Button saveCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etisalat_new_user_code);

        mAdView = findViewById(R.id.adView_eti_save_code);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load result is only logged through the listener below; the form works whether or not
        // the ad appears.
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e("banner", "banner loaded in eti save code");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("banner", "error loading banner in eti save code"+ errorCode);

            }
        });


        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        saveCodeButton = findViewById(R.id.eti_save_code);



        saveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked in order, so an empty code hides a missing name and the user fixes one
                // field at a time.
                if(TextUtils.isEmpty(codeValue.getText().toString()))
                {
                    Toast toast = Toast.makeText(EtisalatNewUserCode.this, "please enter a code!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }



                else
                if(TextUtils.isEmpty(codeName.getText().toString()))
                {
                    Toast toast = Toast.makeText(EtisalatNewUserCode.this, "please enter your code's name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }


                else
                {


                    // Unlike the edit screen's update map, no eticodeId key is put here; only the
                    // value and name go to putEticodes.
                    HashMap<String, String> etiPutUserCodes = new HashMap<String, String>();

                    etiPutUserCodes.put("eticodeValue", codeValue.getText().toString());
                    etiPutUserCodes.put("eticodeName", codeName.getText().toString());
                    myEtidbTools.putEticodes(etiPutUserCodes);


                    // Shown before finishing; toasts are drawn by the system, so it stays visible
                    // after this activity closes.
                    Toast.makeText(getApplicationContext(), "Code Saved", Toast.LENGTH_LONG).show();

                    callUserCodesActivity(v);
                }


            }

            // Defined inside the listener, so finish() and startActivity resolve to the enclosing
            // activity; replacing this screen instead of stacking it means back from the list does
            // not reopen the filled form.
            private void callUserCodesActivity(View v)
            {
                Intent etiActivitySaveCodes = new Intent(getApplication(), UserEtisalatCodes.class);
                startActivity(etiActivitySaveCodes);
                finish();
            }

        });

    }
    /**
     * Only defers to the superclass; unlike the edit screen, no reverse slide animation is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
