/*
 * Runs the collage editor under Robolectric with native graphics, after putting five coloured
 * photos into the device's camera folder before each test. Each test opens the editor on a style
 * number, then sends taps, drags and one- or two-finger gestures through the activity's window.
 * When the editor starts a picker, the test starts that picker from the recorded intent, taps its
 * grid, and delivers the picker's result back to the editor. Checks read cell sizes, the pixel
 * colour drawn at a view's middle, popup contents and the photo's drawing matrix. One test feeds
 * the same synthetic events straight into a TouchManager.
 */
package com.zendetia.collage.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.zendetia.collage.frame.TouchManager;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.ui.ColorPickerActivity;
import com.zendetia.pp.support.main.ui.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Issue 5: filling the cells with photos from the media store and editing them (screen 720x1280 px). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorEditingTest {

    /**
     * Photo i is filled with COLORS[i]; since photo0 is newest, COLORS order is also the
     * selector's grid order.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
    /**
     * Cell ids of a four-cell style, in the order assertPhotos checks them.
     */
    private static final int[] CELLS = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4};
    private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;
    /**
     * Second finger going down: the pointer index 1 is packed above the action bits, which
     * getActionIndex later reads back.
     */
    private static final int DOWN2 = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    /**
     * Same packing for the second finger (index 1) going up.
     */
    private static final int UP2 = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private CollageEditorActivity editor;
    private Activity child;
    /**
     * Shared by every event of one gesture, set again on each DOWN.
     */
    private long downTime;

    /** The gallery: a 400x300 photo per colour (the blue one a JPEG), newest first in COLORS order. */
    @Before
    public void photos() throws Exception {
        StartApp.phone();
        // Photo i gets age 100 - i, so ages run 100 to 96 and photo0 sorts first when newest comes
        // first.
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            new Canvas(bitmap).drawCircle(130, 100, 40, new Paint()); // a mark off the middle
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(i == 2 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, bytes);
            store("photo" + i + (i == 2 ? ".jpg" : ".png"), 100 - i, bytes.toByteArray());
        }
    }

    /** Writes a file into the camera folder; a larger age makes it newer. */
    private static void store(String name, int age, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Age in seconds times a million milliseconds: age 100 gives 100,000,000 ms, and age 200
        // is newer than every photo.
        file.setLastModified(age * 1000_000L);
    }

    private static void idle() {
        // One second of main-looper time, so posted work, layout and animations finish before the
        // next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void open(int style) {
        // The "frame_number" extra selects the style; setup() creates, starts and resumes the
        // activity.
        editor = Robolectric.buildActivity(CollageEditorActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CollageEditorActivity.class).putExtra("frame_number", style)).setup().get();
        idle();
    }

    private <T extends View> T find(int id) {
        return editor.findViewById(id);
    }

    private int width(int id) { return find(id).getWidth(); }

    private int height(int id) { return find(id).getHeight(); }

    private void click(int id) {
        find(id).performClick();
        idle();
    }

    /** Starts the activity the editor asked for as child; taps these items of its grid. */
    private IntentForResult start(Class<? extends Activity> cls, int gridId, int... positions) {
        // Takes the editor's latest startActivityForResult and fails when the editor asked for
        // another activity.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        // Built from the very intent the editor sent, so extras such as "count" and "num" reach
        // the child as sent.
        child = Robolectric.buildActivity(cls, request.intent).setup().get();
        idle();
        GridView grid = child.findViewById(gridId);
        for (int position : positions) {
            // Positions are tapped in the order given; the selector may finish itself partway once
            // its count is reached.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        return request;
    }

    /** start(), then Done if the child is still open; its result goes back to the editor. */
    private IntentForResult run(Class<? extends Activity> cls, int gridId, int... positions) {
        IntentForResult request = start(cls, gridId, positions);
        // Done is only pressed when the child did not finish on its own, as the colour picker and
        // a full selector do.
        if (!child.isFinishing()) {
            child.findViewById(R.id.btnImagesDone).performClick();
        }
        // Robolectric does not return results by itself; this hands the child's code and intent to
        // the editor under the original request.
        shadowOf(editor).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
        return request;
    }

    private IntentForResult select(int... positions) {
        return run(ImageSelectorActivity.class, R.id.gridViewImages, positions);
    }

    /** Taps the first cell and picks the four newest photos. */
    private void fill() {
        click(R.id.frame1);
        select(0, 1, 2, 3);
    }

    private View photoIn(int cellId) {
        // The photo is the cell's first child; an empty cell has none and this gives null.
        return ((ViewGroup) find(cellId)).getChildAt(0);
    }

    /** The view, drawn, shows this colour at its middle. */
    private void assertShows(int color, int id) {
        View view = find(id);
        // Draws the view offscreen and samples its centre pixel, away from the circle mark at
        // (130, 100).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int shown = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Compares the blue, green, red and alpha bytes one by one within 8 levels, so JPEG and
        // scaling error still pass.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(shown), color >>> shift & 255, shown >>> shift & 255, 8);
        }
    }

    private void assertPhotos(int... colors) {
        for (int i = 0; i < colors.length; i++) {
            assertShows(colors[i], CELLS[i]);
        }
    }

    /** A finger (pointer id 0, 1) at each x,y pair. */
    private MotionEvent event(int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        // A DOWN starts a new gesture time; MOVE and UP events reuse the stored one.
        downTime = action == DOWN ? now : downTime;
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // One pointer per x,y pair, with id equal to index: touch(DOWN2, 100,100, 200,100) gives
        // ids 0 and 1.
        return MotionEvent.obtain(downTime, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Touches the editor's window at points given relative to the view; 50 ms pass. */
    private void touch(View view, int action, float... xy) {
        int[] at = new int[2];
        // Even entries are x and get at[0], odd entries are y and get at[1]; the caller's array is
        // changed in place.
        view.getLocationInWindow(at);
        for (int i = 0; i < xy.length; i++) {
            xy[i] += at[i % 2];
        }
        // Sent through the activity, so the view tree routes it as it would a real touch.
        editor.dispatchTouchEvent(event(action, xy));
        // Each event moves the clock 50 ms, so a tap's down and up, and two taps in a row, fall
        // close together in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void tap(View view, float x, float y) {
        touch(view, DOWN, x, y);
        touch(view, UP, x, y);
    }

    /** Taps a cell's photo (that shows its handles), then drags one handle by dx, dy. */
    private void drag(int cellId, int handleId, int dx, int dy) {
        tap(photoIn(cellId), 20, 20);
        idle();
        View handle = find(handleId);
        // Fails early if the tap did not show the handle, rather than dragging something else.
        assertTrue(handle.isShown());
        touch(handle, DOWN, 10, 10);
        // The whole offset goes in one MOVE event.
        touch(handle, MOVE, 10 + dx, 10 + dy);
        touch(handle, UP, 10 + dx, 10 + dy);
        idle();
    }

    @Test
    public void tappingACellPicksPhotosForAllCells() throws Exception {
        open(8);
        click(R.id.frame3);
        IntentForResult request = select(0, 1, 2, 3);
        // The editor's request code, "count" equal to the four cells of style 8, and "num"
        // carrying the style back.
        assertEquals(234, request.requestCode);
        assertEquals(4, request.intent.getIntExtra("count", 0));
        assertEquals(8, request.intent.getIntExtra("num", 0));
        // The third cell was tapped, yet the photos fill the cells from the first, in tap order.
        assertPhotos(COLORS[0], COLORS[1], COLORS[2], COLORS[3]);
        StartApp.screenshot(editor, "editor-grid-filled");

        open(37); // a pattern shape: one masked cell
        View mask = find(R.id.maskFrame1);
        // Tapping the mask's centre asks for just one photo for its single cell.
        tap(mask, mask.getWidth() / 2, mask.getHeight() / 2);
        idle();
        assertEquals(1, select(1).intent.getIntExtra("count", 0));
        assertShows(COLORS[1], R.id.maskFrame1);
    }

    @Test
    public void doubleTapAndChangeReplacesOnePhoto() {
        open(8);
        fill();
        // Two quick taps on one photo open the action popup, whose first entry must read Change.
        tap(photoIn(R.id.frame2), 30, 30);
        tap(photoIn(R.id.frame2), 30, 30);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView change = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("Change", change.getText().toString());
        change.performClick();
        // The item click closes the popup before the selector opens.
        assertFalse(popup.isShowing());
        IntentForResult request = select(4);
        assertEquals(235, request.requestCode);
        assertEquals(1, request.intent.getIntExtra("count", 0));
        // Only the second cell changes, to the photo at position 4.
        assertPhotos(COLORS[0], COLORS[4], COLORS[2], COLORS[3]);
    }

    /** The photo's drawing matrix after the screen draws it. */
    private float[] matrix(View photo) {
        // Drawing first brings the matrix up to date; the photo's private field named transform is
        // then read by reflection.
        photo.draw(new Canvas(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] values = new float[9];
        ((Matrix) ReflectionHelpers.getField(photo, "transform")).getValues(values);
        return values;
    }

    @Test
    public void dragMovesAndTwoFingersScaleAndRotateAPhoto() {
        open(8);
        fill();
        View photo = photoIn(R.id.frame1);
        float[] before = matrix(photo);
        // Two moves of 15,10 each: translation should grow by 30,20 in total.
        touch(photo, DOWN, 50, 50);
        touch(photo, MOVE, 65, 60);
        touch(photo, MOVE, 80, 70);
        touch(photo, UP, 80, 70);
        float[] moved = matrix(photo);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

        // Lets pending work from the drag finish before the pinch starts.
        idle();
        touch(photo, DOWN, 100, 100);
        // Finger 1 starts 100 px right of finger 0 and then moves to 100 px right and 100 px down:
        // vector (100,0) becomes (100,100).
        touch(photo, DOWN2, 100, 100, 200, 100);
        touch(photo, MOVE, 100, 100, 200, 200);
        touch(photo, UP2, 100, 100, 200, 200);
        touch(photo, UP, 100, 100);
        float[] turned = matrix(photo);
        // the span between the fingers grew by sqrt(2) and turned 45 degrees clockwise
        float cos = turned[Matrix.MSCALE_X], sin = turned[Matrix.MSKEW_Y];
        // hypot(MSCALE_X, MSKEW_Y) is the scale whatever the rotation; atan2 of the same pair is
        // the rotation angle.
        assertEquals(Math.sqrt(2) * before[Matrix.MSCALE_X], Math.hypot(cos, sin), 0.01);
        assertEquals(45, Math.toDegrees(Math.atan2(sin, cos)), 0.5);
    }

    @Test
    public void eachHandleKindResizesTheTwoCellsByTheDrag() {
        open(8);
        fill();
        // Handle 5 moves the border between cells 1 and 2, handle 7 the border between cells 1 and
        // 3.
        int w1 = width(R.id.frame1), w2 = width(R.id.frame2), h1 = height(R.id.frame1), h3 = height(R.id.frame3);
        drag(R.id.frame1, 5, 40, 0);
        assertEquals(w1 + 40, width(R.id.frame1));
        assertEquals(w2 - 40, width(R.id.frame2));
        drag(R.id.frame1, 7, 0, 30);
        assertEquals(h1 + 30, height(R.id.frame1));
        assertEquals(h3 - 30, height(R.id.frame3));

        int w4 = width(R.id.frame4), h4 = height(R.id.frame4);
        // Handles of cell 4 push from the other side: -50 px widens cell 4 and narrows cell 1 by
        // 50, then -60 px does the same for heights.
        drag(R.id.frame4, 6, -50, 0);
        assertEquals(w1 + 40 - 50, width(R.id.frame1));
        assertEquals(w4 + 50, width(R.id.frame4));
        drag(R.id.frame4, 8, 0, -60);
        assertEquals(h1 + 30 - 60, height(R.id.frame1));
        assertEquals(h4 + 60, height(R.id.frame4));
    }

    @Test
    public void aHandleDraggedPastTheMinimumStopsThere() {
        open(8);
        fill();
        // The two heights share a fixed total, so whatever cell 3 loses cell 1 gains.
        int both = height(R.id.frame1) + height(R.id.frame3);
        drag(R.id.frame1, 7, 0, 1000);
        // A 1000 px drag overshoots; cell 3 stops at 720 / 8 = 90 px and cell 1 takes the rest.
        int defaultSize = 720 / 8;
        assertEquals(defaultSize, height(R.id.frame3));
        assertEquals(both - defaultSize, height(R.id.frame1));
    }

    @Test
    public void seekbarSetsTheGapBetweenCells() {
        open(8);
        click(R.id.text_bordertxt);
        SeekBar seekBar = find(R.id.seekbar_border);
        assertTrue(seekBar.isShown());
        // frame1's left edge equals the outer gap before the seekbar is moved.
        int before = find(R.id.frame1).getLeft(); // the gap before
        for (float at : new float[]{0.3f, 0.8f}) {
            // Taps at 30% and then 80% of the track give two different progress values.
            tap(seekBar, seekBar.getWidth() * at, seekBar.getHeight() / 2);
            idle();
            // Gap in px is progress plus 2; it must appear both between columns and between rows.
            int gap = seekBar.getProgress() + 2;
            assertNotEquals(before, gap);
            assertEquals(gap, find(R.id.frame2).getLeft() - find(R.id.frame1).getRight());
            assertEquals(gap, find(R.id.frame3).getTop() - find(R.id.frame1).getBottom());
            before = gap;
        }

        open(20); // a three-by-three grid keeps its cells equal with a gap (the last one takes the division's rest)
        click(R.id.text_bordertxt);
        seekBar = find(R.id.seekbar_border);
        tap(seekBar, seekBar.getWidth() * 0.8f, seekBar.getHeight() / 2);
        idle();
        assertEquals(width(R.id.frame4), width(R.id.frame1));
        // Up to 2 px difference allows the rest of dividing the width by three.
        assertEquals(width(R.id.frame4), width(R.id.frame5), 2);
        assertEquals(height(R.id.frame4), height(R.id.frame1));
        assertEquals(height(R.id.frame4), height(R.id.frame6), 2);
    }

    @Test
    public void pickedColourAndPatternBecomeTheBackground() {
        open(8);
        click(R.id.text_colortxt);
        // Taps the swatch at position 5; the editor is expected to use request code 345.
        assertEquals(345, run(ColorPickerActivity.class, R.id.gridViewColors, 5).requestCode);
        View swatch = ((GridView) child.findViewById(R.id.gridViewColors)).getChildAt(5);
        // The editor's background must carry the same colour the tapped swatch shows.
        assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), ((ColorDrawable) find(R.id.frame_layout).getBackground()).getColor());

        click(R.id.text_patterntxt);
        ViewGroup gallery = find(R.id.bg_gallery);
        assertTrue(gallery.isShown());
        // The fourth child holds a view with id 3; clicking it should set the pettern3 drawable.
        gallery.getChildAt(3).findViewById(3).performClick();
        Bitmap pattern = ((BitmapDrawable) editor.getResources().getDrawable(R.drawable.pettern3)).getBitmap();
        // sameAs compares pixels, so a rescaled or different bitmap fails.
        assertTrue(((BitmapDrawable) find(R.id.frame_layout).getBackground()).getBitmap().sameAs(pattern));
    }

    @Test
    public void eachRatioButtonGivesItsCanvasSize() {
        open(8);
        click(R.id.text_ratiotxt);
        ViewGroup gallery = find(R.id.bg_gallery);
        // Seven buttons; child i holds a button with id i whose text is "a:b".
        assertEquals(7, gallery.getChildCount());
        for (int i = 0; i < 7; i++) {
            TextView button = gallery.getChildAt(i).findViewById(i);
            button.performClick();
            idle();
            String[] ratio = button.getText().toString().split(":");
            int a = Integer.parseInt(ratio[0]), b = Integer.parseInt(ratio[1]);
            // Wide or square ratios keep width 720: 4:3 gives 720x540; tall ones keep height 720:
            // 3:4 gives 540x720, using integer division.
            assertEquals(button.getText() + " width", a >= b ? 720 : 720 * a / b, width(R.id.frame_layout));
            assertEquals(button.getText() + " height", a >= b ? 720 * b / a : 720, height(R.id.frame_layout));
        }
    }

    @Test
    public void aStyleThumbnailSwitchesTheStyleAndKeepsThePhotos() {
        open(8);
        fill();
        click(R.id.text_bordertxt);
        // The id is found only if the border panel also shows the style thumbnails.
        View style9 = find(9 + 48); // a thumbnail's id is its style plus the 48 pattern thumbnails
        assertTrue(style9.isShown());
        style9.performClick();
        idle();
        // 712 / 3 = 237 px with integer division.
        assertEquals((720 - 4 * 2) / 3, height(R.id.frame1)); // style 9: three rows
        // The four photos survive the style switch in the same cells.
        assertPhotos(COLORS[0], COLORS[1], COLORS[2], COLORS[3]);

        // The grid button toggles llframes: the first click shows it, the second hides it.
        click(R.id.text_gridtxt);
        assertTrue(find(R.id.llframes).isShown());
        click(R.id.text_gridtxt);
        assertFalse(find(R.id.llframes).isShown());
    }

    @Test
    public void touchManagerFollowsTwoFingers() {
        TouchManager fingers = new TouchManager(2);
        fingers.update(event(DOWN, 100, 100));
        fingers.update(event(DOWN2, 100, 100, 200, 100));
        assertEquals(2, fingers.getPressCount());
        // Finger 1 goes (200,100) to (210,150), delta (10,50); the span (100,0) becomes (120,50),
        // length 130.
        fingers.update(event(MOVE, 90, 100, 210, 150));
        assertEquals(50, fingers.moveDelta(1).getY(), 0);
        // the span scales from 100 to 130 and turns by atan(50/120)
        assertEquals(100, fingers.getPreviousVector(0, 1).getLength(), 0.001);
        assertEquals(130, fingers.getVector(0, 1).getLength(), 0.001);
        assertEquals(Math.atan2(50, 120), Math.atan2(fingers.getVector(0, 1).getY(), fingers.getVector(0, 1).getX()), 1e-6);
        // Finger 1 is lifted; finger 0 keeps its stored position as previous, so its delta is
        // zero.
        fingers.update(event(UP2, 90, 100, 210, 150));
        assertEquals(1, fingers.getPressCount());
        assertEquals(0, fingers.moveDelta(0).getLength(), 0);
    }

    @Test
    public void selectorStopsAtCount() {
        open(2);
        click(R.id.frame2);
        // Style 2 asks for two photos; one tap at position 3 leaves the selector open.
        assertEquals(2, start(ImageSelectorActivity.class, R.id.gridViewImages, 3).intent.getIntExtra("count", 0));
        assertFalse(child.isFinishing());
        GridView grid = child.findViewById(R.id.gridViewImages);
        assertEquals(COLORS.length, grid.getCount());
        // The second tap reaches the count, so the selector finishes without Done.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(child.isFinishing());
        ArrayList<Uri> picked = shadowOf(child).getResultIntent().getParcelableArrayListExtra("ha_ha_ha");
        assertEquals(2, picked.size());
        // The first Uri is the first photo tapped, photo3, whose string is its plain file path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/photo3.png").getPath(), picked.get(0).toString());
    }

    @Test
    public void anUnreadableFileIsReportedAndTheNextPhotoTakesItsCell() throws Exception {
        // Age 200 makes broken.jpg position 0, so fill picks it with photo0 to photo2.
        store("broken.jpg", 200, "not an image".getBytes());
        open(8);
        fill();
        assertPhotos(COLORS[0], COLORS[1], COLORS[2]);
        // Only three readable photos arrive, so the fourth cell stays empty.
        assertEquals(0, ((ViewGroup) find(R.id.frame4)).getChildCount());
        ArrayList<View> found = new ArrayList<>();
        editor.getWindow().getDecorView().findViewsWithText(found, "Unsupported image format", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the error text.
        assertEquals(1, found.size());
    }
}
