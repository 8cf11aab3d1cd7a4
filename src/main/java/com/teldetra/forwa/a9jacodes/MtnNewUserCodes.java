/*
 * Form screen that saves a user-entered code and name through DataBaseHandler and then moves to
 * UserMTNCodes. Both fields must be non-empty. The code is checked first, so when both are empty
 * only the code prompt appears. A banner ad also loads when the screen is created.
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

public class MtnNewUserCodes extends AppCompatActivity {
    /**
     * Built during field initialization with this activity as its context, which happens before
     * onCreate runs.
     */
    DataBaseHandler myMTNdbTools = new DataBaseHandler(this);
    Button saveCodeButton;
    EditText codeValue;
    EditText codeName;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_new_user_codes);

        mAdView = findViewById(R.id.adView_mtn_save_code);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("banner", "banner loaded in mtn save code");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("banner", "error loading banner in mtn save code" + i);
            }
        });

        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        saveCodeButton = findViewById(R.id.mtn_save_code);

        saveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // TextUtils.isEmpty is true only for null or length 0, so a value of three spaces
                // passes both checks and is saved as is.
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(MtnNewUserCodes.this, "please enter a code!", Toast.LENGTH_LONG);
                    // Places the toast at the top centre, offset 50 px along x and 10 px along y.
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(MtnNewUserCodes.this, "please enter your code name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 50, 10);
                    toast.show();

                } else {

                    // putmtncodes receives the two values under the keys mtncodeValue and
                    // mtncodeName.
                    HashMap<String, String> newData = new HashMap<>();
                    newData.put("mtncodeValue", codeValue.getText().toString());
                    newData.put("mtncodeName", codeName.getText().toString());

                    myMTNdbTools.putmtncodes(newData);
                    Toast.makeText(getApplicationContext(), "Code Saved", Toast.LENGTH_LONG).show();

                    callUserCodesActivity(view);
                }
            }

            private void callUserCodesActivity(View view) {

                // finish takes the form off the back stack, so pressing Back from UserMTNCodes
                // does not return to it.
                Intent goBack = new Intent(getApplication(), UserMTNCodes.class);
                startActivity(goBack);
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
