package com.zendetia.pp.support.main.clipart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A bitmap placed on the collage. It shows a selection frame while selected and follows the finger
 * when dragged. A tap without a drag is left to the click listener; disableAll hides the frame.
 */
public class ClipArt extends ImageView {

    private GradientDrawable frame = new GradientDrawable();
    private float lastX, lastY;
    private boolean moved;

    public ClipArt(Context context, Bitmap bitmap, int screenWidth, int screenHeight) {
        super(context);
        // Never larger than the screen; a bigger bitmap is scaled down keeping its ratio.
        setAdjustViewBounds(true);
        setMaxWidth(screenWidth);
        setMaxHeight(screenHeight);
        setImageBitmap(bitmap);
        frame.setStroke(3, Color.WHITE);
        setPadding(3, 3, 3, 3);
        setBackground(frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackground(frame);
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // A drag is not a click, so the frame stays on.
                if (moved)
                    setPressed(false);
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    public void disableAll() {
        setBackground(null);
    }
}
