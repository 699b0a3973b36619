package com.core.base.utils;

import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityUtils {

    /**
     * Call before super.onCreate: window features can only be requested before the content is
     * set. The screens draw their own title bars, so the window gets no action bar, whatever the
     * theme says.
     */
    public static void prepare(AppCompatActivity activity) {
        activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
