/*
 * Lets the user pick one colour from a grid and hands it back to the caller. The list comes from
 * TextCaptionActivity.getAllHSVColors() when the screen is created. ColorAdapter paints one swatch
 * per entry in list order, and a tap on a swatch sets RESULT_OK and closes the screen. Leaving
 * without a tap sets no result.
 */
package com.zendetia.pp.support.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zendetia.pp.support.main.R;

import java.util.ArrayList;

/**
 * A grid of colour swatches (the text editor's colour list). A tap returns the colour as the int
 * extra "color".
 */
public class ColorPickerActivity extends AppCompatActivity {

    /**
     * Raw list of boxed Integer colour values; grid position is the index into it.
     */
    private ArrayList colors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);

        colors = TextCaptionActivity.getAllHSVColors();

        GridView gridViewColors = (GridView) findViewById(R.id.gridViewColors);
        gridViewColors.setAdapter(new ColorAdapter());
        gridViewColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Unboxes the Integer at the tapped index, so the extra is a plain int that the
                // caller reads with getIntExtra.
                data.putExtra("color", (int) colors.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    class ColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One swatch per colour, so the grid's positions match the list's indices one to one.
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item and sets its background to the colour at that
            // position.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.color_picker_item, parent, false);
            view.setBackgroundColor((Integer) colors.get(position));
            return view;
        }
    }
}
