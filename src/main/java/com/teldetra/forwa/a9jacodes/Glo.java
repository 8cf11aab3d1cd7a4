/*
 * Shows a one-tab screen listing a fixed set of code entries built from string resources, with a
 * banner ad, a toolbar with a navigation drawer, and a search box. onCreate attaches a pager whose
 * adapter yields a single PlaceholderFragment; that fragment builds the list, keeps the list and
 * its adapter in static fields, and opens a detail dialog when an entry is tapped. The search
 * listener in the options menu filters through that static adapter, so the fragment view must have
 * been created before any text is typed. The button handler and the add-code menu item both show
 * an interstitial ad only while a stored flag reads "1", reset it to "0", then open another
 * screen. onCreate ends by checking, and on API 23+ requesting, the external storage write
 * permission.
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

public class Glo extends AppCompatActivity {

    /**
     * Rebuilt from scratch each time the fragment view is created and handed to the adapter built
     * in the same call.
     */
    private static ArrayList<CodesGlo> gloListCodes;
    /**
     * Static so the activity's search listener can reach the adapter that the fragment creates; it
     * is null until PlaceholderFragment.onCreateView has run, and each new fragment view replaces
     * it.
     */
    private static GloCodesAdapter gloCodesAdapter;

    private static Glo mainInstance;

    private AdView mAdView;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    /**
     * Takes a View argument, the shape of a click handler. The stored flag decides whether an ad
     * is shown: only the exact value "1" triggers one, and the flag is set to "0" straight away,
     * so later calls skip the ad until something stores "1" again. equals is called on the stored
     * value, so SaveData.get must return a non-null string. The next screen opens in every case,
     * whether or not an ad loads.
     */
    public void startGloNewUserCode(View v){
        SaveData saveData = new SaveData(Glo.this);
        String status = saveData.get(Constants.MenuClickStatus);
        if(status.equals("1")) {
            // Declared final so the anonymous listener below can call show() on it once loading
            // finishes.
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only after it has loaded; if loading fails, nothing appears
                    // and nothing else is affected.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {

                }
            });
            // Loading is asynchronous, so the flag reset and startActivity below run before the ad
            // arrives; a loaded ad therefore appears after the next screen has already been
            // started.
            mInterstitialAd.loadAd(adRequest);
            // save menuItemClick Status
            saveData.save(Constants.MenuClickStatus, "0");
        }

        Intent newDataUserIntent = new Intent(this,GloNewUserCode.class);
        startActivity(newDataUserIntent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide adView_glo, toolbarglo, containerglo and tabsglo, since each is
        // looked up below and used without a null check.
        setContentView(R.layout.glo);

        mAdView = findViewById(R.id.adView_glo);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Both outcomes are logged at error level under the same "banner" tag, so they
                // appear together in a filtered log.
                Log.e("banner", "banner loaded in glo/Cell C");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The int argument is the ad error code, appended to the message as is.
                Log.e("banner", "error loading banner in glo/Cell C" + i);
            }
        });

        Toolbar toolbar =  findViewById(R.id.toolbarglo);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        //**************************************************************************************************************************************************************************************
        DrawerUtil.getDrawer(this,toolbar);
        //**************************************************************************************************************************************************************************************
        mainInstance = Glo.this;

        // Create the adapter that will return a fragment for each section of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        //**************************************************************************************************************************************************************************************
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.containerglo);
        // The adapter reports one page, so the pager holds only that one fragment.
        mViewPager.setAdapter(mSectionsPagerAdapter);


        tabLayout = findViewById(R.id.tabsglo);
        // setupWithViewPager creates one tab per adapter page and titles it from getPageTitle, so
        // tab 0 exists here only because getCount returns 1.
        tabLayout.setupWithViewPager(mViewPager);
        // The custom layout replaces the default view of that tab, including its text title.
        tabLayout.getTabAt(0).setCustomView(R.layout.glo_tab_view);
        //is SD storage permission granted
        // The return value of the permission check is not used. On API 23+ the user's answer
        // arrives asynchronously through the request callback, not here.
        isPermissionGrantedSD1dir();
    }

    /**
     * The menu must contain search_code with the support SearchView as its action view, since the
     * cast below assumes it. The searchable info ties the box to this activity's search
     * configuration, and every keystroke is forwarded to the list adapter's filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search_code);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(((SearchManager)getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView itself, which uses the
                // searchable info set above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter.filter works off the UI thread and publishes its results back to the
                // adapter, so the list updates shortly after each change. Because it uses the
                // static adapter, it filters whichever fragment view was created last.
                gloCodesAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // True is required for the inflated menu to be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Applies the same rule as startGloNewUserCode: an interstitial only while the stored flag
        // is "1", after which the flag is reset to "0", and then UserGloCodes opens regardless.
        if(item.getItemId() == R.id.action_add_code){
            SaveData saveData = new SaveData(Glo.this);
            String status = saveData.get(Constants.MenuClickStatus);
            if(status.equals("1")) {
                final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));
                AdRequest adRequest = new AdRequest.Builder().build();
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
                // save menuItemClick Status
                saveData.save(Constants.MenuClickStatus, "0");
            }

            Intent userCodesIntent = new Intent( this,UserGloCodes.class);
            startActivity(userCodesIntent);
        }
        // False is returned for every item, including the one handled above, which lets normal
        // menu processing continue.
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

        /**
         * The framework re-creates fragments through this public no-argument constructor, so
         * values must travel in the arguments bundle set by newInstance rather than through
         * constructor parameters.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Putting the section number in the arguments bundle keeps it across fragment
            // re-creation, where constructor state would be lost.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the pager adds the returned view to its container
            // itself.
            View rootView = inflater.inflate(R.layout.fragment_glo, container, false);
            // populating codes list
            gloListCodes = new ArrayList<>();

            // Each entry is built from a details string, a title string, a code string and the
            // same icon, in that argument order; the 32 entries appear in the order they are added
            // here. The list is recreated above on every call, so repeated view creation never
            // duplicates entries.
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_check_credit_code_details),getResources().getString(R.string.glo_check_credit) ,getResources().getString(R.string.glo_check_credit_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_data_balance_code_details),getResources().getString(R.string.glo_data_balance) ,getResources().getString(R.string.glo_data_balance_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_please_call_back_code_details),getResources().getString(R.string.glo_please_call_back) ,getResources().getString(R.string.glo_please_call_back_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_Know_my_number_code_details),getResources().getString(R.string.glo_Know_my_number) ,getResources().getString(R.string.glo_Know_my_number_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_call_customer_care_code_details),getResources().getString(R.string.glo_call_customer_care) ,getResources().getString(R.string.glo_call_customer_care_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_borrow_airtime_code_details),getResources().getString(R.string.glo_borrow_airtime) ,getResources().getString(R.string.glo_borrow_airtime_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_month_code_details),getResources().getString(R.string.glo_bb_complete_month) ,getResources().getString(R.string.glo_bb_complete_month_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_week_code_details),getResources().getString(R.string.glo_bb_complete_week) ,getResources().getString(R.string.glo_bb_complete_week_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_share_data_code_details),getResources().getString(R.string.glo_share_data) ,getResources().getString(R.string.glo_share_data_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_facebook_code_details),getResources().getString(R.string.glo_facebook) ,getResources().getString(R.string.glo_facebook_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_alldata_plan_code_details),getResources().getString(R.string.glo_alldata_plan) ,getResources().getString(R.string.glo_alldata_plan_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_10nira_code_details),getResources().getString(R.string.glo_10nira) ,getResources().getString(R.string.glo_10nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_50nira_code_details),getResources().getString(R.string.glo_50nira) ,getResources().getString(R.string.glo_50nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_100nira_code_details),getResources().getString(R.string.glo_100nira) ,getResources().getString(R.string.glo_100nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_200nira_code_details),getResources().getString(R.string.glo_200nira) ,getResources().getString(R.string.glo_200nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_500nira_code_details),getResources().getString(R.string.glo_500nira) ,getResources().getString(R.string.glo_500nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_1000nira_code_details),getResources().getString(R.string.glo_1000nira) ,getResources().getString(R.string.glo_1000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2000nira_code_details),getResources().getString(R.string.glo_2000nira) ,getResources().getString(R.string.glo_2000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2500nira_code_details),getResources().getString(R.string.glo_2500nira) ,getResources().getString(R.string.glo_2500nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_3000nira_code_details),getResources().getString(R.string.glo_3000nira) ,getResources().getString(R.string.glo_3000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_4000nira_code_details),getResources().getString(R.string.glo_4000nira) ,getResources().getString(R.string.glo_4000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_5000nira_code_details),getResources().getString(R.string.glo_5000nira) ,getResources().getString(R.string.glo_5000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_8000nira_code_details),getResources().getString(R.string.glo_8000nira) ,getResources().getString(R.string.glo_8000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_10000nira_code_details),getResources().getString(R.string.glo_10000nira) ,getResources().getString(R.string.glo_10000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_15000nira_code_details),getResources().getString(R.string.glo_15000nira) ,getResources().getString(R.string.glo_15000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_18000nira_code_details),getResources().getString(R.string.glo_18000nira) ,getResources().getString(R.string.glo_18000nira_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n500nira_weekend_code_details),getResources().getString(R.string.glo_n500nira_weekend) ,getResources().getString(R.string.glo_n500nira_weekend_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n200nira_night_plan_code_details),getResources().getString(R.string.glo_n200nira_night_plan) ,getResources().getString(R.string.glo_n200nira_night_plan_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g100_code_details),getResources().getString(R.string.glo_g100) ,getResources().getString(R.string.glo_g100_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g300_code_details),getResources().getString(R.string.glo_g300) ,getResources().getString(R.string.glo_g300_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gleisure_code_details),getResources().getString(R.string.glo_gleisure) ,getResources().getString(R.string.glo_gleisure_code), R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gwork_code_details),getResources().getString(R.string.glo_gwork) ,getResources().getString(R.string.glo_gwork_code), R.drawable.glophone));
            ListView listView = rootView.findViewById(R.id.glo_list);
            // Replacing the static adapter here is what lets the search listener in the activity
            // filter the list currently on screen.
            gloCodesAdapter = new GloCodesAdapter(getActivity(), R.layout.glo_list_item, gloListCodes);
            listView.setAdapter(gloCodesAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    // The tapped position is resolved through the adapter, which is what the list
                    // displays, rather than by indexing gloListCodes directly.
                    CodesGlo codesGlo = gloCodesAdapter.getItem(position);
                    // Only the code value and its details reach the dialog; the title and icon of
                    // the entry are not shown there.
                    showGloDialog(codesGlo.getCodeValue(), codesGlo.getCodeDetials());

                }

                private void showGloDialog(String codeValue, String codeDetails) {

                    // A new dialog is built on every tap and lives only until it is dismissed.
                    final Dialog gloDetailsDialog = new Dialog(getContext());
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame.
                    gloDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // requestWindowFeature must come before setContentView; requesting a feature
                    // after content is added throws an AndroidRuntimeException.
                    gloDetailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    gloDetailsDialog.setContentView(R.layout.glo_code_details_layout);
                    TextView codeDetailsTextView = gloDetailsDialog.findViewById(R.id.glo_codes_details_id);
                    TextView codeValueTextView = gloDetailsDialog.findViewById(R.id.glo_code);
                    codeValueTextView.setText(codeValue);
                    codeDetailsTextView.setText(codeDetails);

                    // The image in the dialog layout serves as its close control.
                    ImageView imageCancel = gloDetailsDialog.findViewById(R.id.glo_codes_details_image_id);
                    imageCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gloDetailsDialog.dismiss();
                        }
                    });
                    gloDetailsDialog.show();
                }
            });
            return rootView;
        }
    }
    //**************************************************************************************************************************************************************************
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Page numbers start at 1, so position 0 becomes section number 1.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // One page only, which is why the activity can safely ask the tab layout for tab 0.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled "Glo"; any other position gets null, which cannot happen while
            // getCount returns 1.
            switch (position) {

                case 0:
                    return "Glo";
            }
            return null;
        }
    }
    //is write permission granted SD dir
    public boolean isPermissionGrantedSD1dir() {
        // Below API 23 permissions are granted at install time, so true is returned without
        // checking.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Glo.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                //permission is granted
                return true;
            } else {
                //permission revoked
                ActivityCompat.requestPermissions(Glo.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                // False means the request was only just started, not that it was refused; the
                // user's answer comes back later with request code 1.
                return false;
            }
        }else {
            //permission is granted
            return true;
        }
    }

}
