package com.zendetia.collage.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.mo.insta.collage.R;
import com.zendetia.collage.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host here (not a test): starts the real app under Robolectric as a phone would, follows
 * each screen that opens, and writes a PNG of each to target/screens/.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The device state a phone has: external storage mounted and a media store. */
    public static void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Runs posted and background work until the activity starts another one, or 5 s pass. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ": " + file.getPath());
        return file;
    }

    @Test
    public void start() throws Exception {
        phone();
        Activity activity = Robolectric.buildActivity(MainLauncherActivity.class).setup().get();
        screenshot(activity, "1-" + activity.getClass().getSimpleName());
        Intent next = nextStarted(activity);
        for (int screen = 2; next != null; screen++) {
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get();
            screenshot(activity, screen + "-" + cls.getSimpleName());
            if (activity instanceof TutorialActivity) {
                // a new user reads each slide and taps Next, then Finish on the last one
                while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
                    activity.findViewById(R.id.btn_next).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } else {
                next = nextStarted(activity);
            }
        }
    }
}
