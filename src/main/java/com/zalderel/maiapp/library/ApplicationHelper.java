package com.zalderel.maiapp.library;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Gives library code the running Application without it being handed over: the process's
 * current application, as the framework's ActivityThread reports it.
 */
public class ApplicationHelper {

    /**
     * Returns null when the lookup fails or no application exists yet, so every caller must handle
     * null.
     */
    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
