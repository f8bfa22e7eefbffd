package com.zalderel.maiapp.middlelib.verticaltablayout.badgeview;

import android.view.View;

/**
 * A badge shown over a target view.
 */
public interface Badge {
    Badge bindTarget(View targetView);
}
