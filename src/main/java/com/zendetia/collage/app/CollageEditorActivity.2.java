package com.zendetia.collage.app;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * Editor screen that listens for clicks, touches and seek bar changes in one place. dispatchDrag
 * routes an edge-handle drag to the resize calls for the current layout style and selected cell.
 */
public class CollageEditorActivity extends AppCompatActivity implements
		View.OnClickListener, View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener {

	RelativeLayout rootLayout;
	/**
	 * Picks the switch branch in dispatchDrag. Only 2 to 27 and 31 to 35 have branches. The
	 * default int 0, style 1, styles 28 to 30 and any other value match nothing, so a drag then
	 * only runs updateHandles.
	 */
	private int layoutStyle;
	private FrameLayout cellFrame3, cellFrame6, cellFrame7, cellFrame8,
			cellFrame9;
	/**
	 * Cell whose handle is being dragged. It is matched against the other frames by getId(), not
	 * by reference. It must be non-null before any drag, or the first getId() call throws
	 * NullPointerException.
	 */
	private FrameLayout selectedFrame2;
	/**
	 * Every frame that the active layout case compares must be non-null, because getId() is called
	 * on each in turn. Their ids must also differ from one another. The per-cell checks are
	 * separate ifs, so two frames sharing an id would both match and run two sets of resize calls.
	 */
	private FrameLayout topLeftFrame, bottomLeftFrame, bottomLeftFrame2,
			bottomRightFrame;

	/**
	 * Gesture listener that overrides only onSingleTapUp. Every other gesture keeps the
	 * SimpleOnGestureListener default of returning false.
	 */
	private class SingleTapListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Returning true reports every single tap-up as handled, whatever the tap position.
			return true;
		}
	}

	// Resizes the cells around the selected one when one of its edge
	// handles (ids 5 to 8) is dragged, depending on the current layout.
	private void dispatchDrag(View view, int dX, int dY, float topLeftX,
			float topLeftY, float screenWidth, float screenHeight) {

		// Runs on every drag, before any resize call in this method and even when no case or
		// branch below matches.
		updateHandles(selectedFrame2);

		// Each case first tests which cell is selected and then which handle view (id 5, 6, 7 or
		// 8) is dragged. The cell tests are plain ifs rather than else-ifs, so every comparison in
		// the case still runs after a match. A handle id with no branch for the selected cell
		// makes no resize call. dX and dY are passed on unchanged to every call.
		switch (layoutStyle) {

		// Style 2 never reads the handle id. Any handle on either cell, 7 and 8 included, leads to
		// a resizeWidths call with topLeftFrame first.
		case 2:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, null, null,
						bottomLeftFrame, null);
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, null, null,
						topLeftFrame, null);
			}

			break;

		// Like style 2 but with heights: the handle id is ignored and every drag goes to
		// resizeHeightsSimple.
		case 3:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
						bottomLeftFrame, null);
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
						topLeftFrame, null);
			}

			break;

		// Here topLeftFrame and cellFrame3 ignore the handle id. Only bottomLeftFrame splits its
		// call, on handle 5 versus everything else.
		case 4:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame, null,
						bottomLeftFrame, null);
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				} else {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
						bottomLeftFrame, null);
			}

			break;

		// From here on, handles 5 and 6 lead to resizeWidths calls and 7 and 8 to
		// resizeHeightsSimple or resizeHeights calls, except where a branch tests no id. Here
		// topLeftFrame answers only to 5 and 7, and cellFrame3 only to 8.
		case 5:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				// Same call as for topLeftFrame handle 7, so handle 7 gives one result from either
				// of these cells.
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 6 pairs bottomLeftFrame with cellFrame3 for heights, while styles 5, 7 and 8 use
		// topLeftFrame with cellFrame3.
		case 6:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		case 7:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 8 is the first of these styles to also use bottomLeftFrame2, so that frame must be
		// non-null whenever layoutStyle is 8.
		case 8:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {

				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			// Handles 8 and 6 on bottomLeftFrame2 give the same calls as handle 8 on cellFrame3
			// and handle 6 on bottomLeftFrame.
			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {

				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 9 passes two frames before the three trailing slots in several height calls.
		// Handle 7 on bottomLeftFrame and on cellFrame3 gives the same call.
		case 9:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					// topLeftFrame answers only to handle 7 in this style. Dragging its other
					// handles makes no call.
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		// In style 10, handle 5 on topLeftFrame and on bottomLeftFrame gives the same call with
		// cellFrame3 in two slots.
		case 10:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							topLeftFrame, null);
				}
			}

			// No handle id check, so any handle on bottomLeftFrame2 in style 10 gives this width
			// call.
			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				resizeWidths(view, dX, dY, cellFrame3, null, null, cellFrame3,
						null);
			}

			break;

		case 11:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							cellFrame3, null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			break;

		// Style 12 topLeftFrame ignores the handle id, as in styles 4 and 17.
		case 12:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				// Runs for handles 7 and 8 too, not only width handles.
				resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame, null,
						bottomLeftFrame, null);
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			break;

		case 13:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		case 14:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame,
							cellFrame3, null, bottomLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		case 15:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {

				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {

				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			break;

		// Style 16 height calls pass null in the first frame slot and topLeftFrame in the second.
		case 16:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				} else {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
				// Handle 7 is tested in its own if before this chain. The chain then makes at most
				// one width call, for handle 5 or 6.
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				} else if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 7) {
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

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame, null,
						bottomLeftFrame, null);
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				} else {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				} else {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}

			}

			// Any handle on bottomLeftFrame2 gives this call, so style 17 has no way to change
			// heights here.
			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				resizeWidths(view, dX, dY, cellFrame3, null, null, cellFrame3,
						null);
			}

			break;

		// Style 18 topLeftFrame ignores the handle id and always gives this height call, even for
		// handles 5 and 6.
		case 18:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				resizeHeightsSimple(view, dX, dY, topLeftFrame, bottomLeftFrame,
						null, bottomLeftFrame, null);
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		// Style 19 width calls often pass null in the first frame slot, with bottomLeftFrame
		// second.
		case 19:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				// Passes bottomLeftFrame in two slots and cellFrame3 in the fifth.
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame,
							cellFrame3, bottomLeftFrame, null);
				}
			}

			// Any handle on bottomLeftFrame in style 19 gives this width call, including 7 and 8.
			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
						bottomLeftFrame2, null);
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
			}

			// bottomLeftFrame2 answers to three different handles here: 5 and 6 for widths and 8
			// for heights.
			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {

				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 20 compares against bottomRightFrame, cellFrame6 and cellFrame7 too. All three
		// must be non-null whenever layoutStyle is 20, even if another cell is selected.
		case 20:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					// One of the few height calls that fills the fifth slot, here with cellFrame6.
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, cellFrame6, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 6) {
					// Passes bottomRightFrame in the fifth slot, unlike the matching call on
					// bottomLeftFrame2 handle 6.
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							bottomRightFrame, topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame2, null, topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame2,
							null, topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, bottomLeftFrame2, null);
				}
			}

			// cellFrame7 is only compared in styles 20 and 35.
			if (selectedFrame2.getId() == cellFrame7.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame2, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame2, null,
							null, bottomLeftFrame2, null);
				}
			}

			break;

		// Style 21 passes null first with bottomRightFrame in two slots for several height calls.
		case 21:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame,
							cellFrame3, bottomLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 7) {
					// Fills the fifth slot with topLeftFrame. The otherwise identical call for
					// cellFrame3 and bottomLeftFrame2 handle 7 leaves it null.
					resizeHeightsSimple(view, dX, dY, null, bottomRightFrame,
							topLeftFrame, bottomRightFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, null, bottomLeftFrame, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 8) {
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

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == 8) {
					// Fills the fifth slot with cellFrame6, like the matching bottomLeftFrame
					// handle 8 call in style 20.
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, cellFrame6, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 6) {
					// Same three-frame width call as cellFrame6 handle 6 below.
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, bottomRightFrame, null);
				}
			}

			break;

		// Style 23 uses bottomLeftFrame2 as the partner of cellFrame3 for heights and
		// bottomRightFrame for widths.
		case 23:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, cellFrame3, null,
							topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, bottomRightFrame, null);
				}
			}

			break;

		case 24:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					// Leaves the second slot null and fills the fifth with cellFrame3.
					resizeWidths(view, dX, dY, topLeftFrame, null, cellFrame3,
							bottomLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			// Only one of the two width calls can run, through the else-if. Handle 8 is tested
			// separately.
			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				} else if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, bottomLeftFrame2,
							null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			break;

		case 25:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 8) {
					// Three frames before the sixth slot: topLeftFrame, cellFrame3 and
					// bottomRightFrame.
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							bottomRightFrame, topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, cellFrame3,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, cellFrame3,
							null, topLeftFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 6) {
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

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomLeftFrame, null,
							null, bottomLeftFrame, null);
				}
			}

			break;

		case 27:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				// Only one of these width calls can run. Handle 7 is tested in its own if above.
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				} else if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}

			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, bottomLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomLeftFrame,
							null, topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 31 gives the same topLeftFrame, bottomRightFrame width call for handle 5 on four
		// different cells.
		case 31:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomLeftFrame, null, topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					// bottomLeftFrame in the sixth slot here, not cellFrame3 as in the other
					// heights calls of this case.
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, null, bottomLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, topLeftFrame, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 8) {
					// Three frames before the sixth slot, with bottomLeftFrame2 in the fifth.
					resizeHeightsSimple(view, dX, dY, bottomRightFrame,
							cellFrame3, bottomLeftFrame2, bottomLeftFrame, null);
				}
			}

			break;

		// Style 32 (and 34 below) passes three frames to the width calls for topLeftFrame and
		// bottomLeftFrame.
		case 32:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame3, bottomRightFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 6) {
					// Partner in the sixth slot is bottomLeftFrame2, not bottomRightFrame as for
					// handle 5 on topLeftFrame.
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame6, bottomLeftFrame2, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomRightFrame, cellFrame6,
							null, cellFrame6, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 33 fills the fifth height slot with cellFrame3 or cellFrame6 for the first two
		// cells.
		case 33:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, cellFrame3, bottomRightFrame,
							null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, cellFrame6, bottomLeftFrame2,
							null);
				}
			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, topLeftFrame,
							bottomRightFrame, null, bottomLeftFrame2, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, cellFrame6, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, bottomRightFrame, null,
							null, bottomRightFrame, null);
				}
			}

			break;

		// Style 34 repeats style 32's width calls. Its height calls pass null first and
		// topLeftFrame second, like style 16.
		case 34:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {

				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame3, bottomRightFrame, null);
				}

				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							cellFrame3, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {

				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							cellFrame6, bottomLeftFrame2, null);
				}

				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							cellFrame3, null);
				}

			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							bottomLeftFrame2, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, null, null,
							cellFrame3, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomRightFrame, cellFrame6,
							null, cellFrame6, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, bottomRightFrame,
							null, bottomLeftFrame2, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, null, topLeftFrame, null,
							topLeftFrame, null);
				}
			}

			break;

		// Style 35 is the only case that calls resizeHeights and reads current frame heights to
		// choose an argument. It compares cellFrame6 to cellFrame9 too, so all of them must be
		// non-null whenever layoutStyle is 35.
		case 35:

			if (selectedFrame2.getId() == topLeftFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							bottomLeftFrame, null);
				}
				if (view.getId() == 7) {
					// Shorter of cellFrame3 and cellFrame6 by measured height. For heights 300 and
					// 420 it picks cellFrame3. Ties pick cellFrame6 because the test is strict.
					// getHeight() is 0 before the first layout pass, so both read 0 and cellFrame6
					// wins. Heights are read when the drag event arrives, so earlier drags in the
					// same gesture affect the choice.
					FrameLayout s7 = (cellFrame3.getHeight() < cellFrame6
							.getHeight()) ? cellFrame3 : cellFrame6;

					// Same call as handle 7 on bottomLeftFrame below, with s7 chosen the same way.
					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, s7, null, null);
				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, topLeftFrame, null, null,
							topLeftFrame, null);
				}
				if (view.getId() == 7) {
					FrameLayout s7 = (cellFrame3.getHeight() < cellFrame6
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, s7, null, null);
				}

			}

			if (selectedFrame2.getId() == cellFrame3.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, bottomLeftFrame2, null);
				}
				if (view.getId() == 8) {
					// The test reads bottomLeftFrame2 and cellFrame7 but yields cellFrame3 or
					// cellFrame6. For heights 500 and 200 it yields cellFrame3. A tie or a smaller
					// bottomLeftFrame2 yields cellFrame6. s8 goes in the last slot, with
					// topLeftFrame in the sixth.
					FrameLayout s8 = (bottomLeftFrame2.getHeight() > cellFrame7
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, topLeftFrame, null,
							s8);

				}
			}

			if (selectedFrame2.getId() == bottomLeftFrame2.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame3, bottomRightFrame,
							null, bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame3,
							bottomLeftFrame2, null, cellFrame3, null);
				}
				if (view.getId() == 7) {
					// The test reads cellFrame3 and cellFrame6 but yields bottomLeftFrame2 or
					// cellFrame7. For heights 420 and 300 it yields bottomLeftFrame2. A tie yields
					// cellFrame7.
					FrameLayout s7 = (cellFrame3.getHeight() > cellFrame6
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					// Only bottomLeftFrame2 fills the frame slots before cellFrame8. s7 goes in
					// the last slot.
					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, cellFrame8, null, s7);

				}
			}

			if (selectedFrame2.getId() == bottomRightFrame.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, bottomRightFrame, cellFrame6,
							null, cellFrame6, null);
				}
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame3, bottomRightFrame,
							null, cellFrame3, null);
				}
				if (view.getId() == 8) {
					// Chosen exactly as for cellFrame3 handle 8 above, so both cells make the same
					// call.
					FrameLayout s8 = (bottomLeftFrame2.getHeight() > cellFrame7
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, topLeftFrame, null,
							s8);

				}
				if (view.getId() == 7) {
					// Chosen exactly as for bottomLeftFrame2 handle 7 above.
					FrameLayout s7 = (cellFrame3.getHeight() > cellFrame6
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, cellFrame8, null, s7);
				}
			}

			if (selectedFrame2.getId() == cellFrame6.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 7) {
					resizeHeightsSimple(view, dX, dY, cellFrame6, cellFrame7,
							null, cellFrame7, null);
				}
				if (view.getId() == 8) {
					// Same selection and call as for cellFrame3 and bottomRightFrame handle 8.
					FrameLayout s8 = (bottomLeftFrame2.getHeight() > cellFrame7
							.getHeight()) ? cellFrame3 : cellFrame6;

					resizeHeights(view, dX, dY, topLeftFrame, bottomLeftFrame,
							cellFrame3, cellFrame6, null, topLeftFrame, null,
							s8);
				}
			}

			if (selectedFrame2.getId() == cellFrame7.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, bottomRightFrame, null, null,
							bottomRightFrame, null);
				}
				if (view.getId() == 8) {
					resizeHeightsSimple(view, dX, dY, cellFrame6, cellFrame7,
							null, cellFrame6, null);
				}
				if (view.getId() == 7) {
					// Same selection and call as for bottomLeftFrame2 and bottomRightFrame handle
					// 7.
					FrameLayout s7 = (cellFrame3.getHeight() > cellFrame6
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, cellFrame8, null, s7);
				}
			}

			if (selectedFrame2.getId() == cellFrame8.getId()) {
				if (view.getId() == 5) {
					resizeWidths(view, dX, dY, cellFrame8, null, null,
							cellFrame9, null);
				}
				if (view.getId() == 8) {
					// Shorter of bottomLeftFrame2 and cellFrame7. For heights 250 and 310 it picks
					// bottomLeftFrame2. A tie picks cellFrame7. Here the choice goes in the sixth
					// slot, not the last.
					FrameLayout s8 = (bottomLeftFrame2.getHeight() < cellFrame7
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, s8, null, null);
				}
			}

			if (selectedFrame2.getId() == cellFrame9.getId()) {
				if (view.getId() == 6) {
					resizeWidths(view, dX, dY, cellFrame8, null, null,
							cellFrame8, null);
				}
				if (view.getId() == 8) {
					// Same choice and call as for cellFrame8 handle 8, so both cells agree.
					FrameLayout s8 = (bottomLeftFrame2.getHeight() < cellFrame7
							.getHeight()) ? bottomLeftFrame2 : cellFrame7;

					resizeHeights(view, dX, dY, bottomLeftFrame2, null, null,
							null, null, s8, null, null);
				}
			}

			break;

		}

	}
}
