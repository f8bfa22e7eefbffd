/*
 * Two states marking whether the app is in the background or foreground.
 */
package com.zalderel.maiapp.zalderel.frame.application;

public enum AppInBackgroundStatusEvent {
    APP_IN_BACKGROUND,
    APP_IN_FOREGROUND
}
