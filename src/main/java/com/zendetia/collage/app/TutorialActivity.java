/*
 * Onboarding screen that pages through four slide layouts, with a row of dots and Skip and Next
 * buttons. Changing page redraws the dots and, on the last slide, turns Next into "Finish" and
 * hides Skip. Skip, or Next on the last slide, clears the first-launch flag and opens the main
 * screen.
 */
package com.zendetia.collage.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mo.insta.collage.R;
import com.zendetia.collage.app.preferences.AppPreferences;

public class TutorialActivity extends AppCompatActivity {
    private ViewPager slidesPager;

    private SlidePagerAdapter slideAdapter;

    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Filled in onCreate before updateDots or the adapter run. Its length sets the page count, the
     * number of dots and which page counts as last.
     */
    private int[] slideLayouts;
    private Button skipButton;
    private Button nextButton;
    private AppPreferences onboardingPrefs;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            updateDots(i);

            // With four slides the last index is 3, so page 3 shows "Finish" and pages 0 to 2 show
            // "Next" with Skip visible.
            if (i == slideLayouts.length - 1) {
                nextButton.setText("Finish");
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText("Next");
                skipButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Rebuilds every dot on each call. Both color arrays are indexed by the current page, so each
     * page can have its own color pair, and each array needs at least as many entries as there are
     * slides. For example, on page 2 all dots get colorsInactive[2] and then dot 2 gets
     * colorsActive[2].
     */
    private void updateDots(int pos) {
        dots = new TextView[slideLayouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // Each dot is a TextView whose text is parsed as HTML.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[pos]);
            dotsLayout.addView(dots[i]);
        }

        // Guards against indexing into an empty dot array when there are no slides.
        if (dots.length > 0)
            dots[pos].setTextColor(colorsActive[pos]);
    }

    /**
     * Adds i to the current page index; with i = 1 on page 2 it returns 3.
     */
    private int getPositionOffset(int i) {
        return slidesPager.getCurrentItem() + i;
    }

    private void completeTutorial() {
        // The flag is cleared before leaving, so the launcher goes straight to the main screen on
        // later launches.
        onboardingPrefs.setFirstTimeLaunch(false);
        openMainActivity();
    }

    private void setTransparentStatusBar() {
        // Setting the status bar color needs API 21 or higher, so older versions keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onboardingPrefs = new AppPreferences(this);

        if (!onboardingPrefs.isFirstTimeLaunch()) {
            completeTutorial();
            finish();
        }

        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // Lay the content out behind the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.activity_tutorial);
        slidesPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4};

        // Draws the dots for page 0 right away, because the page listener only fires when the page
        // changes.
        updateDots(0);
        setTransparentStatusBar();
        slideAdapter = new SlidePagerAdapter();
        slidesPager.setAdapter(slideAdapter);
        slidesPager.addOnPageChangeListener(pageChangeListener);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                completeTutorial();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page (index 3), 3 + 1 = 4 is not less than 4, so Next completes the
                // tutorial instead of paging.
                int current = getPositionOffset(1);
                if (current < slideLayouts.length) {
                    slidesPager.setCurrentItem(current);
                } else {
                    completeTutorial();
                }
            }
        });

    }

    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // The page object is the view returned by instantiateItem, so removing it from the
            // container releases that page.
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated without attaching it and then added by hand. The view itself
            // is returned as the page key, which isViewFromObject compares by identity.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
