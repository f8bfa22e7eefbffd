/*
 * Stand-in for UMeng share (com.umeng.socialize), which no package registry serves: an image to
 * share, from a file, a resource or a URL, with an optional thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UMImage {
    private final Uri uri;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        this.uri = Uri.fromFile(file);
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.uri = Uri.parse(url);
        this.resId = 0;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public Uri asUri() {
        return uri;
    }

    public int getResId() {
        return resId;
    }
}
