package com.zendetia.collage.app;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.app.zendetia.collage.frame.MaskFrameLayout;

/**
 * Activity that edits a collage. It listens for clicks, touches and seek bar changes. The seek bar
 * value reaches this class as the margin or inset used to re-lay the cells.
 */
public class CollageEditorActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The cell frames for the current collage style. Which of them a style touches is decided only
     * by the matching case in applyCellMargin. A style never touches frames that its case does not
     * name.
     */
    private FrameLayout topLeftFrame, bottomLeftFrame, cellFrame3, bottomLeftFrame2, bottomRightFrame, cellFrame6, cellFrame7, cellFrame8
            , cellFrame9;
    /**
     * Only the mask styles (37 to 45 and 55 to 81) resize this frame. Its parent must be a
     * FrameLayout, because its params are cast to FrameLayout.LayoutParams.
     */
    private MaskFrameLayout bottomLeftFrame3;
    /**
     * In the mask styles the progress is read straight from here, so it must be set before
     * applyCellMargin runs.
     */
    private SeekBar seekBar;
    /**
     * The collage size is taken from this view's layout params, not from its measured size.
     */
    private RelativeLayout container;
    /**
     * Selects the branch in applyCellMargin. Styles 46 to 54, and any value outside 1 to 81, fall
     * through to layoutFrames.
     */
    private int layoutStyle;
    private ActionBar actionBar;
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
                layoutParams.width = (collageWidth - cellMargin * 3) / 3;
                layoutParams.height = (collageHeight - cellMargin * 3) / 3;

                layoutParamsLinear.setMargins(cellMargin, 0, cellMargin, cellMargin);
                layoutParamsLinear.width = (collageWidth - cellMargin * 3) / 3;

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
                FrameLayout.LayoutParams layoutParamsMASK = (FrameLayout.LayoutParams) bottomLeftFrame3.getLayoutParams();

                // Each step of seek bar progress takes 5 px off the mask's width and height. With
                // a collage 1000 px wide and progress 20, the mask is 900 px wide.
                layoutParamsMASK.width = (collageWidth) - (seekBar.getProgress() * 5);
                layoutParamsMASK.height = (collageHeight) - (seekBar.getProgress() * 5);
                // Centring splits the reduction evenly, so progress 20 leaves a 50 px border on
                // each side.
                layoutParamsMASK.gravity = Gravity.CENTER;

                bottomLeftFrame3.setLayoutParams(layoutParamsMASK);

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

}
