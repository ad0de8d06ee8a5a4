package com.zendetia.collage.app;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Part of the Robolectric host (registered in robolectric.properties): Robolectric's activity
 * answers getCurrentFocus() with null; a device answers with its window's focused view, which
 * TextCaptionActivity reads when it opens.
 */
@Implements(Activity.class)
public class RealFocusShadow extends ShadowActivity {
    @RealObject
    private Activity real;

    @Implementation
    protected View getCurrentFocus() {
        return real.getWindow() == null ? null : real.getWindow().getCurrentFocus();
    }
}
