/*
 * Saves images to local storage. saveBitmap writes a Bitmap as a JPEG file and returns its path,
 * or an empty string on failure. The two download helpers fetch a decoded bitmap for a Uri through
 * the Fresco image pipeline and receive it on a one-thread background executor. saveBitmapToAlbum
 * inserts the bitmap into MediaStore, resolves the new entry to a file path with
 * getFilePathByContentResolver and broadcasts a media scan. saveBitmapToAlbumNoNotification passes
 * the bitmap to saveBitmap and reports through IDownloadImage on the UI thread.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>ImagePipelineUtil</p>
 * <p>图像通用工具类</p>
 *
 */
public class ImagePipelineUtil {

    /**
     * 图片mine类型
     */
    public static final String IMAGE_MINE_TYPE = "IMAGE_MIME_TYPE";

    /**
     * 方法描述：通过Content Resolver获取指定文件
     *
     * @param context 上下文
     * @param contentPathUri URI
     * @return String 文件路径
     */
    private static String getFilePathByContentResolver(Context context, Uri contentPathUri) {
        // A null Uri gives a null path without touching the ContentResolver.
        if (contentPathUri == null) {
            return null;
        }

        String filePath = null;

        Cursor c = context.getContentResolver().query(contentPathUri, null, null, null, null);
        if (c == null) {
            // A null cursor raises IllegalArgumentException; inside saveBitmapToAlbum that is
            // caught and shown as the error toast.
            throw new IllegalArgumentException("Query on " + contentPathUri + " returns null result.");
        }

        try {
            // Only a cursor with exactly one row yields a path; zero or several rows leave
            // filePath null.
            if ((c.getCount() != 1) || !c.moveToFirst()) {
            } else {
                // The DATA column holds the file system path; getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider lacks that column.
                filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            }
        } finally {
            // Closed in finally so the cursor is released even when reading the column throws.
            c.close();
        }

        return filePath;
    }

    /**
     * 保存bitmap到指定位置
     *
     * @param bmp 位图
     * @param fileName 文件名称
     * @return String 文件路径
     */
    public static String saveBitmap(Bitmap bmp, String fileName, String filePath) {

        if (TextUtils.isEmpty(fileName)) {
            // No extension is added, so a blank name writes a file named simply temp.
            fileName = "temp";
        }

        if (TextUtils.isEmpty(filePath)) {
            filePath = GlobalConstants.CACHE_IMG;
        }

        File file = new File(filePath, fileName);
        // An existing file with the same name is removed first, so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Success returns the full path; an I/O failure falls through to the empty string
            // below, which callers test with TextUtils.isEmpty, as saveBitmapToAlbumNoNotification
            // does.
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 方法描述：保存bitmap到相册
     *
     * @param context 上下文
     * @param url 图片地址
     * @param title 标题
     * @param desc 描述
     */
    public static void saveBitmapToAlbum(final Uri url, final Context context, final String title, final String desc) {
        ImageRequest imageRequest =
            ImageRequestBuilder.newBuilderWithSource(url).setProgressiveRenderingEnabled(true).build();
        // The context is passed as Fresco's caller context; the result arrives later through the
        // subscriber attached at the end.
        DataSource<CloseableReference<CloseableImage>> dataSource =
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber =
            new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(final Bitmap bitmap) {
                    // The work is done synchronously here because Fresco releases the bitmap once
                    // this callback returns.
                    try {
                        String stringUrl =
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, desc);
                        // insertImage returns the new content Uri as a string, or null when
                        // insertion fails; that case ends silently, with no toast.
                        if (stringUrl == null) {
                            return;
                        }
                        String fileName = getFilePathByContentResolver(context, Uri.parse(stringUrl));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // If the path lookup returned null, new File(null) throws
                        // NullPointerException, which the catch below turns into the error toast.
                        Uri uri = Uri.fromFile(new File(fileName));
                        intent.setData(uri);
                        // The scan broadcast asks the media scanner to index the file so that
                        // gallery apps pick it up.
                        context.sendBroadcast(intent);
                        ((HxV2BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread because this callback runs on the
                                // background executor chosen below.
                                ToastUtil.makeIconToat(context, R.string.download_photo_success);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(context, "请求异常，请重试！");
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // A fetch or decode failure shows the same retry message as an exception
                    // during saving.
                    toast(context, "请求异常，请重试！");
                }
            };

        // A new single-thread DefaultExecutorSupplier is created on each call; its background
        // executor runs both callbacks, so any UI work must be posted.
        dataSource.subscribe(dataSubscriber, new DefaultExecutorSupplier(1).forBackgroundTasks());
    }


    /**
     * 保存bitmap到sdcard
     *
     * @param url 图片地址
     * @param activity 上下文
     * @param fileName 文件名称
     * @param saveFilePath 文件路径
     * @param listener 下载结果接口回调
     */
    public static void saveBitmapToAlbumNoNotification(final Uri url,
        final Activity activity,
        final String fileName,
        final String saveFilePath,
        final IDownloadImage listener) {
        ImageRequest imageRequest =
            ImageRequestBuilder.newBuilderWithSource(url).setProgressiveRenderingEnabled(true).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, activity);
        DataSubscriber<CloseableReference<CloseableImage>> subscriber =
            new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    try {
                        // An empty filePath here means saveBitmap failed, which the listener below
                        // reports as onFail.
                        final String filePath = saveBitmap(bitmap, fileName, saveFilePath);
                        // With a null activity the listener is never called, because only
                        // runOnUiThread delivers it.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        if (TextUtils.isEmpty(filePath)) {
                                            listener.onFail();
                                        } else {
                                            listener.onSuccess(filePath);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // Both the listener and the activity must be present for a failure to be
                    // reported.
                    if (listener != null && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail();
                            }
                        });
                    }
                }
            };
        dataSource.subscribe(subscriber, new DefaultExecutorSupplier(1).forBackgroundTasks());
    }

    /**
     * 信息提示
     *
     * @param context 上下文
     * @param msg 提示文字
     */
    private static void toast(final Context context, final String msg) {
        ((HxV2BaseActivity) context).getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through the activity's handler; the cast means the context
                // must be an HxV2BaseActivity.
                ToastUtil.makeToast(context, msg);
            }
        });
    }


    /**
     * 下载接口
     */
    public interface IDownloadImage {
        /**
         * Called on the UI thread with the non-empty path returned by saveBitmap.
         */
        void onSuccess(String filePath);

        /**
         * Called on the UI thread when the fetch fails or when saveBitmap returns an empty path.
         */
        void onFail();
    }
}
