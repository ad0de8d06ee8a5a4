/*
 * Shows one of eight collage item lists held by the hosting MainActivity in a four-column grid.
 * The "type" argument picks frames or patterns and the "num" argument picks one of four sets. The
 * chosen list goes straight to a FrameAdapter, which opens the editor when a cell is tapped. The
 * fragment depends on arguments being set and on being attached to a MainActivity.
 */
package com.zendetia.collage.app.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.moapps.collage.frame.models.CollageItem;
import com.mo.insta.collage.R;
import com.zendetia.collage.app.MainActivity;
import com.zendetia.collage.app.adapters.FrameAdapter;

import java.util.ArrayList;

public class CollageFramesFragment extends Fragment {

    private RecyclerView recyclerView;
    private FrameAdapter adapter;
    private ArrayList<CollageItem> items;
    private String type;
    private String num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_frames, container, false);

        // Both values come from the fragment's arguments, which must be supplied when the fragment
        // is created.
        type = getArguments().getString("type");
        num = getArguments().getString("num");

        // The comparison ignores case, and any type other than "frames" takes the patterns branch.
        if (type.equalsIgnoreCase("frames")) {

            // num is matched as the text "1" to "4", ignoring case; a value outside these leaves
            // items as it was.
            if (num.equalsIgnoreCase("1")) {
                items = ((MainActivity) getActivity()).getFramesOne();
            } else if (num.equalsIgnoreCase("2")) {
                items = ((MainActivity) getActivity()).getFramesTwo();
            } else if (num.equalsIgnoreCase("3")) {
                items = ((MainActivity) getActivity()).getFramesThree();
            } else if (num.equalsIgnoreCase("4")) {
                items = ((MainActivity) getActivity()).getFramesFour();
            }

        } else {
            if (num.equalsIgnoreCase("1")) {
                items = ((MainActivity) getActivity()).getPatternsOne();
            } else if (num.equalsIgnoreCase("2")) {
                items = ((MainActivity) getActivity()).getPatternsTwo();
            } else if (num.equalsIgnoreCase("3")) {
                items = ((MainActivity) getActivity()).getPatternsThree();
            } else if (num.equalsIgnoreCase("4")) {
                items = ((MainActivity) getActivity()).getPatternsFour();
            }
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFramesPatterns);

        // With 5px on the left and right of every cell, two neighbouring columns sit 10px apart
        // and the outer edges get 5px. A row's 5px bottom offset meeting a top offset of 0 on the
        // next row gives 5px between rows.
        recyclerView.addItemDecoration(new FramesSpacingDecoration(5));
        // The span count of 4 must match the "< 4" first-row test in the decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // The adapter gets the activity's own list object, so the grid shows whatever that list
        // holds.
        adapter = new FrameAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        return view;
    }


    /**
     * Offsets are in pixels. Vertical gaps come from the bottom offsets, and a top offset goes
     * only to the first row, layout positions 0 to 3 of the four columns.
     */
    public class FramesSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public FramesSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            // For example, layout position 3 is the last cell of the first row and gets a 5px top
            // offset, while position 4 starts the second row and gets 0.
            if (parent.getChildLayoutPosition(view) < 4) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }

}
