package com.zalderel.maiapp.middlelib.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Camera capture into a file of the app's cache, and the rotation helpers for the captured
 * pictures. The capture is answered in onActivityResult with request code
 * {@link #REQUEST_CODE_CAPTURE}; the photo's path is then read with getImgPath.
 */
public class AlbumBlock extends BaseBlock {

    /** request code of a camera capture */
    public static final int REQUEST_CODE_CAPTURE = 1001;

    /** the file the last capture writes into */
    private static String sCapturePath;

    public AlbumBlock(Context context) {
        super(context);
    }

    /** Opens the camera, which writes its photo to a new file of the cache. */
    public static void doActionImageCapture(Activity activity) {
        // The external cache is used when available. Otherwise the photo goes to the internal
        // cache.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "camera");
        dir.mkdirs();
        // The timestamp keeps each capture in its own file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Static and overwritten by each capture, so it always holds the latest one only.
        sCapturePath = file.getAbsolutePath();
        // The authority must match the FileProvider declared in the manifest, package name plus
        // ".fileprovider".
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the file behind the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /** The path of the photo a capture wrote, or null for another request or when none was started. */
    public String getImgPath(Activity activity, int requestCode, Intent data) {
        if (requestCode != REQUEST_CODE_CAPTURE) {
            return null;
        }
        // Only the request code is checked. The stored path is returned whatever the result was.
        return sCapturePath;
    }

    /** The rotation (0, 90, 180, 270) the picture's EXIF data asks for. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal. Mirrored orientations fall to the default and give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as unrotated.
            return 0;
        }
    }

    /** The bitmap turned clockwise by the degrees given. */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        // Multiples of 360, such as 0, 360 or -360, return the same bitmap and make no copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // This returns a new bitmap. At 90 or 270 a 400x300 bitmap becomes 300x400. Filtering
        // smooths the turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
