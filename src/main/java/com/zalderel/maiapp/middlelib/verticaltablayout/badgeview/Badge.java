package com.zalderel.maiapp.middlelib.verticaltablayout.badgeview;

/**
 * A badge shown over a target view.
 */
public interface Badge {
}
