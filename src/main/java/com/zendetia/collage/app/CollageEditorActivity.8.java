package com.zendetia.collage.app;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.clipart.ClipArt;
import com.zendetia.pp.support.main.ui.ImagePreviewActivity;
import com.zendetia.pp.support.main.ui.ImageSelectorActivity;
import com.zendetia.pp.support.main.ui.StickerSelectionActivity;
import com.zendetia.pp.support.main.ui.TextCaptionActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Excerpt: this file holds one section of a larger activity class. The section covers the crop
// ratio buttons, the toolbar click handler, clip-art placement, text bitmap creation and the
// image selector launches. Members declared in other sections that this code calls:
//   private String saveBitmapToFile(String fileName, int quality, Bitmap bitmap)
//   private String saveBitmap(String fileName, int quality, Bitmap bitmap)
//   protected void openColorPicker()
//   private void applyCellMargin(int margin)
//   private void highlightBgButton(int index)
//   private void populateBgGallery()
//   private void hideHints()
public class CollageEditorActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private ActionBar actionBar;
    private Toolbar toolbar;

    private int layoutStyle, frameCount;
    RelativeLayout rootLayout;
    private RelativeLayout container;
    private LinearLayout bottomBar, bgGallery, bottomGallerySeekLayout,filterPanel;
    private ViewGroup bgItemView;
    private RelativeLayout.LayoutParams canvasLayoutParams;

    private int screenWidth, addedCount = 0, borderWidth = 5,screenHeight, cornerRadius;
    private int borderWidth2;

    private float cellScale, cellRatio;

    private Context context;

    /**
     * ratioTabOpen records what bgGallery holds: true while it shows the crop ratio buttons (set
     * by tag 505), false while it shows background items or is closed.
     */
    private boolean hasChanges, borderSeekActive = false,ratioTabOpen , hasSaved = false;
    private ImageView bgImageView;


    private Bitmap collageBitmap = null, originalBitmap;


    private RelativeLayout rootLayout2;
    private DisplayMetrics displayMetrics;


    /**
     * 0 is the value of View.VISIBLE. The filter panel is hidden so it is never shown together
     * with bottomBar.
     */
    private void showToolsPanel() {
        if (filterPanel.getVisibility() == 0) {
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
                            hasChanges = true;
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
                            hasChanges = false;
                            canvasLayoutParams.width = screenWidth;
                            canvasLayoutParams.height = (screenWidth * 2) / 3;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(1);
                            break;

                        case 2:
                            hasChanges = true;
                            canvasLayoutParams.width = (screenWidth * 2) / 3;
                            canvasLayoutParams.height = screenWidth;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(2);
                            break;

                        case 3:
                            hasChanges = false;
                            canvasLayoutParams.width = screenWidth;
                            canvasLayoutParams.height = (screenWidth * 3) / 4;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(3);
                            break;

                        case 4:
                            hasChanges = true;
                            canvasLayoutParams.width = (screenWidth * 3) / 4;
                            canvasLayoutParams.height = screenWidth;
                            container.setLayoutParams(canvasLayoutParams);
                            container.requestLayout();
                            applyCellMargin(borderWidth);
                            highlightBgButton(4);
                            break;

                        case 5:
                            hasChanges = false;
                            canvasLayoutParams.width = screenWidth;
                            canvasLayoutParams.height = (screenWidth * 1) / 2;
                            container.setLayoutParams(canvasLayoutParams);
                            applyCellMargin(borderWidth);
                            highlightBgButton(5);
                            container.requestLayout();
                            break;

                        case 6:
                            hasChanges = true;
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
                    Snackbar.make(rootLayout2, "Add all images", 0).show();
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
                    Snackbar.make(rootLayout2, "Add all images", 0).show();
                }
                break;

            case 507:
                if (addedCount >= frameCount) { // Stickers
                    startActivityForResult(new Intent(this, StickerSelectionActivity.class), 789);
                }else {
                    Snackbar.make(rootLayout2, "Add all images", 0).show();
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
     * The selector opens only while hasSaved is false, and the flag is set here, so later calls do
     * nothing until it is cleared. The whole layout is requested: count is frameCount and num is
     * layoutStyle.
     */
    public void openImageSelector(int index){
        if (!hasSaved) {
            hasSaved = true;
            if (bottomGallerySeekLayout.getVisibility() == View.VISIBLE) {
                bottomGallerySeekLayout.setVisibility(View.GONE);
            }
            if (bgGallery.getVisibility() == View.VISIBLE) {
                bgGallery.setVisibility(View.GONE);
            }
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bgGallery.setVisibility(View.GONE);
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
                        screenWidth = ((Integer) mGetRawW.invoke(this.displayMetrics, new Object[0])).intValue();
                        screenHeight = ((Integer) mGetRawH.invoke(this.displayMetrics, new Object[0])).intValue();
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

        return Uri.fromFile(new File(path));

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
        if (!hasSaved) {
            hasSaved = true;
            if (bottomGallerySeekLayout.getVisibility() == View.VISIBLE) {
                bottomGallerySeekLayout.setVisibility(View.GONE);
            }
            if (bgGallery.getVisibility() == View.VISIBLE) {
                bgGallery.setVisibility(View.GONE);
            }
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bgGallery.setVisibility(View.GONE);
            }

            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("count", 1);
            intent.putExtra("num", id);
            startActivityForResult(intent, 235);
        }
    }

    /**
     * Returning true from onSingleTapUp marks the tap as handled.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

}
