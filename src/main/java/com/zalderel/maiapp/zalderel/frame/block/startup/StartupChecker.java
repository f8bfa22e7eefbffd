package com.zalderel.maiapp.zalderel.frame.block.startup;

import android.app.Activity;
import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.block.appupdateblock.AppUpdateBlock;

/**
 * The checks the main screen runs once it is up: today the app-update check
 * ({@link AppUpdateBlock}), which needs the screen's activity to show its dialog.
 */
public class StartupChecker {

    private final Context mContext;
    private AppUpdateBlock mAppUpdateBlock;

    public StartupChecker(Context context) {
        mContext = context;
    }

    public void check() {
        if (mContext instanceof Activity && mAppUpdateBlock == null) {
            mAppUpdateBlock = new AppUpdateBlock((Activity) mContext);
            mAppUpdateBlock.update();
        }
    }

    public void release() {
        if (mAppUpdateBlock != null) {
            mAppUpdateBlock.destroyUpdate();
            mAppUpdateBlock = null;
        }
    }
}
