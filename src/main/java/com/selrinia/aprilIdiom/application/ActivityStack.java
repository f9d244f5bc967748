/*
 * Keeps one process-wide list of activities as weak references, so being listed here does not stop
 * a finished activity from being collected; add appends every call, duplicates included.
 */
package com.selrinia.aprilIdiom.application;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities created so far, held weakly.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
