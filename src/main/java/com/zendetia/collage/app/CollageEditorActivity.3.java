package com.zendetia.collage.app;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.app.zendetia.collage.frame.ScanFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Collage editor screen. Frames inside container are resized by dragging handle views, whose ids 5
 * and 6 move widths and 7 and 8 move heights.
 */
public class CollageEditorActivity extends AppCompatActivity
                                   implements
                                   View.OnClickListener,
                                   View.OnTouchListener,
                                   SeekBar.OnSeekBarChangeListener
{
  
    private Context context;
    private int sdkVersion;
    private Toolbar toolbar;

    private int layoutWidth;
    private int layoutStyle;
    SharedPreferences preferences;

    /**
     * These are used as the span that may shrink in the resize clamps, and they stay 0 until set.
     */
    private int canvasWidth = 0, canvasHeight = 0;
    private int backgroundColor = -1, backgroundId = 0;
    private boolean backgroundSet = false;

    private ImageView largeImageView;
    private ImageView bgImageView;

    private RelativeLayout container;
    RelativeLayout rootLayout;
    private RelativeLayout rootLayout2;
    private View handleRight;
    private View handleLeft;
    private View bottomHandle;
    private View bottomTouchButton;
    private RelativeLayout.LayoutParams leftHandleParams;
    private RelativeLayout.LayoutParams leftButtonParams;
    private RelativeLayout.LayoutParams bottomHandleParams;
    private RelativeLayout.LayoutParams bottomButtonParams;

    /**
     * The smallest width or height a frame may be dragged to.
     */
    private int defaultSize;
    /**
     * updateHandles compares frame edges to this exact value to decide which sides touch the outer
     * border.
     */
    private int borderWidth = 5;
    private int borderWidth2;
    private int selectedFrame;
    private int cornerRadius;
    private float cellRatio;
    /**
     * Holds the current image's rotation in degrees between loadImages and decodeScaledBitmap,
     * which passes it to Matrix.postRotate.
     */
    private float rotation;

    private FrameLayout selectedFrame2;
    private Drawable maskDrawable;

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
            if (v.getId() == 6 && canvasWidth > defaultSize + ulLeft) {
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
            if (v.getId() == 5 && bottomRightWidth > defaultSize + bottomLeftWidth) {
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
            if (v.getId() == 6 && bottomRightWidth > defaultSize + bottomLeftWidth) {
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
            // selectedFrame2 is read without a null check in this branch, so it must be set before
            // handle 5 is dragged left.
            if (v.getId() == 5 && selectedFrame2.getWidth() > defaultSize + ulLeft) {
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
            if (v.getId() == 7 && ulLeftHeight > defaultSize + bottomLeft2Height) {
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
            if (v.getId() == 8) {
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
            if (v.getId() == 7) {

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
            if (v.getId() == 8 && ulLeftHeight > defaultSize + bottomLeft2Height) {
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
        bottomTouchButton.setVisibility(View.GONE);
        handleRight.setVisibility(View.GONE);
        bottomHandle.setVisibility(View.GONE);
        handleLeft.setVisibility(View.GONE);

        // An edge exactly borderWidth from the container counts as the outer border and gets no
        // handle. Any other offset, even one pixel, shows one.
        if (frameLayout.getLeft() != borderWidth) {
            handleRight.setVisibility(View.VISIBLE);
            // bringToFront puts the handle last among its siblings, so it draws above the frames
            // and is offered touches before them.
            handleRight.bringToFront();
            leftHandleParams.height = frameLayout.getHeight()/2;
            leftHandleParams.topMargin = centerY;
            leftHandleParams.leftMargin = frameLayout.getLeft();
            handleRight.setLayoutParams(leftHandleParams);
        }

        if (container.getWidth() - frameLayout.getRight() != borderWidth) {
            handleLeft.setVisibility(View.VISIBLE);
            handleLeft.bringToFront();
            leftButtonParams.height = frameLayout.getHeight()/2;
            leftButtonParams.topMargin = centerY;
            // The offset by the handle's own width keeps it inside the frame's right edge. The
            // same applies to the height below.
            leftButtonParams.leftMargin = frameLayout.getRight() - handleLeft.getLayoutParams().width;
            handleLeft.setLayoutParams(leftButtonParams);
        }

        if (frameLayout.getTop() != borderWidth) {
            bottomTouchButton.setVisibility(View.VISIBLE);
            bottomTouchButton.bringToFront();
            bottomButtonParams.width = frameLayout.getWidth()/2;
            bottomButtonParams.leftMargin = middleX1;
            bottomButtonParams.topMargin = frameLayout.getTop();
            bottomTouchButton.setLayoutParams(bottomButtonParams);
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
     * Returning true from onSingleTapUp reports the tap as handled.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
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
            // rotation, borderWidth2 and cornerRadius are fields that decodeScaledBitmap reads, so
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
                Snackbar.make(rootLayout2, "Unsupported image format", Snackbar.LENGTH_LONG).show();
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
            // The path is assigned before any writing, so it is returned even when a later step
            // throws.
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
            } catch (NullPointerException ne) {}
            bos.close();
            // The scan is requested after the stream is closed, so it sees the finished file.
            MediaScannerConnection.scanFile(this,
                    new String[] { outPutfile.toString() } , null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) { }
                    });

        } catch (FileNotFoundException fe) {
        } catch (IOException e) {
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

            if (v.getId() == 7 && bottomLeftHeight > defaultSize + ulLeftHeight ) {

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

            if (v.getId() == 8 && canvasHeight > defaultSize + bottomRightHeight ) {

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

            if (v.getId() == 7 && canvasHeight > defaultSize + bottomRightHeight) {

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

            if (v.getId() == 8 && bottomLeftHeight > defaultSize + ulLeftHeight ) {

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
        float acturalWidth;
        float acturalHeight;
        if (ratio > 1.0f) {
            acturalWidth = (float) layoutWidth;
            acturalHeight = acturalWidth / ratio;
        } else {
            acturalHeight = (float) layoutWidth;
            acturalWidth = acturalHeight * ratio;
        }
        // The target width and height are kept in borderWidth2 and cornerRadius, which
        // decodeScaledBitmap uses.
        borderWidth2 = (int) acturalWidth;
        cornerRadius = (int) acturalHeight;
    }

    private Bitmap decodeScaledBitmap(String path) {
        int inSampleSize = 1;
        BitmapFactory.Options options2;
        Bitmap bitmap = null;
        try {
            options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(path), null, options2);
            int w = options2.outWidth;
            int h = options2.outHeight;

            int targetW = borderWidth2;
            int targetH = cornerRadius;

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
            Bitmap scaledBitmap = BitmapFactory.decodeStream(new FileInputStream(path), null, options2);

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
        // backgroundColor goes back to its initial -1 while backgroundId holds the pattern's
        // resource.
        backgroundColor = -1;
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

}
