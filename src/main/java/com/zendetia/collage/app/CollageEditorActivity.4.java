package com.zendetia.collage.app;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.mo.insta.collage.R;

/**
 * This activity serves as its own click, touch and seek bar listener.
 */
public class CollageEditorActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    private Toolbar toolbar;

    /**
     * setFrameBackgrounds compares this against the bounds 37 and 82 to choose between transparent
     * and framebg.
     */
    private int layoutStyle;

    /**
     * setFrameBackgrounds fills the nine frames in the order they are declared here: topLeftFrame
     * first, cellFrame9 last.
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
}
