/*
 * Checks every collage style the editor can open: the style numbers from the home screen's eight
 * frame and pattern lists plus extra numbers. Each style is opened, its cells frame1 to frameN are
 * counted in the layout that layoutOf picks, and each is asserted shown, non-empty, inside the
 * canvas and clickable. A tap on the first cell must launch the image selector with "count" equal
 * to N and "num" equal to the style. A second test checks that mask-shape styles size their mask
 * bitmaps to their views, and saves screenshots.
 */
package com.zendetia.collage.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.moapps.collage.frame.models.CollageItem;
import com.app.zendetia.collage.frame.MaskFrameLayout;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.ui.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorStylesTest {

    /**
     * Idling after setup lets posted layout work finish before sizes and visibility are read.
     */
    private static CollageEditorActivity open(int style) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageEditorActivity.class)
                .putExtra("frame_number", style);
        CollageEditorActivity editor = Robolectric.buildActivity(CollageEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The cell layout the editor inflates for a style (inflateFrame, setupFrameShape, setupPatternShape). */
    private static int layoutOf(int style) {
        if (style > 93) return R.layout.shape1_inflate62;
        if (style > 85 && style < 92) return R.layout.shape1_inflate61;
        if (style > 81) return R.layout.shape1_inflate60;
        if (style > 36) return R.layout.shape1_inflate63;
        String name = style < 18 ? "frame_" + style : "frame" + style;
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "layout", "com.mo.insta.collage");
    }

    private static int cellId(int i) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier("frame" + i, "id", "com.mo.insta.collage");
    }

    /** N: how many of frame1, frame2, ... the style's layout holds. */
    private static int cellsInLayout(int style) {
        View root = View.inflate(RuntimeEnvironment.getApplication(), layoutOf(style), null);
        int n = 0;
        while (root.findViewById(cellId(n + 1)) != null) n++;
        return n;
    }

    /** The cell itself when it takes clicks, else the topmost view inside it that does. */
    private static View clickTarget(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View target = clickTarget(((ViewGroup) v).getChildAt(i));
                if (target != null) return target;
            }
        }
        return null;
    }

    @Test
    public void everyStyleOpensWithItsCells() {
        TreeSet<Integer> styles = new TreeSet<>();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<CollageItem> items = new ArrayList<>();
        items.addAll(home.getFramesOne());
        items.addAll(home.getFramesTwo());
        items.addAll(home.getFramesThree());
        items.addAll(home.getFramesFour());
        items.addAll(home.getPatternsOne());
        items.addAll(home.getPatternsTwo());
        items.addAll(home.getPatternsThree());
        items.addAll(home.getPatternsFour());
        for (CollageItem item : items) styles.add(item.getTagId());
        // The home lists hold 64 distinct style numbers; the 8 + 16 extra numbers added next are
        // all new, giving 88.
        assertEquals(64, styles.size());
        for (int s : new int[] {28, 29, 30, 36, 44, 58, 70, 73}) styles.add(s);
        for (int s = 82; s <= 97; s++) styles.add(s);
        assertEquals(88, styles.size());

        for (int style : styles) {
            String at = "style " + style + ": ";
            int n = cellsInLayout(style);
            assertTrue(at + "cells in layout", n > 0);
            CollageEditorActivity editor = open(style);
            View canvas = editor.findViewById(R.id.frame_layout);
            Rect canvasRect = new Rect();
            assertTrue(at + "canvas shown", canvas.getGlobalVisibleRect(canvasRect));
            // The editor must not hold a cell beyond those the layout declares.
            assertNull(at + "no frame" + (n + 1), canvas.findViewById(cellId(n + 1)));
            for (int i = 1; i <= n; i++) {
                String cell = at + "frame" + i;
                View frame = canvas.findViewById(cellId(i));
                assertNotNull(cell + " present", frame);
                assertTrue(cell + " shown", frame.isShown());
                Rect r = new Rect();
                assertTrue(cell + " visible", frame.getGlobalVisibleRect(r));
                assertTrue(cell + " size " + r, r.width() > 0 && r.height() > 0);
                // Each cell's visible rectangle must lie wholly inside the canvas's rectangle.
                assertTrue(cell + " " + r + " inside " + canvasRect, canvasRect.contains(r));
                assertNotNull(cell + " clickable", clickTarget(frame));
            }
            // a tap on frame1 asks the picker for as many images as the layout has cells
            assertTrue(at + "tap", clickTarget(canvas.findViewById(cellId(1))).performClick());
            Intent picker = shadowOf(editor).getNextStartedActivity();
            assertEquals(at + "picker", ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
            // n counts the layout's cells, so the selector is asked for exactly one photo per
            // cell.
            assertEquals(at + "count", n, picker.getIntExtra("count", -1));
            assertEquals(at + "num", style, picker.getIntExtra("num", -1));
        }
    }

    /**
     * The mask bitmap must exist once the view is laid out and match the view's width and height
     * exactly.
     */
    private static void assertMask(CollageEditorActivity editor, int id) {
        MaskFrameLayout mask = editor.findViewById(id);
        assertNotNull(mask);
        assertTrue(mask.isShown() && mask.getWidth() > 0 && mask.getHeight() > 0);
        assertNotNull(mask.getMaskBitmap());
        assertEquals(mask.getWidth(), mask.getMaskBitmap().getWidth());
        assertEquals(mask.getHeight(), mask.getMaskBitmap().getHeight());
    }

    @Test
    public void shapeStylesBuildTheirMaskFrames() throws Exception {
        // Style 37 falls in the 37–81 range and uses maskFrame1; style 82 uses both
        // maskFrameBorder and maskFrame; style 20 is a plain grid shown for comparison.
        CollageEditorActivity pattern = open(37);
        assertMask(pattern, R.id.maskFrame1);
        StartApp.screenshot(pattern, "style37-pattern-shape");

        CollageEditorActivity frame = open(82);
        assertMask(frame, R.id.maskFrameBorder);
        assertMask(frame, R.id.maskFrame);
        StartApp.screenshot(frame, "style82-frame-shape");

        StartApp.screenshot(open(20), "style20-grid");
    }
}
