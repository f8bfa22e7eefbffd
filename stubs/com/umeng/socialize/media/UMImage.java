/*
 * Stand-in for UMeng share (com.umeng.socialize), which no package registry serves: an image to
 * share, from a file, a resource or a URL. The image itself is handed on; a thumbnail set on it
 * is not.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UMImage {
    private final Uri uri;

    public UMImage(Context context, File file) {
        this.uri = Uri.fromFile(file);
    }

    public UMImage(Context context, int resId) {
        this.uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, String url) {
        this.uri = Uri.parse(url);
    }

    /** Only the image is handed on: there is no place for a thumbnail. */
    public void setThumb(UMImage thumb) {
    }

    public Uri asUri() {
        return uri;
    }
}
