package com.zendetia.collage.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.app.zendetia.collage.frame.MaskFrameLayout;
import com.app.zendetia.collage.frame.SaveImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zendetia.pp.support.main.ui.ImagePreviewActivity;
import java.util.ArrayList;

/**
 * Editor screen for a collage. It lays out the grid cells, applies background patterns or colours,
 * and saves the result to the gallery. The activity itself handles cell clicks, cell touches and
 * seek bar changes.
 */
public class CollageEditorActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private LinearLayout bgGallery;
    private int sdkVersion;
    private Toolbar toolbar;
    private int backgroundId = 0;
    private ViewGroup bgItemView;
    private boolean borderSeekActive = false;
    private MaskFrameLayout borderMaskFrame, innerMaskLayout;
    private ImageView bgImageView;
    private boolean backgroundSet = false;
    private RelativeLayout container, rootLayout2;
    RelativeLayout rootLayout;
    private FrameLayout cellFrame3, topLeftFrame, bottomLeftFrame;
    private boolean hasChanges;

    private float cellSize, cellGap;
    private View handleRight, handleLeft, bottomHandle, bottomTouchButton;
    private int layoutStyle;

    private float cellRatio;

    private int addedCount = 0;
    private int screenWidth;

    private Drawable maskDrawable;
    private ProgressDialog progressDialog;
    private Bitmap collageBitmap = null;

    private int backgroundColor = Color.WHITE;
    private Context context;
    private boolean ratioTabOpen;
    private InterstitialAd interstitialAd;
    private ArrayList<String> imagePaths;
    private FrameLayout bottomLeftFrame2, bottomRightFrame;
    private int frameCount;
    private LinearLayout bottomGallerySeekLayout, bottomBar, filterPanel;

    /**
     * Gives dark text to the button whose id matches and white text to all the others. Each
     * gallery child must be a ViewGroup whose first child is a Button, or the cast fails.
     */
    private void highlightBgButton(int selectedId) {
        for (int i = 0; i < bgGallery.getChildCount(); i++) {
            bgItemView = (ViewGroup) bgGallery.getChildAt(i);
            Button bgBtns = (Button) bgItemView.getChildAt(0);
            if (bgBtns.getId() == selectedId) {
                bgBtns.setTextColor(Color.parseColor("#494949"));
            } else {
                bgBtns.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Shows the interstitial only when it exists and has finished loading. Both a null ad and an
     * unloaded ad go straight to proceed().
     */
    private void showAdThenProceed() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                proceed();
            }
        } else {
            proceed();
        }
    }

    /**
     * Sizes and positions every cell from the container's layout params. Those params must already
     * hold pixel sizes before this runs, since nothing here measures the view.
     */
    private void layoutFrames(int outerGap) {

        int collageWidth = container.getLayoutParams().width;
        int collageHeight = container.getLayoutParams().height;

        if (backgroundSet) {
            borderMaskFrame.setPatternForBorder(getResources().getDrawable(backgroundId));
            container.setBackgroundResource(backgroundId);
        } else
            borderMaskFrame.setmDrawableMask(maskDrawable);

        DisplayMetrics densityMetric = new DisplayMetrics();
        CollageEditorActivity.this.getWindowManager().getDefaultDisplay().getMetrics(densityMetric);
        int collageHeightBy2;
        int collageWidthBy2;
        // On 240 dpi screens the half size is divided by 2.1 instead of 2, so the centre cell
        // comes out slightly smaller. For example, a width of 1000 gives 476 instead of 500.
        if (densityMetric.densityDpi == 240) {
            collageHeightBy2 = (int) (collageHeight / 2.1f);
            collageWidthBy2 = (int) (collageWidth / 2.1f);
        } else {
            collageHeightBy2 = (int) (collageHeight / 2f);
            collageWidthBy2 = (int) (collageWidth / 2f);
        }


        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) innerMaskLayout
                .getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) cellFrame3
                .getLayoutParams();

        // The centre cell is square, sized from the half width when hasChanges is set and from the
        // half height otherwise. The inner mask is 2.5 gaps smaller. For example, a half of 500
        // with a gap of 10 gives 500 - 25 = 475.
        if (hasChanges) {
            param.width = collageWidthBy2 - (5 * outerGap / 2);
            param.height = collageWidthBy2 - (5 * outerGap / 2);
            innerMaskLayout.setLayoutParams(param);
            params3.width = collageWidthBy2;
            params3.height = collageWidthBy2;
        } else {
            param.width = collageHeightBy2 - (5 * outerGap / 2);
            param.height = collageHeightBy2 - (5 * outerGap / 2);
            innerMaskLayout.setLayoutParams(param);
            params3.width = collageHeightBy2;
            params3.height = collageHeightBy2;
        }

        cellFrame3.setLayoutParams(params3);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) topLeftFrame
                .getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bottomLeftFrame
                .getLayoutParams();
        // Styles above 93 stack the two cells vertically, with the top one half the height. Other
        // styles place them side by side, half the width each. For example, a height of 1000 with
        // a gap of 10 gives (1000 - 30) / 2 = 485.
        if (layoutStyle > 93) {
            params1.setMargins(outerGap, outerGap, outerGap, 0);
            params1.height = (int) ((collageHeight - (3 * outerGap)) / 2);
            params2.setMargins(outerGap, outerGap, outerGap, outerGap);
        } else {
            params1.setMargins(outerGap, outerGap, 0, outerGap);
            params1.width = (int) ((collageWidth - (3 * outerGap)) / 2);
            params2.setMargins(outerGap, outerGap, outerGap, outerGap);

        }

        // With more than three frames the grid becomes 2x2 and these margins replace the ones set
        // above. Shared edges drop one side to 0, so each inner seam gets a single gap.
        if (frameCount > 3) {
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) bottomLeftFrame2
                    .getLayoutParams();
            RelativeLayout.LayoutParams params5;
            params5 = (RelativeLayout.LayoutParams) bottomRightFrame
                    .getLayoutParams();
            params1.setMargins(outerGap, outerGap, outerGap, outerGap);
            params2.setMargins(0, outerGap, outerGap, outerGap);
            params4.setMargins(outerGap, 0, outerGap, outerGap);
            params5.setMargins(0, 0, outerGap, outerGap);
            params1.setMargins(outerGap, outerGap, outerGap, outerGap);
            params1.width = (int) ((collageWidth - (3 * outerGap)) / 2);
            params1.height = (int) ((collageHeight - (3 * outerGap)) / 2);
            params2.setMargins(0, outerGap, outerGap, outerGap);
            params2.height = (int) ((collageHeight - (3 * outerGap)) / 2);
            params4.setMargins(outerGap, 0, outerGap, outerGap);
            params5.setMargins(0, 0, outerGap, outerGap);

            bottomLeftFrame2.setLayoutParams(params4);
            bottomRightFrame.setLayoutParams(params5);

            if (hasChanges) {
                param.width = collageWidthBy2 - (5 * outerGap / 2);
                param.height = collageWidthBy2 - (5 * outerGap / 2);
                innerMaskLayout.setLayoutParams(param);
            } else {
                param.width = collageHeightBy2 - (5 * outerGap / 2);
                param.height = collageHeightBy2 - (5 * outerGap / 2);
                innerMaskLayout.setLayoutParams(param);
            }
        }

        // Centres the middle cell by giving it equal margins on opposite sides. A container of
        // 1000 and a cell of 500 give 250. This must come after the cell's width and height are
        // set.
        int l = (container.getLayoutParams().width / 2)
                - (cellFrame3.getLayoutParams().width / 2);
        int t = (container.getLayoutParams().height / 2)
                - (cellFrame3.getLayoutParams().height / 2);
        params3.setMargins(l, t, l, t);

        cellFrame3.setLayoutParams(params3);


        // set on click listeners for cells of grid
        topLeftFrame.setOnClickListener(this);
        bottomLeftFrame.setOnClickListener(this);
        // Once the centre cell holds a CollageBoxView, taps on it and on its frame no longer reach
        // this activity's onClick.
        if (innerMaskLayout.getChildAt(0) instanceof CollageBoxView){
            innerMaskLayout.setOnClickListener(null);
            cellFrame3.setOnClickListener(null);
        }else{
            innerMaskLayout.setOnClickListener(this);
        }


        // set on touch listeners for cells of grid
        topLeftFrame.setOnTouchListener(this);
        bottomLeftFrame.setOnTouchListener(this);
        innerMaskLayout.setOnTouchListener(this);

        if (frameCount > 3) {
            bottomLeftFrame2.setOnClickListener(this);
            bottomRightFrame.setOnClickListener(this);
        }

        // The first two cells get their params only now, after every margin override above has
        // been applied.
        topLeftFrame.setLayoutParams(params1);
        bottomLeftFrame.setLayoutParams(params2);

        // set the background color if there is no pattern background selected
        if (!backgroundSet) {
            if (layoutStyle >= 82) {
                // if bg color is white set white to collage
                if (backgroundColor == Color.WHITE)
                    container.setBackgroundColor(Color.WHITE);
                else {
                    borderMaskFrame.setmColor(backgroundColor);
                    borderMaskFrame.applyColor();
                }
            }
        }

    }

    private void proceed() {

    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Hides the bottom panels and captures the container on the UI thread, then writes the image
     * in the background.
     */
    private void saveCollage() {
        progressDialog.show();
        final Bitmap[] bitmap = {null};

        new AsyncTask<Void, Void, Uri>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                ratioTabOpen = false;
                if (bottomGallerySeekLayout.getVisibility() == View.VISIBLE)
                    bottomGallerySeekLayout.setVisibility(View.GONE);
                if (bgGallery.getVisibility() == View.VISIBLE)
                    bgGallery.setVisibility(View.GONE);
                if (bottomBar.getVisibility() == View.VISIBLE) {

                    bottomBar.setVisibility(View.GONE);
                    if (filterPanel.getVisibility() == View.VISIBLE)
                        filterPanel.setVisibility(View.GONE);

                }

                // The bitmap is captured only when every frame has an image. Otherwise
                // collageBitmap keeps its earlier value, which starts as null.
                if (addedCount >= frameCount) {
                    container.setDrawingCacheEnabled(true);
                    collageBitmap = container.getDrawingCache();

                }
            }

            // Writes a JPEG at quality 100. Any exception leaves the result null, which the
            // completion step treats as a failure.
            protected Uri runInBackground(Void[] p1) {
                Uri imageUri = null;
                try {
                    imageUri = SaveImage.saveInGalleryImage(CollageEditorActivity.this, collageBitmap, "collage", SaveImage.FolderName, "jpg", Bitmap.CompressFormat.JPEG, 100, false);


                } catch (Exception ex) {

                    Toast.makeText(CollageEditorActivity.this, "Can't Save", Toast.LENGTH_LONG).show();

                    ex.printStackTrace();
                }


                return imageUri;
            }

            // A non-null URI opens the preview screen, passing the URI both as the "imageUri"
            // extra and as the intent data, and then closes this editor.
            protected void finishAfterWait(Uri result) {


                super.onPostExecute(result);
                progressDialog.dismiss();
                if (result != null) {

                    Toast.makeText(CollageEditorActivity.this, "Image Saved in " + SaveImage.imagePath, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                    intent.putExtra("imageUri", result.toString());
                    intent.setData(result);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(CollageEditorActivity.this, "Oops Something went wrong", Toast.LENGTH_SHORT).show();
                }

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Snackbar.a(rootLayout2, "Add all images", 0).a();

            }


            // Delegates so the save logic stays in runInBackground.
            @Override
            protected Uri doInBackground(Void... params) {
                return runInBackground(params);
            }

            // Runs on the UI thread and hands the result to finishAfterWait.
            @Override
            protected void onPostExecute(Uri uri) {
                finishAfterWait(uri);
            }
        }.execute();


    }

    /**
     * Rebuilds the gallery with one item per thumbnail. Each icon's id is set to its index, so a
     * click passes that index to setBackgroundIndex.
     */
    private void populateBgGallery() {


        bgGallery.removeAllViews();

        for (int i = 0; i < frameThumbs.length; i++) {
            View convertView = getLayoutInflater().inflate(com.mo.insta.collage.R.layout.gallery_bg_layout, null);

            final ImageView bgButton = (ImageView) convertView
                    .findViewById(com.mo.insta.collage.R.id.bg_icon_iv);
            bgButton.setId(i);
            bgButton.setImageResource(frameThumbs[i]);
            bgGallery.addView(convertView);

            bgButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setBackgroundIndex(bgButton.getId());

                }
            });

        }

    }

    private void hideHints() {
        handleRight.setVisibility(View.GONE);
        handleLeft.setVisibility(View.GONE);
        bottomHandle.setVisibility(View.GONE);
        bottomTouchButton.setVisibility(View.GONE);
    }

    /**
     * Clears the frames that have no image assigned
     */
    private void updateFrameViews() {
        for (int i = imagePaths.size() + 1; i <= frameCount; i++) {

            final FrameLayout layout = (FrameLayout) findViewById(getResources()
                    .getIdentifier("frame" + i, "id", getPackageName()));

            // In these styles the centre cell is cleared through innerMaskLayout's second child
            // rather than the frame itself. Click and touch handling is then restored on it.
            if (layoutStyle >= 82 && i == 3) {
                if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
                    bgImageView.setImageResource(com.mo.insta.collage.R.color.framebg);
                    innerMaskLayout.removeViewAt(1);
                    layout.setBackgroundColor(getResources().getColor(com.mo.insta.collage.R.color.transparent));
                    innerMaskLayout.setOnClickListener(this);
                    innerMaskLayout.setOnTouchListener(this);
                }
            } else if (layoutStyle > 36 && layoutStyle < 82) {
                if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
                    bgImageView.setImageResource(com.mo.insta.collage.R.color.framebg);
                    innerMaskLayout.removeViewAt(1);
                    layout.setBackgroundColor(getResources().getColor(com.mo.insta.collage.R.color.transparent));
                    innerMaskLayout.setOnClickListener(this);
                    innerMaskLayout.setOnTouchListener(this);
                }
            } else {
                if (layout.getChildAt(0) instanceof CollageBoxView) {
                    layout.removeViewAt(0);
                    layout.setBackgroundColor(getResources().getColor(com.mo.insta.collage.R.color.framebg));
                }
            }

        }
    }

    /**
     * Consumes every single tap by returning true.
     */
    private class SingleTapListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
