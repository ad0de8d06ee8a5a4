/*
 * The grid-picking home screen. onCreate sets up the toolbar and saves any "version" extra from
 * the launch intent into shared preferences. It then builds two ViewPagers, one for frames and one
 * for patterns, each with four fragments told their "type" and page "num" through arguments, and
 * wires the navigation drawer. Last, it creates an interstitial ad that reloads each time it is
 * closed. A back press tries to show that ad and then asks for confirmation before finishing. The
 * public getFrames and getPatterns methods each return one page of eight collage items.
 */
package com.zendetia.collage.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.moapps.collage.frame.models.CollageItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mo.insta.collage.R;
import com.zendetia.collage.app.fragments.CollageFramesFragment;
import com.zendetia.collage.app.fragments.CollagePatternFragment;
import com.zendetia.collage.app.view.CircleIndicator;
import com.zendetia.pp.support.main.ui.FeedbackActivity;
import com.zendetia.pp.support.main.util.ZendeTiaUIMagic;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Captured once in onCreate from getIntent(); only its "showBackButton" and "version" extras
     * are read.
     */
    private Intent launchIntent = null;
    private String tag = MainActivity.class.getSimpleName();
    private ViewPager framesPager;
    private ViewPager patternsPager;
    private CircleIndicator framesIndicator;
    private CircleIndicator patternsIndicator;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    /**
     * Holds the launch intent's "version" extra, which is null when the extra is absent; it is
     * copied into preferences under the same key.
     */
    private String appVersion;
    /**
     * Created in onCreate after the pagers and drawer are set up, so showInterstitialAd checks for
     * null before using it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Expects toolbar to be assigned already, because the drawer toggle below binds to it.
     * drawerLayout is assigned later in this method, but the item listener only reads it when an
     * item is tapped, by which time it is set.
     */
    private void setupNavigationDrawer() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        String versionName = "";
        try {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // the version label then stays empty
        }
        // Assumes the navigation view has a header at index 0 that contains the version TextView;
        // a failed lookup leaves the label reading "Version: " with nothing after it.
        TextView versionNameTextView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tvversion);
        versionNameTextView.setText("Version: " + versionName);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Flips the tapped item's checked state on every tap instead of marking one item
                // as current.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // The drawer is closed before the action runs, so it is already shut when the user
                // comes back from a started screen.
                drawerLayout.closeDrawers();
                // Ids not listed here do nothing but still return true below.
                switch (item.getItemId()) {
                    case R.id.check_update:
                        ZendeTiaUIMagic.navigateUserForUpdate(MainActivity.this, "com.mo.insta.collage");
                        break;
                    case R.id.rate_app:
                        ZendeTiaUIMagic.navigateUserForRate(MainActivity.this, "com.mo.insta.collage");
                        break;
                    case R.id.feedback:
                        Intent feedback = new Intent(MainActivity.this, FeedbackActivity.class);
                        feedback.putExtra("pkg", "com.mo.insta.collage");
                        startActivity(feedback);
                        break;
                    case R.id.share_app:
                        ZendeTiaUIMagic.navigateUserForShare(MainActivity.this, "com.mo.insta.collage", "Apply Beauty to your moments, an awesome Phoro collage make App,");
                        break;
                    case R.id.more:
                        ZendeTiaUIMagic.navigateUserToPublisherPage(MainActivity.this, "ExamplePublisher");
                        break;
                    case R.id.about:
                        startActivity(new Intent(getApplicationContext(), AboutAppActivity.class));
                        break;
                }
                // Returning true reports the selection as handled.
                return true;
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // Links the drawer to the toolbar's navigation icon, so tapping the icon opens and closes
        // the drawer; the two overrides only pass through to the superclass.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_opened, R.string.drawer_closed) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Without this listener the toggle would not see drawer slides, and its icon would not
        // follow the drawer's state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Brings the toggle icon in line with the drawer's current open or closed state right
        // after setup.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Shows the interstitial ad if it is loaded.
     */
    private void showInterstitialAd() {
        // When no ad is ready, whether because it is not created or not yet loaded, control goes
        // straight to afterAdDismissed, so the flow after this call is the same as after a closed
        // ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            afterAdDismissed();
        }
    }

    private void afterAdDismissed() {

    }

    /**
     * Needs interstitialAd to be non-null. It is called once in onCreate and again from
     * onAdClosed, so a fresh ad starts loading as soon as the old one is dismissed.
     */
    private void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(interstitialAdRequest);
    }

    /**
     * Needs the two pagers and indicators to be found first; onCreate looks them up before calling
     * this. Every page gets a new fragment whose arguments carry "type" ("frames" or "patterns")
     * and "num" ("1" to "4"), giving four pages per pager.
     */
    private void setupViewPagers() {
        //frames viewPager starts
        TabPagerAdapter fragmentPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        CollageFramesFragment framesFragment1 = new CollageFramesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", "frames");
        arguments.putString("num", "1");
        framesFragment1.setArguments(arguments);
        fragmentPagerAdapter.addFragment(framesFragment1, "Frames" );

        CollageFramesFragment framesFragment2 = new CollageFramesFragment();
        Bundle arguments2 = new Bundle();
        arguments2.putString("type", "frames");
        arguments2.putString("num", "2");
        framesFragment2.setArguments(arguments2);
        fragmentPagerAdapter.addFragment(framesFragment2, "Frames" );

        CollageFramesFragment framesFragment3 = new CollageFramesFragment();
        Bundle arguments3 = new Bundle();
        arguments3.putString("type", "frames");
        arguments3.putString("num", "3");
        framesFragment3.setArguments(arguments3);
        fragmentPagerAdapter.addFragment(framesFragment3, "Frames" );

        CollageFramesFragment framesFragment4 = new CollageFramesFragment();
        Bundle arguments4 = new Bundle();
        arguments4.putString("type", "frames");
        arguments4.putString("num", "4");
        framesFragment4.setArguments(arguments4);
        fragmentPagerAdapter.addFragment(framesFragment4, "Frames" );


        //pattern view pager starts
        TabPagerAdapter fragmentPagerAdapter1 = new TabPagerAdapter(getSupportFragmentManager());
        CollagePatternFragment patternFragment1 = new CollagePatternFragment();
        Bundle arguments5 = new Bundle();
        arguments5.putString("type", "patterns");
        arguments5.putString("num", "1");
        patternFragment1.setArguments(arguments5);
        fragmentPagerAdapter1.addFragment(patternFragment1, "Patterns" );

        CollagePatternFragment patternFragment2 = new CollagePatternFragment();
        Bundle arguments6 = new Bundle();
        arguments6.putString("type", "patterns");
        arguments6.putString("num", "2");
        patternFragment2.setArguments(arguments6);
        fragmentPagerAdapter1.addFragment(patternFragment2, "Patterns" );

        CollagePatternFragment patternFragment3 = new CollagePatternFragment();
        Bundle arguments7 = new Bundle();
        arguments7.putString("type", "patterns");
        arguments7.putString("num", "3");
        patternFragment3.setArguments(arguments7);
        fragmentPagerAdapter1.addFragment(patternFragment3, "Patterns" );

        CollagePatternFragment patternFragment4 = new CollagePatternFragment();
        Bundle arguments8 = new Bundle();
        arguments8.putString("type", "patterns");
        arguments8.putString("num", "4");
        patternFragment4.setArguments(arguments8);
        fragmentPagerAdapter1.addFragment(patternFragment4, "Patterns" );

        // Adapters are attached only after all pages are added, because addFragment does not
        // notify the adapter of changes. Each indicator is bound after its pager has an adapter.
        framesPager.setAdapter(fragmentPagerAdapter);
        framesIndicator.setViewPager(framesPager);

        patternsPager.setAdapter(fragmentPagerAdapter1);
        patternsIndicator.setViewPager(patternsPager);
    }



    /**
     * Keeps two parallel lists, so the fragment and title at index i describe the same page;
     * addFragment is the only place either list grows, which keeps their sizes equal.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragments that are shown as pages.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        /**
         * The titles of the pages.
         */
        private final List<String> titles = new ArrayList<>();

        /**
         * Creates an adapter.
         *
         * @param manager The fragment manager for this adapter.
         */
        public TabPagerAdapter(final FragmentManager manager) {
            super(manager);
        }

        /**
         * Adds a new fragment to this adapter.
         *
         * @param fragment The fragment to add to this adapter.
         * @param title    The title of the fragment to add to this adapter.
         */
        public void addFragment(final Fragment fragment, final String title) {

            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public Fragment getItem(final int position) {

            // Returns the stored instance rather than a new one. FragmentPagerAdapter only asks
            // for an item when the fragment manager does not already hold that page.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(final int position) {

            // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException, as it does in
            // getItem.
            return titles.get(position);
        }

    }

    /**
     * Each getFrames/getPatterns method builds a new list of eight items on every call, so a caller
     * can change it without affecting later calls.
     */
    public ArrayList<CollageItem> getFramesOne() {
        // First frames page: items 1 to 8. In each item the first and third arguments and the
        // drawable suffix share the same number.
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(1, R.drawable.box1, 1, "Box1"));
        gridItems.add(new CollageItem(2, R.drawable.box2, 2, "Box1"));
        gridItems.add(new CollageItem(3, R.drawable.box3, 3, "Box1"));
        gridItems.add(new CollageItem(4, R.drawable.box4, 4, "Box1"));
        gridItems.add(new CollageItem(5, R.drawable.box5, 5, "Box1"));
        gridItems.add(new CollageItem(6, R.drawable.box6, 6, "Box1"));
        gridItems.add(new CollageItem(7, R.drawable.box7, 7, "Box1"));
        gridItems.add(new CollageItem(8, R.drawable.box8, 8, "Box1"));
        return gridItems;
    }

    /**
     * Second frames page: items 9 to 16.
     */
    public ArrayList<CollageItem> getFramesTwo() {
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(9, R.drawable.box9, 9, "Box1"));
        gridItems.add(new CollageItem(10, R.drawable.box10, 10, "Box1"));
        gridItems.add(new CollageItem(11, R.drawable.box11, 11, "Box1"));
        gridItems.add(new CollageItem(12, R.drawable.box12, 12, "Box1"));
        gridItems.add(new CollageItem(13, R.drawable.box13, 13, "Box1"));
        gridItems.add(new CollageItem(14, R.drawable.box14, 14, "Box1"));
        gridItems.add(new CollageItem(15, R.drawable.box15, 15, "Box1"));
        gridItems.add(new CollageItem(16, R.drawable.box16, 16, "Box1"));
        return gridItems;
    }

    /**
     * Third frames page: items 17 to 24.
     */
    public ArrayList<CollageItem> getFramesThree() {
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(17, R.drawable.box17, 17, "Box1"));
        gridItems.add(new CollageItem(18, R.drawable.box18, 18, "Box1"));
        gridItems.add(new CollageItem(19, R.drawable.box19, 19, "Box1"));
        gridItems.add(new CollageItem(20, R.drawable.box20, 20, "Box1"));
        gridItems.add(new CollageItem(21, R.drawable.box21, 21, "Box21"));
        gridItems.add(new CollageItem(22, R.drawable.box22, 22, "Box21"));
        gridItems.add(new CollageItem(23, R.drawable.box23, 23, "Box23"));
        gridItems.add(new CollageItem(24, R.drawable.box24, 24, "Box24"));
        return gridItems;
    }
    /**
     * Fourth frames page: items 25 to 27, then 31 to 35, which still makes eight items.
     */
    public ArrayList<CollageItem> getFramesFour() {
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(25, R.drawable.box25, 25, "Box25"));
        gridItems.add(new CollageItem(26, R.drawable.box26, 26, "Box26"));
        gridItems.add(new CollageItem(27, R.drawable.box27, 27, "Box27"));

        gridItems.add(new CollageItem(31, R.drawable.box31, 31, "Box31"));
        gridItems.add(new CollageItem(32, R.drawable.box32, 32, "Box32"));
        gridItems.add(new CollageItem(33, R.drawable.box33, 33, "Box33"));
        gridItems.add(new CollageItem(34, R.drawable.box34, 34, "Box34"));
        gridItems.add(new CollageItem(35, R.drawable.box35, 35, "Box35"));
        return gridItems;
    }
    /**
     * First patterns page: items 37 to 43, then 45.
     */
    public ArrayList<CollageItem> getPatternsOne() {
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(37, R.drawable.box37, 37, "Box37"));
        gridItems.add(new CollageItem(38, R.drawable.box38, 38, "Box38"));
        gridItems.add(new CollageItem(39, R.drawable.box39, 39, "Box39"));
        gridItems.add(new CollageItem(40, R.drawable.box40, 40, "Box40"));
        gridItems.add(new CollageItem(41, R.drawable.box41, 41, "Box41"));
        gridItems.add(new CollageItem(42, R.drawable.box42, 42, "Box42"));
        gridItems.add(new CollageItem(43, R.drawable.box43, 43, "Box43"));
        gridItems.add(new CollageItem(45, R.drawable.box45, 45, "Box45"));
        return gridItems;
    }

    /**
     * Second patterns page: items 55 to 57, then 59 to 63.
     */
    public ArrayList<CollageItem> getPatternsTwo() {
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(55, R.drawable.box55, 55, "Box55"));
        gridItems.add(new CollageItem(56, R.drawable.box56, 56, "Box56"));
        gridItems.add(new CollageItem(57, R.drawable.box57, 57, "Box57"));
        gridItems.add(new CollageItem(59, R.drawable.box59, 59, "Box59"));
        gridItems.add(new CollageItem(60, R.drawable.box60, 60, "Box60"));
        gridItems.add(new CollageItem(61, R.drawable.box61, 61, "Box61"));
        gridItems.add(new CollageItem(62, R.drawable.box62, 62, "Box62"));
        gridItems.add(new CollageItem(63, R.drawable.box63, 63, "Box63"));
        return gridItems;
    }
    /**
     * Third patterns page: uses drawables box64 to box72, without box70.
     */
    public ArrayList<CollageItem> getPatternsThree() {
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(64, R.drawable.box64, 64, "Box64"));
        gridItems.add(new CollageItem(65, R.drawable.box65, 65, "Box65"));
        gridItems.add(new CollageItem(66, R.drawable.box66, 66, "Box66"));
        gridItems.add(new CollageItem(37, R.drawable.box67, 67, "Box67"));
        gridItems.add(new CollageItem(68, R.drawable.box68, 68, "Box68"));
        gridItems.add(new CollageItem(69, R.drawable.box69, 69, "Box69"));
        gridItems.add(new CollageItem(71, R.drawable.box71, 71, "Box71"));
        gridItems.add(new CollageItem(72, R.drawable.box72, 72, "Box72"));
        return gridItems;
    }

    /**
     * Fourth patterns page: items 74 to 81.
     */
    public ArrayList<CollageItem> getPatternsFour() {
        ArrayList<CollageItem>  gridItems = new ArrayList<CollageItem>();
        gridItems.add(new CollageItem(74, R.drawable.box74, 74, "Box74"));
        gridItems.add(new CollageItem(75, R.drawable.box75, 75, "Box75"));
        gridItems.add(new CollageItem(76, R.drawable.box76, 76, "Box76"));
        gridItems.add(new CollageItem(77, R.drawable.box77, 77, "Box77"));
        gridItems.add(new CollageItem(78, R.drawable.box78, 78, "Box78"));
        gridItems.add(new CollageItem(79, R.drawable.box79, 79, "Box79"));
        gridItems.add(new CollageItem(80, R.drawable.box80, 80, "Box80"));
        gridItems.add(new CollageItem(81, R.drawable.box81, 81, "Box81"));
        return gridItems;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so Back alone never closes the screen; only the
        // dialog's "Yes" button calls finish().
        showInterstitialAd();
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Confirmation");
        builder1.setMessage("Do you really want to close the App?");
        // Because the dialog is not cancelable, pressing Back or tapping outside it cannot dismiss
        // it; the user has to pick Yes or No.
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes only the dialog, so the activity stays open.
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar comes from the toolbar set just before, so it is non-null here.
        actionBar = getSupportActionBar();
        actionBar.setTitle("Select a Grid");

        launchIntent = getIntent();
        if (launchIntent != null) {
            // Shows the up arrow only when the caller passes true; when the extra is absent it
            // defaults to false. A tap on the arrow arrives as android.R.id.home and finishes the
            // activity.
            if (launchIntent.getBooleanExtra("showBackButton", false)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            try {
                // Each launch overwrites the stored "version" with the current extra. Any failure
                // is only logged, so the screen still opens.
                SharedPreferences modeSettings = getSharedPreferences("collageMakerPlus", MODE_PRIVATE);
                appVersion= launchIntent.getStringExtra("version");
                SharedPreferences.Editor editor = modeSettings.edit();
                editor.putString("version", appVersion);
                editor.apply();
            } catch (Exception e) {
                Log.d(tag, "error" + e);
            }
        }

        // These views must be found before setupViewPagers, which dereferences all four.
        framesPager = (ViewPager) findViewById(R.id.ViewPager1);
        framesIndicator = (CircleIndicator) findViewById(R.id.indicator1);
        patternsPager = (ViewPager) findViewById(R.id.ViewPager2);
        patternsIndicator = (CircleIndicator) findViewById(R.id.indicator2);

        setupViewPagers();
        // The drawer is set up after the toolbar is assigned above, because its toggle needs the
        // toolbar.
        setupNavigationDrawer();

        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource.
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_full_screen));

        // Loading starts before the listener is attached. The listener then handles later events
        // such as onAdClosed.
        loadInterstitialAd();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close prepares the next ad, so a later back press can show it.
                loadInterstitialAd();
                afterAdDismissed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu; the ids handled in onOptionsItemSelected come from this menu
        // and the home arrow.
        getMenuInflater().inflate(R.menu.menu_standard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Every id, handled or not, is then passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_invite) {
            ZendeTiaUIMagic.navigateUserForShare(this, "com.mo.insta.collage", "I have Installed the App, it's awesome");
        } else if (id == R.id.menu_rate_us) {
            ZendeTiaUIMagic.navigateUserForRate(this, "com.mo.insta.collage");
        }
        return super.onOptionsItemSelected(item);
    }
}
