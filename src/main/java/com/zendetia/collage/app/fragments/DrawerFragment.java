/*
 * Provides the navigation drawer panel, a list of titled entries with icons that starts app
 * actions when tapped. onCreate loads the titles and icons from resources, onCreateView builds the
 * list and its click handling, and the host must call setUp with its DrawerLayout and Toolbar. The
 * click handler closes the drawer through the DrawerLayout that setUp stores, so setUp has to run
 * before any item is tapped. The icons array is shared with the adapter and is released in
 * onDestroy.
 */
package com.zendetia.collage.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mo.insta.collage.R;
import com.zendetia.collage.app.adapters.DrawerListAdapter;
import com.zendetia.pp.support.main.ui.FeedbackActivity;
import com.zendetia.pp.support.main.util.ZendeTiaUIMagic;

public class DrawerFragment extends Fragment {

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerList;

    private SharedPreferences prefs;
    private String titles[];
    private TypedArray icons;
    private DrawerListAdapter adapter;

    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {

        this.drawerLayout = drawerLayout;

        // The toggle ties the toolbar's drawer indicator to the drawer's open state, using the two
        // strings as accessibility descriptions.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.drawer_opened, R.string.drawer_closed) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Invalidating the options menu on each open and close makes the activity rebuild
                // its menu for the new drawer state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };

        this.drawerLayout.setDrawerListener(drawerToggle);
        // syncState is posted so that it runs after the DrawerLayout has laid out and restored its
        // open or closed state, letting the indicator match it.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Titles and icons are loaded here because onCreate runs before onCreateView, which hands
        // them to the adapter.
        titles = getResources().getStringArray(R.array.nav_drawer_items);
        icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_drawer, container, false);

        drawerList = (ListView) view.findViewById(R.id.listViewSlider);

        prefs = getActivity().getSharedPreferences("collageMakerPlus", Context.MODE_PRIVATE);

        adapter = new DrawerListAdapter(getActivity(), titles, icons);

        drawerList.setAdapter(adapter);
        // Raising the list above its siblings keeps it drawn on top, so it receives touches.
        drawerList.bringToFront();

        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The drawer is closed first, whichever entry is tapped.
                drawerLayout.closeDrawers();

                // Each position matches the order of the nav_drawer_items string array: 0 update,
                // 1 rate, 2 the feedback screen with the package in the "pkg" extra, 3 share, 4 a
                // publisher page, 5 an update page for another package.
                if (position == 0) {

                    ZendeTiaUIMagic.navigateUserForUpdate(getActivity(), "com.mo.insta.collage");

                } else if (position == 1) {

                    ZendeTiaUIMagic.navigateUserForRate(getActivity(), "com.mo.insta.collage");

                } else if (position == 2) {

                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                    intent.putExtra("pkg", "com.mo.insta.collage");
                    startActivity(intent);

                } else if (position == 3) {

                    ZendeTiaUIMagic.navigateUserForShare(getActivity(), "com.mo.insta.collage", "Apply Beauty to your " +
                            "moments, an awesome Phoro collage make App,");

                } else if (position == 4) {

                    ZendeTiaUIMagic.navigateUserToPublisherPage(getActivity(), "ExamplePublisher");

                } else if (position == 5) {

                    ZendeTiaUIMagic.navigateUserForUpdate(getActivity(), "com.example.pipcollage");

                }

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty string is the default when no "version" key has been stored in the
        // collageMakerPlus preferences.
        String version = prefs.getString("version", "");

        if (!version.equalsIgnoreCase("")) {

            String appVersion = "Version: " + version;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The TypedArray goes back to the system here, after which the adapter, which holds the
        // same array, must not bind any more rows.
        icons.recycle();
    }
}
