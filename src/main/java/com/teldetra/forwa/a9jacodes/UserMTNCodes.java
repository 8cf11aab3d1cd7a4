/*
 * Lists the user's saved MTN codes from DataBaseHandler, under a banner ad and a toolbar that an
 * AppCompatDelegate installs as the support action bar. onCreate reads every row once. The codeId
 * view in each row holds the record id, and each action reads it back to find the record. A row
 * tap, or edit in the row's popup, opens MtnEditUserCodes with that id; the popup also dials the
 * stored code, deletes it, or shares it as plain text. Deleting a code, and any restart of the
 * activity, calls recreate() so onCreate rebuilds the list from the database.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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

public class UserMTNCodes extends ListActivity {

    ListView listView;
    /**
     * Made with this activity when the instance is built, before onCreate; each database read and
     * delete on this screen uses it.
     */
    DataBaseHandler mtndbTools = new DataBaseHandler(this);
    /**
     * One field for all rows: getView reassigns it per row, so a handler reading it later would
     * get the row bound last, not its own.
     */
    LinearLayout contactsView;
    private String hash = Uri.encode("#");
    private String star = Uri.encode("*");
    TextView mtnCodeValue;
    /**
     * mtncodeId to mtncodeId4 hold the codeId view last found by the row click, dial, edit and
     * delete handlers, in that order, and are overwritten each time.
     */
    TextView mtncodeId;
    TextView mtncodeId2;
    TextView mtncodeId3;
    TextView mtncodeId4;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_mtncodes);
        // The banner view must exist in activity_user_mtncodes. Otherwise findViewById yields null and
        // loadAd throws.
        mAdView = findViewById(R.id.adView_mtn_action_add);
        // A default request with nothing added to the builder.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The listener is attached after loadAd; both callbacks just log under the tag "banner",
        // and a failure appends the code with no separator, so error 3 logs as "...add code3".
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("banner", "banner loaded in mtn action add code");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("banner", "error loading banner in mtn action add code"+ errorCode);
            }
        });
        listView = findViewById(android.R.id.list);
        //Create support ActionBar.
        AppCompatDelegate mDelegate = AppCompatDelegate.create(this, new AppCompatCallback() {
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {
            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {
            }

            @Override
            @Nullable
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }
        });
        // The delegate gets the activity's onCreate before setSupportActionBar; app_tool_bar must
        // be in activity_user_mtncodes, or a null toolbar is passed.
        mDelegate.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.app_tool_bar);
        mDelegate.setSupportActionBar(toolbar);
        // Raw ArrayList: the SimpleAdapter below needs each element to be a map keyed by
        // mtncodeId, mtncodeName and mtncodeValue.
        final ArrayList array_list = mtndbTools.getAllmtnCodes();
        this.listView.setTextFilterEnabled(false);
        // With no saved codes, no click listener and no adapter are set, so the list shows
        // nothing.
        if (array_list.size() != 0) {

            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id is taken from the tapped row's codeId text, which the adapter bound,
                    // and not from the position.
                    mtncodeId = view.findViewById(R.id.codeId);
                    String mtnID = mtncodeId.getText().toString();
                    Intent i = new Intent(getApplication(), MtnEditUserCodes.class);
                    i.putExtra("mtncodeId", mtnID);
                    startActivity(i);

                }
            });
            // Binds each map's keys, in order, to codeId, mtn_added_code_name and mtn_added_code;
            // a map with mtncodeId "5", mtncodeName "Check" and mtncodeValue "*2#" shows those
            // three strings.
            SimpleAdapter simple_adapt = new SimpleAdapter(
                    this,
                    array_list,
                    R.layout.mtn_added_code_entry,
                    new String[]{"mtncodeId", "mtncodeName", "mtncodeValue"},
                    new int[]{R.id.codeId, R.id.mtn_added_code_name, R.id.mtn_added_code}) {

                // Builds or reuses the row view, wires its popup button, then hands the view to
                // SimpleAdapter's getView to fill its text.
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {

                    // A new row is a LinearLayout wrapper with the entry layout inflated into it;
                    // a recycled row is cast back, which holds because only such wrappers come out
                    // of this method.
                    if (convertView == null) {
                        contactsView = new LinearLayout(getApplication());
                        LayoutInflater li = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        li.inflate(R.layout.mtn_added_code_entry, contactsView, true);
                    } else {
                        contactsView = (LinearLayout) convertView;
                    }
                    // Keep this row's view so the popup actions use the clicked row
                    final LinearLayout rowView = contactsView;

                    mtnCodeValue = contactsView.findViewById(R.id.mtn_added_code);
                    final ImageView imageView = contactsView.findViewById(R.id.mtn_added_code_dial_button);
                    imageView.setTag(position);
                    // Set again on every bind, so a recycled row's button acts on the row it now
                    // shows.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //creating a popup menu
                            PopupMenu popup = new PopupMenu(UserMTNCodes.this, imageView);
                            //inflating menu from xml resource
                            popup.getMenuInflater().inflate(R.menu.mtn_popup_menu, popup.getMenu());

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    //handle menu item click
                                    if (item.getItemId() == R.id.mtn_popup_dial) {
                                        // The code is looked up in the database by id, so the dial
                                        // uses the stored value, not the visible text.
                                        mtncodeId2 = rowView.findViewById(R.id.codeId);
                                        String id = mtncodeId2.getText().toString();
                                        String theMTNcode = mtndbTools.getmtnCode(id);
                                        try {
                                            // ACTION_DIAL shows the dialer with the number filled
                                            // in, and the user places the call.
                                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                            // Uri.encode escapes # but not *, so "*2#" becomes
                                            // "tel:*2%23" and the trailing # is not read as a URI
                                            // fragment.
                                            callIntent.setData(Uri.parse("tel:" + Uri.encode(theMTNcode)));
                                            ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
                                            // If no app can handle the dial intent, a toast says so.
                                            startActivity(callIntent);
                                        } catch (ActivityNotFoundException activityException) {
                                            Toast.makeText(getApplicationContext(), "No app can dial this code", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (item.getItemId() == R.id.mtn_pop_edit) {

                                        // Uses the same "mtncodeId" extra key as the row click, so
                                        // MtnEditUserCodes reads one key from both paths.
                                        mtncodeId3 = rowView.findViewById(R.id.codeId);
                                        String id = mtncodeId3.getText().toString();
                                        Intent i = new Intent(getApplication(), MtnEditUserCodes.class);
                                        i.putExtra("mtncodeId", id);
                                        startActivity(i);
                                    } else if (item.getItemId() == R.id.mtn_pop_delete) {
                                        // The row is removed at once, with no confirm step.
                                        mtncodeId4 = rowView.findViewById(R.id.codeId);
                                        String id = mtncodeId4.getText().toString();
                                        mtndbTools.deletemtnCode(id);
                                        // The list is rebuilt from the database, so the deleted row goes.
                                        recreate();
                                    } else if (item.getItemId() == R.id.mtn_pop_share) {
                                        TextView smtncodeId = rowView.findViewById(R.id.codeId);
                                        String sharemtnID = smtncodeId.getText().toString();
                                        String sharemtnCode = mtndbTools.getmtnCode(sharemtnID);
                                        String sharemtnName = mtndbTools.getmtnName(sharemtnID);
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:" + sharemtnCode + " for " + sharemtnName + ". " +
                                                "You can get more from this App: https://play.google.com/store/apps/details?id=com.example.codeapp");
                                        sendIntent.setType("text/plain");
                                        // Started directly, with no chooser.
                                        startActivity(sendIntent);

                                    }
                                    // Returns false for every item, even the handled ones.
                                    return false;
                                }
                            });
                            //displaying the popup
                            popup.show();
                        }
                    });
                    // Given the prepared view, SimpleAdapter reuses it and binds the map values
                    // into its text views.
                    return super.getView(position, contactsView, parent);
                }
            };
            setListAdapter(simple_adapt);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the plus_mtn_codes items; the two add ids are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.plus_mtn_codes, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the network info extra and sets a local value to 1 when it shows a connection, then
     * registers this same receiver on the application context for wifi network state changes.
     */
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo nInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            Integer connection = null;
            if (nInfo != null && nInfo.isConnected()) {
                connection = 1;
            }
            getApplicationContext().registerReceiver(
                    wifiConnectionListener,
                    new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both add ids start MtnNewUserCodes; any other id goes to default, and the superclass
        // result is returned for every item.
        switch (item.getItemId()) {
            case R.id.mtn_user_add_code:
                startActivity(new Intent(this, MtnNewUserCodes.class));

                break;
            case R.id.mtn_user_add_code2:
                startActivity(new Intent(this, MtnNewUserCodes.class));

                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // recreate() rebuilds the activity, so the banner is requested again and the codes are
        // reread.
        super.onRestart();
        // Codes added, edited or deleted on another screen show when the list is back.
        recreate();
    }
}
