package com.zendetia.collage.app;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.app.zendetia.collage.frame.MaskFrameLayout;
import com.app.zendetia.collage.frame.TouchManager;
import com.app.zendetia.collage.frame.Vector2D;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.quiickactionmenu.QuickAction;

public class CollageEditorActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    RelativeLayout rootLayout;
    private Context context;
    private int layoutStyle;
    private float cellRatio;

    private float cellScale;
    private Bitmap cachedBitmap;
    private FrameLayout cellFrame7;
    private int frameCount;
    private MaskFrameLayout innerMaskLayout;
    private GestureDetector singleTapDetector;
    private GestureDetector doubleTapDetector;
    private FrameLayout selectedFrame2;
    private RelativeLayout rootLayout2;
    private boolean borderSeekActive = false;
    private QuickAction quickActionMenu = null;
    private boolean ratioTabOpen;

    private int selectedFrame;
    SharedPreferences preferences;

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true makes the detector report a single tap.
            return true;
        }
    }

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true makes the detector report a double tap.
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
                Snackbar.make(rootLayout2, "Select or close ratio tab first", Snackbar.LENGTH_LONG).show();
                return false;
            }

            Rect r = new Rect();
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Single tap selection only applies to layout styles below 36.
            if (layoutStyle < 36) {
                if (singleTapDetector.onTouchEvent(event)) {
                    selectedFrame2 = this.frame;
                    updateHandles(selectedFrame2);
                }
            }

            // A double tap picks the frame number, remembers this bitmap and opens the quick
            // action menu. It returns early, so the tap never moves or scales the image.
            if (doubleTapDetector.onTouchEvent(event)) {
                if (this.frame != null) {
                    selectedFrame2 = this.frame;
                    if (selectedFrame2.getId() == R.id.frame1) {
                        selectedFrame = 1;
                    }
                    if (selectedFrame2.getId() == R.id.frame2) {
                        selectedFrame = 2;
                    }

                    if (selectedFrame2.getId() == R.id.maskFrame) {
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
                    if (selectedFrame2.getId() == R.id.frame3) {
                        selectedFrame = 3;
                    }
                    if (selectedFrame2.getId() == R.id.frame4) {
                        selectedFrame = 4;
                    }
                    if (selectedFrame2.getId() == R.id.frame5) {
                        selectedFrame = 5;
                    }

                    if (selectedFrame2.getId() == R.id.frame6) {
                        selectedFrame = 6;
                    }
                    if (selectedFrame2.getId() == R.id.frame7) {
                        selectedFrame = 7;
                    }
                    if (selectedFrame2.getId() == R.id.frame8) {
                        selectedFrame = 8;
                    }
                    if (selectedFrame2.getId() == R.id.frame9) {
                        selectedFrame = 9;
                    }
                    cachedBitmap = bitmap;
                    hideHints();
                    quickActionMenu.show(selectedFrame2, 0, 0);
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
                        Vector2D point = touchManager.getPoint(0);
                        Vector2D prevPoint = touchManager.getPreviousPoint(0);

                        // With one finger down, the finger's movement pans the image.
                        offset.add(touchManager.moveDelta(0));

                    } else if (touchManager.getPressCount() == 2) {
                        Vector2D point1 = touchManager.getPoint(0);
                        Vector2D prevPoint1 = touchManager.getPreviousPoint(0);

                        Vector2D point2 = touchManager.getPoint(1);
                        Vector2D prevPoint2 = touchManager.getPreviousPoint(1);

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
