package com.zalderel.maiapp.zalderel.frame.bean.launch;

/**
 * Posted when the guide is done (privacy accepted or guide skipped): LaunchActivity opens the main screen.
 */
public class LeadToMainEvent {
}
