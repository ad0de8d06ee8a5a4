package com.zendetia.collage.app;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zendetia.collage.frame.MaskFrameLayout;
import com.app.zendetia.collage.frame.SaveImage;
import com.app.zendetia.collage.frame.ScanFile;
import com.app.zendetia.collage.frame.TouchManager;
import com.app.zendetia.collage.frame.Vector2D;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.clipart.ClipArt;
import com.zendetia.pp.support.main.quiickactionmenu.ActionItem;
import com.zendetia.pp.support.main.quiickactionmenu.QuickAction;
import com.zendetia.pp.support.main.ui.ColorPickerActivity;
import com.zendetia.pp.support.main.ui.ImagePreviewActivity;
import com.zendetia.pp.support.main.ui.ImageSelectorActivity;
import com.zendetia.pp.support.main.ui.StickerSelectionActivity;
import com.zendetia.pp.support.main.ui.TextCaptionActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Editor screen for a collage. It lays out the grid cells, applies background patterns or colours,
 * and saves the result to the gallery. This activity serves as its own click, touch and seek bar
 * listener: every cell built in inflateFrame registers it as its click listener, so one onClick
 * receives the clicks of every cell. Frames inside container are resized by dragging handle views,
 * whose ids 5 and 6 move widths and 7 and 8 move heights; dispatchDrag routes an edge-handle drag
 * to the resize calls for the current layout style and selected cell. The seek bar value reaches
 * this class as the margin or inset used to re-lay the cells.
 */
public class CollageEditorActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private DisplayMetrics displayMetrics;
    private int screenWidth, screenHeight;
    /**
     * The collage size is taken from this view's layout params, not from its measured size.
     */
    private RelativeLayout container;
    private RelativeLayout contentLayout;
    RelativeLayout rootLayout;

    private final int disabledActionId = 1;
    private final int changeActionId = 2;
    private final int cancelActionId = 4;
    private final int rightHandleId = 5;
    private final int leftHandleId = 6;
    private final int bottomHandleId = 7;
    private final int topHandleId = 8;

    private int layoutWidth;
    private int targetHeight;
    /**
     * The cell frames for the current collage style. Which of them a style touches is decided only
     * by the matching case in applyCellMargin. A style never touches frames that its case does not
     * name.
     *
     * The cell fields map to layout ids in a fixed order: topLeftFrame is frame1, bottomLeftFrame
     * frame2, cellFrame3 frame3, bottomLeftFrame2 frame4, bottomRightFrame frame5, and cellFrame6
     * to cellFrame9 are frame6 to frame9. A style with fewer cells does not clear the higher
     * fields, so they can still point at views of an earlier layout. frameCount, not a null check,
     * tells which ones are current.
     *
     * setFrameBackgrounds fills the nine frames in the order they are declared here: topLeftFrame
     * first, cellFrame9 last.
     *
     * Every frame that the active layout case compares must be non-null, because getId() is called
     * on each in turn. Their ids must also differ from one another. The per-cell checks are
     * separate ifs, so two frames sharing an id would both match and run two sets of resize calls.
     */
    private FrameLayout topLeftFrame;
    private FrameLayout bottomLeftFrame;
    private FrameLayout cellFrame3;
    private FrameLayout bottomLeftFrame2;
    private FrameLayout bottomRightFrame;
    private FrameLayout cellFrame6;
    private FrameLayout cellFrame7;
    private FrameLayout cellFrame8;
    private FrameLayout cellFrame9;
    /**
     * Cell whose handle is being dragged. It is matched against the other frames by getId(), not
     * by reference. It must be non-null before any drag, or the first getId() call throws
     * NullPointerException.
     */
    private FrameLayout selectedFrameView;

    private MaskFrameLayout maskFrame;

    private LinearLayout bottomGallerySeekLayout;
    private LinearLayout filterPanel;
    private LinearLayout bottomBar;
    private LinearLayout bgGallery;
    private ImageView largeImageView;
    private ImageView previewImageView;
    private SeekBar borderSeekBar;

    /**
     * rightHandle, leftHandle, bottomHandle and topHandle are added to the container at
     * the end of every inflateFrame call, after the frame. addView throws if a view already has a
     * parent, so these four must be detached before inflateFrame runs again.
     */
    private View rightHandle;
    private View leftHandle;
    private View bottomHandle;
    private View topHandle;
    private RelativeLayout.LayoutParams rightHandleParams;
    private RelativeLayout.LayoutParams leftHandleParams;
    private RelativeLayout.LayoutParams bottomHandleParams;
    private RelativeLayout.LayoutParams topHandleParams;

    private GestureDetector gestureDetector;
    private GestureDetector frameGestureDetector;

    private float dragStartX, dragStartY;
    /**
     * Holds the current image's rotation in degrees between loadImages and decodeScaledBitmap,
     * which passes it to Matrix.postRotate.
     */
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
    /**
     * The smallest width or height a frame may be dragged to.
     */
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
    private boolean selectorOpen = false;
    private CollageBoxView activeBoxView = null;
    /**
     * updateHandles compares frame edges to this exact value to decide which sides touch the outer
     * border.
     */
    private int borderWidth = 5;
    private Bitmap originalBitmap;
    /**
     * These are used as the span that may shrink in the resize clamps, and they stay 0 until set.
     */
    private int canvasHeight = 0;
    private int canvasWidth = 0;
    /**
     * Color.WHITE also marks "no colour picked". Code elsewhere cannot tell it apart from the user
     * choosing pure white.
     */
    private int backgroundColor = Color.WHITE;
    private ArrayList<Integer> shapeIds = new ArrayList<>();

    /**
     * layoutStyle selects the case in inflateFrame. Styles 1 to 36 inflate a fixed grid, 37 to 45
     * and 55 to 81 go through setupPatternShape, and 82 to 97 go through setupFrameShape.
     *
     * Selects the branch in applyCellMargin. Styles 46 to 54, and any value outside 1 to 81, fall
     * through to layoutFrames.
     *
     * Picks the switch branch in dispatchDrag. Only 2 to 27 and 31 to 35 have branches. The
     * default int 0, style 1, styles 28 to 30 and any other value match nothing, so a drag then
     * only runs updateHandles.
     *
     * setFrameBackgrounds compares this against the bounds 37 and 82 to choose between transparent
     * and framebg.
     */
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
    private float touchDownY;
    private RelativeLayout.LayoutParams canvasLayoutParams;
    private ViewGroup parentGroup;
    /**
     * Each cellParams field holds the LayoutParams object that the cell view itself uses, as
     * returned by getLayoutParams, so writing width or height through it resizes that cell. The
     * fields are reused across styles, and only those a case assigns refer to the current layout.
     */
    private ViewGroup.LayoutParams cellParams1;
    private ViewGroup.LayoutParams cellParams2;
    private ViewGroup.LayoutParams cellParams3;
    private ViewGroup.LayoutParams cellParams4;
    private ViewGroup.LayoutParams cellParams5;
    private ViewGroup.LayoutParams cellParams6;
    private ViewGroup.LayoutParams cellParams7;
    private ProgressDialog progressDialog;
    private int selectedFrame;
    private boolean sizeFromWidth;
    /**
     * Number of cells in the current layout style, passed to setFrameBackgrounds. A style with no
     * case in inflateFrame leaves the value from the previous call in place.
     */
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
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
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
    private Bitmap loadBitmapFromIntent(Intent data, int resultCode, int requestCode) {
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
        Snackbar.make(contentLayout, "Insufficient memory.Please try again.", Snackbar.LENGTH_LONG).show();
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
        String savedPath = null;
        try {
            // savedPath is set before any file work, so the path is returned even when creating or
            // writing the file fails and the exception is only logged.
            savedPath = subPath + path + ".jpg";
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
            } finally {
                bos.close();
            }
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
                        if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
                            innerMaskLayout.removeViewAt(1);
                        }

                        updateShapeImage();

                        // The mask is read after updateShapeImage() has run, so moving that call
                        // below this line would apply the mask that was current before it.
                        activeBoxView.setMaskBitmap(innerMaskLayout.getMaskBitmap());
                        innerMaskLayout.addView(activeBoxView);

                        // Clearing both listeners means a filled mask cell no longer reacts to
                        // clicks on the frame or on the cell behind it.
                        innerMaskLayout.setOnClickListener(null);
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

                        if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
                            innerMaskLayout.removeViewAt(1);
                        }
                        updateShapeImage();
                        activeBoxView.setMaskBitmap(innerMaskLayout.getMaskBitmap());
                        innerMaskLayout.addView(activeBoxView);
                        innerMaskLayout.setOnClickListener(null);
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
        Snackbar.make(contentLayout, "Disabled.", Snackbar.LENGTH_LONG).show();
    }


    /**
     * Each handle moves only while its view is shown. Horizontal moves change a left margin by dx
     * and reset the top and bottom handles' widths to half the selected frame's width. For example,
     * a frame 600 px wide gives 300. Vertical moves change a top margin by dy and reset the side
     * handles' heights to half the frame's height.
     */
    private void resizeFromHandle(View handle, int dx, int dy) {
        if (handle.getId() == rightHandleId && rightHandle.isShown()) {
            rightHandleParams.leftMargin += dx;
            topHandleParams.width = selectedFrameView.getWidth() / 2;
            bottomHandleParams.width = selectedFrameView.getWidth() / 2;
        }
        if (handle.getId() == leftHandleId && leftHandle.isShown()) {
            leftHandleParams.leftMargin += dx;
            topHandleParams.width = selectedFrameView.getWidth() / 2;
            bottomHandleParams.width = selectedFrameView.getWidth() / 2;
        }
        if (handle.getId() == bottomHandleId && bottomHandle.isShown()) {
            bottomHandleParams.topMargin += dy;
            leftHandleParams.height = selectedFrameView.getHeight() / 2;
            rightHandleParams.height = selectedFrameView.getHeight() / 2;
        }
        if (handle.getId() == topHandleId && topHandle.isShown()) {
            topHandleParams.topMargin += dy;
            leftHandleParams.height = selectedFrameView.getHeight() / 2;
            rightHandleParams.height = selectedFrameView.getHeight() / 2;
        }
    }

	// Resizes the cells around the selected one when one of its edge
	// handles (ids 5 to 8) is dragged, depending on the current layout.
	private void dispatchDrag(View view, int dX, int dY, float topLeftX,
			float topLeftY, float screenWidth, float screenHeight) {

		// Runs on every drag, before any resize call in this method and even when no case or
		// branch below matches.
		updateHandles(selectedFrameView);

		// Each case first tests which cell is selected and then which handle view (id 5, 6, 7 or
		// 8) is dragged. The cell tests are plain ifs rather than else-ifs, so every comparison in
		// the case still runs after a match. A handle id with no branch for the selected cell
		// makes no resize call. dX and dY are passed on unchanged to every call.
		switch (layoutStyle) {

		// Style 2 never reads the handle id. Any handle on either cell, 7 and 8 included, leads to
		// a resizeWidths call with topLeftFrame first.
		case 2:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, null, null,
						bottomLeftFrame, null);
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, null, null,
						topLeftFrame, null);
			}

			break;

		// Like style 2 but with heights: the handle id is ignored and every drag goes to
		// resizeHeightsSimple.
		case 3:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
						bottomLeftFrame, null);
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
						topLeftFrame, null);
			}

			break;

		// Here topLeftFrame and cellFrame3 ignore the handle id. Only bottomLeftFrame splits its
		// call, on handle 5 versus everything else.
		case 4:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame, null,
						bottomLeftFrame, null);
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				} else {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
						bottomLeftFrame, null);
			}

			break;

		// From here on, handles 5 and 6 lead to resizeWidths calls and 7 and 8 to
		// resizeHeightsSimple or resizeHeights calls, except where a branch tests no id. Here
		// topLeftFrame answers only to 5 and 7, and cellFrame3 only to 8.
		case 5:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				// Same call as for topLeftFrame handle 7, so handle 7 gives one result from either
				// of these cells.
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 6 pairs bottomLeftFrame with cellFrame3 for heights, while styles 5, 7 and 8 use
		// topLeftFrame with cellFrame3.
		case 6:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		case 7:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 8 is the first of these styles to also use bottomLeftFrame2, so that frame must be
		// non-null whenever layoutStyle is 8.
		case 8:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {

				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			// Handles 8 and 6 on bottomLeftFrame2 give the same calls as handle 8 on cellFrame3
			// and handle 6 on bottomLeftFrame.
			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {

				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 9 passes two frames before the three trailing slots in several height calls.
		// Handle 7 on bottomLeftFrame and on cellFrame3 gives the same call.
		case 9:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					// topLeftFrame answers only to handle 7 in this style. Dragging its other
					// handles makes no call.
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		// In style 10, handle 5 on topLeftFrame and on bottomLeftFrame gives the same call with
		// cellFrame3 in two slots.
		case 10:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							topLeftFrame, null);
				}
			}

			// No handle id check, so any handle on bottomLeftFrame2 in style 10 gives this width
			// call.
			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				resizeWidths(view, dX, dY, cellFrame3, null, null, cellFrame3,
						null);
			}

			break;

		case 11:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							cellFrame3, null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			break;

		// Style 12 topLeftFrame ignores the handle id, as in styles 4 and 17.
		case 12:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				// Runs for handles 7 and 8 too, not only width handles.
				resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame, null,
						bottomLeftFrame, null);
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			break;

		case 13:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		case 14:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame,
							cellFrame3, null, bottomLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		case 15:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {

				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {

				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			break;

		// Style 16 height calls pass null in the first frame slot and topLeftFrame in the second.
		case 16:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				} else {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
				// Handle 7 is tested in its own if before this chain. The chain then makes at most
				// one width call, for handle 5 or 6.
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				} else if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				} else {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			break;

		// Style 17 makes only resizeWidths calls. Dragging a height handle still produces a width
		// call in the branches that do not check the id.
		case 17:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame, null,
						bottomLeftFrame, null);
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				} else {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				} else {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}

			}

			// Any handle on bottomLeftFrame2 gives this call, so style 17 has no way to change
			// heights here.
			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				resizeWidths(view, dX, dY, cellFrame3, null, null, cellFrame3,
						null);
			}

			break;

		// Style 18 topLeftFrame ignores the handle id and always gives this height call, even for
		// handles 5 and 6.
		case 18:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				resizeHeightsSimple(view, dX, dY, topLeftFrame, bottomLeftFrame,
						null, bottomLeftFrame, null);
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		// Style 19 width calls often pass null in the first frame slot, with bottomLeftFrame
		// second.
		case 19:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				// Passes bottomLeftFrame in two slots and cellFrame3 in the fifth.
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame,
							cellFrame3, bottomLeftFrame, null);
				}
			}

			// Any handle on bottomLeftFrame in style 19 gives this width call, including 7 and 8.
			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
						bottomLeftFrame2, null);
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
			}

			// bottomLeftFrame2 answers to three different handles here: 5 and 6 for widths and 8
			// for heights.
			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {

				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 20 compares against bottomRightFrame, cellFrame6 and cellFrame7 too. All three
		// must be non-null whenever layoutStyle is 20, even if another cell is selected.
		case 20:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					// One of the few height calls that fills the fifth slot, here with cellFrame6.
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, cellFrame6, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == leftHandleId) {
					// Passes bottomRightFrame in the fifth slot, unlike the matching call on
					// bottomLeftFrame2 handle 6.
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							bottomRightFrame, topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, bottomLeftFrame2, null);
				}
			}

			// cellFrame7 is only compared in styles 20 and 35.
			if (selectedFrameView.getId() == cellFrame7.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, bottomLeftFrame2, null);
				}
			}

			break;

		// Style 21 passes null first with bottomRightFrame in two slots for several height calls.
		case 21:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame,
							cellFrame3, bottomLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					// Fills the fifth slot with topLeftFrame. The otherwise identical call for
					// cellFrame3 and bottomLeftFrame2 handle 7 leaves it null.
					resizeHeightsSimple(view, dX, dY, null, bottomRightFrame,
							topLeftFrame, bottomRightFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == topHandleId) {
					// Passes bottomRightFrame second and cellFrame3 in the sixth slot, unlike the
					// handle 7 calls above.
					resizeHeightsSimple(view, dX, dY, null, bottomRightFrame,
							null, cellFrame3, null);
				}
			}

			break;

		// Style 22 gives the same topLeftFrame, bottomRightFrame height call for handle 7 on three
		// different cells.
		case 22:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					// Fills the fifth slot with cellFrame6, like the matching bottomLeftFrame
					// handle 8 call in style 20.
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, cellFrame6, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == leftHandleId) {
					// Same three-frame width call as cellFrame6 handle 6 below.
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, bottomRightFrame, null);
				}
			}

			break;

		// Style 23 uses bottomLeftFrame2 as the partner of cellFrame3 for heights and
		// bottomRightFrame for widths.
		case 23:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, bottomRightFrame, null);
				}
			}

			break;

		case 24:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					// Leaves the second slot null and fills the fifth with cellFrame3.
					resizeWidths(view, dX, dY, topLeftFrame, null, cellFrame3,
							bottomLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			// Only one of the two width calls can run, through the else-if. Handle 8 is tested
			// separately.
			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				} else if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			break;

		case 25:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == topHandleId) {
					// Three frames before the sixth slot: topLeftFrame, cellFrame3 and
					// bottomRightFrame.
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							bottomRightFrame, topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					// Fills the fifth slot with bottomLeftFrame2, unlike the two-frame width call
					// on cellFrame3 handle 6.
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							bottomLeftFrame2, bottomLeftFrame, null);
				}
			}

			break;

		// Style 26 uses bottomLeftFrame2 as the width partner of topLeftFrame for handle 5 on
		// three cells.
		case 26:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		case 27:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				// Only one of these width calls can run. Handle 7 is tested in its own if above.
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				} else if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}

			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 31 gives the same topLeftFrame, bottomRightFrame width call for handle 5 on four
		// different cells.
		case 31:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					// bottomLeftFrame in the sixth slot here, not cellFrame3 as in the other
					// heights calls of this case.
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, topLeftFrame, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					// Three frames before the sixth slot, with bottomLeftFrame2 in the fifth.
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, bottomLeftFrame2, bottomLeftFrame, null);
				}
			}

			break;

		// Style 32 (and 34 below) passes three frames to the width calls for topLeftFrame and
		// bottomLeftFrame.
		case 32:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame3, bottomRightFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == leftHandleId) {
					// Partner in the sixth slot is bottomLeftFrame2, not bottomRightFrame as for
					// handle 5 on topLeftFrame.
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame6, bottomLeftFrame2, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomRightFrame, cellFrame6,
							null, cellFrame6, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 33 fills the fifth height slot with cellFrame3 or cellFrame6 for the first two
		// cells.
		case 33:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, cellFrame3, bottomRightFrame,
							null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, cellFrame6, bottomLeftFrame2,
							null);
				}
			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomLeftFrame2, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, bottomRightFrame, null);
				}
			}

			break;

		// Style 34 repeats style 32's width calls. Its height calls pass null first and
		// topLeftFrame second, like style 16.
		case 34:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {

				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame3, bottomRightFrame, null);
				}

				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							cellFrame3, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame6, bottomLeftFrame2, null);
				}

				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							cellFrame3, null);
				}

			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomRightFrame, cellFrame6,
							null, cellFrame6, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 35 is the only case that calls resizeHeights and reads current frame heights to
		// choose an argument. It compares cellFrame6 to cellFrame9 too, so all of them must be
		// non-null whenever layoutStyle is 35.
		case 35:

			if (selectedFrameView.getId() == topLeftFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					// Shorter of cellFrame3 and cellFrame6 by measured height. For heights 300 and
					// 420 it picks cellFrame3. Ties pick cellFrame6 because the test is strict.
					// getHeight() is 0 before the first layout pass, so both read 0 and cellFrame6
					// wins. Heights are read when the drag event arrives, so earlier drags in the
					// same gesture affect the choice.
					FrameLayout limitFrame = (cellFrame3.getHeight() < cellFrame6
							.getHeight()) ? cellFrame3 : cellFrame6;

					// Same call as handle 7 on bottomLeftFrame below, with limitFrame chosen the
					// same way.
					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, limitFrame, null, null);
				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					FrameLayout limitFrame = (cellFrame3.getHeight() < cellFrame6
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, limitFrame, null, null);
				}

			}

			if (selectedFrameView.getId() == cellFrame3.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
				if (view.getId() == topHandleId) {
					// The test reads bottomLeftFrame2 and cellFrame7 but yields cellFrame3 or
					// cellFrame6. For heights 500 and 200 it yields cellFrame3. A tie or a smaller
					// bottomLeftFrame2 yields cellFrame6. limitFrame goes in the last slot, with
					// topLeftFrame in the sixth.
					FrameLayout limitFrame = (bottomLeftFrame2.getHeight() > cellFrame7
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, topLeftFrame, null,
							limitFrame);

				}
			}

			if (selectedFrameView.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, cellFrame3, null);
				}
				if (view.getId() == bottomHandleId) {
					// The test reads cellFrame3 and cellFrame6 but yields bottomLeftFrame2 or
					// cellFrame7. For heights 420 and 300 it yields bottomLeftFrame2. A tie yields
					// cellFrame7.
					FrameLayout limitFrame = (cellFrame3.getHeight() > cellFrame6
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					// Only bottomLeftFrame2 fills the frame slots before cellFrame8. limitFrame goes
					// in the last slot.
					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, cellFrame8, null, limitFrame);

				}
			}

			if (selectedFrameView.getId() == bottomRightFrame.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, bottomRightFrame, cellFrame6,
							null, cellFrame6, null);
				}
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame3, bottomRightFrame,
							null, cellFrame3, null);
				}
				if (view.getId() == topHandleId) {
					// Chosen exactly as for cellFrame3 handle 8 above, so both cells make the same
					// call.
					FrameLayout limitFrame = (bottomLeftFrame2.getHeight() > cellFrame7
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, topLeftFrame, null,
							limitFrame);

				}
				if (view.getId() == bottomHandleId) {
					// Chosen exactly as for bottomLeftFrame2 handle 7 above.
					FrameLayout limitFrame = (cellFrame3.getHeight() > cellFrame6
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, cellFrame8, null, limitFrame);
				}
			}

			if (selectedFrameView.getId() == cellFrame6.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == bottomHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame6, cellFrame7,
							null, cellFrame7, null);
				}
				if (view.getId() == topHandleId) {
					// Same selection and call as for cellFrame3 and bottomRightFrame handle 8.
					FrameLayout limitFrame = (bottomLeftFrame2.getHeight() > cellFrame7
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, topLeftFrame, null,
							limitFrame);
				}
			}

			if (selectedFrameView.getId() == cellFrame7.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == topHandleId) {
					resizeHeightsSimple(view, dX, dY, cellFrame6, cellFrame7,
							null, cellFrame6, null);
				}
				if (view.getId() == bottomHandleId) {
					// Same selection and call as for bottomLeftFrame2 and bottomRightFrame handle
					// 7.
					FrameLayout limitFrame = (cellFrame3.getHeight() > cellFrame6
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, cellFrame8, null, limitFrame);
				}
			}

			if (selectedFrameView.getId() == cellFrame8.getId()) {
				if (view.getId() == rightHandleId) {
					resizeWidths(view, dX, dY, cellFrame8, null, null,
							cellFrame9, null);
				}
				if (view.getId() == topHandleId) {
					// Shorter of bottomLeftFrame2 and cellFrame7. For heights 250 and 310 it picks
					// bottomLeftFrame2. A tie picks cellFrame7. Here the choice goes in the sixth
					// slot, not the last.
					FrameLayout limitFrame = (bottomLeftFrame2.getHeight() < cellFrame7
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, limitFrame, null, null);
				}
			}

			if (selectedFrameView.getId() == cellFrame9.getId()) {
				if (view.getId() == leftHandleId) {
					resizeWidths(view, dX, dY, cellFrame8, null, null,
							cellFrame8, null);
				}
				if (view.getId() == topHandleId) {
					// Same choice and call as for cellFrame8 handle 8, so both cells agree.
					FrameLayout limitFrame = (bottomLeftFrame2.getHeight() < cellFrame7
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, limitFrame, null, null);
				}
			}

			break;

		}

	}

    private ImageView bgImageView;

    private int targetWidth;

    // Moves a width handle (ids 5 and 6) and resizes the frames on both sides of it,
    // keeping each of them at least defaultSize wide.
    private void resizeWidths(View v, int diffX, int diffY, FrameLayout boxR, FrameLayout boxL, FrameLayout boxul, FrameLayout bottomRight, FrameLayout bottomLeft) {
        ViewGroup.LayoutParams rightLP = null;
        ViewGroup.LayoutParams leftLP = null;

        int ulLeft = 0;
        int bottomRightWidth = 0;
        int bottomLeftWidth = 0;

        if (boxR != null) {
            rightLP = boxR.getLayoutParams();
        }
        if (boxL != null) {
            leftLP = boxL.getLayoutParams();
        }
        if (boxul != null) {
            ulLeft = boxul.getWidth();
        }
        if (bottomRight != null) {
            bottomRightWidth = bottomRight.getWidth();
        }
        if (bottomLeft != null) {
            bottomLeftWidth = bottomLeft.getWidth();
        }

        if (diffX > 0) {
            // Nothing moves once the measured width equals defaultSize plus the neighbour, because
            // the comparison is strict.
            if (v.getId() == leftHandleId && canvasWidth > defaultSize + ulLeft) {
                if (canvasWidth != defaultSize + ulLeft) {
                    // This shortens the move so the shrinking side stops at its minimum. With
                    // canvasWidth 300, defaultSize 100, ulLeft 150 and diffX 80, newWidth 220 is
                    // under 250, so diffX becomes 80 - 30 = 50.
                    int newWidth = canvasWidth - Math.abs(diffX);
                    if (newWidth <= defaultSize + ulLeft) {
                        int extraWidth = ulLeft + defaultSize;
                        diffX -= (extraWidth - newWidth);
                    }
                }
                resizeFromHandle(v, diffX, diffY);
                // The same diffX is taken from one frame and given to the other, so their combined
                // width stays constant.
                if (leftLP != null) {
                    leftLP.width -= diffX;
                    boxL.setLayoutParams(leftLP);
                }
                if (rightLP != null) {
                    rightLP.width += diffX;
                    boxR.setLayoutParams(rightLP);
                }
            }
            if (v.getId() == rightHandleId && bottomRightWidth > defaultSize + bottomLeftWidth) {
                if (bottomRightWidth != defaultSize + bottomLeftWidth) {
                    int newWidth = bottomRightWidth - Math.abs(diffX);
                    if (newWidth <= defaultSize + bottomLeftWidth) {
                        int extraWidth = defaultSize + bottomLeftWidth;
                        diffX -= (extraWidth - newWidth);
                    }
                }
                resizeFromHandle(v, diffX, diffY);
                if (leftLP != null) {
                    leftLP.width -= diffX;
                    boxL.setLayoutParams(leftLP);
                }
                if (rightLP != null) {
                    rightLP.width += diffX;
                    boxR.setLayoutParams(rightLP);
                }
            }
        } else {
            if (v.getId() == leftHandleId && bottomRightWidth > defaultSize + bottomLeftWidth) {
                if (bottomRightWidth != defaultSize + bottomLeftWidth) {
                    // For a leftward drag the correction is added, pulling the negative diffX
                    // toward zero. A diffX of -80 with a 30 px overshoot becomes -50.
                    int newWidth = bottomRightWidth - Math.abs(diffX);
                    if (newWidth <= defaultSize + bottomLeftWidth) {
                        int extraWidth = defaultSize + bottomLeftWidth;
                        diffX += (extraWidth - newWidth);
                    }
                }
                resizeFromHandle(v, diffX, diffY);
                if (leftLP != null) {
                    leftLP.width -= diffX;
                    boxL.setLayoutParams(leftLP);
                }
                if (rightLP != null) {
                    rightLP.width += diffX;
                    boxR.setLayoutParams(rightLP);
                }
            }
            // selectedFrameView is read without a null check in this branch, so it must be set
            // before handle 5 is dragged left.
            if (v.getId() == rightHandleId && selectedFrameView.getWidth() > defaultSize + ulLeft) {
                if (canvasWidth != defaultSize + ulLeft) {
                    int newWidth = canvasWidth - Math.abs(diffX);
                    if (newWidth <= defaultSize + ulLeft) {
                        int extraWidth = defaultSize + ulLeft;
                        diffX += (extraWidth - newWidth);
                    }
                }
                resizeFromHandle(v, diffX, diffY);
                if (leftLP != null) {
                    leftLP.width -= diffX;
                    boxL.setLayoutParams(leftLP);
                }
                if (rightLP != null) {
                    rightLP.width += diffX;
                    boxR.setLayoutParams(rightLP);
                }
            }
        }
    }

    // Moves a height handle (ids 7 and 8) and resizes up to two frames on each side of it,
    // keeping each of them at least defaultSize high.
    private void resizeHeights(View v, int diffX, int diffY, FrameLayout boxbottom, FrameLayout boxTop, FrameLayout ulRight, FrameLayout bottomRight, FrameLayout bottomLeft, FrameLayout ulLeft, FrameLayout bottomLeft2, FrameLayout bottomTouchBox) {
        ViewGroup.LayoutParams topBoxP;
        ViewGroup.LayoutParams bottomBoxP = null;
        ViewGroup.LayoutParams ulRightP = null;
        ViewGroup.LayoutParams bottomRightP;

        int bottomLeftHeight = 0;
        int bottomLeft2Height = 0;
        int ulLeftHeight = 0;

        if(boxbottom != null) {
            bottomBoxP = boxbottom.getLayoutParams();
        }
        if(ulRight != null) {
            ulRightP = ulRight.getLayoutParams();
        }
        if(boxTop != null) {
            topBoxP = boxTop.getLayoutParams();
            // bottomRight must be non-null whenever boxTop is, since its params are read without a
            // check here.
            bottomRightP = bottomRight.getLayoutParams();
        } else {
            bottomRightP = null;
            topBoxP = null;
        }
        if(bottomLeft != null) {
            bottomLeftHeight = bottomLeft.getHeight();
        }
        if(bottomLeft2 != null) {
            bottomLeft2Height = bottomLeft2.getHeight();
        }
        if(ulLeft != null) {
            ulLeftHeight = ulLeft.getHeight();
        }

        if(diffY > 0) {
            if (v.getId() == bottomHandleId && ulLeftHeight > defaultSize + bottomLeft2Height) {
                if (ulLeftHeight != defaultSize + bottomLeft2Height) {
                    int newHeight = ulLeftHeight - Math.abs(diffY);
                    if(newHeight <= defaultSize + bottomLeft2Height) {
                        int extraHeight = defaultSize + bottomLeft2Height;
                        diffY -=  extraHeight - newHeight;
                    }
                }
                resizeFromHandle(v, diffX, diffY);
                // ulRight and bottomRight shrink by diffY while boxbottom and boxTop grow by it.
                // bottomRight only changes when ulRight exists, and boxTop only when boxbottom
                // exists.
                if(ulRightP != null) {
                    ulRightP.height -= diffY;
                    ulRight.setLayoutParams(ulRightP);

                    if(bottomRightP != null) {
                        bottomRightP.height -= diffY;
                        bottomRight.setLayoutParams(bottomRightP);
                    }
                }

                if(bottomBoxP != null){
                    bottomBoxP.height += diffY;
                    boxbottom.setLayoutParams(bottomBoxP);

                    if(topBoxP != null) {
                        topBoxP.height += diffY;
                        boxTop.setLayoutParams(topBoxP);
                    }
                }
            }
            if (v.getId() == topHandleId) {
                // Without a frame below, the full canvasHeight is the span that may shrink.
                int boxBottomHeight = bottomTouchBox != null ? bottomTouchBox.getHeight() : canvasHeight;

                if (boxBottomHeight > defaultSize + bottomLeftHeight ) {
                    if (boxBottomHeight != defaultSize + bottomLeftHeight) {
                        int newHeight = boxBottomHeight - Math.abs(diffY);

                        if(newHeight <= defaultSize + bottomLeftHeight) {
                            int extraHeight = defaultSize + bottomLeftHeight;
                            diffY -= (extraHeight - newHeight);
                        }
                    }

                    resizeFromHandle(v, diffX, diffY);

                    if(ulRightP != null) {
                        ulRightP.height -= diffY;
                        ulRight.setLayoutParams(ulRightP);

                        if(bottomRightP != null) {
                            bottomRightP.height -= diffY;
                            bottomRight.setLayoutParams(bottomRightP);
                        }
                    }

                    if(bottomBoxP != null){
                        bottomBoxP.height += diffY;
                        boxbottom.setLayoutParams(bottomBoxP);

                        if(topBoxP != null) {
                            topBoxP.height += diffY;
                            boxTop.setLayoutParams(topBoxP);
                        }
                    }
                }
            }

        } else {
            if (v.getId() == bottomHandleId) {

                int boxBottomHeight = bottomTouchBox != null ? bottomTouchBox.getHeight() : canvasHeight;

                if (boxBottomHeight > defaultSize + bottomLeftHeight) {
                    if (boxBottomHeight != defaultSize + bottomLeftHeight) {
                        int newHeight = boxBottomHeight - Math.abs(diffY);

                        if (newHeight <= defaultSize + bottomLeftHeight) {
                            int extraHeight = defaultSize + bottomLeftHeight;
                            diffY += (extraHeight - newHeight);
                        }
                    }
                    resizeFromHandle(v, diffX, diffY);
                    if(ulRightP != null) {
                        ulRightP.height -= diffY;
                        ulRight.setLayoutParams(ulRightP);

                        if(bottomRightP != null) {
                            bottomRightP.height -= diffY;
                            bottomRight.setLayoutParams(bottomRightP);
                        }
                    }

                    if(bottomBoxP != null){
                        bottomBoxP.height += diffY;
                        boxbottom.setLayoutParams(bottomBoxP);

                        if(topBoxP != null) {
                            topBoxP.height += diffY;
                            boxTop.setLayoutParams(topBoxP);
                        }
                    }
                }
            }
            if (v.getId() == topHandleId && ulLeftHeight > defaultSize + bottomLeft2Height) {
                if (ulLeftHeight != defaultSize + bottomLeft2Height) {
                    int newHeight = ulLeftHeight - Math.abs(diffY);

                    if (newHeight <= defaultSize + bottomLeft2Height) {
                        int extraHeight = defaultSize + bottomLeft2Height;
                        diffY += (extraHeight - newHeight);
                    }
                }
                resizeFromHandle(v, diffX, diffY);

                if(ulRightP != null) {
                    ulRightP.height -= diffY;
                    ulRight.setLayoutParams(ulRightP);

                    if(bottomRightP != null) {
                        bottomRightP.height -= diffY;
                        bottomRight.setLayoutParams(bottomRightP);
                    }
                }

                if(bottomBoxP != null){
                    bottomBoxP.height += diffY;
                    boxbottom.setLayoutParams(bottomBoxP);

                    if(topBoxP != null) {
                        topBoxP.height += diffY;
                        boxTop.setLayoutParams(topBoxP);
                    }
                }
            }
        }
    }

    /**
     * Centres a square of side maxWidth - padding. For example, 500 and 20 give 480x480.
     */
    private void setSquareSize(FrameLayout.LayoutParams params, int maxWidth, int padding){
        params.gravity = Gravity.CENTER;
        params.width = maxWidth - padding;
        params.height = maxWidth - padding;
    }

    // Shows the resize handles on those edges of the frame that are not on the outer border.
    private void updateHandles(FrameLayout frameLayout) {
        // Both values work out to top + height/4 and left + width/4, so a handle half the side
        // long is centred on that side. With top 100 and height 200 this gives 150, and the handle
        // spans 150 to 250 around the middle at 200.
        int centerY = (frameLayout.getBottom() - frameLayout.getTop())/2 + frameLayout.getTop() - frameLayout.getHeight()/4;
        int middleX1 = (frameLayout.getRight() - frameLayout.getLeft())/2 + frameLayout.getLeft() - frameLayout.getWidth()/4;

        // All four handles are hidden first, so handles placed for a previous frame never stay
        // visible.
        topHandle.setVisibility(View.GONE);
        leftHandle.setVisibility(View.GONE);
        bottomHandle.setVisibility(View.GONE);
        rightHandle.setVisibility(View.GONE);

        // An edge exactly borderWidth from the container counts as the outer border and gets no
        // handle. Any other offset, even one pixel, shows one.
        if (frameLayout.getLeft() != borderWidth) {
            leftHandle.setVisibility(View.VISIBLE);
            // bringToFront puts the handle last among its siblings, so it draws above the frames
            // and is offered touches before them.
            leftHandle.bringToFront();
            leftHandleParams.height = frameLayout.getHeight()/2;
            leftHandleParams.topMargin = centerY;
            leftHandleParams.leftMargin = frameLayout.getLeft();
            leftHandle.setLayoutParams(leftHandleParams);
        }

        if (container.getWidth() - frameLayout.getRight() != borderWidth) {
            rightHandle.setVisibility(View.VISIBLE);
            rightHandle.bringToFront();
            rightHandleParams.height = frameLayout.getHeight()/2;
            rightHandleParams.topMargin = centerY;
            // The offset by the handle's own width keeps it inside the frame's right edge. The
            // same applies to the height below.
            rightHandleParams.leftMargin = frameLayout.getRight() - rightHandle.getLayoutParams().width;
            rightHandle.setLayoutParams(rightHandleParams);
        }

        if (frameLayout.getTop() != borderWidth) {
            topHandle.setVisibility(View.VISIBLE);
            topHandle.bringToFront();
            topHandleParams.width = frameLayout.getWidth()/2;
            topHandleParams.leftMargin = middleX1;
            topHandleParams.topMargin = frameLayout.getTop();
            topHandle.setLayoutParams(topHandleParams);
        }

        if (container.getHeight() - frameLayout.getBottom() != borderWidth) {
            bottomHandle.setVisibility(View.VISIBLE);
            bottomHandle.bringToFront();
            bottomHandleParams.width = frameLayout.getWidth()/2;
            bottomHandleParams.leftMargin = middleX1;
            bottomHandleParams.topMargin = frameLayout.getBottom() - bottomHandle.getLayoutParams().height;
            bottomHandle.setLayoutParams(bottomHandleParams);
        }
    }

    /**
     * The event goes to the frame's first child when that child is a CollageBoxView, otherwise to
     * the frame itself. Only the first child is checked.
     */
    private void dispatchTouch(FrameLayout frameLayout, MotionEvent event) {
        if(frameLayout.getChildAt(0) instanceof CollageBoxView) {
            frameLayout.getChildAt(0).dispatchTouchEvent(event);
        } else {
            frameLayout.dispatchTouchEvent(event);
        }
    }

    /**
     * This recurses depth first because File.delete fails on a non-empty directory. Each removed
     * path also loses its media store entry and gets a rescan request.
     */
    private void deleteFile(File file) {
        if (file.isDirectory())
            for (File files : file.listFiles())
            {
                deleteFile(files);
                removeFromMediaStore(files.getPath());
            }
        file.delete();
        removeFromMediaStore(file.getPath());
        MediaScannerConnection.scanFile(this,
                new String[] { file.getPath().toString() } , null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) { }
                });
    }

    /**
     * The scan runs asynchronously, so the media store entry is deleted only in the completion
     * callback, and only when the scan produced a uri. Exceptions from starting the scan are
     * printed and swallowed.
     */
    private void scanAndRemove(String path, final boolean removeFile) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[] {
                    path
            }, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    if (removeFile) {
                        if(uri != null) {
                            getApplicationContext().getContentResolver().delete(uri, null, null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImages(ArrayList<String> arrayList) {
        for (int i = 1; i <= arrayList.size(); i++) {
            // rotation, targetWidth and targetHeight are fields that decodeScaledBitmap reads, so
            // both calls must run for the same path before it.
            rotation = getExifRotation(arrayList.get(i - 1));
            computeTargetSize(arrayList.get(i-1));

            Bitmap bitmap = decodeScaledBitmap(arrayList.get(i-1));
            selectedFrame = i;
            if(bitmap != null) {
                placeBitmap(bitmap);
            } else {
                // Removing the failed path shifts the next one into index i-1, and decrementing i
                // retries that index, so no path is skipped and the next good image takes the same
                // frame number. The caller's list is changed in place.
                arrayList.remove(i-1);
                i--;
                Snackbar.make(contentLayout, "Unsupported image format", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes a JPEG with a random UUID name under saveFolder on external storage. quality goes to
     * Bitmap.compress, which takes 0 to 100.
     */
    private String saveBitmap(String saveFolder, int quality, Bitmap bitmap) {
        FileOutputStream fileOutputStream;
        String file = null;
        BitmapFactory.Options options;
        String directory = Environment.getExternalStorageDirectory() +
                File.separator + saveFolder + File.separator;
        new File(directory).mkdirs();
        try {
            options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            // The path is assigned before any writing; a later step that throws sets it back to null.
            file = directory + UUID.randomUUID().toString() + ".jpg";

            final File outPutfile = new File(file);

            if (!outPutfile.exists()) {
                try {
                    outPutfile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // An existing file with the same name is replaced by an empty one before writing.
                outPutfile.delete();
                try {
                    outPutfile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            fileOutputStream = new FileOutputStream(outPutfile);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } catch (NullPointerException ne) {
            } finally {
                bos.close();
            }
            // The scan is requested after the stream is closed, so it sees the finished file.
            MediaScannerConnection.scanFile(this,
                    new String[] { outPutfile.toString() } , null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) { }
                    });

        } catch (FileNotFoundException fe) {
            file = null;
        } catch (IOException e) {
            file = null;
        }

        return file;
    }

    // Moves a height handle (ids 7 and 8) between two frames, keeping each at least defaultSize high.
    private void resizeHeightsSimple(View v, int diffX, int diffY, FrameLayout boxBottom, FrameLayout boxTop, FrameLayout bottomRight, FrameLayout bottomLeft, FrameLayout ulLeft) {
        ViewGroup.LayoutParams bottomBoxP = null;
        ViewGroup.LayoutParams topBoxP = null;
        int bottomRightHeight = 0;
        int ulLeftHeight = 0;
        int bottomLeftHeight = 0;

        if(boxBottom != null) {
            bottomBoxP = boxBottom.getLayoutParams();
        }
        if(boxTop != null) {
            topBoxP = boxTop.getLayoutParams();
        }
        if(bottomRight != null) {
            bottomRightHeight = bottomRight.getHeight();
        }
        if(ulLeft != null) {
            ulLeftHeight = ulLeft.getHeight();
        }
        if(bottomLeft != null) {
            bottomLeftHeight = bottomLeft.getHeight();
        }
        if(diffY > 0) {

            if (v.getId() == bottomHandleId && bottomLeftHeight > defaultSize + ulLeftHeight ) {

                if (bottomLeftHeight != defaultSize + ulLeftHeight) {

                    int newHeight = bottomLeftHeight - Math.abs(diffY);

                    if(newHeight <= defaultSize + ulLeftHeight) {

                        int extraHeight = (defaultSize + ulLeftHeight);

                        diffY -=  extraHeight - newHeight;

                    }
                }

                // boxTop loses and boxBottom gains the same diffY. Here the layout params change
                // before resizeFromHandle moves the handle, the reverse of the order in the other
                // resize methods.
                if(topBoxP != null) {
                    topBoxP.height -= diffY;
                    boxTop.setLayoutParams(topBoxP);
                }

                if(bottomBoxP != null) {
                    bottomBoxP.height += diffY;
                    boxBottom.setLayoutParams(bottomBoxP);
                }

                resizeFromHandle(v, diffX, diffY);

            }

            if (v.getId() == topHandleId && canvasHeight > defaultSize + bottomRightHeight ) {

                if (canvasHeight != defaultSize + bottomRightHeight) {

                    int newHeight = canvasHeight - Math.abs(diffY);

                    if(newHeight <= defaultSize + bottomRightHeight) {

                        int extraHeight = (defaultSize + bottomRightHeight);

                        diffY -= (extraHeight - newHeight);

                    }
                }

                if(topBoxP != null) {
                    topBoxP.height -= diffY;
                    boxTop.setLayoutParams(topBoxP);
                }

                if(bottomBoxP != null) {
                    bottomBoxP.height += diffY;
                    boxBottom.setLayoutParams(bottomBoxP);
                }

                resizeFromHandle(v, diffX, diffY);

            }

        } else {

            if (v.getId() == bottomHandleId && canvasHeight > defaultSize + bottomRightHeight) {

                if (canvasHeight != defaultSize + bottomRightHeight) {

                    int newHeight = canvasHeight - Math.abs(diffY);

                    if(newHeight <= defaultSize + bottomRightHeight) {

                        int extraHeight = (bottomRightHeight + defaultSize);

                        diffY +=  extraHeight - newHeight;

                    }


                }

                if(topBoxP != null) {
                    topBoxP.height -= diffY;
                    boxTop.setLayoutParams(topBoxP);
                }

                if(bottomBoxP != null) {
                    bottomBoxP.height += diffY;
                    boxBottom.setLayoutParams(bottomBoxP);
                }

                resizeFromHandle(v, diffX, diffY);

            }

            if (v.getId() == topHandleId && bottomLeftHeight > defaultSize + ulLeftHeight ) {

                if (bottomLeftHeight != defaultSize + ulLeftHeight) {

                    int newHeight = bottomLeftHeight - Math.abs(diffY);

                    if(newHeight <= defaultSize + ulLeftHeight) {

                        int extraHeight = (defaultSize + ulLeftHeight);

                        diffY +=  extraHeight - newHeight;

                    }
                }

                if(topBoxP != null) {
                    topBoxP.height -= diffY;
                    boxTop.setLayoutParams(topBoxP);
                }

                if(bottomBoxP != null) {
                    bottomBoxP.height += diffY;
                    boxBottom.setLayoutParams(bottomBoxP);
                }

                resizeFromHandle(v, diffX, diffY);

            }

        }

    }

    /**
     * Fits the image inside a layoutWidth square, keeping its aspect ratio. With layoutWidth 600,
     * 4000x3000 gives 600x450 and 3000x4000 gives 450x600. Only the header is read here.
     */
    private void computeTargetSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float ratio = ((float) options.outWidth) / ((float) options.outHeight);
        float actualWidth;
        float actualHeight;
        if (ratio > 1.0f) {
            actualWidth = (float) layoutWidth;
            actualHeight = actualWidth / ratio;
        } else {
            actualHeight = (float) layoutWidth;
            actualWidth = actualHeight * ratio;
        }
        targetWidth = (int) actualWidth;
        targetHeight = (int) actualHeight;
    }

    private Bitmap decodeScaledBitmap(String path) {
        int inSampleSize = 1;
        BitmapFactory.Options options2;
        Bitmap bitmap = null;
        try {
            options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(path);
            BitmapFactory.decodeStream(in, null, options2);
            in.close();
            int w = options2.outWidth;
            int h = options2.outHeight;

            int targetW = targetWidth;
            int targetH = targetHeight;

            // This halves the size while half the width still exceeds the target. A width above
            // targetW therefore ends between targetW and twice targetW. For 4000 px and a target
            // of 600: 4000, then 2000, then 1000, then stop because 500 is not above 600. That
            // gives inSampleSize 4 and a matrix scale of 600/1000 = 0.6.
            while(w/2 > targetW) {
                w = w/2;
                h = h/2;
                inSampleSize *= 2;
            }

            options2.inJustDecodeBounds = false;
            options2.inDither = false;
            options2.inSampleSize = inSampleSize;
            options2.inScaled = false;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            in = new FileInputStream(path);
            Bitmap scaledBitmap = BitmapFactory.decodeStream(in, null, options2);
            in.close();

            Matrix matrix = new Matrix();
            // The scale maps the tracked halved size to the exact target, and rotation comes after
            // it. targetW and targetH are the size before rotation, so a 90 degree rotation swaps
            // them in the result.
            matrix.postScale((float) targetW/w, (float) targetH/h);
            matrix.postRotate(rotation);

            bitmap = Bitmap.createBitmap(scaledBitmap , 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        } catch (FileNotFoundException e) {
        }
        catch (Exception e)
        {
        }

        // Any failure, including an unreadable file, leaves null, which loadImages reports as an
        // unsupported format.
        return bitmap;
    }

    /**
     * index must be within patternThumbs. Styles from 82 up re-lay the frames with borderWidth,
     * and styles 36 to 81 set the pattern a second time. Below 36 only the container background
     * changes.
     */
    private void setBackgroundIndex(int index) {
        container.refreshDrawableState();
        container.setBackgroundResource(patternThumbs[index]);
        // backgroundColor goes back to its initial Color.WHITE while backgroundId holds the
        // pattern's resource.
        backgroundColor = Color.WHITE;
        backgroundId = patternThumbs[index];
        backgroundSet = true;

        if (layoutStyle >= 82) {
            layoutFrames(borderWidth);
        }
        if (layoutStyle >= 36 && layoutStyle < 82) {
            container.setBackgroundResource(patternThumbs[index]);
        }

    }

    /**
     * The large image changes only for styles from 82 up. The small preview and maskDrawable
     * always follow i, which must be a drawable resource id.
     */
    private void setPreviewImage(int i) {
        if(layoutStyle >= 82) {
            largeImageView.setImageResource(i);
        }
        bgImageView.setImageResource(i);
        maskDrawable = getResources().getDrawable(i);
    }

    /**
     * Looks up the image entry whose DATA column equals path exactly, and only the first match is
     * deleted. The cursor is closed on both branches.
     */
    private void removeFromMediaStore(String path) {
        String[] projection = { MediaStore.Images.Media._ID };
        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] { path };

        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(
                queryUri,
                projection,
                selection,
                selectionArgs,
                null);
        if (c.moveToFirst()) {
            // Found the ID; delete the entry through the content provider
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            // File isn't in the media store, so delete manually
            File file = new File(path);
            file.delete();
            ScanFile sf=new ScanFile();
            sf.refreshGallery(context, path, sdkVersion);
        }
        c.close();
    }

    // Sets the background of each collage frame according to how many frames the chosen layout uses.
    private void setFrameBackgrounds(int frameNum) {
        // Each case colours only the first frameNum frames, in field order. Frames beyond that
        // count keep their current background. A frameNum outside 1 to 9 changes nothing. Every
        // frame a case reaches must already be assigned, or the call throws a
        // NullPointerException.
        switch (frameNum) {
            case 1:
                // Only layout styles 37 through 81 give the single frame a transparent background.
                // Every other style, including 82 and up, uses framebg.
                if (layoutStyle > 36 && layoutStyle < 82) topLeftFrame.setBackgroundColor(getResources().getColor(R.color.transparent));
                else topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
            case 2:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
            case 3:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                // Styles 82 and up make the third frame transparent, and lower styles give it
                // framebg.
                if (layoutStyle < 82) cellFrame3.setBackgroundColor(getResources().getColor(R.color.framebg));
                else cellFrame3.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 4:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame3.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame2.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
            case 5:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                // For styles 82 and up the third frame is not touched here, so it keeps whatever
                // background it already had. It is not set to transparent as in case 3.
                if (layoutStyle < 82) cellFrame3.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame2.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomRightFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
            case 6:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame3.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame2.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomRightFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame6.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
            case 7:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame3.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame2.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomRightFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame6.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame7.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
            case 8:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame3.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame2.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomRightFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame6.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame7.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame8.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
            case 9:
                topLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame3.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomLeftFrame2.setBackgroundColor(getResources().getColor(R.color.framebg));
                bottomRightFrame.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame6.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame7.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame8.setBackgroundColor(getResources().getColor(R.color.framebg));
                cellFrame9.setBackgroundColor(getResources().getColor(R.color.framebg));
                break;
        }
    }

    /**
     * In the mask styles the progress is read straight from here, so it must be set before
     * applyCellMargin runs.
     */
    private SeekBar seekBar;
    private int selectedPosition;


    /**
     * Re-lays the cells of the current style so that every cell is separated from its neighbours
     * and from the collage edge by exactly cellMargin pixels. A row or column of n cells has n + 1
     * gaps, so a cell's size is (total - cellMargin * (n + 1)) / n. Cells that only get margins
     * keep whatever width and height their params already hold. Every cell frame used here must
     * sit in a RelativeLayout, or the casts throw ClassCastException.
     */
    private void applyCellMargin(int cellMargin) {
        // These must be explicit pixel sizes. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, and would make every derived size below wrong.
        int collageWidth = container.getLayoutParams().width;
        int collageHeight = container.getLayoutParams().height;

        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams layoutParamsLinear;

        switch (layoutStyle) {
            case 1:
                // Single cell: an equal margin on all four sides, and its size is left as it is.
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                topLeftFrame.setLayoutParams(layoutParams);

                break;

            case 2:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();

                // setMargins takes left, top, right, bottom. The left cell drops its right margin
                // and the right cell keeps its left one, so the gap between them is one
                // cellMargin, not two. Across the width that is 3 margins, matching the formula
                // below.
                layoutParams.setMargins(cellMargin, cellMargin, 0, cellMargin);
                // Two columns and three gaps. With a collage 1000 px wide and a 10 px margin, this
                // is (1000 - 30) / 2 = 485, and 10 + 485 + 10 + 485 + 10 = 1000.
                layoutParams.width = (collageWidth - (cellMargin * 3)) / 2;

                layoutParams3.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                // Changing the params object alone does not move the view. setLayoutParams is what
                // requests a new layout pass.
                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParams3);
                break;

            case 3:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2Cloned = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();

                // Vertical split: the top cell drops its bottom margin, so only the lower cell's
                // top margin separates the two.
                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, 0);
                // Two rows: with a collage 1000 px high and a 10 px margin, this is (1000 - 30) /
                // 2 = 485.
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParams2Cloned.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParams2Cloned);

                break;

            case 4:

                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsLinear1 = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();

                // Three columns: the first two drop their right margins and the last keeps all
                // four, giving 4 gaps across.
                layoutParams.setMargins(cellMargin, cellMargin, 0, cellMargin);
                // (1000 - 40) / 3 = 320 for a 1000 px wide collage with a 10 px margin.
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;

                layoutParamsLinear1.setMargins(cellMargin, cellMargin, 0, cellMargin);
                layoutParamsLinear1.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear1);
                cellFrame3.setLayoutParams(layoutParams2);


                break;

            case 5:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                // This variable is declared inside case 5, but Java gives all cases of a switch
                // one scope, so cases 6 onward assign and reuse it. Moving or removing this
                // declaration breaks every later case that uses it.
                RelativeLayout.LayoutParams layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();

                // The top-left cell gets both a width and a height of half the collage, less its
                // share of the gaps.
                layoutParams.setMargins(cellMargin, cellMargin, 0, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);


                break;

            case 6:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;

                // Right-hand cell: left margin 0, because the left cell's right margin already
                // forms the gap.
                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 3) / 2;

                // Left and top are 0, because the cells to the left and above already supply those
                // gaps.
                layoutParams2Linear.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);

                break;

            case 7:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                break;

            case 8:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                // Declared here but reused by cases 9 to 35 through the shared switch scope. Keep
                // the declaration in this case or ahead of all of them.
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 3) / 2;

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);

                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 9:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                // Three rows: with a collage 1000 px high and a 10 px margin, this is (1000 - 40)
                // / 3 = 320.
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                // This cell is sized on both axes: half the width and a third of the height.
                layoutParamsLinear.width = (collageWidth - cellMargin * 3) / 2;
                layoutParamsLinear.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(0, 0, cellMargin, cellMargin);

                layoutParams4.setMargins(cellMargin, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 10:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);


                layoutParams2Linear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(0, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 11:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;

                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);


                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParams2Linear.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams4.setMargins(cellMargin, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 12:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;


                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParams2Linear.height = (collageHeight - cellMargin * 3) / 2;

                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 13:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);

                layoutParams4.setMargins(0, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 14:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(0, 0, cellMargin, cellMargin);
                layoutParams2Linear.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 15:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(0, 0, cellMargin, cellMargin);
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);

                break;

            case 16:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                // A top row of three cells. Each drops its bottom margin because the full-width
                // top-left cell below already supplies that gap.
                layoutParamsLinear.setMargins(cellMargin, cellMargin, cellMargin, 0);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(0, cellMargin, cellMargin, 0);
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(0, cellMargin, cellMargin, 0);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 17:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                // Four columns. With 1000 px and a 10 px margin, this is (1000 - 50) / 4 = 237,
                // because the integer division drops the .5. Four cells and five gaps then total
                // 998 px, leaving 2 px unassigned.
                layoutParams.width = (collageWidth - cellMargin * 5) / 4;


                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 5) / 4;

                layoutParams2Linear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParams2Linear.width = (collageWidth - cellMargin * 5) / 4;

                layoutParams4.setMargins(0, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 18:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;


                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParams2Linear.width = (collageWidth - cellMargin * 3) / 2;

                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 19:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();

                // Left cell with no right margin. The cell beside it supplies the gap.
                layoutParams.setMargins(cellMargin, cellMargin, 0, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;


                layoutParamsLinear.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                // Only a bottom margin. The neighbouring cells already supply the left, top and
                // right gaps.
                layoutParams4.setMargins(0, 0, 0, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                break;

            case 20:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                // layoutParams5 and layoutParams6 are declared in this case and reused by cases 22
                // to 35 through the shared switch scope. layoutParams7 is used only here.
                RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) cellFrame7.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                // A three-by-three grid. Seven frames are set here.
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(0, cellMargin, cellMargin, cellMargin);

                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);
                // This cell gets both a width and a height of one third.
                layoutParams4.width = (collageWidth - cellMargin * 4) / 3;
                layoutParams4.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams5.setMargins(0, 0, cellMargin, cellMargin);

                layoutParams6.setMargins(0, 0, cellMargin, cellMargin);
                layoutParams6.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams7.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);
                cellFrame7.setLayoutParams(layoutParams7);
                break;

            case 21:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                // In this case layoutParams4 holds bottomRightFrame's params, not
                // bottomLeftFrame2's. The names do not follow the frames from case to case, so
                // check the getLayoutParams call before editing a line.
                layoutParams4 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, 0, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;

                // The middle row of three cells drops its bottom margins.
                layoutParamsLinear.setMargins(cellMargin, cellMargin, cellMargin, 0);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, 0);
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                // The bottom cell keeps all four margins and a one-third height.
                layoutParams4.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams4.height = (collageHeight - cellMargin * 4) / 3;


                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomRightFrame.setLayoutParams(layoutParams4);

                break;

            case 22:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;

                // Middle column: no left or right margin. The cells on either side supply both
                // gaps.
                layoutParamsLinear.setMargins(0, cellMargin, 0, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                layoutParams4.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParams4.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams5.setMargins(0, 0, cellMargin, cellMargin);
                layoutParams5.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams6.setMargins(0, 0, cellMargin, cellMargin);


                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);


                break;

            case 23:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                // With a collage 1000 px high and a 10 px margin, this is (1000 - 30) / 3 = 323.
                layoutParams.height = (collageHeight - cellMargin * 3) / 3;
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(0, cellMargin, 0, cellMargin);
                // Derived from the top-left cell's height, so this line must stay after the line
                // that sets layoutParams.height. With the numbers above it is 323 * 2 = 646. The
                // float product is truncated by the int cast.
                layoutParams2Linear.height = (int)(layoutParams.height * 2.0f);
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(0, 0, 0, cellMargin);
                layoutParams4.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams5.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams5.width = (collageWidth - cellMargin * 4) / 3;
                layoutParams5.height = (collageHeight - cellMargin * 3) / 3;

                layoutParams6.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParams6.width = (collageWidth - cellMargin * 4) / 3;


                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);


                break;

            case 24:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                // Here layoutParams4 is bottomRightFrame and layoutParams5 is cellFrame6.
                layoutParams4 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, 0, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;
                // Roughly two thirds of the width left after three gaps. With 1000 px and a 10 px
                // margin, this is (1000 - 30) * 0.66 = 640.2, which the cast truncates to 640.
                layoutParams.width = (int) ((collageWidth - cellMargin * 3) * 0.66f);

                layoutParamsLinear.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, 0);
                // A cell one third high and one third wide.
                layoutParams2Linear.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                layoutParams5.setMargins(0, cellMargin, 0, cellMargin);


                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomRightFrame.setLayoutParams(layoutParams4);
                cellFrame6.setLayoutParams(layoutParams5);

                break;

            case 25:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;


                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;

                // Only a right margin. The neighbouring cells supply the other gaps.
                layoutParams2Linear.setMargins(0, 0, cellMargin, 0);
                layoutParams2Linear.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(0, 0, cellMargin, 0);


                layoutParams5.setMargins(0, cellMargin, cellMargin, cellMargin);

                // The frames are applied in a different order than in other cases. Each
                // setLayoutParams only requests layout, so the final arrangement does not depend
                // on this order.
                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomRightFrame.setLayoutParams(layoutParams5);
                bottomLeftFrame2.setLayoutParams(layoutParams4);

                break;

            case 26:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                // Three rows in the left half of the collage.
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 3) / 2;
                layoutParamsLinear.height = (collageHeight - cellMargin * 4) / 3;

                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParams2Linear.width = (collageWidth - cellMargin * 3) / 2;


                layoutParams4.setMargins(0, cellMargin, cellMargin, cellMargin);


                layoutParams5.setMargins(0, 0, cellMargin, cellMargin);
                layoutParams6.setMargins(0, 0, cellMargin, cellMargin);


                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);


                break;

            case 27:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;
                // Three columns across the top half, each half the height.
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                // Middle cell of the top row: no side margins, because both neighbours carry them.
                layoutParamsLinear.setMargins(0, cellMargin, 0, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;
                layoutParamsLinear.height = (collageHeight - cellMargin * 3) / 2;

                layoutParams2Linear.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams2Linear.height = (collageHeight - cellMargin * 3) / 2;


                layoutParams4.setMargins(cellMargin, 0, cellMargin, cellMargin);


                layoutParams5.setMargins(0, 0, 0, cellMargin);
                layoutParams6.setMargins(cellMargin, 0, cellMargin, cellMargin);


                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);

                break;

            case 28:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                // The height is set before the margins here. Both are on the same params object,
                // so the order makes no difference.
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                RelativeLayout.LayoutParams layoutParamsLinearCloned = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                // This cell only gets a height. Its margins keep whatever its params already hold.
                layoutParamsLinearCloned.height = (collageHeight - cellMargin * 4) / 3;
                RelativeLayout.LayoutParams layoutParamsLinearCloned2 = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParamsLinearCloned2.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                cellFrame3.setLayoutParams(layoutParamsLinearCloned2);
                bottomLeftFrame.setLayoutParams(layoutParamsLinearCloned);
                break;

            case 29:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, 0);
                layoutParamsLinear.height = (collageHeight - cellMargin * 4) / 3;


                // Only a size is set. This cell's margins are left as they are.
                layoutParams2Linear.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(cellMargin, 0, cellMargin, 0);
                layoutParams4.height = (collageHeight - cellMargin * 4) / 3;


                layoutParams5.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams5.width = (collageWidth - cellMargin * 4) / 3;

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);

                break;

            case 30:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams.width = (collageWidth - cellMargin * 4) / 3;

                layoutParamsLinear.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 4) / 3;
                layoutParamsLinear.width = (collageWidth - cellMargin * 4) / 3;


                // Sized to one third on both axes, with its margins left as they are.
                layoutParams2Linear.height = (collageHeight - cellMargin * 4) / 3;
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;

                layoutParams4.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams4.width = (collageWidth - cellMargin * 4) / 3;


                layoutParams5.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams5.width = (collageWidth - cellMargin * 4) / 3;

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                break;

            case 31:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, 0, cellMargin);
                // Four rows: with a collage 1000 px high and a 10 px margin, this is (1000 - 50) /
                // 4 = 237.
                layoutParams.height = (collageHeight - cellMargin * 5) / 4;
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;

                // Only a left margin. The cells around it supply the other gaps.
                layoutParamsLinear.setMargins(cellMargin, 0, 0, 0);
                layoutParamsLinear.width = (collageWidth - cellMargin * 3) / 2;


                layoutParams2Linear.setMargins(cellMargin, cellMargin, 0, cellMargin);
                layoutParams2Linear.height = (collageHeight - cellMargin * 5) / 4;


                layoutParams4.setMargins(cellMargin, 0, 0, cellMargin);


                layoutParams5.setMargins(cellMargin, cellMargin, cellMargin, 0);
                // This tall cell spans half the height, with a different row count from the left
                // column: (1000 - 30) / 2 = 485.
                layoutParams5.height = (collageHeight - cellMargin * 3) / 2;


                layoutParams6.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);
                break;

            case 32:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 3) / 2;


                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                // Four cells in the lower row. Each is (1000 - 50) / 4 = 237 wide for a 1000 px
                // collage with a 10 px margin.
                layoutParams2Linear.width = (collageWidth - cellMargin * 5) / 4;


                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);


                layoutParams5.setMargins(0, 0, cellMargin, cellMargin);
                layoutParams5.width = (collageWidth - cellMargin * 5) / 4;


                layoutParams6.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);
                break;

            case 33:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 3) / 2;


                layoutParams2Linear.setMargins(0, cellMargin, cellMargin, cellMargin);
                // Four rows on the right-hand side.
                layoutParams2Linear.height = (collageHeight - cellMargin * 5) / 4;


                layoutParams4.setMargins(0, 0, cellMargin, cellMargin);


                layoutParams5.setMargins(0, 0, cellMargin, cellMargin);
                layoutParams5.height = (collageHeight - cellMargin * 5) / 4;


                layoutParams6.setMargins(0, 0, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);
                break;

            case 34:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();

                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;
                layoutParams.height = (collageHeight - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, cellMargin);
                layoutParamsLinear.height = (collageHeight - cellMargin * 3) / 2;


                // The top row of four cells drops its bottom margins. The half-height cells below
                // supply that gap.
                layoutParams2Linear.setMargins(cellMargin, cellMargin, cellMargin, 0);
                layoutParams2Linear.width = (collageWidth - cellMargin * 5) / 4;


                layoutParams4.setMargins(0, cellMargin, cellMargin, 0);


                layoutParams5.setMargins(0, cellMargin, cellMargin, 0);
                layoutParams5.width = (collageWidth - cellMargin * 5) / 4;


                layoutParams6.setMargins(0, cellMargin, cellMargin, 0);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);
                break;

            case 35:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParamsLinear = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParams2Linear = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParams4 = (RelativeLayout.LayoutParams) bottomLeftFrame2.getLayoutParams();
                layoutParams5 = (RelativeLayout.LayoutParams) bottomRightFrame.getLayoutParams();
                layoutParams6 = (RelativeLayout.LayoutParams) cellFrame6.getLayoutParams();
                // Nine frames. The sizes mix four rows, two columns and three columns, so each
                // cell's formula belongs to its own row and column count.
                RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) cellFrame7.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) cellFrame8.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) cellFrame9.getLayoutParams();
                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams.height = (collageHeight - cellMargin * 5) / 4;
                layoutParams.width = (collageWidth - cellMargin * 3) / 2;

                layoutParamsLinear.setMargins(0, cellMargin, cellMargin, 0);
                layoutParamsLinear.height = (collageHeight - cellMargin * 5) / 4;


                layoutParams2Linear.setMargins(cellMargin, 0, cellMargin, 0);
                layoutParams2Linear.height = (collageHeight - cellMargin * 5) / 4;
                layoutParams2Linear.width = (collageWidth - cellMargin * 4) / 3;


                layoutParams4.setMargins(cellMargin, cellMargin, cellMargin, 0);
                layoutParams4.height = (collageHeight - cellMargin * 5) / 4;
                layoutParams4.width = (collageWidth - cellMargin * 4) / 3;


                // This cell only gets a width. Its margins keep whatever its params already hold.
                layoutParams5.width = (collageWidth - cellMargin * 4) / 3;


                layoutParams6.setMargins(cellMargin, cellMargin, cellMargin, 0);
                layoutParams6.height = (collageHeight - cellMargin * 5) / 4;
                layoutParams6.width = (collageWidth - cellMargin * 4) / 3;


                layoutParams9.setMargins(cellMargin, cellMargin, cellMargin, 0);


                // Bottom cell: half the width and a quarter of the height.
                layoutParams10.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                layoutParams10.height = (collageHeight - cellMargin * 5) / 4;
                layoutParams10.width = (collageWidth - cellMargin * 3) / 2;

                layoutParams11.setMargins(0, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                bottomLeftFrame.setLayoutParams(layoutParamsLinear);
                cellFrame3.setLayoutParams(layoutParams2Linear);
                bottomLeftFrame2.setLayoutParams(layoutParams4);
                bottomRightFrame.setLayoutParams(layoutParams5);
                cellFrame6.setLayoutParams(layoutParams6);
                cellFrame7.setLayoutParams(layoutParams9);
                cellFrame8.setLayoutParams(layoutParams10);
                cellFrame9.setLayoutParams(layoutParams11);
                break;

            case 36:
                layoutParams = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                layoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
                // The same cell arrangement and sizes as style 28.
                layoutParams.height = (collageHeight - cellMargin * 4) / 3;

                RelativeLayout.LayoutParams layoutParamsL1 = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                layoutParamsL1.height = (collageHeight - cellMargin * 4) / 3;


                RelativeLayout.LayoutParams layoutParamsL2 = (RelativeLayout.LayoutParams) cellFrame3.getLayoutParams();
                layoutParamsL2.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

                topLeftFrame.setLayoutParams(layoutParams);
                cellFrame3.setLayoutParams(layoutParamsL2);
                bottomLeftFrame.setLayoutParams(layoutParamsL1);
                break;

            // Mask layouts: the mask shrinks with the seek bar, the frame behind it fills the collage
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
                // The mask frame sits in a FrameLayout, so its params are FrameLayout.LayoutParams
                // and support gravity.
                FrameLayout.LayoutParams layoutParamsMASK = (FrameLayout.LayoutParams) innerMaskLayout.getLayoutParams();

                // Each step of seek bar progress takes 5 px off the mask's width and height. With
                // a collage 1000 px wide and progress 20, the mask is 900 px wide.
                layoutParamsMASK.width = (collageWidth) - (seekBar.getProgress() * 5);
                layoutParamsMASK.height = (collageHeight) - (seekBar.getProgress() * 5);
                // Centring splits the reduction evenly, so progress 20 leaves a 50 px border on
                // each side.
                layoutParamsMASK.gravity = Gravity.CENTER;

                innerMaskLayout.setLayoutParams(layoutParamsMASK);

                // topLeftFrame is the frame behind the mask. It is set to the full collage size,
                // so it fills the border the mask leaves.
                RelativeLayout.LayoutParams layoutParamsMASKHIDDEN = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();

                layoutParamsMASKHIDDEN.width = collageWidth;
                layoutParamsMASKHIDDEN.height = collageHeight;

                topLeftFrame.setLayoutParams(layoutParamsMASKHIDDEN);

                break;

            default:
                // Styles with no case above, including 46 to 54, are handed to layoutFrames with
                // the same margin.
                layoutFrames(cellMargin);
                break;
        }
    }

    private ViewGroup bgItemView;
    private MaskFrameLayout borderMaskFrame, innerMaskLayout;

    private float touchDownX, cellGap;

    /**
     * ratioTabOpen records what bgGallery holds: true while it shows the crop ratio buttons (set
     * by tag 505), false while it shows background items or is closed.
     */
    private boolean ratioTabOpen;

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

        // The centre cell is square, sized from the half width when sizeFromWidth is set and
        // from the half height otherwise. The inner mask is 2.5 gaps smaller. For example, a half
        // of 500 with a gap of 10 gives 500 - 25 = 475.
        if (sizeFromWidth) {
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

            if (sizeFromWidth) {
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
            @Override
            protected Uri doInBackground(Void... params) {
                Uri imageUri = null;
                try {
                    imageUri = SaveImage.saveInGalleryImage(CollageEditorActivity.this, collageBitmap, "collage", SaveImage.FolderName, "jpg", Bitmap.CompressFormat.JPEG, 100, false);


                } catch (Exception ex) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CollageEditorActivity.this, "Can't Save", Toast.LENGTH_LONG).show();
                        }
                    });

                    ex.printStackTrace();
                }


                return imageUri;
            }

            // A non-null URI opens the preview screen, passing the URI both as the "imageUri"
            // extra and as the intent data, and then closes this editor.
            @Override
            protected void onPostExecute(Uri result) {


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
                if (addedCount < frameCount)
                    Snackbar.make(contentLayout, "Add all images", Snackbar.LENGTH_LONG).show();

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
        leftHandle.setVisibility(View.GONE);
        rightHandle.setVisibility(View.GONE);
        bottomHandle.setVisibility(View.GONE);
        topHandle.setVisibility(View.GONE);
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

    // Builds the collage frame layout for the chosen layout style, creating the frame views and sizing them.
    private void inflateFrame() {
        // These are the container's LayoutParams values, not its measured size, so they must
        // already hold explicit pixel sizes. MATCH_PARENT (-1) or WRAP_CONTENT (-2) here would
        // make the derived cell sizes 0 or -1, and -1 is read back as MATCH_PARENT.
        int framecontainerwidth = container.getLayoutParams().width;
        int framecontainerheight = container.getLayoutParams().height;

        // Each grid case inflates its layout into the container and then resizes some cells from
        // the container size. Any cell or dimension a case does not set keeps the value from its
        // layout file, and a case may set only the width or only the height of a cell.
        switch (layoutStyle) {

            case 1:
                // Inflating with the container as root and attachToRoot false returns the frame's
                // own root, with layout params generated by the container; addView then attaches
                // it. findViewById on that root searches only this frame, not the handles or an
                // earlier frame.
                View frame1 = getLayoutInflater().inflate(R.layout.frame_1, container, false);
                container.addView(frame1);

                // Every id read in a case must exist in that case's layout. findViewById returns
                // null for a missing id, and the next use of the field throws
                // NullPointerException.
                topLeftFrame = (FrameLayout) frame1.findViewById(R.id.frame1);

                // The cast requires frame1's parent in frame_1 to be a RelativeLayout; any other
                // parent type makes it throw ClassCastException.
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) topLeftFrame.getLayoutParams();
                // Margins are raw pixels, so this 6 px gap does not scale with screen density.
                lps.setMargins(6, 6, 6, 6);

                // Only this case calls setLayoutParams. The other cases edit the params in place
                // and rely on the layout pass that addView has already requested; that pass
                // applies the new sizes only if it runs after the edits.
                topLeftFrame.setLayoutParams(lps);

                topLeftFrame.setOnClickListener(this);
                frameCount = 1;
                break;
            case 2:
                View frame2 = getLayoutInflater().inflate(R.layout.frame_2, container, false);
                container.addView(frame2);

                topLeftFrame = (FrameLayout) frame2.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame2.findViewById(R.id.frame2);

                cellParams1 = topLeftFrame.getLayoutParams();
                // The int division truncates, so the (int) cast changes nothing. A 1001 px wide
                // container gives a 500 px cell.
                cellParams1.width = (int) (framecontainerwidth / 2);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                frameCount = 2;
                break;
            case 3:
                View frame3 = getLayoutInflater().inflate(R.layout.frame_3, container, false);
                container.addView(frame3);

                topLeftFrame = (FrameLayout) frame3.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame3.findViewById(R.id.frame2);

                cellParams1 = topLeftFrame.getLayoutParams();
                // Dividing by 2.1F keeps the cell just under half. 1000 / 2.1F = 476.19, which
                // truncates to 476, so two such cells leave 48 px of a 1000 px side.
                cellParams1.height = (int) (framecontainerheight / 2.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                frameCount = 2;
                break;
            case 4:
                View frame4 = getLayoutInflater().inflate(R.layout.frame_4, container, false);
                container.addView(frame4);

                topLeftFrame = (FrameLayout) frame4.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame4.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame4.findViewById(R.id.frame3);

                cellParams1 = topLeftFrame.getLayoutParams();
                // 1000 / 3.1F = 322.58, which truncates to 322. The two cells set here take 644 of
                // 1000 px, and cellFrame3 keeps its layout width.
                cellParams1.width = (int) (framecontainerwidth / 3.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                frameCount = 3;
                break;

            case 5:
                View frame5 = getLayoutInflater().inflate(R.layout.frame_5, container, false);
                container.addView(frame5);

                topLeftFrame = (FrameLayout) frame5.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame5.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame5.findViewById(R.id.frame3);

                cellParams1 = topLeftFrame.getLayoutParams();
                // For a 1000 x 1000 container this cell becomes 476 x 476.
                cellParams1.width = (int) (framecontainerwidth / 2.1F);
                cellParams1.height = (int) (framecontainerheight / 2.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                frameCount = 3;
                break;
            case 6:
                View frame6 = getLayoutInflater().inflate(R.layout.frame_6, container, false);
                container.addView(frame6);

                topLeftFrame = (FrameLayout) frame6.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame6.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame6.findViewById(R.id.frame3);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 2.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                // The first cell is narrowed and the second is shortened, each to 476 px of a 1000
                // px side.
                cellParams2.height = (int) (framecontainerheight / 2.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                frameCount = 3;
                break;
            case 7:
                View frame7 = getLayoutInflater().inflate(R.layout.frame_7, container, false);
                container.addView(frame7);

                topLeftFrame = (FrameLayout) frame7.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame7.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame7.findViewById(R.id.frame3);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 2.1F);
                cellParams1.height = (int) (framecontainerheight / 2.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                frameCount = 3;
                break;
            case 8:
                View frame8 = getLayoutInflater().inflate(R.layout.frame_8, container, false);
                container.addView(frame8);

                topLeftFrame = (FrameLayout) frame8.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame8.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame8.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame8.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 2.1F);
                cellParams1.height = (int) (framecontainerheight / 2.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 2.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 9:
                View frame9 = getLayoutInflater().inflate(R.layout.frame_9, container, false);
                container.addView(frame9);

                topLeftFrame = (FrameLayout) frame9.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame9.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame9.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame9.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                // Integer thirds: a 1000 px tall container gives 333 px per row, so three such
                // rows cover 999 px.
                cellParams1.height = (int) (framecontainerheight / 3);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 3);
                cellParams2.width = (int) (framecontainerwidth / 2);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 10:

                View frame10 = getLayoutInflater().inflate(R.layout.frame_10, container, false);
                container.addView(frame10);

                topLeftFrame = (FrameLayout) frame10.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame10.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame10.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame10.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 2);
                cellParams1.width = (int) (framecontainerwidth / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 11:
                View frame11 = getLayoutInflater().inflate(R.layout.frame_11, container, false);
                container.addView(frame11);

                topLeftFrame = (FrameLayout) frame11.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame11.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame11.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame11.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3);
                cellParams1.width = (int) (framecontainerwidth / 2);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.height = (int) (framecontainerheight / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 12:

                View frame12 = getLayoutInflater().inflate(R.layout.frame_12, container, false);
                container.addView(frame12);

                topLeftFrame = (FrameLayout) frame12.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame12.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame12.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame12.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                // The first two cells get a third of the width (333 px of 1000) and cellFrame3
                // gets half the height (500 px of 1000).
                cellParams1.width = (int) (framecontainerwidth / 3);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.height = (int) (framecontainerheight / 2);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 13:
                View frame13 = getLayoutInflater().inflate(R.layout.frame_13, container, false);
                container.addView(frame13);

                topLeftFrame = (FrameLayout) frame13.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame13.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame13.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame13.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 2);
                cellParams1.height = (int) (framecontainerheight / 3);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 14:


                View frame14 = getLayoutInflater().inflate(R.layout.frame_14, container, false);
                container.addView(frame14);

                topLeftFrame = (FrameLayout) frame14.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame14.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame14.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame14.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 2);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.height = (int) (framecontainerheight / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 15:

                View frame15 = getLayoutInflater().inflate(R.layout.frame_15, container, false);
                container.addView(frame15);

                topLeftFrame = (FrameLayout) frame15.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame15.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame15.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame15.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 2);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 16:

                View frame16 = getLayoutInflater().inflate(R.layout.frame_16, container, false);
                container.addView(frame16);

                topLeftFrame = (FrameLayout) frame16.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame16.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame16.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame16.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 2);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 17:

                View frame17 = getLayoutInflater().inflate(R.layout.frame_17, container, false);
                container.addView(frame17);

                topLeftFrame = (FrameLayout) frame17.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame17.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame17.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame17.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                // 1000 / 4.1F = 243.9, which truncates to 243. The three cells set here take 729
                // of 1000 px, and the fourth keeps its layout width.
                cellParams1.width = (int) (framecontainerwidth / 4.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 4.1F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 4.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 18:
                View frame18 = getLayoutInflater().inflate(R.layout.frame18, container, false);
                container.addView(frame18);

                topLeftFrame = (FrameLayout) frame18.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame18.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame18.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame18.findViewById(R.id.frame4);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 2);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;
            case 19:
                View frame19 = getLayoutInflater().inflate(R.layout.frame19, container, false);
                container.addView(frame19);

                topLeftFrame = (FrameLayout) frame19.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame19.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame19.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame19.findViewById(R.id.frame4);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 2);

                cellParams3 = cellFrame3.getLayoutParams();
                // The third cell divides by 3.2F while the second divides by 3, so a 1000 px width
                // gives 312 px and 333 px.
                cellParams3.width = (int) (framecontainerwidth / 3.2F);
                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                frameCount = 4;
                break;

            case 20:

                View frame20 = getLayoutInflater().inflate(R.layout.frame20, container, false);
                container.addView(frame20);

                topLeftFrame = (FrameLayout) frame20.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame20.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame20.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame20.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame20.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame20.findViewById(R.id.frame6);
                cellFrame7 = (FrameLayout) frame20.findViewById(R.id.frame7);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 3.1F);
                cellParams1.height = (int) (framecontainerheight / 3.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                // Copying the first cell's width instead of recomputing it keeps the two widths
                // equal, including the truncation. For a 1000 x 1000 container both are 322 px
                // wide. cellFrame3, bottomRightFrame, cellFrame6 and cellFrame7 keep their layout
                // sizes.
                cellParams2.width = cellParams1.width;

                cellParams4 = bottomLeftFrame2.getLayoutParams();
                cellParams4.width = (int) (framecontainerwidth / 3.1F);
                cellParams4.height = (int) (framecontainerheight / 3.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);
                cellFrame7.setOnClickListener(this);
                // frameCount counts every registered cell, including those left at layout size.
                frameCount = 7;


                break;
            case 21:

                View frame21 = getLayoutInflater().inflate(R.layout.frame21, container, false);
                container.addView(frame21);

                topLeftFrame = (FrameLayout) frame21.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame21.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame21.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame21.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame21.findViewById(R.id.frame5);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.height = (int) (framecontainerheight / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                frameCount = 5;
                break;
            case 22:

                View frame22 = getLayoutInflater().inflate(R.layout.frame22, container, false);
                container.addView(frame22);

                topLeftFrame = (FrameLayout) frame22.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame22.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame22.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame22.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame22.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame22.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 3);
                cellParams1.height = (int) (framecontainerheight / 3);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3);

                cellParams4 = bottomLeftFrame2.getLayoutParams();
                cellParams4.width = (int) (framecontainerwidth / 3);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.height = (int) (framecontainerheight / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);

                frameCount = 6;
                break;
            case 23:

                View frame23 = getLayoutInflater().inflate(R.layout.frame23, container, false);
                container.addView(frame23);

                topLeftFrame = (FrameLayout) frame23.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame23.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame23.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame23.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame23.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame23.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.width = (int) (framecontainerwidth / 3.1F);
                cellParams1.height = (int) (framecontainerheight / 3.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3.1F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3.1F);
                // This height is a fraction, not a divisor. A 1000 px container gives 620 px,
                // against 322 px for the 3.1F cells in this case.
                cellParams3.height = (int) (framecontainerheight * .62F);

                cellParams4 = bottomLeftFrame2.getLayoutParams();
                cellParams4.width = (int) (framecontainerwidth / 3.1F);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.width = (int) (framecontainerwidth / 3.1F);
                cellParams5.height = (int) (framecontainerheight / 3.1F);

                cellParams6 = cellFrame6.getLayoutParams();
                cellParams6.width = (int) (framecontainerwidth / 3.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);

                frameCount = 6;
                break;
            case 24:

                View frame24 = getLayoutInflater().inflate(R.layout.frame24, container, false);
                container.addView(frame24);

                topLeftFrame = (FrameLayout) frame24.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame24.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame24.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame24.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame24.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame24.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                // A 1000 px width gives 660 px for this cell and 333 px for cellFrame3, 993 px in
                // sum.
                cellParams1.width = (int) (framecontainerwidth * .66F);
                cellParams1.height = (int) (framecontainerheight / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3);
                cellParams3.height = (int) (framecontainerheight / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);

                frameCount = 6;
                break;
            case 25:

                View frame25 = getLayoutInflater().inflate(R.layout.frame25, container, false);
                container.addView(frame25);

                topLeftFrame = (FrameLayout) frame25.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame25.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame25.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame25.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame25.findViewById(R.id.frame5);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3);


                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3);
                cellParams3.height = (int) (framecontainerheight / 3);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                frameCount = 5;
                break;
            case 26:

                View frame26 = getLayoutInflater().inflate(R.layout.frame26, container, false);
                container.addView(frame26);

                topLeftFrame = (FrameLayout) frame26.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame26.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame26.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame26.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame26.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame26.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3);
                cellParams1.width = (int) (framecontainerwidth / 2);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 2);
                cellParams2.height = (int) (framecontainerheight / 3);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 2);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);

                frameCount = 6;
                break;
            case 27:

                View frame27 = getLayoutInflater().inflate(R.layout.frame27, container, false);
                container.addView(frame27);

                topLeftFrame = (FrameLayout) frame27.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame27.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame27.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame27.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame27.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame27.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                // 1000 / 2.2F = 454.5, which truncates to 454 for the heights. 1000 / 3.2F =
                // 312.5, which truncates to 312 for the widths.
                cellParams1.height = (int) (framecontainerheight / 2.2F);
                cellParams1.width = (int) (framecontainerwidth / 3.2F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3.2F);
                cellParams2.height = (int) (framecontainerheight / 2.2F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.height = (int) (framecontainerheight / 2.2F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);

                frameCount = 6;
                break;
            case 28:

                View frame28 = getLayoutInflater().inflate(R.layout.frame28, container, false);
                container.addView(frame28);

                topLeftFrame = (FrameLayout) frame28.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame28.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame28.findViewById(R.id.frame3);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3.2F);
                cellParams1.width = (int) (framecontainerwidth / 1.7F);

                // The cast requires frame2's parent in frame28 to be a RelativeLayout; any other
                // parent type throws ClassCastException.
                RelativeLayout.LayoutParams bc = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                // For a 1000 px container the left margin is 250 px and the width is 1000 / 1.7F =
                // 588.2, truncated to 588, so margin plus width come to 838 px.
                bc.leftMargin = (int) (framecontainerwidth / 4);
                bc.height = (int) (framecontainerheight / 3.2F);
                bc.width = (int) (framecontainerwidth / 1.7F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 1.7F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);

                frameCount = 3;
                break;
            case 29:

                View frame29 = getLayoutInflater().inflate(R.layout.frame29, container, false);
                container.addView(frame29);

                topLeftFrame = (FrameLayout) frame29.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame29.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame29.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame29.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame29.findViewById(R.id.frame5);

                cellParams1 = topLeftFrame.getLayoutParams();
                // Every 3.2F division gives 312 px of a 1000 px side, against 333 px for an
                // integer third.
                cellParams1.height = (int) (framecontainerheight / 3.2F);
                cellParams1.width = (int) (framecontainerwidth / 3.2F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 3.2F);
                cellParams2.width = (int) (framecontainerwidth / 3.2F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 3.2F);
                cellParams3.height = (int) (framecontainerheight / 3.2F);

                cellParams4 = bottomLeftFrame2.getLayoutParams();
                cellParams4.height = (int) (framecontainerheight / 3.2F);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.width = (int) (framecontainerwidth / 3.2F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                frameCount = 5;
                break;
            case 30:

                View frame30 = getLayoutInflater().inflate(R.layout.frame30, container, false);
                container.addView(frame30);

                topLeftFrame = (FrameLayout) frame30.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame30.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame30.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame30.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame30.findViewById(R.id.frame5);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3.2F);
                cellParams1.width = (int) (framecontainerwidth / 3.2F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 3.2F);
                cellParams2.height = (int) (framecontainerheight / 3.2F);

                cellParams3 = cellFrame3.getLayoutParams();
                // This cell uses integer thirds while its neighbours use 3.2F, which gives 333 px
                // against 312 px for a 1000 px side.
                cellParams3.width = (int) (framecontainerwidth / 3);
                cellParams3.height = (int) (framecontainerheight / 3);

                cellParams4 = bottomLeftFrame2.getLayoutParams();
                cellParams4.width = (int) (framecontainerwidth / 3.2F);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.width = (int) (framecontainerwidth / 3.2F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                frameCount = 5;
                break;
            case 31:

                View frame31 = getLayoutInflater().inflate(R.layout.frame31, container, false);
                container.addView(frame31);

                topLeftFrame = (FrameLayout) frame31.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame31.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame31.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame31.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame31.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame31.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                // For a 1000 x 1000 container this cell is 1000 / 4.1F = 243 px high and 1000 /
                // 2.1F = 476 px wide.
                cellParams1.height = (int) (framecontainerheight / 4.1F);
                cellParams1.width = (int) (framecontainerwidth / 2.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 2.1F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.height = (int) (framecontainerheight / 4.1F);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.height = (int) (framecontainerheight / 2.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);
                frameCount = 6;
                break;
            case 32:

                View frame32 = getLayoutInflater().inflate(R.layout.frame32, container, false);
                container.addView(frame32);

                topLeftFrame = (FrameLayout) frame32.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame32.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame32.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame32.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame32.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame32.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 2.1F);
                cellParams1.width = (int) (framecontainerwidth / 2.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 2.1F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 4.1F);

                cellParams4 = bottomLeftFrame2.getLayoutParams();

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.width = (int) (framecontainerwidth / 4.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);
                frameCount = 6;
                break;
            case 33:

                View frame33 = getLayoutInflater().inflate(R.layout.frame33, container, false);
                container.addView(frame33);

                topLeftFrame = (FrameLayout) frame33.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame33.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame33.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame33.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame33.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame33.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 2.1F);
                cellParams1.width = (int) (framecontainerwidth / 2.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.width = (int) (framecontainerwidth / 2.1F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.height = (int) (framecontainerheight / 4.1F);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.height = (int) (framecontainerheight / 4.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);
                frameCount = 6;
                break;

            case 34:

                View frame34 = getLayoutInflater().inflate(R.layout.frame34, container, false);
                container.addView(frame34);

                topLeftFrame = (FrameLayout) frame34.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame34.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame34.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame34.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame34.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame34.findViewById(R.id.frame6);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 2.1F);
                cellParams1.width = (int) (framecontainerwidth / 2.1F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 2.1F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 4.1F);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.width = (int) (framecontainerwidth / 4.1F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);
                frameCount = 6;
                break;
            case 35:
                View frame35 = getLayoutInflater().inflate(R.layout.frame35, container, false);
                container.addView(frame35);
                topLeftFrame = (FrameLayout) frame35.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame35.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame35.findViewById(R.id.frame3);
                bottomLeftFrame2 = (FrameLayout) frame35.findViewById(R.id.frame4);
                bottomRightFrame = (FrameLayout) frame35.findViewById(R.id.frame5);
                cellFrame6 = (FrameLayout) frame35.findViewById(R.id.frame6);
                cellFrame7 = (FrameLayout) frame35.findViewById(R.id.frame7);
                cellFrame8 = (FrameLayout) frame35.findViewById(R.id.frame8);
                cellFrame9 = (FrameLayout) frame35.findViewById(R.id.frame9);

                // For a 1000 x 1000 container, /4.2F gives 238 px, /2.2F gives 454 px and /3.1F
                // gives 322 px.
                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 4.2F);
                cellParams1.width = (int) (framecontainerwidth / 2.2F);

                cellParams2 = bottomLeftFrame.getLayoutParams();
                cellParams2.height = (int) (framecontainerheight / 4.2F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.height = (int) (framecontainerheight / 4.2F);
                cellParams3.width = (int) (framecontainerwidth / 3.1F);

                cellParams4 = bottomLeftFrame2.getLayoutParams();
                cellParams4.height = (int) (framecontainerheight / 4.2F);
                cellParams4.width = (int) (framecontainerwidth / 3.1F);

                cellParams5 = bottomRightFrame.getLayoutParams();
                cellParams5.width = (int) (framecontainerwidth / 3.1F);


                cellParams6 = cellFrame6.getLayoutParams();
                cellParams6.height = (int) (framecontainerheight / 4.2F);
                cellParams6.width = (int) (framecontainerwidth / 3.1F);

                // cellParams7 holds cellFrame8's params. cellFrame7 and cellFrame9 are not resized
                // and keep their layout sizes.
                cellParams7 = cellFrame8.getLayoutParams();
                cellParams7.height = (int) (framecontainerheight / 4.2F);


                cellParams7.width = (int) (framecontainerwidth / 2.2F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);
                bottomLeftFrame2.setOnClickListener(this);
                bottomRightFrame.setOnClickListener(this);
                cellFrame6.setOnClickListener(this);
                cellFrame7.setOnClickListener(this);
                cellFrame8.setOnClickListener(this);
                cellFrame9.setOnClickListener(this);
                // All nine cells are registered, so frameCount is 9.
                frameCount = 9;
                break;


            case 36:
                View frame36 = getLayoutInflater().inflate(R.layout.frame36, container, false);
                container.addView(frame36);

                topLeftFrame = (FrameLayout) frame36.findViewById(R.id.frame1);
                bottomLeftFrame = (FrameLayout) frame36.findViewById(R.id.frame2);
                cellFrame3 = (FrameLayout) frame36.findViewById(R.id.frame3);

                cellParams1 = topLeftFrame.getLayoutParams();
                cellParams1.height = (int) (framecontainerheight / 3.2F);
                cellParams1.width = (int) (framecontainerwidth / 1.7F);

                RelativeLayout.LayoutParams bc12 = (RelativeLayout.LayoutParams) bottomLeftFrame.getLayoutParams();
                // Same sizing as style 28: a 1000 px container gives a 250 px left margin and a
                // 588 px width. The cast again requires frame2's parent in frame36 to be a
                // RelativeLayout.
                bc12.leftMargin = (int) (framecontainerwidth / 4);
                bc12.height = (int) (framecontainerheight / 3.2F);
                bc12.width = (int) (framecontainerwidth / 1.7F);

                cellParams3 = cellFrame3.getLayoutParams();
                cellParams3.width = (int) (framecontainerwidth / 1.7F);

                topLeftFrame.setOnClickListener(this);
                bottomLeftFrame.setOnClickListener(this);
                cellFrame3.setOnClickListener(this);

                frameCount = 3;
                break;


            case 82:
                // Shape styles inflate nothing in this method. frameCount is stored before
                // setupFrameShape runs, so the new count is already in place during that call.
                frameCount = 5;
                setupFrameShape();

                break;
            case 83:

                frameCount = 5;
                setupFrameShape();
                break;
            case 84:
                frameCount = 5;
                setupFrameShape();


                break;
            case 85:
                frameCount = 5;
                setupFrameShape();
                break;
            case 86:
                frameCount = 3;
                setupFrameShape();
                break;
            case 87:
                frameCount = 3;
                setupFrameShape();
                break;

            case 88:
                frameCount = 3;
                setupFrameShape();
                break;
            case 89:
                frameCount = 3;
                setupFrameShape();
                break;
            case 90:
                frameCount = 3;
                setupFrameShape();
                break;
            case 91:
                frameCount = 3;
                setupFrameShape();
                break;
            case 92:
                frameCount = 5;
                setupFrameShape();
                break;
            case 93:
                frameCount = 5;
                setupFrameShape();
                break;

            case 94:
                frameCount = 3;
                setupFrameShape();
                break;
            case 95:
                frameCount = 3;
                setupFrameShape();
                break;
            case 96:
                frameCount = 3;
                setupFrameShape();
                break;
            case 97:
                frameCount = 3;
                setupFrameShape();
                break;
            // Pattern styles 37 to 45 and 55 to 81 share one path. Here frameCount is set only
            // after setupPatternShape returns, so during that call it still holds the previous
            // style's count. Any other value, including 46 to 54 and 0, matches no case: nothing
            // is inflated and frameCount keeps its old value.
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:

            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
                setupPatternShape();
                frameCount = 1;
                break;
        }
        // Adding the handles after the frame puts them last in the container's child order. They
        // are drawn over the cells and get touches first where they overlap. This also runs for
        // values that matched no case.
        container.addView(topHandle);
        container.addView(rightHandle);
        container.addView(leftHandle);
        container.addView(bottomHandle);


        // This runs last, once every cell of the chosen style exists, with the count set by the
        // case above.
        setFrameBackgrounds(frameCount);

    }

    private float cellScale;


    /**
     * The filter panel is hidden so it is never shown together with bottomBar.
     */
    private void showToolsPanel() {
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        }

        bottomBar.setVisibility(View.VISIBLE);
    }

    private void addCropButtons() {
        bgGallery.removeAllViews();

        String[] items = {
                "1:1", "3:2", "2:3", "4:3",
                "3:4", "2:1", "1:2"
        };

        for (int i = 0; i < items.length; i++) {
            bgItemView = (ViewGroup) this.getLayoutInflater().inflate(R.layout.pic_crop_layout, null);

            final Button cropButton = (Button) bgItemView.findViewById(R.id.crop_btn);
            // The button id is its index in items, and the switch below reads it back, so
            // reordering items changes which size each label applies.
            cropButton.setId(i);
            cropButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cropButton.setText(items[i]);

            bgGallery.addView(bgItemView);

            cropButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each case sizes the container to the labelled ratio, with the longer side
                    // fixed at screenWidth. With screenWidth 1080, "3:2" gives 1080x720 and "3:4"
                    // gives 810x1080. Integer division truncates, so 1000 at "2:3" gives 666.
                    switch (cropButton.getId()) {

                        case 0:
                            sizeFromWidth = true;
                            canvasLayoutParams.width = screenWidth;
                            canvasLayoutParams.height = screenWidth;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            // Cell margins are applied again with the current borderWidth after
                            // every size change.
                            applyCellMargin(borderWidth);
                            highlightBgButton(0);
                            break;

                        case 1:
                            sizeFromWidth = false;
                            canvasLayoutParams.width = screenWidth;
                            canvasLayoutParams.height = (screenWidth * 2) / 3;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(1);
                            break;

                        case 2:
                            sizeFromWidth = true;
                            canvasLayoutParams.width = (screenWidth * 2) / 3;
                            canvasLayoutParams.height = screenWidth;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(2);
                            break;

                        case 3:
                            sizeFromWidth = false;
                            canvasLayoutParams.width = screenWidth;
                            canvasLayoutParams.height = (screenWidth * 3) / 4;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(3);
                            break;

                        case 4:
                            sizeFromWidth = true;
                            canvasLayoutParams.width = (screenWidth * 3) / 4;
                            canvasLayoutParams.height = screenWidth;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(4);
                            break;

                        case 5:
                            sizeFromWidth = false;
                            canvasLayoutParams.width = screenWidth;
                            canvasLayoutParams.height = (screenWidth * 1) / 2;
                            container.setLayoutParams(canvasLayoutParams);
                            applyCellMargin(borderWidth);
                            highlightBgButton(5);
                            container.requestLayout();
                            break;

                        case 6:
                            sizeFromWidth = true;
                            canvasLayoutParams.width = (screenWidth * 1) / 2;
                            canvasLayoutParams.height = screenWidth;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(6);
                            break;
                    }
                }
            });
        }
    }

    /**
     * layoutStyle 37–45 and 55–81 get a plain white background, and 82–97 each get a shape
     * drawable. Any other value leaves bgImageView as it was.
     */
    private void updateShapeImage() {

        switch (layoutStyle) {
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
                this.bgImageView.setImageResource(R.color.white);
                return;
            case 82:
                this.bgImageView.setImageResource(R.drawable.circle_transparent);
                return;
            case 83:
                this.bgImageView.setImageResource(R.drawable.rombus_w);
                return;
            case 84:
                this.bgImageView.setImageResource(R.drawable.square_w);
                return;
            case 85:
                this.bgImageView.setImageResource(R.drawable.hex_w);
                return;
            case 86:
                bgImageView.setImageResource(R.drawable.circle_transparent);
                return;
            case 87:
                bgImageView.setImageResource(R.drawable.square_w);
                return;
            case 88:
                bgImageView.setImageResource(R.drawable.heart1_w);
                return;
            case 89:
                bgImageView.setImageResource(R.drawable.hex_w);
                return;
            case 90:
                this.bgImageView.setImageResource(R.drawable.rombus_w);
                return;
            case 91:
                this.bgImageView.setImageResource(R.drawable.star1_w);
                return;
            case 92:
                this.bgImageView.setImageResource(R.drawable.heart1_w);
                return;
            case 93:
                this.bgImageView.setImageResource(R.drawable.star1_w);
                return;
            case 94:
                bgImageView.setImageResource(R.drawable.square_w);
                return;
            case 95:
                this.bgImageView.setImageResource(R.drawable.rombus_w);
                return;
            case 96:
                bgImageView.setImageResource(R.drawable.circle_transparent);
                return;
            case 97:
                this.bgImageView.setImageResource(R.drawable.hex_hw);
                return;
            default:
                return;
        }
    }

    /**
     * The view's tag must be a string holding an integer. A missing tag throws
     * NullPointerException and a non-numeric one throws NumberFormatException. hideHints runs
     * before every action.
     */
    public void ButtonClick(View v) {
        hideHints();
        switch (Integer.parseInt(v.getTag().toString())) {
            case 500:
                // Every panel is hidden before the color picker opens.
                ratioTabOpen = false;
                if (bottomGallerySeekLayout.getVisibility() == View.VISIBLE) {
                    bottomGallerySeekLayout.setVisibility(View.GONE);
                }
                if (bgGallery.getVisibility() == View.VISIBLE) {
                    bgGallery.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                    if (filterPanel.getVisibility() == View.VISIBLE) {
                        filterPanel.setVisibility(View.GONE);
                    }
                }

                openColorPicker();
                break;

            // A second press while bgGallery shows backgrounds only closes it. If it was showing
            // crop ratios, the code goes on to refill it with backgrounds instead.
            case 501:
                container.setOnClickListener(this);
                container.setOnTouchListener(this);

                bottomGallerySeekLayout.setVisibility(View.VISIBLE);

                if (bgGallery.getVisibility() == View.VISIBLE) {
                    if (filterPanel.getVisibility() == View.VISIBLE) {
                        filterPanel.setVisibility(View.GONE);
                    }
                    bgGallery.setVisibility(View.GONE);
                    if (!ratioTabOpen) {
                        break;
                    }
                }

                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                }
                bgGallery.setVisibility(View.VISIBLE);
                populateBgGallery();
                ratioTabOpen = false;
                break;

            // This toggles bottomBar: if it is visible, it is hidden along with filterPanel;
            // otherwise showToolsPanel shows it.
            case 502:
                ratioTabOpen = false;
                container.setOnClickListener(this);
                container.setOnTouchListener(this);

                bottomGallerySeekLayout.setVisibility(View.VISIBLE);
                if (bgGallery.getVisibility() == View.VISIBLE) {
                    bgGallery.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                    if (filterPanel.getVisibility() == View.VISIBLE) {
                        filterPanel.setVisibility(View.GONE);
                    }
                } else {
                    showToolsPanel();
                }
                break;

            case 503:
                ratioTabOpen = false;
                if (bottomGallerySeekLayout.getVisibility() == View.VISIBLE) {
                    bottomGallerySeekLayout.setVisibility(View.GONE);
                }
                if (bgGallery.getVisibility() == View.VISIBLE) {
                    bgGallery.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                    if (filterPanel.getVisibility() == View.VISIBLE) {
                        filterPanel.setVisibility(View.GONE);
                    }
                }

                // Saving, captions and stickers are all refused with a snackbar until addedCount
                // reaches frameCount, that is until every frame has an image.
                if (addedCount >= frameCount) { // saving edited collage
                    disableClipArts();
                    container.setDrawingCacheEnabled(true);
                    collageBitmap = container.getDrawingCache();
                    String path = saveBitmapToFile("collagePhoto", 100, collageBitmap);
                    // The bitmap from getDrawingCache belongs to the view's cache and is released
                    // by destroyDrawingCache, so it must be written out before this call, and
                    // collageBitmap must not be used after it.
                    container.destroyDrawingCache();


                    File saveFile = new File(path);
                    Uri imageUri;
                    // If the file is not there, nothing happens and the editor stays open without
                    // a message.
                    if (saveFile.exists()) {
                        imageUri = Uri.fromFile(saveFile);

                        Intent myIntent = new Intent(CollageEditorActivity.this, ImagePreviewActivity .class);
                        myIntent.setData(imageUri);
                        startActivity(myIntent);
                        // The editor is finished, so going back from the preview does not return
                        // to it.
                        finish();
                    }
                }
                else {
                    Snackbar.make(contentLayout, "Add all images", Snackbar.LENGTH_LONG).show();
                }
                break;

            // This toggles filterPanel: if it is visible, it and bottomBar are hidden; otherwise
            // bottomBar and bgGallery are hidden and filterPanel is shown.
            case 504:
                ratioTabOpen = false;
                container.setOnClickListener(this);
                container.setOnTouchListener(this);

                bottomGallerySeekLayout.setVisibility(View.VISIBLE);
                if (bgGallery.getVisibility() == View.VISIBLE) {
                    bgGallery.setVisibility(View.GONE);
                }

                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        bottomBar.setVisibility(View.GONE);
                    }
                    break;
                }else {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        bottomBar.setVisibility(View.GONE);
                    }
                    if (bgGallery.getVisibility() == View.VISIBLE) {
                        bgGallery.setVisibility(View.GONE);
                    }

                    filterPanel.setVisibility(View.VISIBLE);
                }
               break;

            // This mirrors tag 501 for crop ratios. A second press while the ratio buttons show
            // closes bgGallery and clears ratioTabOpen. If backgrounds were showing, it is
            // refilled with ratio buttons.
            case 505:
                bottomGallerySeekLayout.setVisibility(View.VISIBLE);

                if (bgGallery.getVisibility() == View.VISIBLE) {
                    if (filterPanel.getVisibility() == View.VISIBLE) {
                        filterPanel.setVisibility(View.GONE);
                    }
                    bgGallery.setVisibility(View.GONE);
                    if (ratioTabOpen) {
                        ratioTabOpen = false;
                        break;
                    }
                }

                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                }

                bgGallery.setVisibility(View.VISIBLE);
                addCropButtons();
                ratioTabOpen = true;
                break;

            case 506:
                if (addedCount >= frameCount) { // text caption
                    // The request code is what tells this result apart from the sticker (789) and
                    // image selector (234, 235) results.
                    startActivityForResult(new Intent(this, TextCaptionActivity .class), 1);
                } else {
                    Snackbar.make(contentLayout, "Add all images", Snackbar.LENGTH_LONG).show();
                }
                break;

            case 507:
                if (addedCount >= frameCount) { // Stickers
                    startActivityForResult(new Intent(this, StickerSelectionActivity.class), STICKER_PICKER_ID);
                }else {
                    Snackbar.make(contentLayout, "Add all images", Snackbar.LENGTH_LONG).show();
                }
                break;

            default:
                ratioTabOpen = false;
                break;
        }
    }


    /**
     * This builds a bitmap sized to one line of text: width is the measured advance and height is
     * ascent plus descent, each rounded. If ascent is -37.1 and descent is 9.8, the height is
     * (int)(46.9 + 0.5) = 47. Line breaks are not handled.
     */
    public Bitmap createTextBitmap(String text, float textSize, int color, Typeface typeFace){
        float baseline;
        Paint paint = new Paint();
        Bitmap bitmap = null;
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTypeface(typeFace);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setFlags( Paint.ANTI_ALIAS_FLAG );
        // ascent() is negative, so its absolute value is the distance from the top to the
        // baseline. Drawing at that y keeps the glyph tops inside the bitmap.
        baseline = Math.abs(paint.ascent());
        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (baseline + paint.descent() + 0.5f);
        // Empty text measures 0 wide. This returns null then, because Bitmap.createBitmap rejects
        // a zero width.
        if(width == 0) return bitmap;
        else
        {
            // Each call replaces the bitmap held in originalBitmap.
            this.originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.originalBitmap);
            canvas.drawText(text, 0, baseline, paint);
            return this.originalBitmap;
        }
    }


    public void resetState() {

    }
    /**
     * The selector opens only while selectorOpen is false, and the flag is set here, so later
     * calls do nothing until it is cleared. The whole layout is requested: count is frameCount and
     * num is layoutStyle.
     */
    public void openImageSelector(int index){
        if (!selectorOpen) {
            selectorOpen = true;
            if (bottomGallerySeekLayout.getVisibility() == View.VISIBLE) {
                bottomGallerySeekLayout.setVisibility(View.GONE);
            }
            if (bgGallery.getVisibility() == View.VISIBLE) {
                bgGallery.setVisibility(View.GONE);
            }
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            }

            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("count", frameCount);
            intent.putExtra("num", layoutStyle);
            startActivityForResult(intent, 234);
        }
    }
    /**
     * A null bitmap is ignored. On API 17 and above, the screen size comes from the stored fields.
     */
    public void addClipArt(Context context,Bitmap bitmap) {
        if (bitmap != null) {
            int screenHeight = 0;
            int screenWidth = 0;
            if (Build.VERSION.SDK_INT >= 17) {
                screenWidth = this.screenWidth;
                screenHeight = this.screenHeight;
            } else {
                // Older platforms expose the raw display size only through hidden Display methods
                try {
                    Method mGetRawH = Display.class.getMethod("getRawHeight", new Class[0]);
                    Method mGetRawW = Display.class.getMethod("getRawWidth", new Class[0]);
                    try {
                        // If any reflective step throws, the exception is only printed and the
                        // affected size stays 0 when passed to ClipArt.
                        screenWidth = ((Integer) mGetRawW.invoke(getWindowManager().getDefaultDisplay(), new Object[0])).intValue();
                        screenHeight = ((Integer) mGetRawH.invoke(getWindowManager().getDefaultDisplay(), new Object[0])).intValue();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    } catch (InvocationTargetException e3) {
                        e3.printStackTrace();
                    }
                } catch (NoSuchMethodException e4) {
                    e4.printStackTrace();
                }
            }

            final ClipArt clipArt = new ClipArt(context, bitmap, screenWidth, screenHeight);
            // Clip arts are added straight to rootLayout, which is where disableClipArts looks for
            // them.
            this.rootLayout.addView(clipArt);

            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clipArt.disableAll();
                }
            });
        }
    }


    public Uri bitmapToUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
       String path = saveBitmap("InstaPicFramesTemp", 100, inImage);

        return path == null ? null : Uri.fromFile(new File(path));

    }
    /**
     * Only direct children of rootLayout are checked. A ClipArt nested deeper is not reached.
     */
    public void disableClipArts() {
        for (int i = 0; i < this.rootLayout.getChildCount(); i++) {
            if (this.rootLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) this.rootLayout.getChildAt(i)).disableAll();
            }
        }
    }
    /**
     * This does the same as openImageSelector but asks for one image for a single cell: count is
     * 1, num is the given id, and the request code is 235.
     */
    public void openImageSelectorForIndex(int id){
        if (!selectorOpen) {
            selectorOpen = true;
            if (bottomGallerySeekLayout.getVisibility() == View.VISIBLE) {
                bottomGallerySeekLayout.setVisibility(View.GONE);
            }
            if (bgGallery.getVisibility() == View.VISIBLE) {
                bgGallery.setVisibility(View.GONE);
            }
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            }

            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("count", 1);
            intent.putExtra("num", id);
            startActivityForResult(intent, 235);
        }
    }

	private static final int SELECT_COLOR = 345;
	private float ratio;
	private int seekProgress;
	void loadShapeThumbnails() {
		shapeIds.clear();
		switch (frameCount) {
			case 2:
				shapeIds.add(2);
				shapeIds.add(3);
				break;
			case 3:
				for (int i = 4; i < 8; i++) {
					shapeIds.add(i);
				}
				for (int i = 86; i < 92; i++) {
					shapeIds.add(i);
				}
				for (int i = 94; i < 98; i++) {
					shapeIds.add(i);
				}
				break;
			case 4:
				for (int i = 8; i < 20; i++) {
					shapeIds.add(i);
				}
				break;

			case 5:
				shapeIds.add(21);
				shapeIds.add(25);
				for (int i = 82; i < 86; i++) {
					shapeIds.add(i);
				}
				shapeIds.add(92);
				shapeIds.add(93);
				break;
			case 6:
				for (int i = 22; i < 28; i++) {
					// 25 is skipped because it is offered under the five-frame case.
					if(i!=25)
						shapeIds.add(i);
				}
				for (int i = 31; i < 35; i++) {
					shapeIds.add(i);
				}
				break;
			case 1:
				shapeIds.add(1);
				for (int i = 37; i < 46; i++) {
					shapeIds.add(i);
				}
				for (int i = 55; i < 78; i++) {
					shapeIds.add(i);
				}
				break;
			// An unlisted frame count offers only the current layout.
			default:shapeIds.add(layoutStyle);break;
		}

		int count = shapeIds.size();
		for (int i = 0; i < count; i++) {
			View inflate = getLayoutInflater().inflate(
					R.layout.gallery_bg_layout, null);
			ImageView img = (ImageView) inflate
					.findViewById(R.id.bg_icon_iv);
			// Thumbnail ids are offset by the frame thumbnail count; the click handler subtracts it again
			int temp = frameThumbs.length;
			img.setId(shapeIds.get(i) + temp);
			// Shape ids start at 1, so id 1 uses index 0. The default case adds layoutStyle, which
			// must therefore be at least 1.
			img.setImageResource(boxDrawableIds[shapeIds.get(i) - 1]);
			img.setOnClickListener(new OnClickListener()

			{
				@Override
				public void onClick(View v) {
					hideHints();
					FrameLayout boxContainer;
					int vId;
					View cellView;
					// Boxes are detached from their cells before the container is cleared, so the
					// same views can be added to the new layout. A view that still has a parent
					// cannot be added to another one.
					CollageBoxView collageBoxView[] = new CollageBoxView[frameCount];
					for (int i = 1; i <= frameCount; i++) {
						vId = getResources().getIdentifier("frame" + i, "id", getPackageName());
						boxContainer = (FrameLayout) findViewById(vId);
						if (layoutStyle>=82 && i==3) {

							// Masked cells hold the box as the second child. Its mask is cleared
							// here, and the new mask is applied after the layout is rebuilt.
							if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
								collageBoxView[i - 1] = (CollageBoxView) innerMaskLayout
										.getChildAt(1);
								collageBoxView[i - 1].setMaskBitmap(null);
								innerMaskLayout.removeAllViews();
							}
						} else if (layoutStyle>36 && layoutStyle<82) {
							if (innerMaskLayout.getChildAt(1) instanceof CollageBoxView) {
								collageBoxView[i - 1] = (CollageBoxView) innerMaskLayout
										.getChildAt(1);
								collageBoxView[i - 1].setMaskBitmap(null);
								innerMaskLayout.removeAllViews();
							}
						}
						else {

							cellView = boxContainer.getChildAt(0);
							if (cellView instanceof CollageBoxView) {

								collageBoxView[i - 1] = (CollageBoxView) cellView;
								boxContainer.removeViewAt(0);

							}
						}
					}
					container.removeAllViews();
					// layoutStyle ranges decide the cell handling: up to 36 are plain cells, 37 to
					// 81 are single masked pattern layouts, and 82 and up are shape layouts whose
					// third cell is masked.
					layoutStyle = v.getId() - frameThumbs.length;
					inflateFrame();
					applyCellMargin(borderWidth);
					// Counted again from zero as masked boxes are reattached.
					addedCount = 0;
					for (int i = 1; i <= frameCount; i++) {
						if (collageBoxView[i - 1] != null) {
							vId = getResources().getIdentifier("frame" + i, "id", getPackageName());
							boxContainer = (FrameLayout) findViewById(vId);
							if (layoutStyle>=82 && i==3) {
								updateShapeImage();
								collageBoxView[i - 1].setMaskBitmap(innerMaskLayout.getMaskBitmap());
								innerMaskLayout
										.addView(collageBoxView[i - 1]);
								innerMaskLayout.setOnClickListener(null);
								cellFrame3.setOnClickListener(null);
								addedCount++;

							} else if (layoutStyle>36&& layoutStyle<82) {
								updateShapeImage();
								collageBoxView[i - 1].setMaskBitmap(innerMaskLayout.getMaskBitmap());
								innerMaskLayout
										.addView(collageBoxView[i - 1]);
								innerMaskLayout.setOnClickListener(null);
								topLeftFrame.setOnClickListener(null);
								addedCount++;
							}
							else {
								// Plain cells get their bitmap placed again instead of the view
								// being re-added. selectedFrame is left at the last restored plain
								// cell.
								selectedFrame = i;
								placeBitmap(collageBoxView[i - 1].getBitmap());
							}
							// Only plain cells are reset to white. Masked cells keep the mask
							// drawing.
							if ((layoutStyle<=36) || ((layoutStyle>=82) && i!=3)) {
								boxContainer
										.setBackgroundColor(Color.WHITE);
							}
						}
					}
					// White stands for "no custom colour". A shape layout with a custom colour
					// paints it through the border mask, not the container background.
					if (layoutStyle>=82) {
						if (backgroundColor == Color.WHITE)
							container.setBackgroundColor(Color.WHITE);
						else {
							borderMaskFrame.setmColor(backgroundColor);
							borderMaskFrame.applyColor();
						}
					} else if (backgroundColor!= Color.WHITE) {
						container.setBackgroundColor(backgroundColor);
					}

					// Borders are laid out again only for shape layouts that already have a
					// background set.
					if (backgroundSet&& layoutStyle>=82)
						 layoutFrames(borderWidth);

				}
			});

			bottomBar.addView(inflate);
		}

	}


	void setupFrameShape() {

		View root;
		if (frameCount > 3)
			root = getLayoutInflater().inflate(R.layout.shape1_inflate60, container, false);
		else {
			// Styles above 93 use their own three-cell layout.
			if (layoutStyle > 93)
				root = getLayoutInflater().inflate(R.layout.shape1_inflate62, container, false);
			else
				root = getLayoutInflater().inflate(R.layout.shape1_inflate61, container, false);
		}

		container.addView(root);

		topLeftFrame = (FrameLayout) root.findViewById(R.id.frame1);
		bottomLeftFrame = (FrameLayout) root.findViewById(R.id.frame2);
		cellFrame3 = (FrameLayout) root.findViewById(R.id.frame3);
		// Frames 4 and 5 exist only with more than three frames. Otherwise they are not looked up
		// and must not be used.
		if (frameCount > 3) {
			bottomLeftFrame2 = (FrameLayout) root.findViewById(R.id.frame4);
			bottomRightFrame = (FrameLayout) root.findViewById(R.id.frame5);
		}
		borderMaskFrame = (MaskFrameLayout) root.findViewById(R.id.maskFrameBorder);
		innerMaskLayout = (MaskFrameLayout) root.findViewById(R.id.maskFrame);

		borderMaskFrame.setmColor(Color.WHITE);
		// Both mask frames share maskDrawable but use different Porter-Duff modes. The border
		// draws colour inside the mask, and the inner frame clips its content to it.
		borderMaskFrame.setMode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		innerMaskLayout.setMode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		largeImageView = (ImageView) root.findViewById(R.id.shape1);
		bgImageView = (ImageView) root.findViewById(R.id.shape2);

		// There is no default case, so styles outside 82 to 97 make no preview call.
		switch (layoutStyle) {

			case 82:
				setPreviewImage(R.drawable.c1);
				break;
			case 83:
				setPreviewImage(R.drawable.rombus);
				break;
			case 84:
				setPreviewImage(R.drawable.square);
				break;
			case 85:
				setPreviewImage(R.drawable.hex);
				break;
			case 86:
				setPreviewImage(R.drawable.c1);
				break;
			case 87:
				setPreviewImage(R.drawable.square);
				break;
			case 88:
				setPreviewImage(R.drawable.heart1);
				break;
			case 89:
				setPreviewImage(R.drawable.hex);
				break;
			case 90:
				setPreviewImage(R.drawable.rombus);
				break;
			case 91:
				setPreviewImage(R.drawable.star1);
				break;
			case 92:
				setPreviewImage(R.drawable.heart1);
				break;
			case 93:
				setPreviewImage(R.drawable.star1);
				break;
			case 94:
				setPreviewImage(R.drawable.square);
				break;
			case 95:
				setPreviewImage(R.drawable.rombus);
				break;
			case 96:
				setPreviewImage(R.drawable.circle);
				break;
			case 97:
				setPreviewImage(R.drawable.hex_h);
		}
		borderMaskFrame.setMaskName("Border");
		innerMaskLayout.setMaskName("internal");
		borderMaskFrame.setmDrawableMask(maskDrawable);
		innerMaskLayout.setmDrawableMask(maskDrawable);
		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int size;
		// For example, a 1080 px screen at 480 dpi gives 1080 / 2.2 = 490 px cells. A 480 px
		// screen at 240 dpi gives 480 / 2.1 = 228 px.
		if (metrics.densityDpi >= 320)
			size = (int) (screenWidth / 2.2f);
		else
			size = (int) (screenWidth / 2.1f);

		ViewGroup.LayoutParams param = topLeftFrame.getLayoutParams();
		// Styles 94 to 97 are sized by height, all others by width.
		if (layoutStyle > 93) {
			param.height = size;
		} else
			param.width = size;
		ViewGroup.LayoutParams param1 = bottomLeftFrame.getLayoutParams();
		if (frameCount > 3) {
			// With more than three frames, frames 1 and 2 also get a fixed height.
			param.height = size;
			param1.height = size;
		}
		ViewGroup.LayoutParams param2 = cellFrame3.getLayoutParams();
		param2.width = size;
		param2.height = size;

		// This is the same params object as param2, so the size and margins set here go together.
		// The cast needs cellFrame3 to sit in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
				cellFrame3.getLayoutParams();
		// The last argument scales with density, e.g. 480 dpi gives 40.
		setSquareSize(
				(FrameLayout.LayoutParams) innerMaskLayout.getLayoutParams(), size, metrics.densityDpi / 12);

		// Example: a 1080 px screen gives 270 px margins. A 480 px screen gives 120 + 6 = 126 px.
		int margin = screenWidth / 4;
		if(screenWidth<600)margin+=6;
		params.setMargins(margin, margin, margin, margin);
		topLeftFrame.setOnClickListener(this);
		bottomLeftFrame.setOnClickListener(this);
		innerMaskLayout.setOnClickListener(this);
		topLeftFrame.setOnTouchListener(this);
		bottomLeftFrame.setOnTouchListener(this);
		innerMaskLayout.setOnTouchListener(this);
		if (frameCount > 3) {
			bottomLeftFrame2.setOnClickListener(this);
			bottomRightFrame.setOnClickListener(this);
		}

	}

	void setupPatternShape() {
		// The container must have explicit pixel sizes. MATCH_PARENT or WRAP_CONTENT would give
		// negative sizes below.
		int width = container.getLayoutParams().width;
		int height = container.getLayoutParams().height;
		View shape1Root = getLayoutInflater().inflate(
				R.layout.shape1_inflate63, container, false);
		container.addView(shape1Root);

		topLeftFrame = (FrameLayout) shape1Root.findViewById(R.id.frame1);
		innerMaskLayout = (MaskFrameLayout) shape1Root
				.findViewById(R.id.maskFrame1);

		innerMaskLayout.setMode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		bgImageView = (ImageView) shape1Root.findViewById(R.id.shape2);

		switch (layoutStyle) {
			case 37:
				setPreviewImage(R.drawable.love);

				break;
			case 38:
				setPreviewImage(R.drawable.xmas);

				break;
			case 39:
				setPreviewImage(R.drawable.watermark);

				break;
			case 40:
				setPreviewImage(R.drawable.apple);

				break;

			case 41:
				setPreviewImage(R.drawable.bigflower);

				break;
			case 42:
				setPreviewImage(R.drawable.stardot);

				break;
			case 43:
				setPreviewImage(R.drawable.flower);

				break;
			case 44:
				setPreviewImage(R.drawable.buterfly);

				break;

			case 45:
				setPreviewImage(R.drawable.bomb);

				break;
			case 55:
				setPreviewImage(R.drawable.leaf);

				break;

			case 56:
				setPreviewImage(R.drawable.lotus);

				break;
			case 57:
				setPreviewImage(R.drawable.overlapedheart);

				break;
			case 58:
				setPreviewImage(R.drawable.daal);

				break;
			case 59:
				setPreviewImage(R.drawable.moon);

				break;
			case 60:
				setPreviewImage(R.drawable.triangle_back);

				break;
			case 61:
				setPreviewImage(R.drawable.satcon);

				break;

			case 62:
				setPreviewImage(R.drawable.baar);

				break;
			case 63:
				setPreviewImage(R.drawable.spherebar);

				break;
			case 64:
				setPreviewImage(R.drawable.cloud);

				break;

			case 65:
				setPreviewImage(R.drawable.dhaal);
				break;
			case 66:
				setPreviewImage(R.drawable.rhombusback);

				break;
			case 67:
				setPreviewImage(R.drawable.starback);
				break;
			case 68:
				setPreviewImage(R.drawable.hexgonback);
				break;
			case 69:
				setPreviewImage(R.drawable.flag);
				break;
			case 70:
				setPreviewImage(R.drawable.cat);
				break;
			case 71:
				setPreviewImage(R.drawable.mirror);
				break;
			case 72:
				setPreviewImage(R.drawable.photoframe);
				break;

			case 73:
				setPreviewImage(R.drawable.cup);
				break;
			case 74:
				setPreviewImage(R.drawable.rhombusback1);
				break;
			case 75:
				setPreviewImage(R.drawable.heartbar);
				break;
			case 76:
				setPreviewImage(R.drawable.genda);
				break;
			case 77:
				setPreviewImage(R.drawable.house);
				break;
			case 78:
				setPreviewImage(R.drawable.spate);
				break;
			case 79:
				setPreviewImage(R.drawable.heart_rev);
				break;
			case 80:
				setPreviewImage(R.drawable.heart_side_broken);
				break;
			case 81:
				setPreviewImage(R.drawable.circle_back);
				break;

		}

		innerMaskLayout.setMaskName("internal");
		innerMaskLayout.setmDrawableMask(maskDrawable);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerMaskLayout.getLayoutParams();
		// The mask is inset by the largest border on each side so any seek value fits. For
		// example, 1000 px wide with a max of 20 gives 960 px.
		params.width = width - seekBar.getMax() * 2;
		params.height = height - seekBar.getMax() * 2;
		params.gravity = Gravity.CENTER;

		innerMaskLayout.setLayoutParams(params);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) topLeftFrame
				.getLayoutParams();

		params2.width = width;
		params2.height = height;

		topLeftFrame.setLayoutParams(params2);

		innerMaskLayout.setOnClickListener(this);
		innerMaskLayout.setOnTouchListener(this);

	}

	/**
	 * Open panels are hidden before leaving. The picked colour comes back with request code
	 * SELECT_COLOR.
	 */
	protected void openColorPicker() {
		if (bgGallery.getVisibility() == LinearLayout.VISIBLE)
			bgGallery.setVisibility(LinearLayout.GONE);
		if (filterPanel.getVisibility() == LinearLayout.VISIBLE)
			filterPanel.setVisibility(LinearLayout.GONE);
		if (bottomBar.getVisibility() == LinearLayout.VISIBLE)
			bottomBar.setVisibility(LinearLayout.GONE);

		Intent i = new Intent(getApplicationContext(),
				ColorPickerActivity.class);
		startActivityForResult(i, SELECT_COLOR);

	}

	void showChangeMenu() {
		ActionItem changeshape = new ActionItem(changeActionId, "Change", getResources()
				.getDrawable(R.drawable.gallery));
		ActionItem cancel = new ActionItem(cancelActionId, "Cancel", getResources()
				.getDrawable(R.drawable.cancel));
		quickActionMenu = new QuickAction(context,
				LinearLayout.VERTICAL);

		quickActionMenu.addActionItem(changeshape);
		quickActionMenu.addActionItem(cancel);
		quickActionMenu
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos, int actionId) {
						if (actionId == disabledActionId) {
							if (cachedBitmap != null) {
								Uri uri = bitmapToUri(CollageEditorActivity.this, cachedBitmap);
								showDisabledMessage(uri);
							}

						} else if (actionId == changeActionId) {
							// This uses the frame chosen by the last tap.
							openImageSelectorForIndex(selectedFrame);

						} else {
							// Cancel ends up here.
							quickActionMenu.dismiss();
						}
					}
				});
		quickActionMenu.setOnDismissListener(new QuickAction.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});

	}

    private static final String PREFS_NAME = "MY_PREFS";
    private static final int HANDLE_SIZE = 20;
    private static final int STICKER_PICKER_ID = 789;
    private static final String PREF_FIRST_RUN = "firstrun";
    private static final String KEY_RECENT_IMAGES = "ha_ha_ha";

    private GestureDetector singleTapDetector, doubleTapDetector;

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
                Snackbar.make(contentLayout, "Insufficient memory.Please try again.", Snackbar.LENGTH_LONG).show();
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
            selectorOpen = false;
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
            selectorOpen = false;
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
            selectorOpen = false;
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
        else if (requestCode == SELECT_COLOR && resultCode == RESULT_OK) {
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
        else if (requestCode == STICKER_PICKER_ID && resultCode == RESULT_OK) {
            // Falls back to the launcher icon when the extra is missing.
            int drawable = intent.getIntExtra("sticker", R.drawable.ic_launcher);

            addClipArt(this, BitmapFactory.decodeResource(getResources(), drawable));

        }

        // Any cancelled result, whatever the request code, clears selectorOpen.
        if (resultCode == RESULT_CANCELED) {
            selectorOpen = false;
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
            Snackbar.make(contentLayout, "Select or close ratio tab first", Snackbar.LENGTH_LONG).show();
            return;
        }
        FrameLayout view = null;
        Rect contentRect = new Rect();
        if (v.getId() == R.id.frame1) {
            selectedFrame = 1;
            openImageSelector(0);
        }
        if (v.getId() == R.id.frame2) {
            selectedFrame = 2;
            openImageSelector(0);
        }
        if (v.getId() == R.id.maskFrame) {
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
        if (v.getId() == R.id.maskFrame1) {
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
        if (v.getId() == R.id.frame3) {
            selectedFrame = 3;
            openImageSelector(0);
        }
        if (v.getId() == R.id.frame4) {
            selectedFrame = 4;
            openImageSelector(0);
        }
        if (v.getId() == R.id.frame5) {
            selectedFrame = 5;
            openImageSelector(0);
        }
        if (v.getId() == R.id.frame6) {
            selectedFrame = 6;
            openImageSelector(0);
        }
        if (v.getId() == R.id.frame7) {
            selectedFrame = 7;
            openImageSelector(0);
        }
        if (v.getId() == R.id.frame8) {
            selectedFrame = 8;
            openImageSelector(0);
        }
        if (v.getId() == R.id.frame9) {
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
        contentLayout = (RelativeLayout) findViewById(R.id.second);
        context = this;
        displayMetrics = new DisplayMetrics();

        preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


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

        rightHandle = new View(getApplicationContext());
        // Side handles are 40 by 160 px and the top and bottom handles 160 by 40 px, from
        // HANDLE_SIZE 20. Each gets a distinct fixed id from 5 to 8.
        rightHandleParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 2,
                HANDLE_SIZE * 8);
        rightHandle.setLayoutParams(rightHandleParams);
        rightHandle.setBackgroundResource(R.drawable.touch_button_left);
        rightHandle.setId(rightHandleId);
        rightHandle.setOnTouchListener(this);
        rightHandle.setVisibility(View.GONE);

        leftHandle = new View(getApplicationContext());
        leftHandleParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 2,
                HANDLE_SIZE * 8);
        leftHandle.setLayoutParams(leftHandleParams);
        leftHandle.setBackgroundResource(R.drawable.touch_button_right);
        leftHandle.setId(leftHandleId);
        leftHandle.setOnTouchListener(this);
        leftHandle.setVisibility(View.GONE);

        bottomHandle = new View(getApplicationContext());
        bottomHandleParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 8,
                HANDLE_SIZE * 2);
        bottomHandle.setLayoutParams(bottomHandleParams);
        bottomHandle.setBackgroundResource(R.drawable.touch_button_top);
        bottomHandle.setId(bottomHandleId);
        bottomHandle.setOnTouchListener(this);
        bottomHandle.setVisibility(View.GONE);

        topHandle = new View(getApplicationContext());
        topHandleParams = new RelativeLayout.LayoutParams(HANDLE_SIZE * 8,
                HANDLE_SIZE * 2);
        topHandle.setLayoutParams(topHandleParams);
        topHandle
                .setBackgroundResource(R.drawable.touch_button_bottom);
        topHandle.setId(topHandleId);
        topHandle.setOnTouchListener(this);
        topHandle.setVisibility(View.GONE);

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
        if (seekBar.getId() == R.id.seekbar_border) {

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
        if (seekBar.getId() == R.id.seekbar_border) {
            borderSeekActive = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_border) {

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
                    // Each move measures its delta from the down point, not from the previous
                    // move, so the deltas are cumulative.
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getX() - touchDownX;
                    float deltaY = event.getY() - touchDownY;
                    float currentX = event.getX();
                    float currentY = event.getY();

                    // Canvas size is re-read from the selected frame on every move.
                    canvasHeight = selectedFrameView.getHeight();
                    canvasWidth = selectedFrameView.getWidth();
                    dispatchDrag(v, (int) deltaX, (int) deltaY, currentX,
                            currentY, touchDownX, touchDownY);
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

    /**
     * Draws one bitmap that the user can pan, pinch-scale and rotate. An optional mask limits
     * which touches it accepts.
     */
    public class CollageBoxView extends View implements View.OnTouchListener {

        private Matrix transform = new Matrix();
        private Vector2D offset = new Vector2D();
        private float scale = 1.0f;
        private float rotation = 0.0f;
        public TouchManager touchManager = new TouchManager(2);
        private boolean initialized = false;
        private Bitmap bitmap;
        private final int bitmapWidth;
        private final int bitmapHeight;
        private Paint paint;
        private Bitmap maskBitmap = null;
        private FrameLayout frame;

        /**
         * Rotation is kept in radians, but Matrix.postRotate takes degrees, so PI/2 becomes 90.
         */
        private float toDegrees(float fRotation) {
            return (float) ((fRotation * 180.0) / Math.PI);
        }

        /**
         * The bitmap must be non-null, because its size is read here and fixed for the view's
         * lifetime.
         */
        public CollageBoxView(Context context, Bitmap bitmap) {
            super(context);

            this.bitmap = bitmap;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            setOnTouchListener(this);
            paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);

        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public CollageBoxView(Context context, Bitmap bitmap, FrameLayout frameLayout) {
            super(context);

            this.bitmap = bitmap;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            setOnTouchListener(this);
            paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);
            this.frame = frameLayout;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Size is only known after layout, so the first draw centres the bitmap: a 400x300
            // view gives offset (200, 150).
            if (initialized == false) {
                int width = getWidth();
                int height = getHeight();
                offset.set(width / 2, height / 2);
                initialized = true;
            }

            transform.reset();
            // Order matters: move the bitmap centre to the origin, rotate and scale about it, then
            // place it at offset. A 200x100 bitmap is first shifted by (-100, -50).
            transform.postTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
            transform.postRotate(toDegrees(rotation));
            transform.postScale(scale, scale);
            transform.postTranslate(offset.getX(), offset.getY());

            if (bitmap != null) {
                canvas.drawBitmap(bitmap, transform, paint);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            disableClipArts();

            // While the ratio tab is open, touches are refused and not consumed.
            if (ratioTabOpen) {
                hideHints();
                Snackbar.make(contentLayout, "Select or close ratio tab first", Snackbar.LENGTH_LONG).show();
                return false;
            }

            Rect r = new Rect();
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Single tap selection only applies to layout styles below 36.
            if (layoutStyle < 36) {
                if (singleTapDetector.onTouchEvent(event)) {
                    selectedFrameView = this.frame;
                    updateHandles(selectedFrameView);
                }
            }

            // A double tap picks the frame number, remembers this bitmap and opens the quick
            // action menu. It returns early, so the tap never moves or scales the image.
            if (doubleTapDetector.onTouchEvent(event)) {
                if (this.frame != null) {
                    selectedFrameView = this.frame;
                    if (selectedFrameView.getId() == R.id.frame1) {
                        selectedFrame = 1;
                    }
                    if (selectedFrameView.getId() == R.id.frame2) {
                        selectedFrame = 2;
                    }

                    if (selectedFrameView.getId() == R.id.maskFrame) {
                        // If x or y is 0, the pixel stays -1, which is not transparent, so frame 3
                        // is chosen.
                        int selectedPixel = -1;
                        if (x > 0 && y > 0) {
                            selectedPixel = innerMaskLayout.getMaskBitmap().getPixel(x, y);
                        }
                        // A transparent mask pixel means one of the outer cells was tapped
                        if (selectedPixel == 0) {
                            innerMaskLayout.getGlobalVisibleRect(r);
                            if (x > (r.width() / 2)) {
                                if (frameCount > 3) {
                                    if (y > (r.height() / 2))
                                        selectedFrame = 5;
                                    else
                                        selectedFrame = 2;
                                } else {
                                    selectedFrame = 2;
                                }
                            } else {
                                if (frameCount > 3) {
                                    if (y > (r.height() / 2))
                                        selectedFrame = 4;
                                    else
                                        selectedFrame = 1;
                                } else {
                                    selectedFrame = 1;
                                }
                            }
                        } else
                            selectedFrame = 3;
                    }
                    if (selectedFrameView.getId() == R.id.frame3) {
                        selectedFrame = 3;
                    }
                    if (selectedFrameView.getId() == R.id.frame4) {
                        selectedFrame = 4;
                    }
                    if (selectedFrameView.getId() == R.id.frame5) {
                        selectedFrame = 5;
                    }

                    if (selectedFrameView.getId() == R.id.frame6) {
                        selectedFrame = 6;
                    }
                    if (selectedFrameView.getId() == R.id.frame7) {
                        selectedFrame = 7;
                    }
                    if (selectedFrameView.getId() == R.id.frame8) {
                        selectedFrame = 8;
                    }
                    if (selectedFrameView.getId() == R.id.frame9) {
                        selectedFrame = 9;
                    }
                    cachedBitmap = bitmap;
                    hideHints();
                    quickActionMenu.show(selectedFrameView, 0, 0);
                }
                return true;
            }

            // Only handle the touch when there is no mask, or it lands on a visible mask pixel
            if (maskBitmap == null
                    || (x > 0 && y > 0 && x < maskBitmap.getWidth() && y < maskBitmap.getHeight()
                    && maskBitmap.getPixel(x, y) != 0)) {
                try {
                    touchManager.update(event);

                    if (touchManager.getPressCount() == 1) {
                        // With one finger down, the finger's movement pans the image.
                        offset.add(touchManager.moveDelta(0));

                    } else if (touchManager.getPressCount() == 2) {
                        Vector2D nowVector = touchManager.getVector(0, 1);
                        Vector2D prevVector = touchManager.getPreviousVector(0, 1);

                        float nowDistance = nowVector.getLength();
                        float prevDistance = prevVector.getLength();

                        // Two fingers at the same point give a zero previous distance, so scaling
                        // is skipped. A span growing from 100 to 150 multiplies scale by 1.5.
                        if (prevDistance != 0) {
                            scale = scale * (nowDistance / prevDistance);
                        }

                        float angleDelta = Vector2D.getSignedAngleBetween(nowVector, prevVector);
                        // Rotation accumulates in radians across pinch events.
                        rotation -= angleDelta;
                    }

                    invalidate();
                } catch (Throwable ignored) {
                }

                return true;
            }

            // Touches on transparent mask pixels are not consumed, leaving them for the views
            // underneath.
            return false;
        }

        public void setMaskBitmap(Bitmap maskBitmap) {
            this.maskBitmap = maskBitmap;
        }
    }

}
