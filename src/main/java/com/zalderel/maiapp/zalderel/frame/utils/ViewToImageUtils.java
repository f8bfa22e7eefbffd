package com.zalderel.maiapp.zalderel.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * Saves what a view shows as a picture in the device gallery.
 */
public class ViewToImageUtils {

    /**
     * Draws the view into a bitmap and stores it in the gallery; false when the view has no size
     * yet or the gallery refuses the picture.
     */
    public static boolean generatBitmap(Context context, View view) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap throws on zero
        // width or height.
        if (context == null || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try {
            // The timestamped title gives repeated saves distinct names. insertImage returns null
            // when the gallery refuses the picture.
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "reporter_" + System.currentTimeMillis(), null);
            return uri != null;
        } catch (Exception e) {
            return false;
        }
    }
}
