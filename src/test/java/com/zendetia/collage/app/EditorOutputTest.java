/*
 * Drives the collage editor end to end with native graphics: each test opens layout style 2, fills
 * its two cells with a solid red and a solid blue PNG written to external storage, then exercises
 * the caption, sticker, drag, save, preview, up and back actions. Helpers act as a person would.
 * editor() routes the first cell tap through the image selector and hands its result back, and
 * tap() clicks a view by tag and returns the launch it caused. doneSave() waits for the background
 * save by polling for a toast. Results are checked by sampling pixels of saved files and shown
 * bitmaps within a colour tolerance, and by reading recorded broadcasts, toasts and snackbars. All
 * work shares the main looper, so helpers idle it after each interaction before reading state.
 */
package com.zendetia.collage.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zendetia.collage.frame.SaveImage;
import com.mo.insta.collage.R;
import com.zendetia.pp.support.main.clipart.ClipArt;
import com.zendetia.pp.support.main.ui.ImagePreviewActivity;
import com.zendetia.pp.support.main.ui.ImageSelectorActivity;
import com.zendetia.pp.support.main.ui.StickerSelectionActivity;
import com.zendetia.pp.support.main.ui.TextCaptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Issue 6 on a 2-cell collage (style 2: red photo left, blue right) filled through the image selector. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorOutputTest {

    /**
     * Both colours are opaque and far apart in every channel, so assertNear's summed tolerance of
     * 40 cannot mistake one for the other even after JPEG compression.
     */
    private static final int RED = 0xFFD02020, BLUE = 0xFF2040D0;
    /**
     * ext is the external storage root; red and blue are the two source photos, rewritten before
     * every test.
     */
    private File ext, red, blue;

    @Before
    public void phoneWithTwoPhotos() throws Exception {
        StartApp.phone();
        ext = Environment.getExternalStorageDirectory();
        red = photo(new File(ext, "DCIM/red.png"), RED);
        blue = photo(new File(ext, "DCIM/blue.png"), BLUE);
    }

    /**
     * The caption screen is built from the very intent the editor launched, and its result is
     * handed back by hand, because Robolectric delivers no activity results on its own.
     */
    @Test
    public void textCaptionInChosenFontSizeAndColourBecomesClipArt() {
        CollageEditorActivity editor = editor(red, blue);
        IntentForResult request = tap(editor, "506");
        assertEquals(1, request.requestCode);
        TextCaptionActivity caption = Robolectric.buildActivity(TextCaptionActivity.class, request.intent).setup().get();
        TabLayout tabs = (TabLayout) caption.findViewById(R.id.tabsTxtEditor);
        pick(caption, R.id.gridViewFontStyles, 1);
        // Each tab must be selected before its grid is picked, since pick() asserts the grid is
        // VISIBLE.
        tabs.getTabAt(1).select();
        pick(caption, R.id.gridViewFontSize, 3);
        tabs.getTabAt(2).select();
        pick(caption, R.id.gridViewFontColor, 6);
        ((EditText) caption.findViewById(R.id.text_edt)).setText("Hello");
        done(caption, R.id.appBarTextEditorActivity);
        assertTrue(caption.isFinishing());
        Bundle data = shadowOf(caption).getResultIntent().getBundleExtra("data");
        assertEquals("Hello", data.getString("styleName"));
        assertEquals("fonts/DejaVuSerif.ttf", data.getString("font"));
        // Picks at positions 1, 3 and 6 are expected to map to the serif font, size 40 and
        // Color.GREEN.
        assertEquals(40f, data.getFloat("size"), 0f);
        assertEquals(Color.GREEN, data.getInt("color"));
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(caption).getResultIntent());
        Bitmap text = bitmap(clipArt(editor));
        // A 40-unit caption should render between 40 and 59 pixels tall, and more than 20
        // pure-green pixels confirm the chosen colour reached the bitmap.
        assertTrue(text.getHeight() >= 40 && text.getHeight() < 60);
        assertTrue(greens(text, text.getWidth(), text.getHeight()) > 20);
    }

    /**
     * Three spaces count as empty, so the text is expected to be trimmed before the check; the
     * screen stays open and only toasts.
     */
    @Test
    public void emptyCaptionIsRefused() {
        TextCaptionActivity caption = Robolectric.buildActivity(TextCaptionActivity.class).setup().get();
        ((EditText) caption.findViewById(R.id.text_edt)).setText("   ");
        done(caption, R.id.appBarTextEditorActivity);
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(caption.isFinishing());
    }

    @Test
    public void tappedStickerBecomesClipArt() {
        CollageEditorActivity editor = editor(red, blue);
        IntentForResult request = tap(editor, "507");
        // Request code 789 identifies the sticker picker, while the caption screen above uses 1.
        assertEquals(789, request.requestCode);
        StickerSelectionActivity stickers = Robolectric.buildActivity(StickerSelectionActivity.class, request.intent).setup().get();
        pick(stickers, R.id.gridViewStickers, 1);
        Intent result = shadowOf(stickers).getResultIntent();
        assertEquals(R.drawable.sticker2, result.getIntExtra("sticker", 0));
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The clip art pixel at (64, 64) must equal the decoded sticker2 resource at the same
        // point.
        assertEquals(stickerColour(editor), bitmap(clipArt(editor)).getPixel(64, 64));
    }

    @Test
    public void draggedClipArtIsSavedWhereDroppedWithoutItsFrame() {
        CollageEditorActivity editor = editor(red, blue);
        IntentForResult request = tap(editor, "507");
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("sticker", R.drawable.sticker2));
        ClipArt art = clipArt(editor);
        // Each row is {action, offset}; the event lands at x = 10 + offset/4 and y = 10 + offset,
        // 50 ms apart. Down at (10, 10) and up at (60, 210) give a drag of (50, 200), which the
        // asserts below expect as the view's new position.
        long t = 0;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            art.dispatchTouchEvent(MotionEvent.obtain(0, t += 50, e[0], 10 + e[1] / 4, 10 + e[1], 0));
        }
        assertEquals(50f, art.getX(), 0f);
        assertEquals(200f, art.getY(), 0f);
        // The selection frame is the view background, so it is still drawn after the drag and the
        // save must leave it out.
        assertNotNull("the frame stays on while dragging", art.getBackground());
        tap(editor, "503");
        Bitmap saved = BitmapFactory.decodeFile(new File(ext, "collagePhoto.jpg").getPath());
        // Saved pixels line up with canvas pixels here. The sticker's centre must show the
        // sticker, while one pixel inside its left and right edges must show the red cell beneath,
        // with no frame.
        int midY = 200 + art.getHeight() / 2;
        assertNear(stickerColour(editor), saved.getPixel(50 + art.getWidth() / 2, midY));
        assertNear(RED, saved.getPixel(51, midY));
        assertNear(RED, saved.getPixel(49 + art.getWidth(), midY));
    }

    @Test
    public void toolbarSaveWritesCollagePhotoAndOpensPreview() {
        CollageEditorActivity editor = editor(red, blue);
        // Tag "503" is the toolbar save: it writes collagePhoto.jpg at the storage root, opens the
        // preview on that file's Uri and finishes the editor.
        Intent preview = tap(editor, "503").intent;
        File file = new File(ext, "collagePhoto.jpg");
        assertPhotos(BitmapFactory.decodeFile(file.getPath()));
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), preview.getData());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void doneSaveWritesJpegInAppFolderAndOpensPreview() throws Exception {
        CollageEditorActivity editor = editor(red, blue);
        Intent preview = doneSave(editor);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the same location twice, as intent data and as the "imageUri" string
        // extra.
        assertEquals(preview.getData().toString(), preview.getStringExtra("imageUri"));
        File file = new File(SaveImage.imagePath);
        assertEquals(new File(ext, SaveImage.FolderName), file.getParentFile());
        // The saved name is "collage_", eight digits, "_", six digits and ".jpg", inside
        // SaveImage.FolderName.
        assertTrue(file.getName().matches("collage_\\d{8}_\\d{6}\\.jpg"));
        assertPhotos(BitmapFactory.decodeFile(file.getPath()));
        assertTrue("the gallery scans it", scanned(file));
        assertEquals("Image Saved in " + file.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // A finished save must leave no snackbar behind.
        assertNull(snackbar(editor));
    }

    @Test
    public void previewShowsSavedCollageWithCaption() throws Exception {
        CollageEditorActivity editor = editor(red, blue);
        IntentForResult request = tap(editor, "506");
        // The caption bundle is built directly, skipping the caption screen, with size 120 so the
        // text clearly fills the top of the collage.
        Bundle caption = new Bundle();
        caption.putString("styleName", "Hello");
        caption.putFloat("size", 120);
        caption.putInt("color", Color.GREEN);
        caption.putString("font", "fonts/DejaVuSansMono-Bold.ttf");
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", caption));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, doneSave(editor)).setup().get();
        Bitmap shown = bitmap((ImageView) preview.findViewById(R.id.imagePreview));
        assertPhotos(shown);
        // More than 200 pure-green pixels in the top-left 360×140 area show the caption was drawn
        // into the saved image that the preview displays.
        assertTrue(greens(shown, 360, 140) > 200);
        assertTrue(StartApp.screenshot(preview, "EditorOutputTest-preview").length() > 0);
    }

    @Test
    public void upFinishes() {
        CollageEditorActivity editor = editor(red, blue);
        ViewGroup toolbar = (ViewGroup) editor.findViewById(R.id.appBarCollageEditor);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // The only ImageButton child of the toolbar is the navigation button, so every one
                // found is clicked.
                toolbar.getChildAt(i).performClick(); // the up arrow
            }
        }
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backDeletesTempFolderAndFinishes() throws Exception {
        CollageEditorActivity editor = editor(red, blue);
        File temp = new File(ext, "InstaPicFramesTemp");
        // A file inside the temp folder proves the back handler deletes recursively, not just an
        // empty folder.
        File cropped = photo(new File(temp, "crop.png"), RED);
        // Both the key down and the key up are sent, since back handling may act on either.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(cropped.exists() || temp.exists());
        assertTrue("the gallery rescans the removed folder", scanned(temp));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveImageHelpersWorkOnTheirFiles() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(ext + "/Frames/pic.png", SaveImage.getFilePath(c, "pic", "png", "Frames"));
        assertTrue(SaveImage.getDirectory(c, "Frames"));
        Bitmap bitmap = BitmapFactory.decodeFile(red.getPath());
        // Each save method is called twice. The four calls leave three files, so one method writes
        // a new file every call and the other reuses its name.
        for (int i = 0; i < 2; i++) {
            SaveImage.saveTemporaryImage(c, bitmap, "tmp", "temp", "jpg", Bitmap.CompressFormat.JPEG, 90, false);
            SaveImage.saveTemporaryImage1(c, bitmap, "same", "temp", "png", Bitmap.CompressFormat.PNG, 100, false);
        }
        assertEquals(3, new File(ext, "temp").list().length);
        // The final true argument makes saveTemporary recycle the bitmap it was given, as the
        // assert below shows.
        SaveImage.saveTemporary(c, bitmap, "one", "Frames", "png", Bitmap.CompressFormat.PNG, 100, true);
        File one = new File(ext, "Frames/one.png");
        assertNear(RED, BitmapFactory.decodeFile(one.getPath()).getPixel(5, 5));
        assertTrue(bitmap.isRecycled());
        Uri uri = SaveImage.getImageContentUri(c, one);
        assertEquals("media", uri.getAuthority());
        // Asking twice for the same file must give the same content Uri, and a file the media
        // store does not know gives null.
        assertEquals(uri, SaveImage.getImageContentUri(c, one));
        assertNull(SaveImage.getImageContentUri(c, new File(ext, "none.png")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaveImage.shareImage(activity, one.getPath());
        // shareImage starts a chooser; the wrapped EXTRA_INTENT is the ACTION_SEND whose stream
        // points at the file.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(one, new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        // The three deleteFile overloads take a name and folder, a path string and a File.
        SaveImage.deleteFile(c, "one.png", "Frames");
        SaveImage.deleteFile(red.getPath());
        SaveImage.deleteFile(blue);
        assertFalse(one.exists() || red.exists() || blue.exists());
        SaveImage.deleteDirectory(c, "temp");
        assertFalse(new File(ext, "temp").exists());
        assertTrue(ext.exists());
        // With storage unmounted, getFilePath falls back to the app's private directory of the
        // same name.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(c.getDir("Frames", Context.MODE_PRIVATE) + "/pic.png", SaveImage.getFilePath(c, "pic", "png", "Frames"));
    }

    @Test
    public void unfilledCollageRefusesTextStickersAndSaving() throws Exception {
        // Only one photo fills the two cells, so editor() must press Done in the selector and one
        // cell stays empty.
        CollageEditorActivity editor = editor(red);
        for (String tag : new String[]{"506", "507", "503"}) {
            // Each action must start nothing and show "Add all images"; snackbar() lets each one
            // time out so the next check cannot read a stale one.
            assertNull(tag, tap(editor, tag));
            assertEquals(tag, "Add all images", snackbar(editor));
        }
        assertNull(doneSave(editor));
        assertEquals("Add all images", snackbar(editor));
        assertFalse(editor.isFinishing());
    }

    /**
     * Writes a 300×300 solid-colour PNG, creating parent folders first; PNG is lossless, so pixels
     * read back exactly.
     */
    private static File photo(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens style 2 and fills it as a person does: tap a cell, tap the photos in the selector (then Done if fewer). */
    private static CollageEditorActivity editor(File... photos) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CollageEditorActivity.class).putExtra("frame_number", 2);
        CollageEditorActivity editor = Robolectric.buildActivity(CollageEditorActivity.class, start).setup().get();
        idle();
        // Tapping frame1 is what opens the image selector for the whole layout.
        editor.findViewById(R.id.frame1).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Robolectric records a launch for result in both its plain and for-result queues, so the
        // plain record is drained to keep later reads to newer launches.
        shadowOf(editor).getNextStartedActivity();
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, request.intent).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.gridViewImages);
        for (File photo : photos) {
            for (int i = 0; i < grid.getCount(); i++) {
                // Grid items are file paths, so each requested photo is clicked where its path
                // appears.
                if (photo.getPath().equals(grid.getItemAtPosition(i))) {
                    grid.performItemClick(grid.getChildAt(i), i, i);
                }
            }
        }
        // The selector finishes by itself once enough photos are chosen; with fewer, Done is
        // pressed.
        if (!selector.isFinishing()) {
            selector.findViewById(R.id.btnImagesDone).performClick();
        }
        shadowOf(editor).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();
        return editor;
    }

    /**
     * Searching the decor view by tag also finds toolbar action views. Returns null when the tap
     * launched nothing for result, as in the unfilled-collage test.
     */
    private static IntentForResult tap(Activity editor, String tag) {
        editor.getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
        shadowOf(editor).getNextStartedActivity();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /**
     * Exactly one ClipArt child of the canvas is allowed; a second one fails the assertNull.
     */
    private static ClipArt clipArt(Activity editor) {
        idle();
        ViewGroup canvas = (ViewGroup) editor.findViewById(R.id.frame_layout);
        ClipArt found = null;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof ClipArt) {
                assertNull(found);
                found = (ClipArt) canvas.getChildAt(i);
            }
        }
        assertNotNull(found);
        return found;
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int stickerColour(Activity activity) {
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker2).getPixel(64, 64);
    }

    /**
     * The position is passed as both position and row id of the clicked item.
     */
    private static void pick(Activity activity, int gridId, int position) {
        idle();
        GridView grid = (GridView) activity.findViewById(gridId);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Idles first so the toolbar menu is inflated, and again after so the Done handler's posted
     * work runs.
     */
    private static void done(Activity activity, int toolbarId) {
        idle();
        ((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
    }

    /** Taps Done in the editor's toolbar; returns what it starts once its background work ends (it toasts). */
    private static Intent doneSave(Activity editor) throws Exception {
        done(editor, R.id.appBarCollageEditor);
        // Polls up to 100 times at 50 ms, about 5 seconds, because saving runs off the main thread
        // and toasts when done. Returns null if nothing was started, as when the collage is
        // unfilled.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return shadowOf(editor).getNextStartedActivity();
    }

    /** The shown snackbar's text, or null; then lets it time out. */
    private static String snackbar(Activity activity) {
        idle();
        // The text view is found before the 5-second skip so its text can still be read after the
        // snackbar is dismissed.
        TextView text = (TextView) activity.findViewById(R.id.snackbar_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : text.getText().toString();
    }

    private static boolean scanned(File file) {
        boolean found = false;
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Looks through every recorded broadcast for a media-scan request naming this file's
            // Uri.
            found |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction()) && Uri.fromFile(file).equals(b.getData());
        }
        return found;
    }

    /** The photos at the cells' centres. */
    private static void assertPhotos(Bitmap collage) {
        // x 180 and 540 are the quarter and three-quarter points of a 720-pixel width, the centres
        // of the left and right cells.
        assertNear(RED, collage.getPixel(180, 360));
        assertNear(BLUE, collage.getPixel(540, 360));
    }

    /**
     * Sums absolute red, green and blue differences and ignores alpha. For example, 0xD02020
     * against 0xCC2424 gives 4 + 4 + 4 = 12, which passes the limit of 40.
     */
    private static void assertNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), d < 40);
    }

    /**
     * Counts pixels in the top-left width×height area with green above 200 and red and blue below
     * 60. Color.GREEN qualifies, while the red and blue photos never do.
     */
    private static int greens(Bitmap bitmap, int width, int height) {
        int n = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int p = bitmap.getPixel(x, y);
                n += Color.green(p) > 200 && Color.red(p) < 60 && Color.blue(p) < 60 ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Runs the main-looper tasks that are due now; delayed tasks wait for idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
