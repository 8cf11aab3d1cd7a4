/*
 * Runs the main screen: a toolbar with a navigation drawer, a search box, and a five-page swiper
 * whose tabs each show one carrier's list of dial codes. onCreate connects the pager adapter to
 * the tab strip. SectionsPagerAdapter creates one PlaceholderFragment per page with section
 * numbers 1 to 5. Each fragment builds its list from string resources and stores the list and its
 * adapter in static fields. The search listener in onCreateOptionsMenu reads those static adapters
 * to filter the selected tab, so a page's fragment must have built its view before its adapter can
 * be filtered. Tapping a row opens a dialog with the code and its details; the share action may
 * load an interstitial ad, then shares an image with a store link.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Static fields below are the channel between the static PlaceholderFragment, which fills them,
 * and this activity's search listener, which reads them; instance fields hold the views wired up
 * in onCreate.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout mDrawer;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Assigned in onCreate to the activity being created and never cleared in this class, so it
     * refers to the most recently created instance and is null until the first onCreate runs.
     */
    private static MainActivity mainInstance;
    private TabLayout tabLayout;
    /**
     * The carrier adapters are static so the static fragment class can assign them and the
     * activity can reach them without a fragment reference; each one is replaced whenever its
     * page's fragment runs onCreateView again.
     */
    private static AirtelCodesAdapter airtelCodesAdapter;
    private static EtisalatCodesAdapter etisalatCodesAdapter;
    private static MtnCodeAdapter mtnCodesAdapter;
    /**
     * Unlike the other adapter fields this one has package access, so other classes in this
     * package can read or replace the Glo adapter directly.
     */
    static GloCodesAdapter gloCodesAdapter;
    /**
     * Nothing in this class assigns this field, because section 5 builds no list in onCreateView,
     * so it stays null unless other code sets it; the search listener checks for null before using
     * it.
     */
    private static TestCodesAdapter testCodesAdapter;
    /**
     * Backing lists for the adapters. Each is created anew at the start of its fragment's branch
     * in onCreateView, so rebuilding a page drops the old entries instead of appending duplicates.
     */
    private static ArrayList<CodesGlo> gloListCodes;
    private static ArrayList<CodesAirtel> codesAirtelList;
    private static ArrayList<CodesEtisalat> codesEtisalatList;
    private static ArrayList<CodesMtn> mtnCodesList;

    // Listens for Wi-Fi state changes and registers itself again on each one
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "networkInfo" extra is the key under which Wi-Fi STATE_CHANGE broadcasts carry a
            // NetworkInfo; it can be absent, which the null check below guards.
            NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
            if (networkInfo != null && networkInfo.isConnected()) {
                Integer.valueOf(1);
            }
            MainActivity.this.getApplicationContext().registerReceiver(MainActivity.this.wifiConnectionListener,
                    new IntentFilter("android.net.wifi.STATE_CHANGE"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; before it, those lookups find
        // nothing and return null.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets onCreateOptionsMenu inflate
        // menu_main, with its search item, into it.
        setSupportActionBar(toolbar);


        getSupportActionBar();


        // The drawer is built on the toolbar that was just installed as the action bar, so this
        // call comes after setSupportActionBar.
        DrawerUtil.getDrawer(this, toolbar);
        // Any exception from activating the Facebook events logger is caught here so the rest of
        // onCreate still runs and the screen is built.
        try {
            AppEventsLogger.activateApp(getApplication());
        } catch (Exception e) {
            e.getStackTrace();
        }

        // Stored before the pager and tabs are set up, so getInstance returns this activity from
        // this point on.
        mainInstance = this;
        // The adapter uses the activity's fragment manager, which keeps the page fragments; after
        // a recreation the manager restores existing fragments instead of asking the adapter for
        // new ones.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager removes and recreates the tabs from the adapter's page count and
        // titles, so the custom tab views must be set after this call; any set before it would be
        // discarded with the old tabs.
        tabLayout.setupWithViewPager(mViewPager);

        // The indexes 0 to 4 rely on getCount returning 5; getTabAt returns null past the last
        // tab, which would throw here. The order Glo, MTN, Etisalat, Airtel, Test matches the
        // section numbers 1 to 5 that getItem hands out.
        tabLayout.getTabAt(0).setCustomView(R.layout.glo_tab_view);
        tabLayout.getTabAt(1).setCustomView(R.layout.mtn_tab_view);
        tabLayout.getTabAt(2).setCustomView(R.layout.etislat_tab_view);
        tabLayout.getTabAt(3).setCustomView(R.layout.airtel_tab_view);
        tabLayout.getTabAt(4).setCustomView(R.layout.test_tab_view);

        // A Handler made without a looper argument binds to the calling thread's looper, here the
        // main thread, so the runnable runs on the UI thread about 1000 ms after onCreate returns;
        // the value StartActivity.getInstance() returns is not used.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartActivity.getInstance();
            }
        }, 1000);


        // Called at startup so that, on Android 6.0 and later, the storage prompt can appear
        // before the user reaches the share action; the returned boolean is not used here.
        isPermissionGrantedSD1dir();

    }

    /**
     * Static access to the last activity stored in onCreate; callers get null if no MainActivity
     * has been created in this process.
     */
    public static MainActivity getInstance() {
        return mainInstance;
    }

    /**
     * The signature, public void with a single View parameter, is the form Android requires for a
     * method named in a layout's android:onClick attribute. The method first decides whether to
     * load an ad, then shares only when the storage check passes.
     */
    public void shareApplicationMethod(View view) {
        {
//            code to handle menu click
            SaveData saveData = new SaveData(this);
            // The ad runs only when the stored MenuClickStatus value equals "1". The value is set
            // to "0" right after the load is requested, so later taps skip the ad until other code
            // stores "1" again.
            if (saveData.get(Constants.MenuClickStatus).equals("1")) {
                // Declared final so the anonymous listener below can call show on this same
                // instance once loading finishes.
                final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loading is asynchronous: onAdLoaded shows the ad whenever it arrives, which can
                // be after the share chooser below has opened, because this method does not wait
                // for the ad before sharing.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                // The request is sent here; if it fails, onAdLoaded is never called and no ad is
                // shown for this tap.
                mInterstitialAd.loadAd(adRequest);
                // The flag is cleared whether or not the ad loads, because it is written right
                // after loadAd returns rather than from a listener callback.
                saveData.save(Constants.MenuClickStatus, "0");
            }
//            Share Application
            if (isPermissionGrantedSD1dir()) {
                // This block is reached only when the permission check returned true. When the
                // permission is missing, that check starts a request and returns false, so nothing
                // is shared on this tap and the user has to tap again after granting. The bitmap
                // is decoded from the glo_share drawable on every tap.
                Bitmap ic_gift = BitmapFactory.decodeResource(getResources(), R.drawable.glo_share);
                Intent share = new Intent(Intent.ACTION_SEND);
                // JPEG is the starting type, for the case where the image can be attached; the
                // branch below changes it to text/plain when storing fails.
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ic_gift.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage writes the bitmap into the MediaStore image collection and returns a
                // content URI string. On older Android versions this write needs the storage
                // permission that guards this block.
                String path =
                        MediaStore.Images.Media.insertImage(getContentResolver(), ic_gift,
                                "Title", null);
                // insertImage gives null when the image can't be stored; the text is then shared alone.
                if (path == null) {
                    share.setType("text/plain");
                } else {
                    Uri imageUri = Uri.parse(path);
                    // EXTRA_STREAM carries the content URI, so the receiving app reads the image
                    // from the media store rather than from bytes in the intent.
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                // The text is the share_app string, a space, and a store listing link ending with
                // getPackageName(), so the link always follows the application id this build is
                // installed under.
                share.putExtra(Intent.EXTRA_TEXT, getResources().
                        getString(R.string.share_app) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                // createChooser shows the app picker with the given title on every share, even if
                // the user has set a default app for this intent type.
                startActivity(Intent.createChooser(share, "Share with a friend!"));
            }
        }

    }


    /**
     * Returns true when writing to external storage is already allowed or needs no runtime grant,
     * and false when it has just started a request. The outcome of that request is not awaited
     * here. Below API 23 (Marshmallow) permissions are granted at install time, so no check is
     * made.
     */
    public boolean isPermissionGrantedSD1dir() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){ //if current android version >= android marshmallow
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){ //user has permission

                // Already granted, so callers go ahead at once; no dialog is shown.
                return true;
            }
            else{ // this is where request for permission from the user

                // Request code 1 identifies this request in the activity's permission result
                // callback. The system dialog appears asynchronously, so false is returned before
                // the user answers.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else{ // this is version on phone do not need permission

            // Before Android 6.0 the permission declared in the manifest is granted when the app
            // is installed, so nothing needs to be checked.
            return true;
        }
    }

//    End of share application
//    Now adding menu items to the Application
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

//        SearchView
        MenuItem menuItemSearchCode = menu.findItem(R.id.search_code);
        // The search item's action view is cast to the support SearchView; if menu_main declared
        // another view class for search_code, this cast would throw ClassCastException.
        SearchView searchView = (SearchView) menuItemSearchCode.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // getSearchableInfo looks up the searchable configuration declared for this activity's
        // component and returns null when there is none; the SearchView then has no searchable
        // configuration for submits or suggestions.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Filtering happens on every text change rather than on submit, so the list narrows while
        // the user types.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling, which
                // launches a search intent when searchable info is set.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only one tab is selected at a time, so the chain picks the adapter of the page
                // being viewed. Each adapter field is assigned when its fragment creates its view,
                // and the ViewPager creates the current page's view, so the selected tab's adapter
                // has normally been set by the time the user types.
                if (tabLayout.getTabAt(0).isSelected()) {
                    // For example, typing "data" on the first tab passes "data" to the Glo
                    // adapter's filter, and that adapter's filter decides which rows match.
                    // Clearing the box passes an empty string the same way.
                    gloCodesAdapter.getFilter().filter(newText);
                } else if (tabLayout.getTabAt(1).isSelected()) {
                    mtnCodesAdapter.getFilter().filter(newText);

                } else if (tabLayout.getTabAt(2).isSelected()) {
                    etisalatCodesAdapter.getFilter().filter(newText);

                } else if (tabLayout.getTabAt(3).isSelected()) {
                    airtelCodesAdapter.getFilter().filter(newText);

                } else if (tabLayout.getTabAt(4).isSelected()) {
                    // the test tab has no list of its own yet
                    if (testCodesAdapter != null) {
                        // The test tab's list is never built in this class, so without this guard
                        // typing while that tab is selected would dereference a null adapter.
                        testCodesAdapter.getFilter().filter(newText);
                    }
                }

                // Returning false means this listener does not mark the change as handled, so the
                // SearchView can still apply its default behavior, such as suggestions.
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

//    end of menu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, so every selection returns false and goes on to default
        // processing.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Delegates straight to the default handling, which finishes the activity when the
        // fragment back stack is empty.
        super.onBackPressed();
    }

    /**
     * A placeholder fragment containing a simple view.
     */

    public static class PlaceholderFragment extends Fragment {

        /**
         * Key under which newInstance stores the section number; onCreateView reads it back to
         * choose which carrier list to build.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The public no-argument constructor lets the fragment manager recreate this fragment by
         * reflection after a configuration change or process restart. Data therefore travels in
         * the arguments bundle, not in constructor parameters.
         */
        public PlaceholderFragment() {
        }

        /**
         * sectionNumber is 1 to 5 here, because SectionsPagerAdapter.getItem passes position + 1
         * for positions 0 to 4.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            // Arguments are saved with the fragment's state, so a fragment restored by the system
            // still knows its section number.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
//            for fragment GLO
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                // attachToRoot is false because the ViewPager adds the returned view to the
                // container itself.
                View rootView = inflater.inflate(R.layout.fragment_glo, container, false);

                // The Glo list is rebuilt from scratch on each call and ends up with 31 entries,
                // in the order they are added here.
                gloListCodes = new ArrayList<>();
                // The constructor takes the details text first, then the display title, then the
                // dial code string, then an icon resource; the click handler reads the details and
                // code back through getters. Every entry here uses the same if_phone icon.
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_check_credit_code_details),
                        getResources().getString(R.string.glo_check_credit),
                        getResources().getString(R.string.glo_check_credit_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_borrow_airtime_code_details),
                        getResources().getString(R.string.glo_borrow_airtime),
                        getResources().getString(R.string.glo_borrow_airtime_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_call_customer_care_code_details),
                        getResources().getString(R.string.glo_call_customer_care),
                        getResources().getString(R.string.glo_call_customer_care_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_data_balance_code_details),
                        getResources().getString(R.string.glo_data_balance),
                        getResources().getString(R.string.glo_data_balance_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_Know_my_number_code_details),
                        getResources().getString(R.string.glo_Know_my_number),
                        getResources().getString(R.string.glo_Know_my_number_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_month_code_details),
                        getResources().getString(R.string.glo_bb_complete_month),
                        getResources().getString(R.string.glo_bb_complete_month_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_week_code_details),
                        getResources().getString(R.string.glo_bb_complete_week),
                        getResources().getString(R.string.glo_bb_complete_week_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_please_call_back_code_details),
                        getResources().getString(R.string.glo_please_call_back),
                        getResources().getString(R.string.glo_please_call_back_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_share_data_code_details),
                        getResources().getString(R.string.glo_share_data),
                        getResources().getString(R.string.glo_share_data_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_facebook_code_details),
                        getResources().getString(R.string.glo_facebook),
                        getResources().getString(R.string.glo_facebook_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_alldata_plan_code_details),
                        getResources().getString(R.string.glo_alldata_plan),
                        getResources().getString(R.string.glo_alldata_plan_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_50nira_code_details),
                        getResources().getString(R.string.glo_50nira),
                        getResources().getString(R.string.glo_50nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_100nira_code_details),
                        getResources().getString(R.string.glo_100nira),
                        getResources().getString(R.string.glo_100nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_200nira_code_details),
                        getResources().getString(R.string.glo_200nira),
                        getResources().getString(R.string.glo_200nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_500nira_code_details),
                        getResources().getString(R.string.glo_500nira),
                        getResources().getString(R.string.glo_500nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_1000nira_code_details),
                        getResources().getString(R.string.glo_1000nira),
                        getResources().getString(R.string.glo_1000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2000nira_code_details),
                        getResources().getString(R.string.glo_2000nira),
                        getResources().getString(R.string.glo_2000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2500nira_code_details),
                        getResources().getString(R.string.glo_2500nira),
                        getResources().getString(R.string.glo_2500nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_3000nira_code_details),
                        getResources().getString(R.string.glo_3000nira),
                        getResources().getString(R.string.glo_3000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_4000nira_code_details),
                        getResources().getString(R.string.glo_4000nira),
                        getResources().getString(R.string.glo_4000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_5000nira_code_details),
                        getResources().getString(R.string.glo_5000nira),
                        getResources().getString(R.string.glo_5000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_8000nira_code_details),
                        getResources().getString(R.string.glo_8000nira),
                        getResources().getString(R.string.glo_8000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_10000nira_code_details),
                        getResources().getString(R.string.glo_10000nira),
                        getResources().getString(R.string.glo_10000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_15000nira_code_details),
                        getResources().getString(R.string.glo_15000nira),
                        getResources().getString(R.string.glo_15000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_18000nira_code_details),
                        getResources().getString(R.string.glo_18000nira),
                        getResources().getString(R.string.glo_18000nira_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n500nira_weekend_code_details),
                        getResources().getString(R.string.glo_n500nira_weekend),
                        getResources().getString(R.string.glo_n500nira_weekend_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n200nira_night_plan_code_details),
                        getResources().getString(R.string.glo_n200nira_night_plan),
                        getResources().getString(R.string.glo_n200nira_night_plan_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g100_code_details),
                        getResources().getString(R.string.glo_g100),
                        getResources().getString(R.string.glo_g100_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g300_code_details),
                        getResources().getString(R.string.glo_g300),
                        getResources().getString(R.string.glo_g300_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gleisure_code_details),
                        getResources().getString(R.string.glo_gleisure),
                        getResources().getString(R.string.glo_gleisure_code), R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gwork_code_details),
                        getResources().getString(R.string.glo_gwork),
                        getResources().getString(R.string.glo_gwork_code), R.drawable.if_phone));

                //  creating Glo List Adapter
                ListView listView = rootView.findViewById(R.id.glo_list);
                // The adapter is made with the hosting activity as context and stored in the
                // static field, replacing any earlier Glo adapter, so the activity's search box
                // filters this instance.
                gloCodesAdapter = new GloCodesAdapter(getActivity(), R.layout.glo_list_item, gloListCodes);
                listView.setAdapter(gloCodesAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row is looked up through the adapter rather than gloListCodes, so
                        // position i is resolved against whatever the adapter holds for that row.
                        final CodesGlo codesGlo = gloCodesAdapter.getItem(i);
                        String codeValue = codesGlo.getCodeValue();
                        String codeDesc = codesGlo.getCodeDetials();
                        // Only the code and its details are passed to the dialog; the title shown
                        // in the row is not.
                        showGloDialog(codeValue, codeDesc);
                    }

                    /**
                     * Shows a Glo code and its details in a dialog.
                     * @param glo_code
                     */
                    private void showGloDialog(String glo_code, String glo_desc) {
                        // A new dialog is built on every tap from the fragment's context and is
                        // not kept in a field, so each tap shows a fresh one.
                        final Dialog dialog = new Dialog(getContext());
                        // A transparent window background removes the default dialog frame, so
                        // only what the layout draws is visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // requestWindowFeature must be called before setContentView; Android
                        // throws if a window feature is requested after content has been added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.glo_code_details_layout);
                        // These views exist only after setContentView has inflated the details
                        // layout, so the lookups have to follow it.
                        TextView textView = dialog.findViewById(R.id.glo_codes_details_id);
                        TextView textViewCode = dialog.findViewById(R.id.glo_code);
                        textViewCode.setText(glo_code);
                        textView.setText(glo_desc);
                        ImageView imageView = dialog.findViewById(R.id.glo_codes_details_image_id);
                        // Tapping the image closes the dialog; the Dialog's default cancel on back
                        // press still applies as well.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                return rootView;
            }
            // MTN section: reached only when section 1 did not match, since each branch returns
            // its own view.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {

//                for MTN

                View rootView = inflater.inflate(R.layout.fragment_mtn, container, false);

                // The MTN list is recreated on each call and ends up with 24 entries in the order
                // added below.
                mtnCodesList = new ArrayList<>();
                // Same argument order as the other lists: details text, display title, dial code
                // string, icon resource.
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_borrow_credit_code_details),
                        getResources().getString(R.string.mtn_borrow_credit),
                        getResources().getString(R.string.mtn_borrow_credit_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_customer_care_code_details),
                        getResources().getString(R.string.mtn_customer_care),
                        getResources().getString(R.string.mtn_customer_care_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_credit_code_details),
                        getResources().getString(R.string.mtn_check_credit),
                        getResources().getString(R.string.mtn_check_credit_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_data_balance_code_details),
                        getResources().getString(R.string.mtn_data_balance),
                        getResources().getString(R.string.mtn_data_balance_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_account_code_details),
                        getResources().getString(R.string.mtn_check_account),
                        getResources().getString(R.string.mtn_check_account_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_detailed_credit_code_details),
                        getResources().getString(R.string.mtn_check_detailed_credit),
                        getResources().getString(R.string.mtn_check_detailed_credit_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_call_bonus_balance_code_details),
                        getResources().getString(R.string.mtn_call_bonus_balance),
                        getResources().getString(R.string.mtn_call_bonus_balance_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_sms_bonus_balance_code_details),
                        getResources().getString(R.string.mtn_sms_bonus_balance),
                        getResources().getString(R.string.mtn_sms_bonus_balance_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_know_your_number_code_details),
                        getResources().getString(R.string.mtn_know_your_number),
                        getResources().getString(R.string.mtn_know_your_number_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_transfer_airtime_code_details),
                        getResources().getString(R.string.mtn_transfer_airtime),
                        getResources().getString(R.string.mtn_transfer_airtime_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_change_transfer_pin_code_details),
                        getResources().getString(R.string.mtn_change_transfer_pin),
                        getResources().getString(R.string.mtn_change_transfer_pin_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_call_back_code_details),
                        getResources().getString(R.string.mtn_please_call_back),
                        getResources().getString(R.string.mtn_please_call_back_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_send_credit_code_details),
                        getResources().getString(R.string.mtn_please_send_credit),
                        getResources().getString(R.string.mtn_please_send_credit_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n100_data_plan_code_details),
                        getResources().getString(R.string.mtn_n100_data_plan),
                        getResources().getString(R.string.mtn_n100_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n200_data_plan_code_details),
                        getResources().getString(R.string.mtn_n200_data_plan),
                        getResources().getString(R.string.mtn_n200_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n300_data_plan_code_details),
                        getResources().getString(R.string.mtn_n300_data_plan),
                        getResources().getString(R.string.mtn_n300_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n500_data_plan_code_details),
                        getResources().getString(R.string.mtn_n500_data_plan),
                        getResources().getString(R.string.mtn_n500_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n1000_data_plan_code_details),
                        getResources().getString(R.string.mtn_n1000_data_plan),
                        getResources().getString(R.string.mtn_n1000_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n2000_data_plan_code_details),
                        getResources().getString(R.string.mtn_n2000_data_plan),
                        getResources().getString(R.string.mtn_n2000_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n3500_data_plan_code_details),
                        getResources().getString(R.string.mtn_n3500_data_plan),
                        getResources().getString(R.string.mtn_n3500_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n5000_data_plan_code_details),
                        getResources().getString(R.string.mtn_n5000_data_plan),
                        getResources().getString(R.string.mtn_n5000_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n10000_data_plan_code_details),
                        getResources().getString(R.string.mtn_n10000_data_plan),
                        getResources().getString(R.string.mtn_n10000_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n20000_data_plan_code_details),
                        getResources().getString(R.string.mtn_n20000_data_plan),
                        getResources().getString(R.string.mtn_n20000_data_plan_code), R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n50000_data_plan_code_details),
                        getResources().getString(R.string.mtn_n50000_data_plan),
                        getResources().getString(R.string.mtn_n50000_data_plan_code), R.drawable.if_phone));


//                creating MTNAdapter

                ListView listView = rootView.findViewById(R.id.mtn_list);
                // The new MTN adapter replaces the one in the static field, so activity search
                // always filters the adapter created most recently.
                mtnCodesAdapter = new MtnCodeAdapter(getActivity(), R.layout.mtn_list_item, mtnCodesList);
                listView.setAdapter(mtnCodesAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The item comes from the adapter for the clicked position, so the lookup
                        // follows the adapter's current rows rather than mtnCodesList directly.
                        final CodesMtn codesMtn = mtnCodesAdapter.getItem(i);
                        String mtnCodes = codesMtn.getCodeValue();
                        // The MTN class exposes its details through getMtnCodesDetails, not
                        // getCodeDetials as the Glo class does.
                        String mtnDetails = codesMtn.getMtnCodesDetails();
                        showMTNDialog(mtnCodes, mtnDetails);
                    }

                    /**
                     * Shows an MTN code and its details in a dialog.
                     * @param mtn_code
                     */
                    private void showMTNDialog(String mtn_code, String mtn_desc) {
                        // Built fresh on each click from the fragment's context; nothing keeps a
                        // reference to it after it is dismissed.
                        final Dialog dialog = new Dialog(getContext());
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The no-title feature has to be requested before setContentView below,
                        // otherwise Android throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.mtn_codes_details_layout);
                        // The IDs belong to mtn_codes_details_layout and are found only after that
                        // layout has been set as the content.
                        TextView textView = dialog.findViewById(R.id.mtn_codes_details_id);
                        TextView textViewCode = dialog.findViewById(R.id.mtn_code);
                        textViewCode.setText(mtn_code);
                        textView.setText(mtn_desc);
                        ImageView imageView = dialog.findViewById(R.id.mtn_codes_details_image_id);
                        // The image acts as the close control; the dialog is dismissed from the
                        // listener that captured it as final.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                return rootView;
            }

//            Code for Etisalat Fragment.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {

//                for Etisalat
                View rootView = inflater.inflate(R.layout.fragment_etisalat, container, false);

                // The Etisalat list is rebuilt on each call and ends up with 34 entries in the
                // order added below.
                codesEtisalatList = new ArrayList<>();
                // Each entry takes the details text, display title, dial code string and icon
                // resource, in that order.
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_eligable_code_details),
                        getResources().getString(R.string.eti_borrow_credit_eligable),
                        getResources().getString(R.string.eti_borrow_credit_eligable_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_code_details),
                        getResources().getString(R.string.eti_borrow_credit),
                        getResources().getString(R.string.eti_borrow_credit_code), R.drawable.if_phone));
                // Fragment.getString resolves the same string resource as getResources().getString
                // used on the other entries.
                codesEtisalatList.add(new CodesEtisalat(getString(R.string.eti_customer_care_code_details),
                        getResources().getString(R.string.eti_customer_care),
                        getResources().getString(R.string.eti_customer_care_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_check_credit_code_details),
                        getResources().getString(R.string.eti_check_credit),
                        getResources().getString(R.string.eti_check_credit_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_data_balance_code_details),
                        getResources().getString(R.string.eti_data_balance),
                        getResources().getString(R.string.eti_data_balance_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_you_and_me_code_details),
                        getResources().getString(R.string.eti_you_and_me),
                        getResources().getString(R.string.eti_you_and_me_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_register_youandme_num_code_details),
                        getResources().getString(R.string.eti_register_youandme_num),
                        getResources().getString(R.string.eti_register_youandme_num_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_250real_bonus_code_details),
                        getResources().getString(R.string.eti_250real_bonus),
                        getResources().getString(R.string.eti_250real_bonus_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n50_data_plan_code_details),
                        getResources().getString(R.string.eti_n50_data_plan),
                        getResources().getString(R.string.eti_n50_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_data_plan_code_details),
                        getResources().getString(R.string.eti_n100_data_plan),
                        getResources().getString(R.string.eti_n100_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_data_plan_code_details),
                        getResources().getString(R.string.eti_n150_data_plan),
                        getResources().getString(R.string.eti_n150_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_1gb_night_code_details),
                        getResources().getString(R.string.eti_1gb_night),
                        getResources().getString(R.string.eti_1gb_night_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n500_data_plan_code_details),
                        getResources().getString(R.string.eti_n500_data_plan),
                        getResources().getString(R.string.eti_n500_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n27500_data_plan_code_details),
                        getResources().getString(R.string.eti_n27500_data_plan),
                        getResources().getString(R.string.eti_n27500_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n55000_data_plan_code_details),
                        getResources().getString(R.string.eti_n55000_data_plan),
                        getResources().getString(R.string.eti_n55000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n84992_data_plan_code_details),
                        getResources().getString(R.string.eti_n84992_data_plan),
                        getResources().getString(R.string.eti_n84992_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n11000_data_plan_code_details),
                        getResources().getString(R.string.eti_n11000_data_plan),
                        getResources().getString(R.string.eti_n11000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_data_plan_code_details),
                        getResources().getString(R.string.eti_n1000_data_plan),
                        getResources().getString(R.string.eti_n1000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_evening_code_details),
                        getResources().getString(R.string.eti_n2000_data_plan_evening),
                        getResources().getString(R.string.eti_n2000_data_plan_evening_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_1gb_data_plan_code_details),
                        getResources().getString(R.string.eti_n1000_1gb_data_plan),
                        getResources().getString(R.string.eti_n1000_1gb_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1200_data_plan_code_details),
                        getResources().getString(R.string.eti_n1200_data_plan),
                        getResources().getString(R.string.eti_n1200_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_code_details),
                        getResources().getString(R.string.eti_n2000_data_plan),
                        getResources().getString(R.string.eti_n2000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n3000_data_plan_code_details),
                        getResources().getString(R.string.eti_n3000_data_plan),
                        getResources().getString(R.string.eti_n3000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n4000_data_plan_code_details),
                        getResources().getString(R.string.eti_n4000_data_plan),
                        getResources().getString(R.string.eti_n4000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n8000_data_plan_code_details),
                        getResources().getString(R.string.eti_n8000_data_plan),
                        getResources().getString(R.string.eti_n8000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n10000_data_plan_code_details),
                        getResources().getString(R.string.eti_n10000_data_plan),
                        getResources().getString(R.string.eti_n10000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n18000_data_plan_code_details),
                        getResources().getString(R.string.eti_n18000_data_plan),
                        getResources().getString(R.string.eti_n18000_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n50_whatsapp_data_plan_code_details),
                        getResources().getString(R.string.eti_n50_whatsapp_data_plan),
                        getResources().getString(R.string.eti_n50_whatsapp_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_whatsapp_data_plan_code_details),
                        getResources().getString(R.string.eti_n150_whatsapp_data_plan),
                        getResources().getString(R.string.eti_n150_whatsapp_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n400_whatsapp_data_plan_code_details),
                        getResources().getString(R.string.eti_n400_whatsapp_data_plan),
                        getResources().getString(R.string.eti_n400_whatsapp_data_plan_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_facebook_code_details),
                        getResources().getString(R.string.eti_n100_facebook),
                        getResources().getString(R.string.eti_n100_facebook_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n300_facebook_code_details),
                        getResources().getString(R.string.eti_n300_facebook),
                        getResources().getString(R.string.eti_n300_facebook_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n700_facebook_code_details),
                        getResources().getString(R.string.eti_n700_facebook),
                        getResources().getString(R.string.eti_n700_facebook_code), R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_video_data_plan_code_details),
                        getResources().getString(R.string.eti_video_data_plan),
                        getResources().getString(R.string.eti_video_data_plan_code), R.drawable.if_phone));

//                creating EtisalatAdapter
                ListView listView = rootView.findViewById(R.id.etisalat_list);
                // This adapter is built with getContext(), which for an attached fragment is the
                // hosting activity, the same context the Glo and MTN adapters receive from
                // getActivity().
                etisalatCodesAdapter = new EtisalatCodesAdapter(getContext(), R.layout.etisalat_list_item, codesEtisalatList);
                listView.setAdapter(etisalatCodesAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The clicked position is resolved through the adapter, and the code and
                        // details are read from that entry.
                        final CodesEtisalat codesEtisalat = etisalatCodesAdapter.getItem(i);
                        String etiSalatCodes = codesEtisalat.getCodeValue();
                        // The details for this carrier come from getEtiCodeDetails; the Etisalat
                        // class has its own getter name.
                        String etiCodeDetails = codesEtisalat.getEtiCodeDetails();
                        showEtisalatDialog(etiSalatCodes, etiCodeDetails);
                    }

                    /**
                     * showEtisalatDialog
                     * @param etiSalat_code
                     */
                    private void showEtisalatDialog(String etiSalat_code, String etiSalat_desc) {
                        // Each click creates its own dialog; dismissing it releases nothing shared
                        // with other clicks.
                        final Dialog dialog = new Dialog(getContext());
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Requested before setContentView, as Android requires for window
                        // features.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.etisalat_codes_details_layout);
                        // Views are found on the dialog after its content is set; before
                        // setContentView these lookups would return null.
                        TextView textView = dialog.findViewById(R.id.etisalat_codes_details_id);
                        TextView textViewCode = dialog.findViewById(R.id.etisalat_code);
                        textViewCode.setText(etiSalat_code);
                        textView.setText(etiSalat_desc);
                        ImageView imageView = dialog.findViewById(R.id.etisalat_codes_details_image_id);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                return rootView;
            }

            // Airtel section; section 5 skips this and every earlier branch.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 4) {
//                For airtel code

                View rootView = inflater.inflate(R.layout.fragment_airtel, container, false);
                // The Airtel list is recreated on each call and ends up with 34 entries in the
                // order added below.
                codesAirtelList = new ArrayList<>();
                // Argument order matches the other carriers: details text, display title, dial
                // code string, icon resource.
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_borrow_credit_code_details),
                        getResources().getString(R.string.airtel_borrow_credit),
                        getResources().getString(R.string.airtel_borrow_credit_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_customer_care_code_details),
                        getResources().getString(R.string.airtel_call_customer_care),
                        getResources().getString(R.string.airtel_call_customer_care_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_check_credit_code_details),
                        getResources().getString(R.string.airtel_check_credit),
                        getResources().getString(R.string.airtel_check_credit_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_data_balance_code_details),
                        getResources().getString(R.string.airtel_data_balance),
                        getResources().getString(R.string.airtel_data_balance_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_6x_bonus_code_details),
                        getResources().getString(R.string.airtel_6x_bonus),
                        getResources().getString(R.string.airtel_6x_bonus_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_8x_bonus_code_details),
                        getResources().getString(R.string.airtel_8x_bonus),
                        getResources().getString(R.string.airtel_8x_bonus_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_know_your_number_code_details),
                        getResources().getString(R.string.airtel_know_your_number),
                        getResources().getString(R.string.airtel_know_your_number_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n25sms_pack_code_details),
                        getResources().getString(R.string.airtel_n25sms_pack),
                        getResources().getString(R.string.airtel_n25sms_pack_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n50sms_pack_code_details),
                        getResources().getString(R.string.airtel_n50sms_pack),
                        getResources().getString(R.string.airtel_n50sms_pack_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200sms_pack_code_details),
                        getResources().getString(R.string.airtel_n200sms_pack),
                        getResources().getString(R.string.airtel_n200sms_pack_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000sms_pack_code_details),
                        getResources().getString(R.string.airtel_n1000sms_pack),
                        getResources().getString(R.string.airtel_n1000sms_pack_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500sms_pack_code_details),
                        getResources().getString(R.string.airtel_n1500sms_pack),
                        getResources().getString(R.string.airtel_n1500sms_pack_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_change_transfer_pin_code_details),
                        getResources().getString(R.string.airtel_change_transfer_pin),
                        getResources().getString(R.string.airtel_change_transfer_pin_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_credit_transfer_code_details),
                        getResources().getString(R.string.airtel_credit_transfer),
                        getResources().getString(R.string.airtel_credit_transfer_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_please_for_credit_code_details),
                        getResources().getString(R.string.airtel_please_for_credit),
                        getResources().getString(R.string.airtel_please_for_credit_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_me_back_code_details),
                        getResources().getString(R.string.airtel_call_me_back),
                        getResources().getString(R.string.airtel_call_me_back_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n100_data_plan_code_details),
                        getResources().getString(R.string.airtel_n100_data_plan),
                        getResources().getString(R.string.airtel_n100_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200_data_plan_code_details),
                        getResources().getString(R.string.airtel_n200_data_plan),
                        getResources().getString(R.string.airtel_n200_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_25n100_data_plan_code_details),
                        getResources().getString(R.string.airtel_25n100_data_plan),
                        getResources().getString(R.string.airtel_25n100_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n500_data_plan_code_details),
                        getResources().getString(R.string.airtel_n500_data_plan),
                        getResources().getString(R.string.airtel_n500_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n1000_data_plan),
                        getResources().getString(R.string.airtel_n1000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500_data_plan_code_details),
                        getResources().getString(R.string.airtel_n1500_data_plan),
                        getResources().getString(R.string.airtel_n1500_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n2000_data_plan),
                        getResources().getString(R.string.airtel_n2000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2500_data_plan_code_details),
                        getResources().getString(R.string.airtel_n2500_data_plan),
                        getResources().getString(R.string.airtel_n2500_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n3500_data_plan_code_details),
                        getResources().getString(R.string.airtel_n3500_data_plan),
                        getResources().getString(R.string.airtel_n3500_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n4000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n4000_data_plan),
                        getResources().getString(R.string.airtel_n4000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n5000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n5000_data_plan),
                        getResources().getString(R.string.airtel_n5000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n8000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n8000_data_plan),
                        getResources().getString(R.string.airtel_n8000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n36000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n36000_data_plan),
                        getResources().getString(R.string.airtel_n36000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n70000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n70000_data_plan),
                        getResources().getString(R.string.airtel_n70000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n136000_data_plan_code_details),
                        getResources().getString(R.string.airtel_n136000_data_plan),
                        getResources().getString(R.string.airtel_n136000_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited10_data_plan_code_details),
                        getResources().getString(R.string.airtel_unlimited10_data_plan),
                        getResources().getString(R.string.airtel_unlimited10_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited15_data_plan_code_details),
                        getResources().getString(R.string.airtel_unlimited15_data_plan),
                        getResources().getString(R.string.airtel_unlimited15_data_plan_code), R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited20_data_plan_code_details),
                        getResources().getString(R.string.airtel_unlimited20_data_plan),
                        getResources().getString(R.string.airtel_unlimited20_data_plan_code), R.drawable.if_phone));
                
                //                creating AirtelAdapter
                ListView listView = rootView.findViewById(R.id.airtel_list);
                // The static field is overwritten with this new adapter, so a rebuilt page and the
                // activity's search box share the same instance.
                airtelCodesAdapter = new AirtelCodesAdapter(getContext(), R.layout.airtel_list_item, codesAirtelList);
                listView.setAdapter(airtelCodesAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The entry is taken from the adapter for the clicked position, and its
                        // code and details are passed to the dialog.
                        final CodesAirtel codesAirtel = airtelCodesAdapter.getItem(i);
                        String airtelCodes = codesAirtel.getCodeValue();
                        String airtelCodeDetails = codesAirtel.getAirtelCodeDetails();
                        showAirtelDialog(airtelCodes, airtelCodeDetails);
                    }

                    /**
                     * showAirtelDialog
                     * @param airtel_code
                     */
                    private void showAirtelDialog(String airtel_code, String airtel_desc) {
                        // A new dialog on every click, built with the fragment's context.
                        final Dialog dialog = new Dialog(getContext());
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The title bar is removed before content is set, because requesting a
                        // feature afterwards throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.airtel_codes_details_layout);
                        TextView textView = dialog.findViewById(R.id.airtel_codes_details_id);
                        TextView textViewCode = dialog.findViewById(R.id.airtel_code);
                        textViewCode.setText(airtel_code);
                        textView.setText(airtel_desc);
                        ImageView imageView = dialog.findViewById(R.id.airtel_codes_details_image_id);
                        // Tapping the image dismisses this dialog instance, which the listener
                        // captured as final.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                return rootView;
            }
            // Sections other than 1 to 4 reach here, which in practice means section 5 for the
            // Test tab; it gets no view, so its page is empty and testCodesAdapter is never
            // assigned here.
            return null;
        }
    }


    /**
     * A non-static inner class, so each instance holds a reference to this activity.
     * FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem only
     * for positions that have no fragment yet.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 map to sections 1 to 5; for example position 2 gives section 3,
            // which onCreateView builds as the Etisalat list.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // This count must match the five getTabAt calls in onCreate and the five branches of
            // the search listener; with a smaller count getTabAt(4) would return null and onCreate
            // would throw.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses these titles when it creates the tabs, and the custom views
            // set in onCreate then take over what each tab shows. Position 2 holds the Etisalat
            // list under the title "9MOBILE"; any position outside 0 to 4 gets null.
            switch (position) {
                case 0:
                    return "Glo";
                case 1:
                    return "MTN";
                case 2:
                    return "9MOBILE";
                case 3:
                    return "Airtel";
                case 4:
                    return "Test";
            }
            return null;
        }
    }


}
