/*
 * Holds the process-wide Application for code that has no Context of its own. It also tracks which
 * activity is in front, using its own life-cycle callbacks, which it registers in onCreate.
 * getInstance returns null until onCreate has run.
 */
package com.dorsatro.candymaker2x;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: known to CommonFunction through getInstance(), and keeping the activity in front.
 */
public class SmartApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static SmartApplication _instance;

    private Activity _activity;

    public static SmartApplication getInstance() {
        return _instance;
    }

    /**
     * The activity in front, or null when none is.
     */
    public Activity getActivity() {
        return _activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on resume, so an activity stays the current one while it is paused, until it stops.
        _activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clears only when the stopping activity is the one held. When B resumes before A stops,
        // A's stop leaves B in place.
        if (_activity == activity) {
            _activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
