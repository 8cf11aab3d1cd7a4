/*
 * Screen with a toolbar, navigation drawer and a one-tab pager whose single fragment lists phone
 * codes built from string resources and shows a code with its details in a dialog when tapped. The
 * fragment stores its list and adapter in static fields of the outer class, and the toolbar search
 * view filters that shared adapter as the query text changes, so the fragment's view must exist
 * before search is used. The add-code menu item opens UserAirtelCodes, first loading an
 * interstitial ad when a saved menu-click flag is "1" and then resetting that flag to "0". On
 * creation it also requests external storage write permission on API 23 and later.
 */
package com.teldetra.forwa.a9jacodes;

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
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Test extends AppCompatActivity {

    /**
     * Ignores the view argument and starts AirtelNewUserCode from this activity.
     */
    public void startTestActivity(View view) {
        startActivity(new Intent(Test.this, AirtelNewUserCode.class));
    }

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

    private TabLayout tabLayout;

    /**
     * Assigned by PlaceholderFragment.onCreateView, not by the activity; each creation of the
     * fragment's view replaces both this list and the adapter below with new objects.
     */
    private static ArrayList<CodesTest> codesTestList;
    /**
     * Read by the search listener in onCreateOptionsMenu and by the fragment's item click
     * listener, so both see whichever adapter the fragment created most recently.
     */
    private static TestCodesAdapter testCodesAdapter;

    private static Test mainInstance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        Toolbar toolbar = findViewById(R.id.toolbartest);
        setSupportActionBar(toolbar);

        getSupportActionBar();

        DrawerUtil.getDrawer(this, toolbar);

        mainInstance = this;

        // Create the adapter that will return a fragment for each section
        // of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.containertest);
        // The adapter's getCount of 1 means the pager holds a single page built by getItem(0).
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = findViewById(R.id.tabstest);
        // setupWithViewPager builds the tabs from the pager adapter's getPageTitle, giving one tab
        // titled "Test".
        tabLayout.setupWithViewPager(mViewPager);
        // On API 23 and later, without the grant this shows the system permission prompt with
        // request code 1; the user's answer arrives asynchronously after onCreate returns.
        isPermissionGrantedSD1dir();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search_code);
        SearchView searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to this activity's searchable configuration, which
        // getSearchableInfo looks up by component name.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every change of the query text, including an empty string when the
                // field is cleared. testCodesAdapter is null until the fragment's onCreateView has
                // run, so this relies on the list having been shown before the user types.
                testCodesAdapter.getFilter().filter(s);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_add_code) {
            SaveData saveData = new SaveData(this);
            // equals is called on the stored value, so saveData.get must return a non-null string
            // for this key. The ad path runs only when that value is exactly "1".
            if (saveData.get(Constants.MenuClickStatus).equals("1")) {
                final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMob_inter));
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.setAdListener(new AdListener() {
                    /**
                     * Called when an ad is loaded.
                     */
                    @Override
                    public void onAdLoaded() {
                        // The ad is shown as soon as it finishes loading; since loadAd returns at
                        // once, this can happen after UserAirtelCodes below has already been
                        // started.
                        mInterstitialAd.show();
                    }

                    /**
                     * Called when the ad is closed.
                     */
                    @Override
                    public void onAdClosed() {
                    }
                });
                mInterstitialAd.loadAd(adRequest);
                // The flag is reset right after the load request is sent, whether or not an ad
                // later loads, so the next tap skips the ad until something sets the flag back to
                // "1".
                saveData.save(Constants.MenuClickStatus, "0");
            }

            // Starts for every tap on this item, whatever the flag held.
            startActivity(new Intent(this, UserAirtelCodes.class));
        }

        // Returns false for every item, including the add-code item handled above.
        return false;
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
         * Empty public constructor the fragment framework needs to recreate the fragment; the
         * section number is passed through newInstance's arguments instead.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Kept in the arguments bundle so the value survives recreation of the fragment by the
            // framework.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The list is rebuilt from string resources each time the view is created: 34 entries,
            // each built from a details string, a name string and a code string, plus the same
            // icon. Adding an entry means adding all three resources and keeping that argument
            // order.
            View rootView = inflater.inflate(R.layout.fragment_airtel, container, false);
            codesTestList = new ArrayList<>();
            codesTestList.add(new CodesTest(getResources().getString(R.string.test_borrow_credit_code_details), getResources().getString(R.string.test_borrow_credit), getResources().getString(R.string.test_borrow_credit_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_call_customer_care_code_details), getResources().getString(R.string.airtel_call_customer_care), getResources().getString(R.string.airtel_call_customer_care_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_check_credit_code_details), getResources().getString(R.string.airtel_check_credit), getResources().getString(R.string.airtel_check_credit_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_data_balance_code_details), getResources().getString(R.string.airtel_data_balance), getResources().getString(R.string.airtel_data_balance_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_6x_bonus_code_details), getResources().getString(R.string.airtel_6x_bonus), getResources().getString(R.string.airtel_6x_bonus_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_8x_bonus_code_details), getResources().getString(R.string.airtel_8x_bonus), getResources().getString(R.string.airtel_8x_bonus_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_know_your_number_code_details), getResources().getString(R.string.airtel_know_your_number), getResources().getString(R.string.airtel_know_your_number_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n25sms_pack_code_details), getResources().getString(R.string.airtel_n25sms_pack), getResources().getString(R.string.airtel_n25sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n50sms_pack_code_details), getResources().getString(R.string.airtel_n50sms_pack), getResources().getString(R.string.airtel_n50sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n200sms_pack_code_details), getResources().getString(R.string.airtel_n200sms_pack), getResources().getString(R.string.airtel_n200sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1000sms_pack_code_details), getResources().getString(R.string.airtel_n1000sms_pack), getResources().getString(R.string.airtel_n1000sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1500sms_pack_code_details), getResources().getString(R.string.airtel_n1500sms_pack), getResources().getString(R.string.airtel_n1500sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_change_transfer_pin_code_details), getResources().getString(R.string.airtel_change_transfer_pin), getResources().getString(R.string.airtel_change_transfer_pin_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_credit_transfer_code_details), getResources().getString(R.string.airtel_credit_transfer), getResources().getString(R.string.airtel_credit_transfer_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_please_for_credit_code_details), getResources().getString(R.string.airtel_please_for_credit), getResources().getString(R.string.airtel_please_for_credit_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_call_me_back_code_details), getResources().getString(R.string.airtel_call_me_back), getResources().getString(R.string.airtel_call_me_back_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n100_data_plan_code_details), getResources().getString(R.string.airtel_n100_data_plan), getResources().getString(R.string.airtel_n100_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n200_data_plan_code_details), getResources().getString(R.string.airtel_n200_data_plan), getResources().getString(R.string.airtel_n200_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_25n100_data_plan_code_details), getResources().getString(R.string.airtel_25n100_data_plan), getResources().getString(R.string.airtel_25n100_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n500_data_plan_code_details), getResources().getString(R.string.airtel_n500_data_plan), getResources().getString(R.string.airtel_n500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1000_data_plan_code_details), getResources().getString(R.string.airtel_n1000_data_plan), getResources().getString(R.string.airtel_n1000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1500_data_plan_code_details), getResources().getString(R.string.airtel_n1500_data_plan), getResources().getString(R.string.airtel_n1500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n2000_data_plan_code_details), getResources().getString(R.string.airtel_n2000_data_plan), getResources().getString(R.string.airtel_n2000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n2500_data_plan_code_details), getResources().getString(R.string.airtel_n2500_data_plan), getResources().getString(R.string.airtel_n2500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n3500_data_plan_code_details), getResources().getString(R.string.airtel_n3500_data_plan), getResources().getString(R.string.airtel_n3500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n4000_data_plan_code_details), getResources().getString(R.string.airtel_n4000_data_plan), getResources().getString(R.string.airtel_n4000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n5000_data_plan_code_details), getResources().getString(R.string.airtel_n5000_data_plan), getResources().getString(R.string.airtel_n5000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n8000_data_plan_code_details), getResources().getString(R.string.airtel_n8000_data_plan), getResources().getString(R.string.airtel_n8000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n36000_data_plan_code_details), getResources().getString(R.string.airtel_n36000_data_plan), getResources().getString(R.string.airtel_n36000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n70000_data_plan_code_details), getResources().getString(R.string.airtel_n70000_data_plan), getResources().getString(R.string.airtel_n70000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n136000_data_plan_code_details), getResources().getString(R.string.airtel_n136000_data_plan), getResources().getString(R.string.airtel_n136000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_unlimited10_data_plan_code_details), getResources().getString(R.string.airtel_unlimited10_data_plan), getResources().getString(R.string.airtel_unlimited10_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_unlimited15_data_plan_code_details), getResources().getString(R.string.airtel_unlimited15_data_plan), getResources().getString(R.string.airtel_unlimited15_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_unlimited20_data_plan_code_details), getResources().getString(R.string.airtel_unlimited20_data_plan), getResources().getString(R.string.airtel_unlimited20_data_plan_code), R.drawable.if_phone));
            ListView listView = rootView.findViewById(R.id.airtel_list);
            // The new list and adapter go into the outer class's static fields, replacing any from
            // an earlier view, so the activity's search listener filters this adapter.
            testCodesAdapter = new TestCodesAdapter(getContext(), R.layout.airtel_list_item, codesTestList);
            listView.setAdapter(testCodesAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    // Reads the entry from the adapter at the tapped position, then shows its code
                    // value and details.
                    CodesTest data = testCodesAdapter.getItem(pos);
                    showAirtelDialog(data.getCodeValue(), data.getCodeDetials());
                }

                // Shows one code in a dialog: code goes into the airtel_code view and details into
                // the details view. Tapping the image closes it.
                private void showAirtelDialog(String code, String details){
                    final Dialog dialog = new Dialog(getContext());
                    // The transparent window background lets the layout's own drawing show; the
                    // no-title feature must be requested before setContentView, which is why it
                    // comes first.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.airtel_codes_details_layout);
                    TextView textView = dialog.findViewById(R.id.airtel_codes_details_id);
                    TextView textView1 = dialog.findViewById(R.id.airtel_code);
                    ImageView imageView = dialog.findViewById(R.id.airtel_codes_details_image_id);
                    textView1.setText(code);
                    textView.setText(details);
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
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments come from getItem and are kept by FragmentPagerAdapter once created, so
         * getItem runs only when the page has no existing fragment.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 1 page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets a null title.
            switch (position) {
                case 0:
                    return "Test";
            }
            return null;
        }
    }

    public boolean isPermissionGrantedSD1dir() {
        // Below API 23 permissions are granted at install time, so the method reports true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                // Returns false right after asking, before the user answers; the result of the
                // prompt is not seen by this method.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
