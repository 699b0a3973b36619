/*
 * Tracks activities in a static list plus the most recently pushed one; push sets both, remove
 * clears the pointer on a match, and finishAll finishes each unfinished activity.
 */
package com.core.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        currentActivity = activity;
        activities.add(activity);

    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        currentActivity = null;
    }

    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void remove(Activity activity) {
        // The match uses hashCode, so removing an older activity leaves the current pointer
        // unchanged.
        if(activity != null && currentActivity != null && activity.hashCode() ==currentActivity.hashCode()) {
            currentActivity = null;
        }
        activities.remove(activity);
    }
}
