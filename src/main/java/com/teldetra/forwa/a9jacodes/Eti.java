/*
 * Builds a screen with a toolbar, a navigation drawer, a banner ad and one ViewPager page whose
 * fragment fills a searchable list of codes from string resources; tapping a row opens a dialog
 * showing that code and its details. The activity and its fragment share state through static
 * fields: the fragment's onCreateView creates the list and its adapter, and the activity's search
 * box filters that same adapter. The add-code menu item and startEtisalateActivity each open
 * another screen, and when a stored flag reads "1" they first request an interstitial ad and reset
 * the flag to "0". On API level 23 and later, onCreate also requests external storage write
 * permission if it has not been granted.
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

/**
 * Hosts the toolbar, drawer, banner and tabbed pager, and routes search text and menu clicks to
 * the code list that the nested fragment builds.
 */
public class Eti extends AppCompatActivity {
    private AdView mAdView;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Set to the current activity in onCreate; because it is static, it keeps pointing at the last
     * created instance until another onCreate replaces it.
     */
    private static Eti mainInstance;
    /**
     * Static so the fragment's onCreateView and the activity's search listener reach the same
     * adapter; it holds null until the fragment has created its view.
     */
    private static EtisalatCodesAdapter etisalatCodesAdapter;

    /**
     * Rebuilt from scratch on each fragment onCreateView, so it only ever holds the fixed entries
     * added there and never accumulates duplicates across view recreations.
     */
    private static ArrayList<CodesEtisalat> codesEtisalatList;


    /**
     * Click handler that opens EtisalatNewUserCode, showing an interstitial ad at most once per
     * time the stored flag is set to "1".
     */
    public void startEtisalateActivity(View v) {
        SaveData saveData = new SaveData(this);
        String st = saveData.get(Constants.MenuClickStatus);
        // The flag gates the ad: "1" means show one now, and any other stored value skips straight
        // to navigation.
        if (st.equals("1")) {
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only from onAdLoaded, so it appears whenever loading
                    // finishes, which may be after the new activity has already started.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                }
            });

            mInterstitialAd.loadAd(adRequest);
            // The flag is cleared right after loadAd is called, not when the ad loads or closes,
            // so a failed load still consumes it and the next click shows no ad.
            saveData.save(Constants.MenuClickStatus, "0");
        }
        // Navigation runs on both branches and does not wait for the ad request.
        Intent AddCodeIntent = new Intent(this, EtisalatNewUserCode.class);
        this.startActivity(AddCodeIntent);
    }// end of startEtisalateActivity

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or each lookup would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eti);

        /* loading eti banner */
        mAdView = findViewById(R.id.adView_eti);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each load result is logged under the "banner" tag; on failure the error code is
        // appended, for example code 3 gives "error loading banner in eti/Telkom3".
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
                                  @Override
                                  public void onAdLoaded() {
                                      Log.e("banner", "banner loaded in eti/Telkom");
                                  }

                                  @Override
                                  public void onAdFailedToLoad(int i) {
                                      Log.e("banner", "error loading banner in eti/Telkom" + i);
                                  }
                              }
        );

        Toolbar toolbar = findViewById(R.id.toolbareti);
        // The toolbar becomes the action bar first, so the menu inflated in onCreateOptionsMenu
        // appears on it and the drawer can attach to it.
        setSupportActionBar(toolbar);
        getSupportActionBar();

        DrawerUtil.getDrawer(this, toolbar);

        mainInstance = this;

        // The pager adapter uses the support fragment manager, which keeps the page fragment
        // across configuration changes.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.containereti);
        mViewPager.setAdapter(mSectionsPagerAdapter);


        tabLayout = findViewById(R.id.tabseti);
        // setupWithViewPager creates one tab per adapter page and takes its text from
        // getPageTitle, so tab 0 exists here because getCount returns 1.
        tabLayout.setupWithViewPager(mViewPager);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // The custom view must be applied after setupWithViewPager, since that call rebuilds the
        // tabs and would discard a view set earlier.
        tab.setCustomView(R.layout.etislat_tab_view);
        // The boolean result is not used here; when permission is missing the call only starts the
        // system request.
        isPermissionGrantedSD1dir();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.search_code);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // Links the search view to the searchable configuration for this activity's component
        // name.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The filter goes through the static adapter, so it only affects the list once the
                // fragment's onCreateView has assigned that adapter.
                etisalatCodesAdapter.getFilter().filter(newText);
                // Returning false from both callbacks leaves the search view's default handling in
                // place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add_code) {
            SaveData saveData = new SaveData(this);
            String st = saveData.get(Constants.MenuClickStatus);
            if (st.equals("1")) {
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
                // As in startEtisalateActivity, the flag is reset as soon as the request is made,
                // whatever the ad's outcome.
                saveData.save(Constants.MenuClickStatus, "0");
            }
            Intent AddCodeIntent = new Intent(this, UserEtisalatCodes.class);
            this.startActivity(AddCodeIntent);
        }


        // Returns false for every item, including after add-code has been handled, so the
        // selection is not reported as consumed.
        return false;
    }

    /*checking for permission**********************/
    public boolean isPermissionGrantedSD1dir() {
        // Runtime permission checks apply only from API level 23 (M); on earlier levels the method
        // returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                //Permission has granted
                return true;
            } else {

                //Permission has to be granted
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                // Returns false while the system request is pending; request code 1 identifies
                // this request in the result callback.
                return false;
            }

        } else { //Permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Supplies the pager with exactly one page; being a non-static inner class, each instance is
     * tied to its enclosing activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page positions start at 0 but section numbers start at 1, so the single page at
            // position 0 gets section number 1.
            return PlaceholderFragment.newInstance(position + 1);

        }

        @Override
        public int getCount() {
            // Show 1 page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 has a title, which setupWithViewPager shows on the single tab; any
            // other position yields null.
            switch (position) {
                case 0:
                    return "9 Mobile";
            }
            return null;
        }
    }// end of SectionPagerAdapter


    /**
     * Static so the framework can recreate it without an activity instance; it builds the code
     * list and the adapter shared with the activity's search box.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";


        /**
         * The public no-argument constructor lets the framework recreate the fragment after
         * process death or a configuration change.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle rather than a field, so it
            // survives when the framework recreates the fragment.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflated without attaching, with attachToRoot set to false, because the pager adds
            // the returned view to its container itself.
            View rootView = inflater.inflate(R.layout.fragment_etisalat, container, false);

            // Each row below is built from three string resources sharing a prefix
            // (name_code_details, name and name_code) plus the same drawable, giving 35 entries in
            // this order.
            codesEtisalatList = new ArrayList<>();
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_check_credit_code_details), getResources().getString(R.string.eti_check_credit), getResources().getString(R.string.eti_check_credit_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_data_balance_code_details), getResources().getString(R.string.eti_data_balance), getResources().getString(R.string.eti_data_balance_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_self_service_code_details), getResources().getString(R.string.eti_self_service), getResources().getString(R.string.eti_self_service_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_data_code_details), getResources().getString(R.string.eti_borrow_data), getResources().getString(R.string.eti_borrow_data_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_register_youandme_num_code_details), getResources().getString(R.string.eti_register_youandme_num), getResources().getString(R.string.eti_register_youandme_num_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_eligable_code_details), getResources().getString(R.string.eti_borrow_credit_eligable), getResources().getString(R.string.eti_borrow_credit_eligable_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_code_details), getResources().getString(R.string.eti_borrow_credit), getResources().getString(R.string.eti_borrow_credit_code), R.drawable.etiphone));
            // Fragment.getString resolves through the same resources as getResources().getString,
            // so this entry loads the same way as the others.
            codesEtisalatList.add(new CodesEtisalat(getString(R.string.eti_customer_care_code_details), getResources().getString(R.string.eti_customer_care), getResources().getString(R.string.eti_customer_care_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_you_and_me_code_details), getResources().getString(R.string.eti_you_and_me), getResources().getString(R.string.eti_you_and_me_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_250real_bonus_code_details), getResources().getString(R.string.eti_250real_bonus), getResources().getString(R.string.eti_250real_bonus_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n50_data_plan_code_details), getResources().getString(R.string.eti_n50_data_plan), getResources().getString(R.string.eti_n50_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_data_plan_code_details), getResources().getString(R.string.eti_n100_data_plan), getResources().getString(R.string.eti_n100_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_data_plan_code_details), getResources().getString(R.string.eti_n150_data_plan), getResources().getString(R.string.eti_n150_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_1gb_night_code_details), getResources().getString(R.string.eti_1gb_night), getResources().getString(R.string.eti_1gb_night_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n500_data_plan_code_details), getResources().getString(R.string.eti_n500_data_plan), getResources().getString(R.string.eti_n500_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n27500_data_plan_code_details), getResources().getString(R.string.eti_n27500_data_plan), getResources().getString(R.string.eti_n27500_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n55000_data_plan_code_details), getResources().getString(R.string.eti_n55000_data_plan), getResources().getString(R.string.eti_n55000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n84992_data_plan_code_details), getResources().getString(R.string.eti_n84992_data_plan), getResources().getString(R.string.eti_n84992_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n11000_data_plan_code_details), getResources().getString(R.string.eti_n11000_data_plan), getResources().getString(R.string.eti_n11000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_data_plan_code_details), getResources().getString(R.string.eti_n1000_data_plan), getResources().getString(R.string.eti_n1000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_evening_code_details), getResources().getString(R.string.eti_n2000_data_plan_evening), getResources().getString(R.string.eti_n2000_data_plan_evening_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_1gb_data_plan_code_details), getResources().getString(R.string.eti_n1000_1gb_data_plan), getResources().getString(R.string.eti_n1000_1gb_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1200_data_plan_code_details), getResources().getString(R.string.eti_n1200_data_plan), getResources().getString(R.string.eti_n1200_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_code_details), getResources().getString(R.string.eti_n2000_data_plan), getResources().getString(R.string.eti_n2000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n3000_data_plan_code_details), getResources().getString(R.string.eti_n3000_data_plan), getResources().getString(R.string.eti_n3000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n4000_data_plan_code_details), getResources().getString(R.string.eti_n4000_data_plan), getResources().getString(R.string.eti_n4000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n8000_data_plan_code_details), getResources().getString(R.string.eti_n8000_data_plan), getResources().getString(R.string.eti_n8000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n10000_data_plan_code_details), getResources().getString(R.string.eti_n10000_data_plan), getResources().getString(R.string.eti_n10000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n18000_data_plan_code_details), getResources().getString(R.string.eti_n18000_data_plan), getResources().getString(R.string.eti_n18000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_whatsapp_data_plan_code_details), getResources().getString(R.string.eti_n150_whatsapp_data_plan), getResources().getString(R.string.eti_n150_whatsapp_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n400_whatsapp_data_plan_code_details), getResources().getString(R.string.eti_n400_whatsapp_data_plan), getResources().getString(R.string.eti_n400_whatsapp_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_facebook_code_details), getResources().getString(R.string.eti_n100_facebook), getResources().getString(R.string.eti_n100_facebook_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n300_facebook_code_details), getResources().getString(R.string.eti_n300_facebook), getResources().getString(R.string.eti_n300_facebook_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n700_facebook_code_details), getResources().getString(R.string.eti_n700_facebook), getResources().getString(R.string.eti_n700_facebook_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_video_data_plan_code_details), getResources().getString(R.string.eti_video_data_plan), getResources().getString(R.string.eti_video_data_plan_code), R.drawable.etiphone));


            ListView list = rootView.findViewById(R.id.etisalat_list);
            // Assigning the static adapter here makes this list the one that the activity's search
            // listener filters.
            etisalatCodesAdapter = new EtisalatCodesAdapter(getContext(), R.layout.etisalat_list_item, codesEtisalatList);
            list.setAdapter(etisalatCodesAdapter);
            // Clicking a row opens a dialog that shows that row's code value and details.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The ListView reports positions against the adapter's current items, so the
                    // row is fetched from the adapter rather than from codesEtisalatList.
                    CodesEtisalat etisalatcode = etisalatCodesAdapter.getItem(position);
                    showEtisalatDialog(etisalatcode.getCodeValue(), etisalatcode.getEtiCodeDetails());
                }

                // Builds a title-less dialog from a layout and fills in the code and its details;
                // tapping the image closes the dialog.
                private void showEtisalatDialog(String etisalatCode, String codeDetails) {
                    // Declared final so the image click listener below can capture it and dismiss
                    // this same dialog.
                    final Dialog detialsDailog = new Dialog(getContext());
                    // A transparent window background lets only the layout's own background show.
                    detialsDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A window feature must be requested before content is set, so this call has
                    // to stay ahead of setContentView.
                    detialsDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    detialsDailog.setContentView(R.layout.etisalat_codes_details_layout);
                    // These lookups depend on setContentView having run, since the views exist
                    // only inside the dialog's inflated layout.
                    TextView codedetials = detialsDailog.findViewById(R.id.etisalat_codes_details_id);
                    TextView etiCode = detialsDailog.findViewById(R.id.etisalat_code);
                    etiCode.setText(etisalatCode);
                    codedetials.setText(codeDetails);
                    ImageView codedetialsimg = detialsDailog.findViewById(R.id.etisalat_codes_details_image_id);
                    codedetialsimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detialsDailog.dismiss();
                        }
                    });
                    // Nothing is displayed until show is called, after all views have been filled.
                    detialsDailog.show();

                }

            });

            // Returns the inflated root view that holds the configured list.
            return rootView;
        }
    }
}
