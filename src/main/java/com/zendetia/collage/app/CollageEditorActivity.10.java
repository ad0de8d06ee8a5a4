package com.zendetia.collage.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.zendetia.collage.frame.MaskFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.mo.insta.collage.R;
import java.io.File;
import java.util.ArrayList;

public class CollageEditorActivity extends AppCompatActivity implements
        View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String PREFS_NAME = "MY_PREFS";
    private static final int HANDLE_SIZE = 20;
    private static final int BACKGROUND_PICKER_ID = 789;
    private static final String PREF_FIRST_RUN = "firstrun";
    private static final String KEY_RECENT_IMAGES = "ha_ha_ha";
    RelativeLayout rootLayout;
    private LinearLayout filterPanel;
    private SeekBar seekBar;
    private LinearLayout bottomBar;
    private LinearLayout bgGallery;

    private int selectedFrame;
    private int frameCount;
    private int layoutWidth;
    private LinearLayout bottomGallerySeekLayout;
    private float dragStartX, dragStartY;
    private MaskFrameLayout borderMaskFrame, innerMaskLayout;
    private View handleLeft, handleRight, bottomHandle, bottomTouchButton;
    private RelativeLayout.LayoutParams leftButtonParams, leftHandleParams, bottomHandleParams, bottomButtonParams;
    private GestureDetector singleTapDetector, doubleTapDetector;
    private FrameLayout selectedFrame2;
    private Bitmap cachedBitmap;
    private ArrayList<String> imagePaths;
    private RelativeLayout.LayoutParams canvasLayoutParams;
    private DisplayMetrics displayMetrics;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private RelativeLayout rootLayout2;
    private int sdkVersion;
    private Context context;
    private float cellSize, cellRatio;
    private int layoutStyle;
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout container;
    private FrameLayout topLeftFrame, bottomLeftFrame, cellFrame3, bottomLeftFrame2, bottomRightFrame, cellFrame6;
    private int backgroundId = 0;
    private boolean borderSeekActive = false;
    private boolean backgroundSet = false;
    private int addedCount = 0;
    private Bitmap collageBitmap = null;
    private boolean hasSaved = false;
    private int borderWidth = 5;
    private int canvasHeight = 0;
    private int canvasWidth = 0;
    private int backgroundColor = Color.WHITE;
    private int defaultSize;
    SharedPreferences preferences;
    private boolean ratioTabOpen;

    /**
     * onActivityResult() is automatically called when an Intent (such as gallery or camera intent) returns
     * a result, with its data stored in an intent.
     *
     * @param requestCode Use to differentiate which intent it is called from
     * @param resultCode  Determine whether an operation has succeeded
     * @param intent      The intent that contains returned result data, such as image URI
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (requestCode == 5 && resultCode == 9) {
            Bitmap childbitmap = loadBitmapFromIntent(intent, resultCode, requestCode);
            if (childbitmap != null) {
                // Save the cropped bitmap as a temp file so that it can be passed through intent
                String file = saveBitmap("InstaPicFramesTemp", 100, childbitmap);
                // selectedFrame is 1-based and the list is 0-based. Removing and re-adding at the
                // same index replaces one entry, e.g. frame 3 replaces imagePaths[2].
                imagePaths.remove((int) (selectedFrame - 1));
                imagePaths.add((int) (selectedFrame - 1), file);
                loadImages(imagePaths);
            } else {
                Snackbar.make(rootLayout2, "Insufficient memory.Please try again.", 0).show();
            }
        }

        // Check if the intent has returned properly
        if (requestCode == 10 && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            if (intent != null) {
                // Clear previous image paths
                imagePaths.clear();
                // Update image paths values with new data
                imagePaths = intent.getStringArrayListExtra("imagePathList");

                if (imagePaths != null) {
                    addedCount = 0;
                    // Load images from the image paths
                    loadImages(imagePaths);
                    // Update the number of frames
                    if (imagePaths.size() < frameCount) {
                        // Runs only when fewer images came back than there are frames.
                        updateFrameViews();
                    }

                    // Update frames for the first time user
                    if (imagePaths.size() > 0 && preferences.getBoolean(PREF_FIRST_RUN, true)) {
                        resetState();
                        preferences.edit().putBoolean(PREF_FIRST_RUN, false).commit();
                    }
                }
            }
            hasSaved = false;
        }

        else if (requestCode == 234 && resultCode == RESULT_OK) { // all images

            // The result must carry a URI list under this key, since the loop dereferences it.
            // Each entry is stored as the URI's string form, so imagePaths holds URI strings here
            // rather than file paths.
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(KEY_RECENT_IMAGES);

            ArrayList<String> list = new ArrayList<>();

            for (Uri uri : uris) {
               list.add(uri.toString());
            }

            if (intent != null) {
                // Clear previous image paths
                imagePaths.clear();
                // Update image paths values with new data
                imagePaths = list;

                if (imagePaths != null) {
                    addedCount = 0;
                    // Load images from the image paths
                    loadImages(imagePaths);
                    // Update the number of frames
                    if (imagePaths.size() < frameCount) {
                        updateFrameViews();
                    }

                    // Update frames for the first time user
                    if (imagePaths.size() > 0 && preferences.getBoolean(PREF_FIRST_RUN, true)) {
                        resetState();
                        preferences.edit().putBoolean(PREF_FIRST_RUN, false).commit();
                    }
                }
            }
            hasSaved = false;
        }

        else if (requestCode == 235 && resultCode == RESULT_OK) {

            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(KEY_RECENT_IMAGES);
            // "num" is 1-based. For example, 2 becomes index 1, while 0 stays 0 and targets the
            // first image. The index must be below imagePaths.size() and the returned list must be
            // non-empty, or set/get throw.
            int index = intent.getIntExtra("num", 0);
            if (index > 0) {
                index--;
            }

            ArrayList<String> list = new ArrayList<>();

            for (Uri uri : uris) {
                list.add(uri.toString());
            }

            if (intent != null) {
                // Replace the image path of the chosen frame with the new data
                imagePaths.set(index, list.get(0));

                if (imagePaths != null) {
                    addedCount = 0;
                    // Load images from the image paths
                    loadImages(imagePaths);
                    // Update the number of frames
                    if (imagePaths.size() < frameCount) {
                        updateFrameViews();
                    }

                    // Update frames for the first time user
                    if (imagePaths.size() > 0 && preferences.getBoolean(PREF_FIRST_RUN, true)) {
                        resetState();
                        preferences.edit().putBoolean(PREF_FIRST_RUN, false).commit();
                    }
                }
            }
            hasSaved = false;
        }
        else if (requestCode == 1 && resultCode == RESULT_OK) {

            Bundle bundle = intent.getBundleExtra("data");

            String text = bundle.getString("styleName");
            // Defaults apply when the bundle lacks a key: size 20, fully transparent color.
            float size = bundle.getFloat("size", 20);
            int color = bundle.getInt("color", Color.TRANSPARENT);
            String font = bundle.getString("font");

            Typeface typeface = Typeface.DEFAULT;

            // "DEFAULT" in any letter case keeps the system typeface. Any other value is loaded as
            // an asset path, so font must be non-null.
            if (!font.equalsIgnoreCase("DEFAULT")) {
                typeface = Typeface.createFromAsset(getAssets(), font);
            }

            Bitmap bitmap = createTextBitmap(text, size, color, typeface);

            addClipArt(this, bitmap);
        }

        // Check if the color picker intent has returned successfully
        else if (requestCode == 345 && resultCode == RESULT_OK) {
            // The picked color from the color picker
            int pickedColor = intent.getIntExtra("color", 0);
            backgroundColor = pickedColor;
            // Picking a solid color clears the background-set flag.
            backgroundSet = false;

            // Change the background color of the container
            container.setBackgroundColor(pickedColor);

            // From style 82 up, the color also goes to the mask frame. applyColor runs only when
            // the color differs from the current one.
            if (layoutStyle >= 82) {
                if (borderMaskFrame.getmColor() != pickedColor) {
                    borderMaskFrame.setmColor(pickedColor);
                    borderMaskFrame.applyColor();
                }

            } else if (layoutStyle >= 36 && layoutStyle < 82) {
                container.setBackgroundColor(pickedColor);
            }
        }
        // Check if the background stickers intent has returned successfully
        else if (requestCode == BACKGROUND_PICKER_ID && resultCode == RESULT_OK) {
            // Falls back to the launcher icon when the extra is missing.
            int drawable = intent.getIntExtra("sticker", R.drawable.ic_launcher);

            addClipArt(this, BitmapFactory.decodeResource(getResources(), drawable));

        }

        // Any cancelled result, whatever the request code, clears hasSaved.
        if (resultCode == RESULT_CANCELED) {
            hasSaved = false;
        }
    }

    @Override
    public void onBackPressed() {
        // This is the same folder name saveBitmap writes cropped temp images into. It is removed
        // when leaving by back.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/InstaPicFramesTemp");
        if (folder.exists()) {
            deleteFile(folder);
        }
        super.onBackPressed();
        showAdThenProceed();
    }

    @Override
    public void onClick(View v) {
        // While the ratio tab is open, every click is swallowed and only a hint is shown.
        if (ratioTabOpen) {
            hideHints();
            Snackbar.make(rootLayout2, "Select or close ratio tab first", 0).show();
            return;
        }
        FrameLayout view = null;
        Rect contentRect = new Rect();
        if ((int) v.getId() == R.id.frame1) {
            selectedFrame = 1;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.frame2) {
            selectedFrame = 2;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.maskFrame) {
            int pixelColor = 255;
            // getPixel throws for coordinates outside the bitmap, so the touch is bounds-checked
            // first. A touch outside the bitmap, or on row or column 0, keeps the non-zero default
            // and counts as the opaque region.
            if ((int) dragStartX > 0 && (int) dragStartY > 0 && dragStartY < innerMaskLayout.getMaskBitmap().getHeight()
                    && dragStartX < innerMaskLayout.getMaskBitmap().getWidth()) {
                pixelColor = innerMaskLayout.getMaskBitmap().getPixel((int) dragStartX, (int) dragStartY);
            }

            // A pixel value of 0 is fully transparent. Such a touch is mapped to a quadrant: the
            // left half gives frame 1, the right half frame 2. With more than three frames, the
            // lower half gives frame 4 on the left and frame 5 on the right.
            if (pixelColor == 0) {
                innerMaskLayout.getGlobalVisibleRect(contentRect);
                // Only the width and height of the visible rect are used, while dragStartX/Y are
                // view-local. For example, with width 1080, a touch at x 600 is past 540 and lands
                // on the right half.
                if (dragStartX > contentRect.width() / 2) {
                    if (frameCount > 3) {
                        if (dragStartY > contentRect.height() / 2) {
                            selectedFrame = 5;
                        } else {
                            selectedFrame = 2;
                        }
                    } else {
                        selectedFrame = 2;
                    }
                } else {

                    if (frameCount > 3) {
                        if (dragStartY > contentRect.height() / 2) {
                            selectedFrame = 4;
                        } else {
                            selectedFrame = 1;
                        }
                    } else {
                        selectedFrame = 1;
                    }
                }
                switch (selectedFrame) {
                    // Choose the layout to work on according to the touch point
                    case 1:
                        view = topLeftFrame;
                        break;
                    case 2:
                        view = bottomLeftFrame;
                        break;
                    case 4:
                        view = bottomLeftFrame2;
                        break;
                    case 5:
                        view = bottomRightFrame;
                        break;
                }
            } else {
                selectedFrame = 3;
            }

            // Frame 3 (the opaque region) always opens the selector. A quadrant frame opens it
            // only when its first child is not a CollageBoxView.
            if (selectedFrame == 3 || (view != null && !(view.getChildAt(0) instanceof CollageBoxView))) {
                openImageSelector(0);
            }
        }
        if ((int) v.getId() == R.id.maskFrame1) {
            int pixelColor = 255;
            if ((int) dragStartX > 0 && (int) dragStartY > 0 && dragStartY < innerMaskLayout.getMaskBitmap().getHeight()
                    && dragStartX < innerMaskLayout.getMaskBitmap().getWidth()) {
                pixelColor = innerMaskLayout.getMaskBitmap().getPixel((int) dragStartX, (int) dragStartY);
            }

            // On this mask only an opaque pixel selects frame 1. Transparent touches do nothing.
            if (pixelColor != 0) {
                selectedFrame = 1;
                openImageSelector(0);
            }
        }
        if ((int) v.getId() == R.id.frame3) {
            selectedFrame = 3;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.frame4) {
            selectedFrame = 4;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.frame5) {
            selectedFrame = 5;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.frame6) {
            selectedFrame = 6;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.frame7) {
            selectedFrame = 7;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.frame8) {
            selectedFrame = 8;
            openImageSelector(0);
        }
        if ((int) v.getId() == R.id.frame9) {
            selectedFrame = 9;
            openImageSelector(0);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editor);

        // Setup the toolbar.
        toolbar = (Toolbar) findViewById(R.id.appBarCollageEditor);
        setSupportActionBar(toolbar);

        // Setup the action bar
        actionBar = getSupportActionBar();
        actionBar.setTitle("Add Images");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Initialise the variables.
        rootLayout2 = (RelativeLayout) findViewById(R.id.second);
        context = this;
        displayMetrics = new DisplayMetrics();

        // Mode 0 is MODE_PRIVATE.
        preferences = getSharedPreferences(PREFS_NAME, 0);


        rootLayout = (RelativeLayout) findViewById(R.id.frame_layout);
        bottomGallerySeekLayout = (LinearLayout) findViewById(R.id.bottom_gallery_seekLayout);

        rootLayout.setOnClickListener(this);



        sdkVersion = Build.VERSION.SDK_INT;
        // Receive the selected number of frames from the previous intent
        layoutStyle = getIntent().getIntExtra(
                "frame_number", 0);

        // Get screen size
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // One eighth of the screen width, e.g. 1080 gives 135.
        defaultSize = screenWidth / 8;
        container = (RelativeLayout) findViewById(R.id.frame_layout);
        container.setBackgroundColor(Color.WHITE);
        imagePaths = new ArrayList<>();
        bottomBar = (LinearLayout) findViewById(R.id.seekbarlayout);
        seekBar = (SeekBar) findViewById(R.id.seekbar_border);
        bottomBar.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(this);
        bgGallery = (LinearLayout) findViewById(R.id.bg_gallery);
        bgGallery.setVisibility(View.GONE);

        // tabs label font

        Typeface robotolight = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
        TextView colorText = (TextView) findViewById(R.id.text_colortxt);
        TextView borderText = (TextView) findViewById(R.id.text_bordertxt);
        TextView gridText = (TextView) findViewById(R.id.text_gridtxt);
        TextView patternText = (TextView) findViewById(R.id.text_patterntxt);
        TextView ratioText = (TextView) findViewById(R.id.text_ratiotxt);


        colorText.setTypeface(robotolight);
        borderText.setTypeface(robotolight);
        gridText.setTypeface(robotolight);
        patternText.setTypeface(robotolight);
        ratioText.setTypeface(robotolight);

        // Adjust the layout size according to the screen width and height
        if (screenWidth < 550) {
            layoutWidth = screenWidth;
        } else if (screenWidth > 1000) {
            layoutWidth = 700;
        } else if (screenWidth > 550 && screenWidth < 1000) {
            layoutWidth = 550;
        } else {
            layoutWidth = 550;
        }

        filterPanel = (LinearLayout) findViewById(R.id.llframes);
        filterPanel.setVisibility(View.GONE);

        canvasLayoutParams = (RelativeLayout.LayoutParams) container
                .getLayoutParams();
        // The canvas is a square of screen width. For a 1920 px tall screen, the bottom margin is
        // 1920 / 8.4 = 228 and the top margin is 1920 / 12 = 160. The top margin is applied only
        // above 600 px.
        canvasLayoutParams.height = (int) screenWidth;
        canvasLayoutParams.width = (int) screenWidth;
        canvasLayoutParams.bottomMargin = (int) (screenHeight / 8.4f);
        // padding of container
        if (screenHeight > 600) {
            canvasLayoutParams.topMargin = (int) (screenHeight / 12.0f);
        }

        container.setLayoutParams(canvasLayoutParams);

        handleLeft = new View(getApplicationContext());
        // Side handles are 40 by 160 px and the top and bottom handles 160 by 40 px, from
        // HANDLE_SIZE 20. Each gets a distinct fixed id from 5 to 8.
        leftButtonParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 2,
                HANDLE_SIZE * 8);
        handleLeft.setLayoutParams(leftButtonParams);
        handleLeft.setBackgroundResource(R.drawable.touch_button_left);
        handleLeft.setId(5);
        handleLeft.setOnTouchListener(this);
        handleLeft.setVisibility(View.GONE);

        handleRight = new View(getApplicationContext());
        leftHandleParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 2,
                HANDLE_SIZE * 8);
        handleRight.setLayoutParams(leftHandleParams);
        handleRight.setBackgroundResource(R.drawable.touch_button_right);
        handleRight.setId(6);
        handleRight.setOnTouchListener(this);
        handleRight.setVisibility(View.GONE);

        bottomHandle = new View(getApplicationContext());
        bottomHandleParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 8,
                HANDLE_SIZE * 2);
        bottomHandle.setLayoutParams(bottomHandleParams);
        bottomHandle.setBackgroundResource(R.drawable.touch_button_top);
        bottomHandle.setId(7);
        bottomHandle.setOnTouchListener(this);
        bottomHandle.setVisibility(View.GONE);

        bottomTouchButton = new View(getApplicationContext());
        bottomButtonParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 8,
                HANDLE_SIZE * 2);
        bottomTouchButton.setLayoutParams(bottomButtonParams);
        bottomTouchButton
                .setBackgroundResource(R.drawable.touch_button_bottom);
        bottomTouchButton.setId(8);
        bottomTouchButton.setOnTouchListener(this);
        bottomTouchButton.setVisibility(View.GONE);

        inflateFrame();

        // Adjust seek bar max size

        if (screenWidth > 700) {
            // Combined with borderWidth = progress + 2, the border ranges from 2 to 47 on screens
            // wider than 700 px, otherwise 2 to 32.
            seekBar.setMax(45);

        } else {
            seekBar.setMax(30);

        }

        // Initialise the tap listeners
        singleTapDetector = new GestureDetector(this, new SingleTapListener());
        doubleTapDetector = new GestureDetector(this, new DoubleTapListener());

        // Setup the options layout
        showChangeMenu();
        loadShapeThumbnails();

        // Setup Interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_full_screen));
        loadInterstitialAd();

        // An interstitial shows once. A new one is requested on close, before moving on, so the
        // next show has an ad ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
                proceed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_collage_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (collageBitmap != null && !collageBitmap.isRecycled()) {
            collageBitmap.recycle();
            collageBitmap = null;
            System.gc();
        }
        // Mask bitmaps exist only from style 37 up, so innerMaskLayout must be set for those
        // styles.
        if (layoutStyle >= 37) {
            Bitmap mask = innerMaskLayout.getMaskBitmap();
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
                System.gc();
            }
        }
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The flag is refreshed from the gallery's actual visibility. When it is open, back
            // only hides it and the event is consumed, so the activity stays.
            ratioTabOpen = bgGallery.getVisibility() == View.VISIBLE;
            if (ratioTabOpen) {
                bgGallery.setVisibility(View.GONE);
                ratioTabOpen = false;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            showAdThenProceed();
        }

        else if (id == R.id.action_done) {

            // The only background work is a 200 ms pause. onPreExecute shows the dialog and hides
            // clip arts and hints on the main thread, then saveCollage runs back on the main
            // thread after the pause.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    saveCollage();
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(CollageEditorActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    disableClipArts();
                    hideHints();
                }
            }.execute();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Change the border width of the layout.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        hideHints();
        if ((int) seekBar.getId() == R.id.seekbar_border) {

            // Progress 0 still gives a 2 px border.
            borderWidth = progress + 2;

            applyCellMargin(borderWidth);
        }
    }

    /**
     * Used to determine which seekbar is sliding.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if ((int) seekBar.getId() == R.id.seekbar_border) {
            borderSeekActive = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if ((int) seekBar.getId() == R.id.seekbar_border) {

        }
    }

    /**
     * The dragging touch listener for changing ratio of frames.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // disableClipArts runs on every touch, even when the touch is then ignored.
        boolean result = false;
        disableClipArts();
        // Returning false leaves the event unconsumed while the ratio tab is open.
        if (ratioTabOpen) {
            hideHints();
            return false;
        }
        if (layoutStyle < 36) {  // default layouts below 36
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // cellSize and cellRatio hold the down point here. Each move measures its
                    // delta from that point, not from the previous move, so the deltas are
                    // cumulative.
                    cellSize = event.getX();
                    cellRatio = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getX() - cellSize;
                    float deltaY = event.getY() - cellRatio;
                    float currentX = event.getX();
                    float currentY = event.getY();

                    // Canvas size is re-read from the selected frame on every move.
                    canvasHeight = selectedFrame2.getHeight();
                    canvasWidth = selectedFrame2.getWidth();
                    dispatchDrag(v, (int) deltaX, (int) deltaY, currentX,
                            currentY, cellSize, cellRatio);
                    break;

            }
            result = true;
        } else {    // mask layouts starting from 37

            Rect maskBounds = new Rect();

            // Only styles 37 to 97 route touches here. Other styles return false.
            if (layoutStyle >= 37 && layoutStyle <= 97) {

                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    // This position is also read by onClick, which fires after the finger lifts. A
                    // tap on the mask therefore picks its frame from where the touch went down.
                    dragStartX = event.getX();
                    dragStartY = event.getY();
                }
                if (v.getId() == R.id.maskFrame) {

                    // Routing happens only when the mask holds a CollageBoxView as its second
                    // child. The quadrant mapping matches onClick.
                    if (innerMaskLayout.getChildCount() > 1
                            && innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {

                        innerMaskLayout.getGlobalVisibleRect(maskBounds);

                        if (dragStartX > maskBounds.width() / 2) {
                            if (frameCount > 3) {
                                if (dragStartY > maskBounds.height() / 2) {
                                    dispatchTouch(bottomRightFrame, event);
                                } else {
                                    dispatchTouch(bottomLeftFrame, event);
                                }

                            } else {
                                dispatchTouch(bottomLeftFrame, event);
                            }
                        } else {
                            if (frameCount > 3) {
                                if (dragStartY > maskBounds.height() / 2) {
                                    dispatchTouch(bottomLeftFrame2, event);
                                } else {
                                    dispatchTouch(topLeftFrame, event);
                                }

                            } else {
                                dispatchTouch(topLeftFrame, event);
                            }
                        }

                        result = true;
                    }
                }
            }

        }
        return result;
    }

    /* Gesture listener for double taps on the layouts. */

    private class DoubleTapListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true reports the double tap as handled.
            return true;
        }
    }

    /* This class is used for the single tap feature. */
    private class SingleTapListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true reports the single tap as handled.
            return true;
        }

    }
}
