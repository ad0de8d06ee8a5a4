/*
 * Robolectric tests that drive the app's screens and check what each action starts. A helper
 * builds an activity through setup() and lets the main looper run. The next started intent is then
 * read from the activity's shadow and compared by component class, action, data or extras. Reading
 * a started intent removes it, so the helpers idle first and read once for each expected launch.
 * Some tests write the first-launch flag or the save preference; Robolectric gives each test a
 * fresh application, so these writes do not carry into other tests.
 */
package com.zendetia.collage.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.mo.insta.collage.R;
import com.zendetia.collage.app.fragments.DrawerFragment;
import com.zendetia.collage.app.preferences.AppPreferences;
import com.zendetia.pp.support.main.ui.FeedbackActivity;
import com.zendetia.pp.support.main.util.FileStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Store links end with the package name after "id=", so STORE + "com.mo.insta.collage" is the
     * full link that the assertions expect.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * setup() runs create, start and resume. The idle afterwards lets work posted during those
     * steps finish before a test looks at views or intents.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static MainActivity home() {
        return start(MainActivity.class, null);
    }

    /**
     * Advances the paused main looper by 100 ms, so runnables delayed by up to 100 ms run;
     * anything posted with a longer delay stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a second call returns the
     * following launch, or null when nothing more was started.
     */
    private static Intent next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only the class name of an explicit component is compared; an implicit intent has no
     * component, so this throws instead of failing cleanly.
     */
    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * Only the suffix of the shared text is checked, so any wording before the store link may
     * change without breaking the test.
     */
    private static void assertShare(String pkg, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + pkg));
    }

    /**
     * The splash may hand over after background work. StartApp.nextStarted therefore polls up to
     * 100 times with 50 ms sleeps, about 5 s, instead of a single idle.
     */
    private static Intent launch() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(MainLauncherActivity.class).setup().get();
        Intent next = StartApp.nextStarted(splash);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void splashOpensTutorialOnFirstLaunchAndHomeLater() throws Exception {
        // The test expects the tutorial while the preference is untouched; after the flag is set
        // to false, the same splash route must lead to home.
        assertOpens(TutorialActivity.class, launch());
        new AppPreferences(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        assertOpens(MainActivity.class, launch());
    }

    @Test
    public void tutorialNextThriceShowsFinishWhichStoresFlagAndOpensHome() {
        TutorialActivity tutorial = start(TutorialActivity.class, null);
        // A second tutorial instance is used only at the end, to check that Skip also opens home.
        TutorialActivity skipped = start(TutorialActivity.class, null);
        Button next = tutorial.findViewById(R.id.btn_next);
        // Before each of the three Next clicks, nothing may have been started yet; only the click
        // after the button turns into "Finish" leaves the tutorial.
        for (int i = 0; i < 3; i++) {
            assertNull(next(tutorial));
            next.performClick();
        }
        idle();
        assertEquals("Finish", next.getText().toString());
        assertEquals(View.GONE, tutorial.findViewById(R.id.btn_skip).getVisibility());
        next.performClick();
        assertFalse(new AppPreferences(tutorial).isFirstTimeLaunch());
        assertOpens(MainActivity.class, next(tutorial));
        assertTrue(tutorial.isFinishing());

        skipped.findViewById(R.id.btn_skip).performClick();
        assertOpens(MainActivity.class, next(skipped));
    }

    @Test
    public void thumbnailOnEachPagerOpensEditorWithItsStyleNumber() {
        MainActivity home = home();
        // The returned value is the frame_number extra: page 0, item 0 of the first pager gives 1,
        // and page 1, item 4 of the second gives 60.
        assertEquals(1, tapThumbnail(home, R.id.ViewPager1, 0, 0));
        assertEquals(60, tapThumbnail(home, R.id.ViewPager2, 1, 4));
    }

    /**
     * The page is set without smooth scrolling and the looper is idled, so the page's fragment has
     * a view. getView() is non-null only if getItem returns that attached fragment, and
     * findViewHolderForAdapterPosition is non-null only if the item is laid out. A missing
     * frame_number extra reads as -1.
     */
    private static int tapThumbnail(MainActivity home, int pagerId, int page, int item) {
        ViewPager pager = home.findViewById(pagerId);
        pager.setCurrentItem(page, false);
        idle();
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.recyclerViewFramesPatterns);
        grid.findViewHolderForAdapterPosition(item).itemView.performClick();
        Intent editor = next(home);
        assertOpens(CollageEditorActivity.class, editor);
        return editor.getIntExtra("frame_number", -1);
    }

    @Test
    public void drawerAndOptionsItemsStartTheirIntents() {
        MainActivity home = home();
        // This is the application id expected in every link; it differs from the Java package of
        // the test.
        String pkg = "com.mo.insta.collage";
        assertView(STORE + pkg, drawerItem(home, R.id.check_update));
        assertView(STORE + pkg, drawerItem(home, R.id.rate_app));
        Intent feedback = drawerItem(home, R.id.feedback);
        assertOpens(FeedbackActivity.class, feedback);
        assertEquals(pkg, feedback.getStringExtra("pkg"));
        assertShare(pkg, drawerItem(home, R.id.share_app));
        assertView("https://play.google.com/store/search?q=pub:ExamplePublisher", drawerItem(home, R.id.more));
        assertOpens(AboutAppActivity.class, drawerItem(home, R.id.about));

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_invite, 0);
        assertShare(pkg, next(home));
        toolbar.getMenu().performIdentifierAction(R.id.menu_rate_us, 0);
        assertView(STORE + pkg, next(home));

        // With showBackButton set, the toolbar's home item must finish the activity rather than
        // open the drawer.
        MainActivity upHome = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showBackButton", true));
        shadowOf(upHome).clickMenuItem(android.R.id.home);
        assertTrue(upHome.isFinishing());
    }

    /**
     * performIdentifierAction returns true only if the menu holds an item with this id and the
     * item was handled, so a missing item fails here rather than as a null intent.
     */
    private static Intent drawerItem(MainActivity home, int id) {
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().performIdentifierAction(id, 0));
        return next(home);
    }

    @Test
    public void backAsksAndYesFinishesNoStays() {
        // Each call builds its own home screen, so the first answer cannot affect the second.
        assertTrue(pressBackAndAnswer(DialogInterface.BUTTON_POSITIVE));
        assertFalse(pressBackAndAnswer(DialogInterface.BUTTON_NEGATIVE));
    }

    private static boolean pressBackAndAnswer(int button) {
        MainActivity home = home();
        home.onBackPressed();
        idle();
        // The latest dialog must be an appcompat AlertDialog, otherwise the cast throws.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return home.isFinishing();
    }

    @Test
    public void drawerFragmentRowTwoOpensFeedback() {
        MainActivity home = home();
        DrawerFragment drawer = new DrawerFragment();
        // commitNow attaches the fragment at once, so its view exists before setUp and the list
        // lookup.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commitNow();
        drawer.setUp((DrawerLayout) home.findViewById(R.id.drawer), (Toolbar) home.findViewById(R.id.toolbar));
        idle();
        ListView rows = drawer.getView().findViewById(R.id.listViewSlider);
        assertEquals(6, rows.getCount());
        // Position 2 is the third of the six rows, the one expected to open feedback.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent feedback = next(home);
        assertOpens(FeedbackActivity.class, feedback);
        assertEquals("com.mo.insta.collage", feedback.getStringExtra("pkg"));
    }

    @Test
    public void feedbackMailsTextWithPkgAndSendsNothingWhenEmpty() {
        FeedbackActivity form = start(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("pkg", "some.pkg"));
        Button send = form.findViewById(R.id.feedbackSend);
        // With the text field empty, a click must start nothing and only show the toast.
        send.performClick();
        assertNull(next(form));
        assertEquals("Please Enter Feedback", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.feedbackText)).setText("Nice app");
        send.performClick();
        Intent mail = next(form);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent carries "mailto:" with no address; the package from the extra only has
        // to appear somewhere in the subject.
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("some.pkg"));
        assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savePathFollowsSavePreference() {
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getString(R.string.app_name);
        // Checked first, while no "save" value has been written, so this is the default path.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name),
                FileStorageUtils.getSavePath(context));
        assertEquals(context.getDir(name, Context.MODE_PRIVATE), savePath(context, "internal"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), name), savePath(context, "sdcard"));
    }

    @Test
    public void imageUriIsNullWhenTheMediaStoreInsertFails() throws Exception {
        StartApp.phone();
        // a folder stands where the media store writes its first new image, so the write fails
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "1.jpg").mkdirs());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertNull(FileStorageUtils.getImageUri(RuntimeEnvironment.getApplication(), bitmap));
    }

    private static File savePath(Context context, String save) {
        // commit writes synchronously, so getSavePath reads the new value on the next line. The
        // preference file is named after the app-name string, and the key is "save".
        context.getSharedPreferences(context.getString(R.string.app_name), 0).edit().putString("save", save).commit();
        return FileStorageUtils.getSavePath(context);
    }
}
