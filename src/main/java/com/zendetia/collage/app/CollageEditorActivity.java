package com.zendetia.collage.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.app.zendetia.collage.frame.MaskFrameLayout;
import com.google.android.gms.ads.InterstitialAd;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.quiickactionmenu.QuickAction;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CollageEditorActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private DisplayMetrics displayMetrics;
    private int screenWidth, screenHeight;
    private RelativeLayout container;
    private RelativeLayout rootLayout2;
    RelativeLayout rootLayout;

    private final int toolId1 = 1;
    private final int toolId2 = 2;
    private final int toolId3 = 4;
    private final int toolId4 = 5;
    private final int toolId5 = 6;
    private final int toolId6 = 7;
    private final int toolId7 = 8;

    private int cellSize;
    private int layoutWidth;
    private int cornerRadius;
    private FrameLayout topLeftFrame;
    private FrameLayout bottomLeftFrame;
    private FrameLayout cellFrame3;
    private FrameLayout bottomLeftFrame2;
    private FrameLayout bottomRightFrame;
    private FrameLayout cellFrame6;
    private FrameLayout cellFrame7;
    private FrameLayout cellFrame8;
    private FrameLayout cellFrame9;
    private FrameLayout selectedFrame2;

    private MaskFrameLayout maskFrame;
    private MaskFrameLayout Frame1;

    private LinearLayout bottomGallerySeekLayout;
    private LinearLayout filterPanel;
    private LinearLayout bottomBar;
    private LinearLayout bgGallery;
    private ImageView largeImageView;
    private ImageView previewImageView;
    private SeekBar borderSeekBar;

    private View handleLeft;
    private View handleRight;
    private View bottomHandle;
    private View bottomTouchButton;
    private RelativeLayout.LayoutParams leftButtonParams;
    private RelativeLayout.LayoutParams leftHandleParams;
    private RelativeLayout.LayoutParams bottomHandleParams;
    private RelativeLayout.LayoutParams bottomButtonParams;

    private GestureDetector gestureDetector;
    private GestureDetector frameGestureDetector;

    private float dragStartX, dragStartY;
    private float rotation;
    private float scaleFactor;

    private int backgroundId = 0;

    private final String selectedImagesKey = "selected_images_list";
    private final String finalImagePathKey = "final_img_path";

    private final String frameCountKey = "frame_count";
    private final String picFrameCountKey = "pic_frame_count";
    private final String frameNumberKey = "frame_number";
    /**
     * Both keys use the same string, so reads and writes through either one share a single
     * preference entry.
     */
    private final String frameNumberAltKey = "frame_number";

    private final String collagePhotoKey = "collagePhoto";

    private final int minSize = 550;
    private final int maxSize = 1000;
    private int defaultSize = 100;
    private final int mediumSize = 600;
    private final int largeSize = 700;
    private final int smallSize = 500;

    private final int requestCodeOne = 501;
    private final int requestCodeTwo = 502;
    private final int requestCodeFour = 504;
    private final int requestCodeThree = 503;
    private final int requestCodeFive = 505;

    private final int maxImages = 5;
    private final int frameLimit = 9;
    private final int itemLimit = 10;
    private final int thumbSize = 30;
    private final int defaultMode = 1;

    private boolean backgroundSet = false;
    private boolean borderSeekActive = false;

    private Bitmap cachedBitmap;
    private Drawable maskDrawable;

    private ArrayList<String> imagePaths;

    Integer[] frameThumbs = {
            R.drawable.p0,
            R.drawable.p1,
            R.drawable.p2,
            R.drawable.p3,
            R.drawable.p4,
            R.drawable.p5,
            R.drawable.p6,
            R.drawable.p7,
            R.drawable.p8,
            R.drawable.p9,
            R.drawable.p10,
            R.drawable.p11,
            R.drawable.p12,
            R.drawable.p13,
            R.drawable.p14,
            R.drawable.p15,
            R.drawable.p16,
            R.drawable.p17,
            R.drawable.p18,
            R.drawable.p19,
            R.drawable.p20,
            R.drawable.p21,
            R.drawable.p22,
            R.drawable.p23,
            R.drawable.p24,
            R.drawable.p25,
            R.drawable.p26,
            R.drawable.p27,
            R.drawable.p28,
            R.drawable.p29,
            R.drawable.p30,
            R.drawable.p31,
            R.drawable.p32,
            R.drawable.p33,
            R.drawable.p34,
            R.drawable.p35,
            R.drawable.p36,
            R.drawable.p37,
            R.drawable.p38,
            R.drawable.p39,
            R.drawable.p40,
            R.drawable.p41,
            R.drawable.p42,
            R.drawable.p43,
            R.drawable.p44,
            R.drawable.p45,
            R.drawable.p46,
            R.drawable.p47
    };

    Integer[] patternThumbs = {
            R.drawable.pettern0,
            R.drawable.pettern1,
            R.drawable.pettern2,
            R.drawable.pettern3,
            R.drawable.pettern4,
            R.drawable.pettern5,
            R.drawable.pettern6,
            R.drawable.pettern7,
            R.drawable.pettern8,
            R.drawable.pettern9,
            R.drawable.pettern10,
            R.drawable.pettern11,
            R.drawable.pettern12,
            R.drawable.pettern13,
            R.drawable.pettern14,
            R.drawable.pettern15,
            R.drawable.pettern16,
            R.drawable.pettern17,
            R.drawable.pettern18,
            R.drawable.pettern19,
            R.drawable.pettern20,
            R.drawable.pettern21,
            R.drawable.pettern22,
            R.drawable.pettern23,
            R.drawable.pettern24,
            R.drawable.pettern25,
            R.drawable.pettern26,
            R.drawable.pettern27,
            R.drawable.pettern28,
            R.drawable.pettern29,
            R.drawable.pettern30,
            R.drawable.pettern31,
            R.drawable.pettern32,
            R.drawable.pettern33,
            R.drawable.pettern34,
            R.drawable.pettern35,
            R.drawable.pettern36,
            R.drawable.pettern37,
            R.drawable.pettern38,
            R.drawable.pettern39,
            R.drawable.pettern40,
            R.drawable.pettern41,
            R.drawable.pettern42,
            R.drawable.pettern43,
            R.drawable.pettern44,
            R.drawable.pettern45,
            R.drawable.pettern46,
            R.drawable.pettern47
    };

    private int addedCount = 0;
    private Bitmap collageBitmap = null;
    private boolean hasSaved = false;
    private CollageBoxView activeBoxView = null;
    private int borderWidth = 5;
    private Bitmap originalBitmap;
    private int canvasHeight = 0;
    private int canvasWidth = 0;
    private int backgroundColor = Color.WHITE;
    private ArrayList<Integer> shapeIds = new ArrayList<>();

    private int layoutStyle;

    // Null entries are layouts without a box drawable
    private Integer[] boxDrawableIds = {R.drawable.box1, R.drawable.box2, R.drawable.box3,
            R.drawable.box4, R.drawable.box5, R.drawable.box6, R.drawable.box7, R.drawable.box8,
            R.drawable.box9, R.drawable.box10, R.drawable.box11, R.drawable.box12,
            R.drawable.box13, R.drawable.box14, R.drawable.box15, R.drawable.box16,
            R.drawable.box17, R.drawable.box18, R.drawable.box19, R.drawable.box20,
            R.drawable.box21, R.drawable.box22, R.drawable.box23, R.drawable.box24,
            R.drawable.box25, R.drawable.box26, R.drawable.box27, null,
            null, null, R.drawable.box31, R.drawable.box32,
            R.drawable.box33, R.drawable.box34, R.drawable.box35, null,
            R.drawable.box37, R.drawable.box38, R.drawable.box39, R.drawable.box40,
            R.drawable.box41, R.drawable.box42, R.drawable.box43, R.drawable.box44,
            R.drawable.box45, null, null, null,
            null, null, null, null,
            null, null, R.drawable.box55, R.drawable.box56,
            R.drawable.box57, R.drawable.box58, R.drawable.box59, R.drawable.box60,
            R.drawable.box61, R.drawable.box62, R.drawable.box63, R.drawable.box64,
            R.drawable.box65, R.drawable.box66, R.drawable.box67, R.drawable.box68,
            R.drawable.box69, R.drawable.box70, R.drawable.box71, R.drawable.box72,
            R.drawable.box73, R.drawable.box74, R.drawable.box75, R.drawable.box76,
            R.drawable.box77, null, null, null,
            null, R.drawable.s5, R.drawable.s3, R.drawable.s6, R.drawable.s1,
            R.drawable.s8, R.drawable.s7, R.drawable.s9, R.drawable.s12, R.drawable.s10,
            R.drawable.s11, R.drawable.s4, R.drawable.s2, R.drawable.s13, R.drawable.s14,
            R.drawable.s15, R.drawable.s16};

    private QuickAction quickActionMenu = null;
    SharedPreferences preferences = null;
    private boolean editingStarted = false;
    private InterstitialAd interstitialAd;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private int sdkVersion;
    private Context context;
    private float cellRatio;
    private RelativeLayout.LayoutParams canvasLayoutParams;
    private ViewGroup parentGroup;
    private ViewGroup.LayoutParams cellParams1;
    private ViewGroup.LayoutParams cellParams2;
    private ViewGroup.LayoutParams cellParams3;
    private ViewGroup.LayoutParams cellParams4;
    private ViewGroup.LayoutParams cellParams5;
    private ViewGroup.LayoutParams cellParams6;
    private ViewGroup.LayoutParams cellParams7;
    private ProgressDialog progressDialog;
    private int selectedFrame;
    private boolean hasChanges;
    private int frameCount;

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true consumes the single tap.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Maps the EXIF orientation to a clockwise rotation in degrees: 6 gives 90, 3 gives 180 and 8
     * gives 270. Every other value, including the mirrored ones, and any read failure give 0.
     */
    private float getExifRotation(String imgPath) {
        try {
            ExifInterface ei = new ExifInterface(imgPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == 6) {
                return 90f;
            } else if (orientation == 3) {
                return 180f;
            } else if (orientation == 8) {
                return 270f;
            }
            return 0f;
        } catch (IOException e) {
            e.printStackTrace();
            return 0f;
        }
    }

    /**
     * Returns null when the intent carries no data URI. An OutOfMemoryError or other exception
     * while decoding shows the memory snackbar and returns null. A failure after decoding still
     * returns the decoded bitmap.
     */
    private Bitmap loadBitmapFromIntent(Intent data, int i, int i2) {
        Bitmap bitmap = null;
        try {
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                return null;
            }
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            try {
                File file = new File(selectedImage.getPath());
                if (file.exists()) {
                    file.delete();
                }
                // scanAndRemove runs exactly once on every SDK level. Only the broadcast that
                // follows depends on the level, with 18 as the cut-off.
                if (sdkVersion >= 18) {
                    scanAndRemove(selectedImage.getPath(), true);
                }
                if (sdkVersion < 18) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    scanAndRemove(selectedImage.getPath(), true);
                } else {
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri contentUri = Uri.fromFile(new File(selectedImage.getPath().toString()));
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                }
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return bitmap;
            }
        } catch (OutOfMemoryError e2) {
        } catch (Exception e) {
        }
        // A duration of 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(rootLayout2, "Insufficient memory.Please try again.", 0).show();
        return null;
    }

    /**
     * path is only the file name stem. For "abc" the result is <external storage>//abc.jpg, and an
     * existing file with that name is replaced.
     */
    private String saveBitmapToFile(String path, int quality, Bitmap bitmap) {
        String subPath = Environment.getExternalStorageDirectory().toString() + "//";
        File dir = new File(subPath);
        dir.mkdirs();
        String timeStamp = path;
        String savedPath = null;
        try {
            new BitmapFactory.Options().inSampleSize = 5;
            // savedPath is set before any file work, so the path is returned even when creating or
            // writing the file fails and the exception is only logged.
            savedPath = subPath + timeStamp + ".jpg";
            File file = new File(savedPath);
            if (file.exists()) {
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            FileOutputStream out = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            try {
                // A null bitmap is caught here, so the file is still created and closed but holds
                // no JPEG data.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            }
            bos.close();
            // Hands the saved file to the media scanner so gallery apps can list it. The
            // completion callback does nothing.
            MediaScannerConnection.scanFile(CollageEditorActivity.this, new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String s, Uri uri) {

                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return savedPath;
    }

    /**
     * Builds a throwaway view from the bitmap only to see whether construction throws a
     * NullPointerException; if it does, nothing is placed and no cell changes. The view is then
     * dropped and a new one is built for the chosen cell. A selectedFrame outside 1..9 matches no
     * case, so nothing is placed and addedCount stays the same.
     */
    private void placeBitmap(Bitmap bitmap) {
        activeBoxView = null;

        try {
            activeBoxView = new CollageBoxView(getApplicationContext(), bitmap);
        } catch (NullPointerException e) {
            return;
        }

        // Always true when reached, because a failed construction already returned above.
        if (activeBoxView != null) {
            activeBoxView = null;
            switch (selectedFrame) {
                case 1:
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, topLeftFrame);
                    // This range is the complement of 37..81, so exactly one of this block and the
                    // mask block below runs for any layoutStyle.
                    if (layoutStyle <= 36 || layoutStyle >= 82) {
                        topLeftFrame.removeAllViews();
                        topLeftFrame.addView(activeBoxView);
                    }
                    // Layouts 37..81 show the first photo inside the mask frame
                    if (layoutStyle > 36 && layoutStyle < 82) {
                        // Only a CollageBoxView at child index 1 is removed, so whatever sits at
                        // index 0 stays and a repeated pick replaces the earlier photo instead of
                        // stacking another one.
                        if (Frame1.getChildAt(1) instanceof CollageBoxView) {
                            Frame1.removeViewAt(1);
                        }

                        updateShapeImage();

                        // The mask is read after updateShapeImage() has run, so moving that call
                        // below this line would apply the mask that was current before it.
                        activeBoxView.setMaskBitmap(Frame1.getMaskBitmap());
                        Frame1.addView(activeBoxView);

                        // Clearing both listeners means a filled mask cell no longer reacts to
                        // clicks on the frame or on the cell behind it.
                        Frame1.setOnClickListener(null);
                        topLeftFrame.setOnClickListener(null);
                    }
                    // Counts placements, not distinct cells: putting a new photo in a cell that
                    // already has one still adds one.
                    addedCount++;
                    if (layoutStyle <= 36 || layoutStyle >= 82) {
                        topLeftFrame.setBackgroundColor(Color.WHITE);
                    }
                    break;

                case 2:
                    bottomLeftFrame.removeAllViews();
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, bottomLeftFrame);
                    bottomLeftFrame.addView(activeBoxView);
                    addedCount++;
                    if (layoutStyle <= 36 || layoutStyle >= 82) {
                        bottomLeftFrame.setBackgroundColor(Color.WHITE);
                    }
                    break;

                case 3:
                    activeBoxView = new CollageBoxView(getApplicationContext(),
                            bitmap, cellFrame3);

                    // Layouts from 82 on show the third photo inside the mask frame
                    if (layoutStyle < 82) {
                        cellFrame3.removeAllViews();
                        cellFrame3.addView(activeBoxView);
                    } else {

                        if (Frame1.getChildAt(1) instanceof CollageBoxView) {
                            Frame1.removeViewAt(1);
                        }
                        updateShapeImage();
                        activeBoxView.setMaskBitmap(Frame1.getMaskBitmap());
                        Frame1.addView(activeBoxView);
                        Frame1.setOnClickListener(null);
                        cellFrame3.setOnClickListener(null);
                    }
                    addedCount++;
                    // Unlike the other cells, this one turns white only for layouts up to 36, so
                    // layouts 37 and above keep their own background here.
                    if (layoutStyle <= 36) {
                        cellFrame3.setBackgroundColor(Color.WHITE);
                    }
                    break;

                case 4:
                    bottomLeftFrame2.removeAllViews();
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, bottomLeftFrame2);
                    bottomLeftFrame2.addView(activeBoxView);
                    addedCount++;
                    if (layoutStyle <= 36 || layoutStyle >= 82) {
                        bottomLeftFrame2.setBackgroundColor(Color.WHITE);
                    }
                    break;

                case 5:
                    bottomRightFrame.removeAllViews();
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, bottomRightFrame);
                    bottomRightFrame.addView(activeBoxView);
                    addedCount++;
                    // Cells 5 to 9 turn white whatever the layout, unlike cells 1, 2 and 4, which
                    // skip layouts 37..81.
                    bottomRightFrame.setBackgroundColor(Color.WHITE);
                    break;

                case 6:
                    cellFrame6.removeAllViews();
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, cellFrame6);
                    cellFrame6.addView(activeBoxView);
                    addedCount++;
                    cellFrame6.setBackgroundColor(Color.WHITE);
                    break;

                case 7:
                    cellFrame7.removeAllViews();
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, cellFrame7);
                    cellFrame7.addView(activeBoxView);
                    addedCount++;
                    cellFrame7.setBackgroundColor(Color.WHITE);
                    break;

                case 8:
                    cellFrame8.removeAllViews();
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, cellFrame8);
                    cellFrame8.addView(activeBoxView);
                    addedCount++;
                    cellFrame8.setBackgroundColor(Color.WHITE);
                    break;

                case 9:
                    cellFrame9.removeAllViews();
                    activeBoxView = new CollageBoxView(getApplicationContext(), bitmap, cellFrame9);
                    cellFrame9.addView(activeBoxView);
                    addedCount++;
                    cellFrame9.setBackgroundColor(Color.WHITE);
                    break;
            }
        }
    }


    private void showDisabledMessage(Uri uri) {
        Snackbar.make(rootLayout2, "Disabled.", 0).show();
    }


    /**
     * Each handle moves only while its view is shown. Horizontal moves change a left margin by dx
     * and reset both bottom widths to half the selected frame's width. For example, a frame 600 px
     * wide gives 300. Vertical moves change a top margin by dy and reset both left heights to half
     * the frame's height.
     */
    private void resizeFromHandle(View handle, int dx, int dy) {
        if (handle.getId() == toolId4 && handleLeft.isShown()) {
            // The handle with id toolId4 moves leftButtonParams, and the one with toolId5 moves
            // leftHandleParams. The pairing of ids to params is not by name.
            leftButtonParams.leftMargin += dx;
            bottomButtonParams.width = selectedFrame2.getWidth() / 2;
            bottomHandleParams.width = selectedFrame2.getWidth() / 2;
        }
        if (handle.getId() == toolId5 && handleRight.isShown()) {
            leftHandleParams.leftMargin += dx;
            bottomButtonParams.width = selectedFrame2.getWidth() / 2;
            bottomHandleParams.width = selectedFrame2.getWidth() / 2;
        }
        if (handle.getId() == toolId6 && bottomHandle.isShown()) {
            bottomHandleParams.topMargin += dy;
            leftHandleParams.height = selectedFrame2.getHeight() / 2;
            leftButtonParams.height = selectedFrame2.getHeight() / 2;
        }
        if (handle.getId() == toolId7 && bottomTouchButton.isShown()) {
            bottomButtonParams.topMargin += dy;
            leftHandleParams.height = selectedFrame2.getHeight() / 2;
            leftButtonParams.height = selectedFrame2.getHeight() / 2;
        }
    }

}
