/*
 * Collects a code and a name from two text fields, saves them as one pair through
 * DataBaseHandler.putglocodes, then opens UserGloCodes and closes itself. The code field is
 * checked before the name field, and nothing is saved unless both are non-empty. A banner ad is
 * requested when the screen is created, and the ad's outcome is only logged.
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

public class GloNewUserCode extends AppCompatActivity {
    EditText codeValue,codeName;
    Button saveCodeButton;
    /**
     * Built when the field is initialised, with this activity as its context, before onCreate
     * runs.
     */
    DataBaseHandler mydbTools = new DataBaseHandler(this);
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glo_new_user_code);

        mAdView = findViewById(R.id.adView_glo_save_code);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Both callbacks only log, so a failed ad leaves the rest of the screen working as normal.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.e("banner","banner loaded in glo save code");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("banner","error loading banner in glo save code"+errorCode);
            }
        });

        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        saveCodeButton = findViewById(R.id.glo_save_code);
        saveCodeButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty only tests for zero length and the text is not trimmed, so a
                // field holding only spaces passes this check. If both fields are empty, only this
                // message shows.
                if (TextUtils.isEmpty(codeValue.getText().toString())) {

                    Toast toast = Toast.makeText(GloNewUserCode.this, "please enter a code!", Toast.LENGTH_LONG);
                    // Placed at the top centre, shifted 50 pixels right and 10 down.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 50, 10);
                    toast.show();

                } else if (TextUtils.isEmpty(codeName.getText().toString())) {

                    Toast toast = Toast.makeText(GloNewUserCode.this, "please enter your code's name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 50, 10);
                    toast.show();

                }else {

                    // The keys "codeValue" and "codeName" are what putglocodes receives for this
                    // pair.
                    HashMap<String, String> gloKeyValue = new HashMap<String, String>();
                    gloKeyValue.put("codeValue", codeValue.getText().toString());
                    gloKeyValue.put("codeName", codeName.getText().toString());

                    mydbTools.putglocodes(gloKeyValue);
                    Toast.makeText(getApplicationContext(), "Code Saved", Toast.LENGTH_LONG).show();
                    // Navigation runs only after putglocodes has returned and the confirmation
                    // toast is queued.
                    callUserCodesActivity(v);
                }
            }
            private void callUserCodesActivity(View view) {
                Intent userCodesIntent =
                        new Intent(getApplication(), UserGloCodes.class);
                startActivity(userCodesIntent);
                finish();   // close this screen so back from the code list doesn't return here
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
