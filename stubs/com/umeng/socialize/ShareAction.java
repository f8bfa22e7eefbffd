/*
 * Stand-in for UMeng share (com.umeng.socialize), which no package registry serves. share() hands
 * the content to the platform's app with an ACTION_SEND Intent aimed at that app's package; when
 * the app is not installed it reports the error UMeng reports then (code 2008). The result of a
 * hand-off arrives through UMShareAPI.onActivityResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Sharing goes through a plain ACTION_SEND Intent addressed to the platform app's package, unlike
 * UMeng, which shares through each platform's own SDK.
 */
public class ShareAction {
    /** UMeng's message for a platform whose app is not installed */
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void share() {
        if (platform == null) {
            return;
        }
        String pkg = platform.getTargetPackage();
        if (!isInstalled(pkg)) {
            if (callback != null) {
                callback.onError(platform, new Throwable(NOT_INSTALLED));
            }
            return;
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkg);
        StringBuilder body = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                body.append(web.getTitle()).append('\n');
            }
            if (web.getDescription() != null && !web.getDescription().trim().isEmpty()) {
                body.append(web.getDescription()).append('\n');
            }
            body.append(web.toUrl());
        } else if (text != null) {
            body.append(text);
        }
        if (image != null && web == null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image.asUri());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        if (body.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        int requestCode = UMShareAPI.get(activity).expect(platform, callback);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).forget(requestCode);
            if (callback != null) {
                callback.onError(platform, new Throwable(NOT_INSTALLED));
            }
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
