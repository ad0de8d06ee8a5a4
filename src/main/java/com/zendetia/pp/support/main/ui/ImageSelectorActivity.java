/*
 * Shows the media store's images newest first and lets the user pick several of them. onCreate
 * reads every image path into imagePaths once, and ImageAdapter draws a downscaled thumbnail for
 * each. The click listener toggles a pick in selectedUris and triggers returnImages as soon as the
 * picks reach exactly count. The Done button also calls returnImages, which puts a result only
 * when something was picked and always finishes. The adapter reads selectedUris to fade the picked
 * tiles, so each change is followed by notifyDataSetChanged.
 */
package com.zendetia.pp.support.main.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.zendetia.pp.support.main.R;

import java.util.ArrayList;

/**
 * Lists the device's images, newest first, and lets the user tap up to "count" of them. Reaching
 * "count", or the Done button, returns them under "ha_ha_ha" as Uris whose strings are the file
 * paths, in the order tapped, with the request's "num" put back. Nothing picked means cancelled.
 */
public class ImageSelectorActivity extends AppCompatActivity {

    private GridView gridViewImages;
    private ImageAdapter imageAdapter;
    /**
     * Filled once in onCreate; grid position i is imagePaths[i], and images added later are not
     * seen.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Keeps tap order, since ArrayList.add appends; a removed pick leaves the others in their
     * order.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<>();
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);

        // Without a "count" extra one pick is enough to return.
        count = getIntent().getIntExtra("count", 1);

        // Only the DATA column (the file path) is read; DATE_ADDED DESC puts the newest image at
        // position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the grid shows nothing and only Done remains.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }

        gridViewImages = (GridView) findViewById(R.id.gridViewImages);
        imageAdapter = new ImageAdapter();
        gridViewImages.setAdapter(imageAdapter);

        gridViewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap on a picked image unpicks it.
                Uri uri = Uri.parse(imagePaths.get(position));
                // Uris made from the same path string are equal, so this finds a pick made from
                // this same position.
                if (selectedUris.contains(uri)) {
                    selectedUris.remove(uri);
                } else {
                    selectedUris.add(uri);
                }
                // Exact equality: picks can only grow by one per tap, so the first tap that
                // reaches count returns at once.
                if (selectedUris.size() == count) {
                    returnImages();
                } else {
                    // Redraws the grid so the new pick, or the undone one, changes its fading.
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });

        Button doneButton = (Button) findViewById(R.id.btnImagesDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnImages();
            }
        });
    }

    private void returnImages() {
        // With no picks no result is set, so the caller gets RESULT_CANCELED and no data.
        if (!selectedUris.isEmpty()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("ha_ha_ha", selectedUris);
            // Echoes the caller's "num" back unchanged, 0 when it was not sent, so the caller can
            // tell which request this answers.
            data.putExtra("num", getIntent().getIntExtra("num", 0));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** Decodes a copy about 200 pixels on its longer side; null when the file is not an image. */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sample size is the longer side over 200, at least 1: a 4000x3000 image gives 20, which
        // the decoder rounds down to a power of two, 16, giving 250x188. A 150 px image gives 0,
        // so 1; an unreadable file reports -1 sizes, also giving 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.image_selector_item, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageViewThumb);
            // Decodes on the UI thread each time a tile is drawn; a null thumbnail leaves the tile
            // empty.
            imageView.setImageBitmap(decodeThumbnail(imagePaths.get(position)));
            // Picked images are shown faded.
            imageView.setAlpha(selectedUris.contains(Uri.parse(imagePaths.get(position))) ? 0.4f : 1.0f);
            return view;
        }
    }
}
