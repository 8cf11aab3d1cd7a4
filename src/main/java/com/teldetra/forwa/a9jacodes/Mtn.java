/*
 * Shows a single-tab pager whose fragment lists a fixed set of code entries built from string
 * resources, lets the toolbar search box narrow that list, and opens a dialog with an entry's code
 * and details when a row is tapped. The activity and its static fragment class share the list and
 * its adapter through static fields: the fragment fills them when it creates its view, and the
 * search listener and row click handler then use them. Two routes, startMTNNewUserCodes and the
 * add menu item, lead to other screens and may first request an interstitial ad, gated by a flag
 * kept in SaveData. On creation the activity also starts a service, loads a banner and asks for
 * external storage write permission.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.Dialog;
import android.app.SearchManager;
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

public class Mtn extends AppCompatActivity {
    /**
     * Static so the static PlaceholderFragment class can reach it; replaced with a new list each
     * time the fragment builds its view.
     */
    private static ArrayList<CodesMtn> mtnCodesList;
    /**
     * Set only in PlaceholderFragment.onCreateView and read by the search listener and the row
     * click handler, so both use the adapter from the most recent fragment view.
     */
    private static MtnCodeAdapter mtnCodesAdapter;
    /**
     * Points at the latest activity instance; onCreate assigns it each time an instance is
     * created.
     */
    private static Mtn mainInstance;
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private AdView mAdView;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private TabLayout tabLayout;

    /**
     * Opens MtnNewUserCodes, first requesting an interstitial when the stored flag is "1". The new
     * screen is started at once, so the ad appears whenever onAdLoaded fires, which may be after
     * the new screen is already showing.
     */
    public void startMTNNewUserCodes(View view) {
        SaveData saveData = new SaveData(this);
        // Shows at most one interstitial per "1" stored under MenuClickStatus. equals is called on
        // what get returns, so get must not return null here.
        if (saveData.get(Constants.MenuClickStatus).equals("1")) {
            // Final so the listener below can show this same instance once it has loaded.
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));
            AdRequest interAdRequest = new AdRequest.Builder().build();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                }
            });
            mInterstitialAd.loadAd(interAdRequest);
            // Written right after the request, whether or not the ad ever loads, so a failed load
            // still uses up the flag; later calls skip the ad until something stores "1" again.
            saveData.save(Constants.MenuClickStatus, "0");
        }
        startActivity(new Intent(this, MtnNewUserCodes.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtn);

        // Runs on every onCreate, including when the activity is re-created after a configuration
        // change.
        Intent mIntent = new Intent(this, CustomServiceRogieOne.class);
        startService(mIntent);

        mAdView = findViewById(R.id.adView_mtn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The load request goes out before this listener is attached; both callbacks only write
        // log lines, so a failed banner leaves the rest of the screen unaffected.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("banner", "banner loaded in mtn");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("banner", "error loading banner in mtn" + i);
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbarmtn);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar();
        // DrawerUtil.getDrawer receives the toolbar after it has become the support action bar.
        DrawerUtil.getDrawer(this, toolbar);

        mainInstance = this;
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.containermtn);
        // Setting the adapter first lets setupWithViewPager build its tabs from getCount and
        // getPageTitle straight away.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        //Set tab layout inside a tab view

        tabLayout = findViewById(R.id.tabsmtn);
        tabLayout.setupWithViewPager(mViewPager);

        // getCount returns 1, so index 0 is the only tab that exists after setupWithViewPager;
        // TabLayout.getTabAt returns null for any index outside the tab count.
        tabLayout.getTabAt(0).setCustomView(R.layout.mtn_tab_view);

        // The boolean result is ignored here. On API 23 and later without the permission, this
        // call only raises the system prompt, and the user's answer arrives later.
        isPermissionGrantedSD1dir();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mtn_menu, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // getActionView returns the view declared on the search_code_mtn item of mtn_menu, and the
        // cast requires it to be the support SearchView class.
        SearchView searchView = (SearchView) menu.findItem(R.id.search_code_mtn).getActionView();
        searchView.getVisibility();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, which sends
                // a search intent built from the searchable info set above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, e.g. typing "da" then "dat" runs two filter passes.
                // mtnCodesAdapter comes from the fragment's onCreateView, so the fragment view
                // must exist before text is typed.
                mtnCodesAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The only handled item. It repeats the interstitial gate of startMTNNewUserCodes with
            // the same MenuClickStatus flag, so one "1" yields at most one ad across both routes,
            // and it then opens UserMTNCodes.
            case R.id.action_add_code_mtn:
                SaveData saveData = new SaveData(this);
                if (saveData.get(Constants.MenuClickStatus).equals("1")) {
                    final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));
                    AdRequest interAdRequest = new AdRequest.Builder().build();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            mInterstitialAd.show();
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });
                    mInterstitialAd.loadAd(interAdRequest);
                    saveData.save(Constants.MenuClickStatus, "0");
                }
                startActivity(new Intent(this, UserMTNCodes.class));
        }
        // Every path returns false, the handled item included.
        return false;
    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is held. From API 23 (M) it checks at run time; if
     * the permission is missing it asks for it with request code 1 and returns false immediately,
     * without waiting for the user's answer.
     */
    public boolean isPermissionGrantedSD1dir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pager positions are 0-based and section numbers 1-based, so position 0 creates the
         * fragment for section 1.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * This count also sets how many tabs setupWithViewPager creates in onCreate.
         */
        @Override
        public int getCount() {
            // Show 1 total page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 has a title; any other position falls out of the switch and gets
            // null.
            switch (position) {
                case 0:
                    return "Mtn";
            }
            return null;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";


        /**
         * Fragments need a public no-argument constructor because the framework re-creates them
         * reflectively after process death or a configuration change; per-instance data goes
         * through the arguments bundle set in newInstance instead.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into arguments rather than a field, because arguments are
            // restored when the framework re-creates the fragment.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to its container
            // itself.
            View rootView = inflater.inflate(R.layout.fragment_mtn, container, false);
            // A fresh list on each view creation keeps entries from piling up across re-creations;
            // the shared static field now refers to this list.
            mtnCodesList = new ArrayList<CodesMtn>();

            // Thirty entries follow, all using the same drawable. Each passes, in order, the
            // details string, the display name and the code string from resources, and the adapter
            // receives them in this order.
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_change_tarrif_code_details), getResources().getString(R.string.mtn_change_tarrif), getResources().getString(R.string.mtn_change_tarrif_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_borrow_credit_code_details), getResources().getString(R.string.mtn_borrow_credit), getResources().getString(R.string.mtn_borrow_credit_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_customer_care_code_details), getResources().getString(R.string.mtn_customer_care), getResources().getString(R.string.mtn_customer_care_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_credit_code_details), getResources().getString(R.string.mtn_check_credit), getResources().getString(R.string.mtn_check_credit_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_buy_callertunes_code_details), getResources().getString(R.string.mtn_buy_callertunes), getResources().getString(R.string.mtn_buy_callertunes_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_data_balance_code_details), getResources().getString(R.string.mtn_data_balance), getResources().getString(R.string.mtn_data_balance_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_account_code_details), getResources().getString(R.string.mtn_check_account), getResources().getString(R.string.mtn_check_account_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_detailed_credit_code_details), getResources().getString(R.string.mtn_check_detailed_credit), getResources().getString(R.string.mtn_check_detailed_credit_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_call_bonus_balance_code_details), getResources().getString(R.string.mtn_call_bonus_balance), getResources().getString(R.string.mtn_call_bonus_balance_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_buy_data_code_details), getResources().getString(R.string.mtn_buy_data), getResources().getString(R.string.mtn_buy_data_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_cancel_data_auto_code_details), getResources().getString(R.string.mtn_cancel_data_auto), getResources().getString(R.string.mtn_cancel_data_auto_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_sms_bonus_balance_code_details), getResources().getString(R.string.mtn_sms_bonus_balance), getResources().getString(R.string.mtn_sms_bonus_balance_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_know_your_number_code_details), getResources().getString(R.string.mtn_know_your_number), getResources().getString(R.string.mtn_know_your_number_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_transfer_airtime_code_details), getResources().getString(R.string.mtn_transfer_airtime), getResources().getString(R.string.mtn_transfer_airtime_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_change_transfer_pin_code_details), getResources().getString(R.string.mtn_change_transfer_pin), getResources().getString(R.string.mtn_change_transfer_pin_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_call_back_code_details), getResources().getString(R.string.mtn_please_call_back), getResources().getString(R.string.mtn_please_call_back_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_send_credit_code_details), getResources().getString(R.string.mtn_please_send_credit), getResources().getString(R.string.mtn_please_send_credit_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n100_data_plan_code_details), getResources().getString(R.string.mtn_n100_data_plan), getResources().getString(R.string.mtn_n100_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n200_data_plan_code_details), getResources().getString(R.string.mtn_n200_data_plan), getResources().getString(R.string.mtn_n200_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n300_data_plan_code_details), getResources().getString(R.string.mtn_n300_data_plan), getResources().getString(R.string.mtn_n300_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n500_data_plan_code_details), getResources().getString(R.string.mtn_n500_data_plan), getResources().getString(R.string.mtn_n500_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n1000_data_plan_code_details), getResources().getString(R.string.mtn_n1000_data_plan), getResources().getString(R.string.mtn_n1000_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n2000_data_plan_code_details), getResources().getString(R.string.mtn_n2000_data_plan), getResources().getString(R.string.mtn_n2000_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n3500_data_plan_code_details), getResources().getString(R.string.mtn_n3500_data_plan), getResources().getString(R.string.mtn_n3500_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n5000_data_plan_code_details), getResources().getString(R.string.mtn_n5000_data_plan), getResources().getString(R.string.mtn_n5000_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n10000_data_plan_code_details), getResources().getString(R.string.mtn_n10000_data_plan), getResources().getString(R.string.mtn_n10000_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n20000_data_plan_code_details), getResources().getString(R.string.mtn_n20000_data_plan), getResources().getString(R.string.mtn_n20000_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n50000_data_plan_code_details), getResources().getString(R.string.mtn_n50000_data_plan), getResources().getString(R.string.mtn_n50000_data_plan_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_purchase_inter_bundle_code_details), getResources().getString(R.string.mtn_purchase_inter_bundle), getResources().getString(R.string.mtn_purchase_inter_bundle_code), R.drawable.mtnphone));
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_inter_bundle_code_details), getResources().getString(R.string.mtn_check_inter_bundle), getResources().getString(R.string.mtn_check_inter_bundle_code), R.drawable.mtnphone));


            ListView listView = rootView.findViewById(R.id.mtn_list);

            // Replaces the shared static adapter, which the activity's search listener filters
            // from then on.
            mtnCodesAdapter = new MtnCodeAdapter(this.getActivity(), R.layout.mtn_list_item, mtnCodesList);

            listView.setAdapter(mtnCodesAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    // The row is read from the adapter, not from mtnCodesList, because the search
                    // box filters the adapter and position counts the adapter's current rows.
                    CodesMtn codesMtn = mtnCodesAdapter.getItem(position);
                    showMTNDialog(codesMtn.getCodeValue(), codesMtn.getMtnCodesDetails());
                }

                // Builds a new dialog on each tap from mtn_codes_details_layout; nothing is cached
                // between taps.
                private void showMTNDialog(String code, String details) {
                    final Dialog dialog = new Dialog(PlaceholderFragment.this.getContext());
                    // Clears the default window background, so only the inflated layout is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Must come before setContentView, because Android throws when a window
                    // feature is requested after content has been added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.mtn_codes_details_layout);
                    TextView textView = dialog.findViewById(R.id.mtn_codes_details_id);
                    TextView textView2 = dialog.findViewById(R.id.mtn_code);
                    textView2.setText(code);
                    textView.setText(details);
                    ImageView imageView = dialog.findViewById(R.id.mtn_codes_details_image_id);
                    // The image is the only close control set up in this code; dialog is final so
                    // this listener can dismiss it.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            return rootView;
        }
    }


}
