/*
 * Screen that lists a fixed set of Airtel codes in a one-page ViewPager and lets the user filter
 * them from the action bar and open any entry in a dialog. onCreate loads a banner ad, installs
 * the toolbar, wires the pager to the tab strip and then checks the write-storage permission. The
 * static fragment builds the list and its adapter and stores both in static fields of the
 * activity. The search listener reads that adapter, so filtering depends on the fragment view
 * having been created first. Both the add-code menu item and startAirtelActivity show an
 * interstitial only when the saved MenuClickStatus equals "1", reset it to "0" and open their
 * target screen at once.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Airtel extends AppCompatActivity {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Static so the static fragment can fill it. Each fragment view creation replaces it with a
     * fresh list of the same entries.
     */
    private static ArrayList<CodesAirtel> codesAirtelList;
    private TabLayout tabLayout;
    /**
     * Assigned in onCreate, so it always refers to the most recently created Airtel instance;
     * older instances are overwritten.
     */
    private static Airtel mainInstance;
    /**
     * Static so the activity's search listener can reach the adapter the fragment creates. It
     * stays null until PlaceholderFragment.onCreateView has run at least once.
     */
    private static AirtelCodesAdapter airtelCodesAdapter;
    private AdView mAdView;

    /**
     * The public void signature taking a View is what Android requires for a click handler named
     * in a layout. The ad load is asynchronous, so the new activity starts straight away and does
     * not wait for the interstitial.
     */
    public void startAirtelActivity(View view) {
        SaveData saveData=new SaveData(this);
        // With a stored value of "1" an interstitial is requested and the flag becomes "0". With
        // any other value the ad block is skipped and only the activity starts.
        if(saveData.get(Constants.MenuClickStatus).equals("1")){
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));

            // Create an ad request.
            final AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Set the AdListener.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // An interstitial can only be shown once loaded, so show() waits for this
                    // callback. It may fire after AirtelNewUserCode is already on screen.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                }

            });
           mInterstitialAd.loadAd(adRequest);
            // Written right after the load starts, not after the ad is shown. A failed load still
            // consumes the flag until something sets it back to "1".
            saveData.save(Constants.MenuClickStatus, "0");
        }
        // Reached on both branches, so navigation never depends on the ad.
        startActivity(new Intent(this,AirtelNewUserCode.class));
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airtel);
        // Get the Google AdView for banner advertising and request a new ad
        mAdView = findViewById(R.id.adView_airtel);
        // A new request is built for each onCreate, so every recreation of the activity asks for a
        // fresh banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // To track ad events using the AdListener interface
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.e("banner", "banner loaded in voda/airtel");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("banner", "error loading banner in voda/airtel"+errorCode);
            }
        });




        Toolbar toolbar = findViewById(R.id.toolbarairtel);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        DrawerUtil.getDrawer(this, toolbar);

        // Stored before the pager is set up, so it is already set when any fragment is created.
        mainInstance = Airtel.this;
        // Create the adapter that will return a fragment for each section
        // of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.containerairtel);
        // The adapter must be attached before setupWithViewPager, because the tab layout builds
        // its tabs from the adapter's count and titles.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = findViewById(R.id.tabsairtel);
        // Creates one tab per adapter page, titled by getPageTitle, and keeps tab and page
        // selection in sync.
        tabLayout.setupWithViewPager(mViewPager);


        // Works only after setupWithViewPager has created the tabs. It relies on getCount
        // returning at least 1, otherwise getTabAt(0) would return null.
        tabLayout.getTabAt(0).setCustomView(R.layout.airtel_tab_view);
        // The boolean result is ignored here. On API 23+ without the permission, this only raises
        // the system prompt with request code 1.
        isPermissionGrantedSD1dir();
    }
    /**
     * Links the menu's SearchView to this activity's searchable configuration and routes each text
     * change to the shared adapter's filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.search_code);
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        ComponentName componentName = this.getComponentName();
        // Looks up the searchable configuration registered for this exact activity component.
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(componentName);
        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false lets the SearchView run its default submit action instead of
                // treating the query as handled here.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, so typing a letter narrows the list immediately.
                // This needs airtelCodesAdapter to be set, which happens only once the fragment
                // view exists.
                airtelCodesAdapter.getFilter().filter(newText);
                // False lets the SearchView keep its default behaviour of showing suggestions.
                return false;
            }
        });


        // True makes the inflated menu visible.
        return true;
    }

    /**
     * Uses the same ad gating as startAirtelActivity before opening UserAirtelCodes. It always
     * returns false, so the framework carries on with normal menu handling for every item,
     * including the one handled here.
     */
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_add_code) {
            SaveData saveData=new SaveData(this);
            // Same rule as the button path: only a stored "1" triggers an ad, and both paths share
            // one flag, so one ad serves whichever is clicked first.
            if(saveData.get(Constants.MenuClickStatus).equals("1")){
                final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));

                // Create an ad request.
                final AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Set the AdListener.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                });
                mInterstitialAd.loadAd(adRequest);
                // Clears the shared flag, so a later click from either path skips the ad.
                saveData.save(Constants.MenuClickStatus, "0");
            }
            // Opens on both branches, without waiting for the interstitial.
            startActivity(new Intent(this, UserAirtelCodes.class));

        }
        return false;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle because fragment arguments are
            // kept when the system recreates the fragment.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the ViewPager adds the page view to its container
            // itself.
            View rootView = inflater.inflate(R.layout.fragment_airtel, container, false);
            // A new list replaces the static one each time, so recreating the view rebuilds all 36
            // entries instead of appending duplicates.
            codesAirtelList = new ArrayList<>();
            // Each entry receives three string resources and the shared airtelphone icon. The
            // adding order is the unfiltered display order; the dialog later reads the code value
            // and the details text from the entry.
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_check_credit_code_details), getResources().getString(R.string.airtel_check_credit), getResources().getString(R.string.airtel_check_credit_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_me_back_code_details), getResources().getString(R.string.airtel_call_me_back), getResources().getString(R.string.airtel_call_me_back_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_data_balance_code_details), getResources().getString(R.string.airtel_data_balance), getResources().getString(R.string.airtel_data_balance_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_data_balance2_code_details), getResources().getString(R.string.airtel_data_balance2), getResources().getString(R.string.airtel_data_balance2_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_know_your_number_code_details), getResources().getString(R.string.airtel_know_your_number), getResources().getString(R.string.airtel_know_your_number_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_self_service_code_details), getResources().getString(R.string.airtel_self_service), getResources().getString(R.string.airtel_self_service_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_borrow_credit_code_details), getResources().getString(R.string.airtel_borrow_credit), getResources().getString(R.string.airtel_borrow_credit_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_customer_care_code_details), getResources().getString(R.string.airtel_call_customer_care), getResources().getString(R.string.airtel_call_customer_care_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_6x_bonus_code_details), getResources().getString(R.string.airtel_6x_bonus), getResources().getString(R.string.airtel_6x_bonus_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_8x_bonus_code_details), getResources().getString(R.string.airtel_8x_bonus), getResources().getString(R.string.airtel_8x_bonus_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n25sms_pack_code_details), getResources().getString(R.string.airtel_n25sms_pack), getResources().getString(R.string.airtel_n25sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n50sms_pack_code_details), getResources().getString(R.string.airtel_n50sms_pack), getResources().getString(R.string.airtel_n50sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200sms_pack_code_details), getResources().getString(R.string.airtel_n200sms_pack), getResources().getString(R.string.airtel_n200sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000sms_pack_code_details), getResources().getString(R.string.airtel_n1000sms_pack), getResources().getString(R.string.airtel_n1000sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500sms_pack_code_details), getResources().getString(R.string.airtel_n1500sms_pack), getResources().getString(R.string.airtel_n1500sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_change_transfer_pin_code_details), getResources().getString(R.string.airtel_change_transfer_pin), getResources().getString(R.string.airtel_change_transfer_pin_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_credit_transfer_code_details), getResources().getString(R.string.airtel_credit_transfer), getResources().getString(R.string.airtel_credit_transfer_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_please_for_credit_code_details), getResources().getString(R.string.airtel_please_for_credit), getResources().getString(R.string.airtel_please_for_credit_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n100_data_plan_code_details), getResources().getString(R.string.airtel_n100_data_plan), getResources().getString(R.string.airtel_n100_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200_data_plan_code_details), getResources().getString(R.string.airtel_n200_data_plan), getResources().getString(R.string.airtel_n200_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_25n100_data_plan_code_details), getResources().getString(R.string.airtel_25n100_data_plan), getResources().getString(R.string.airtel_25n100_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n500_data_plan_code_details), getResources().getString(R.string.airtel_n500_data_plan), getResources().getString(R.string.airtel_n500_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000_data_plan_code_details), getResources().getString(R.string.airtel_n1000_data_plan), getResources().getString(R.string.airtel_n1000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500_data_plan_code_details), getResources().getString(R.string.airtel_n1500_data_plan), getResources().getString(R.string.airtel_n1500_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2000_data_plan_code_details), getResources().getString(R.string.airtel_n2000_data_plan), getResources().getString(R.string.airtel_n2000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2500_data_plan_code_details), getResources().getString(R.string.airtel_n2500_data_plan), getResources().getString(R.string.airtel_n2500_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n3500_data_plan_code_details), getResources().getString(R.string.airtel_n3500_data_plan), getResources().getString(R.string.airtel_n3500_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n4000_data_plan_code_details), getResources().getString(R.string.airtel_n4000_data_plan), getResources().getString(R.string.airtel_n4000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n5000_data_plan_code_details), getResources().getString(R.string.airtel_n5000_data_plan), getResources().getString(R.string.airtel_n5000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n8000_data_plan_code_details), getResources().getString(R.string.airtel_n8000_data_plan), getResources().getString(R.string.airtel_n8000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n36000_data_plan_code_details), getResources().getString(R.string.airtel_n36000_data_plan), getResources().getString(R.string.airtel_n36000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n70000_data_plan_code_details), getResources().getString(R.string.airtel_n70000_data_plan), getResources().getString(R.string.airtel_n70000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n136000_data_plan_code_details), getResources().getString(R.string.airtel_n136000_data_plan), getResources().getString(R.string.airtel_n136000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited10_data_plan_code_details), getResources().getString(R.string.airtel_unlimited10_data_plan), getResources().getString(R.string.airtel_unlimited10_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited15_data_plan_code_details), getResources().getString(R.string.airtel_unlimited15_data_plan), getResources().getString(R.string.airtel_unlimited15_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited20_data_plan_code_details), getResources().getString(R.string.airtel_unlimited20_data_plan), getResources().getString(R.string.airtel_unlimited20_data_plan_code), R.drawable.airtelphone));

            ListView lv = rootView.findViewById(R.id.airtel_list);
            // Assigned to the activity's static field, which connects the list to the search box
            // in the action bar.
            airtelCodesAdapter = new AirtelCodesAdapter(getContext(), R.layout.airtel_list_item, codesAirtelList);
            lv.setAdapter(airtelCodesAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is fetched through the adapter, not from codesAirtelList, so the
                    // position refers to whatever the adapter currently exposes after filtering.
                    CodesAirtel codesAirtel = airtelCodesAdapter.getItem(position);
                    showAirtelDialog(codesAirtel.getCodeValue(), codesAirtel.getAirtelCodeDetails());
                }


                // A new dialog is built on every tap; only the close image dismisses it
                // explicitly.
                private void showAirtelDialog(String airtelCode, String airtelCodeDescription) {
                    final Dialog airtelDialog = new Dialog(getContext());
                    // A transparent window background leaves only the layout's own drawing visible
                    // around the content.
                    airtelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Window features must be requested before setContentView; calling it
                    // afterwards is rejected by the platform.
                    airtelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    airtelDialog.setContentView(R.layout.airtel_codes_details_layout);
                    TextView airtelCodesDetailsTextView = airtelDialog.findViewById(R.id.airtel_codes_details_id);
                    TextView airtelCodeTextView = airtelDialog.findViewById(R.id.airtel_code);
                    airtelCodeTextView.setText(airtelCode);
                    airtelCodesDetailsTextView.setText(airtelCodeDescription);
                    // This image acts as the close control for the dialog.
                    ImageView exitImageButton = airtelDialog.findViewById(R.id.airtel_codes_details_image_id);

                    exitImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            airtelDialog.dismiss();
                        }
                    });
                    airtelDialog.show();
                }


            });


            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions are 0-based and section numbers 1-based, so page 0 receives section 1.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * A single page, which the tab setup in onCreate depends on.
         */
        @Override
        public int getCount() {
            // Show 1 total pages.
            return 1;
        }

        /**
         * Only position 0 has a title; any other position would get null, which cannot happen
         * while getCount returns 1.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {

                case 0:

                    return "Glo";
            }
            return null;
        }
    }
    /**
     * Returns true at once if the permission is granted or the device is below API 23. Otherwise
     * it shows the prompt and returns false right away, because the user's answer arrives
     * asynchronously.
     */
    public boolean isPermissionGrantedSD1dir() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {


                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }

    }
}
