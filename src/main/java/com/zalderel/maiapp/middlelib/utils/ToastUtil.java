package com.zalderel.maiapp.middlelib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Short toasts. An empty message shows nothing.
 */
public class ToastUtil {

    public static void makeToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding on to an activity that may be
        // closing.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A toast showing only the given image, in the middle of the screen. */
    public static void makeIconToat(Context context, int drawableId) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context.getApplicationContext());
        // The image is built with the caller's context, which must still be usable here.
        ImageView image = new ImageView(context);
        image.setImageResource(drawableId);
        toast.setView(image);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
