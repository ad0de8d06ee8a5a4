/*
 * Shows the bundled stickers in a grid and returns the one the user taps. StickerAdapter builds
 * one ImageView per entry of the stickers array, in array order, so a grid position is an index
 * into it. The tap sets RESULT_OK with that drawable id and closes the screen. Backing out sets no
 * result.
 */
package com.zendetia.pp.support.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zendetia.pp.support.main.R;

/**
 * Shows the stickers in a grid. A tap returns RESULT_OK with the int extra "sticker", the drawable
 * id of the tapped sticker.
 */
public class StickerSelectionActivity extends AppCompatActivity {

    /**
     * Four drawable resource ids; their order here is the grid order and decides which id a tap
     * returns.
     */
    private int[] stickers = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_selection);

        GridView gridView = (GridView) findViewById(R.id.gridViewStickers);
        gridView.setAdapter(new StickerAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Returns the resource id, not an image; the caller loads the drawable from it.
                data.putExtra("sticker", stickers[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    class StickerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stickers.length;
        }

        @Override
        public Object getItem(int position) {
            // The int is boxed to an Integer to fit the Object return type.
            return stickers[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new plain ImageView per call, showing the drawable at the size the grid gives it.
            ImageView imageView = new ImageView(StickerSelectionActivity.this);
            imageView.setImageResource(stickers[position]);
            return imageView;
        }
    }
}
