/*
 * Shows the user's saved Airtel codes as a list read from DataBaseHandler, with each row binding a
 * hidden id, a name and the code itself. Tapping a row opens AirtelEditUserCodes with that id.
 * Each row's button opens a popup to dial, edit, delete or share the code, and every action looks
 * the row's id up again in the database. The options menu opens AirtelNewUserCode. onRestart
 * recreates the activity, so onCreate rebuilds the list from the database each time the screen
 * returns.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class UserAirtelCodes extends ListActivity {
    TextView airtelCodeValue,airtelcodeId, airtelcodeId2,airtelcodeId3, airtelcodeId4;
    /**
     * Built when the activity object is constructed, with the activity as its argument; the list
     * load, lookups and delete in this class all go through this one instance.
     */
    DataBaseHandler airteldbTools = new DataBaseHandler(this);
    private String hash = Uri.encode("#");
    private String star = Uri.encode("*");
    ListView listView;
    private AdView mAdView;
    LinearLayout contactsView;
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The null check keeps isConnected from being called when the broadcast carries no
            // NetworkInfo extra.
            if (networkInfo != null && networkInfo.isConnected()) {
                Integer conn = 1;
            }
            getApplicationContext().registerReceiver(wifiConnectionListener, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    };

    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout has to be set first, because the ad view, list and toolbar lookups below all
        // search it.
        setContentView(R.layout.activity_user_airtel_codes);

        mAdView = findViewById(R.id.adView_airtel_action_add);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        // The banner loads asynchronously; this listener only logs success or the numeric failure
        // code and changes nothing on screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("banner", "banner loaded in airtel action code");
            }
            @Override
            public void onAdFailedToLoad(int err) {
                Log.e("banner", "error loading banner in airtel action code"+err);
            }
        });

        listView = findViewById(android.R.id.list);

        //UI Creation
        AppCompatDelegate mDelegate = AppCompatDelegate.create(this, new AppCompatCallback() {
            // ListActivity is a plain Activity, so the AppCompatDelegate is what lets it use the
            // toolbar as a support action bar. These callbacks do nothing, and returning null from
            // onWindowStartingSupportActionMode leaves action modes to the delegate.
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {

            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {

            }

            @Nullable
            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }


        });
        mDelegate.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.app_tool_bar);
        mDelegate.setSupportActionBar(toolbar);

        //Method For Getting Queries
        ArrayList<HashMap<String, String>> arraylist = airteldbTools.getAllAirtelCodes();
        listView.setTextFilterEnabled(false);
        // When the database returns no rows, neither the click listener nor the adapter is set, so
        // the list stays empty.
        if(arraylist.size()!=0)
        {

            //Set onclick listeners
            ListView lv = getListView();
            // Reads the id text bound into the tapped row's codeId view and passes it under the
            // extra key airtelcodeId.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent,final View view,
                                        int position, long id) {
                    airtelcodeId = view.findViewById(R.id.codeId);
                    String airtelcodeIdValue = airtelcodeId.getText().toString();
                    Intent in = new Intent(getApplication(), AirtelEditUserCodes.class);
                    in.putExtra("airtelcodeId", airtelcodeIdValue);
                    startActivity(in);
                }
            });

            //ListAdapter view
            SimpleAdapter adapter = new SimpleAdapter(this, arraylist,
                    R.layout.airtel_added_code_entry, new String[] { "airtelcodeId","airtelcodeName", "airtelcodeValue" }, new int[] {R.id.codeId, R.id.airtel_added_code_name,R.id.airtel_added_code  }){
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    // A new row is a LinearLayout with the entry layout inflated inside it. A
                    // recycled convertView is one this method returned earlier, so the cast holds.
                    // findViewById searches descendants, so the inner ids are still found.
                    if(view == null){
                        contactsView = new LinearLayout(getApplication());
                        LayoutInflater li;
                        li = (LayoutInflater)getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        li.inflate(R.layout.airtel_added_code_entry, contactsView, true);
                    }else{
                        contactsView = (LinearLayout) convertView;
                    }
                    // Keep this row's view so the popup actions use the clicked row
                    final LinearLayout rowView = contactsView;

                    airtelCodeValue = contactsView.findViewById(R.id.airtel_added_code);
                    final ImageView imageView = contactsView.findViewById(R.id.airtel_added_code_dial_button);
                    imageView.setTag(position);

                    // The listener is replaced on every call, so a recycled row's button acts on
                    // whatever row is bound to it now.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each branch reads codeId from the row at click time, after
                            // super.getView has bound that row's data into it.
                            PopupMenu popup = new PopupMenu(UserAirtelCodes.this, imageView);
                            MenuInflater inflater = popup.getMenuInflater();
                            inflater.inflate(R.menu.airtel_popup_menu, popup.getMenu());
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if(item.getItemId()==R.id.airtel_popup_dial){
                                        //Dial From Popmenu sent
                                        airtelcodeId2 = rowView.findViewById(R.id.codeId);
                                        String airtelcodeIdValue2 = airtelcodeId2.getText().toString();
                                        String airtelfirstValue = airteldbTools.getAirtelCode(airtelcodeIdValue2);
                                        // With no app able to handle ACTION_DIAL, a toast says so.
                                        try{
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            // Uri.encode turns '#' into %23 and leaves '*', so
                                            // *123# becomes tel:*123%23; unencoded, the '#' would
                                            // start a URI fragment and drop from the number.
                                            // ACTION_DIAL only fills in the dialer, and the user
                                            // still places the call.
                                            intent.setData(Uri.parse("tel:" + Uri.encode(airtelfirstValue)));
                                            ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
                                            startActivity(intent);
                                        }
                                        catch(ActivityNotFoundException activityException)
                                        {
                                            Toast.makeText(getApplicationContext(), "No app can dial this code", Toast.LENGTH_SHORT).show();
                                        }
                                    }else if(item.getItemId() == R.id.airtel_pop_edit){
                                        //Edit From Popmenu Sent
                                        airtelcodeId3 = rowView.findViewById(R.id.codeId);
                                        String airtelcodeIdValue = airtelcodeId3.getText().toString();
                                        Intent in = new Intent(getApplication(), AirtelEditUserCodes.class);
                                        in.putExtra("airtelcodeId", airtelcodeIdValue);
                                        startActivity(in);
                                    }else if(item.getItemId() == R.id.airtel_pop_delete){
                                        //Delete From Popmenu Sent
                                        airtelcodeId4 = rowView.findViewById(R.id.codeId);
                                        String airtelcodeIdValue2 = airtelcodeId4.getText().toString();
                                        // The delete has to run before the rebuild, or the
                                        // reloaded rows would still include this code.
                                        airteldbTools.deleteAirtelCode(airtelcodeIdValue2);
                                        // The list is rebuilt from the database, so the deleted row goes.
                                        recreate();
                                    }else if(item.getItemId() == R.id.airtel_pop_share){
                                        // Share Code From Popmenu Sent
                                        TextView getId = rowView.findViewById(R.id.codeId);
                                        String getIdValue = getId.getText().toString();
                                        String airtelcodevalue = airteldbTools.getAirtelCode(getIdValue);
                                        String airtelcodeName = airteldbTools.getAirtelName(getIdValue);
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:"+airtelcodevalue+ " for " +airtelcodeName+ ". You can get more from this App: https://play.google.com/store/apps/details?id=com.example.shortcodes");
                                        sendIntent.setType("text/plain");
                                        startActivity(sendIntent);
                                    }
                                    // Every branch returns false, so the click is reported as not
                                    // handled even after its action has run.
                                    return false;
                                }
                            });
                            popup.show();

                        }
                    });
                    // Passed as convertView, contactsView is filled by SimpleAdapter with this
                    // position's map instead of a newly inflated row.
                    return super.getView(position, contactsView, parent);
                }
            };
            setListAdapter(adapter);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.plus_airtel_code, menu);
        // Activity's own implementation returns true, so the inflated menu is shown.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Both ids open the same new-code screen; any other item only reaches super.
            case R.id.airtel_user_add_code:
                //Add Code Pressed
                Intent airtel_new_code = new Intent(UserAirtelCodes.this, AirtelNewUserCode.class);
                startActivity(airtel_new_code);
                break;
            case R.id.airtel_user_add_code2:
                //Add Code Pressed
                Intent airtel_new_code2 = new Intent(UserAirtelCodes.this, AirtelNewUserCode.class);
                startActivity(airtel_new_code2);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // recreate destroys this instance and runs onCreate again, which also requests a new
        // banner.
        super.onRestart();
        // Codes added, edited or deleted on another screen show when the list is back.
        recreate();
    }
}
