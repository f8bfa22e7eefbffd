package com.zalderel.maiapp.zalderel.frame.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts the app's started activities and posts {@link AppInBackgroundStatusEvent} when the app
 * goes to the background (the last one stops) or comes back (the first one starts again).
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    private int startedCount;
    private boolean inBackground;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && inBackground) {
            inBackground = false;
            EventBus.getDefault().post(AppInBackgroundStatusEvent.APP_IN_FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        // a stop caused by rotation is followed at once by a start: it is no trip to the background
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
            EventBus.getDefault().post(AppInBackgroundStatusEvent.APP_IN_BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
