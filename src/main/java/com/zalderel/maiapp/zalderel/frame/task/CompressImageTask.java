/*
 * Background task that turns a list of image paths into a list of usable paths, re-encoding any
 * file over 3072 KB as JPEG into the image cache. For each input, doTask picks an output path,
 * stores it in mOutFilePath, then calls compressImage. compressImage writes to that path, or
 * replaces it with the input path when the file is small enough. Because of this shared field,
 * compressImage must run only after doTask has set it.
 */
package com.zalderel.maiapp.zalderel.frame.task;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalderel.maiapp.library.task.ITask;
import com.zalderel.maiapp.library.task.Msg;
import com.zalderel.maiapp.middlelib.block.AlbumBlock;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * description：压缩图片的任务
 */
public class CompressImageTask extends ITask {
    //图片大小上限，单位KB（3M）
    private final int IMAGE_MAX_SIZE = 3 * 1024;
    private final int IMAGE_MAX_WIDTH = 720;
    private final int IMAGE_MAX_HEIGHT = 1280;
    /**
     * Output path for the image being handled. doTask sets it for each input, and compressImage
     * either reads it as the write target or replaces it.
     */
    private String mOutFilePath;

    private List<String> mInFilePaths;

    public CompressImageTask(int taskId, List<String> filePaths) {
        super(taskId);
        mInFilePaths = filePaths;
    }

    public CompressImageTask(int taskId, String filePath) {
        super(taskId);
        mInFilePaths = new ArrayList<>();
        mInFilePaths.add(filePath);
    }

    /**
     * Doubles the sample size while both scaled sides still exceed the limits. E.g. a 4000x3000
     * image with limits 720x1280 goes to 2 (2000x1500), then to 4 (1000x750), and stops because
     * 750 is not above 1280.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            do{
                inSampleSize *= 2;
            }while (height / inSampleSize > reqHeight && width / inSampleSize > reqWidth);
        }
        return inSampleSize;
    }

    /**
     * 3M以内，直接使用原文件
     * 大于3M，压缩后保存为jpg格式
     *
     * @param inFile        输入的图片文件路径
     */
    @SuppressLint("DefaultLocale")
    private boolean compressImage(String inFile) {
        if (inFile == null) {
            return false;
        }
        File file = new File(inFile);
        if (!file.exists()) {
            return false;
        }

        //图片旋转角度
        int degree = AlbumBlock.readPictureDegree(inFile);

        Bitmap bm = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inFile, options);
            // The sample size stays 1, so the second decode loads full resolution. The bounds-only
            // pass before it just fills outWidth and outHeight.
            options.inSampleSize = 1;

            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(inFile, options);
            // The bitmap is rotated by the degree read from the file before any re-encoding. A
            // decode error leaves bm null and is only logged.
            if (degree > 0) {
                bm = AlbumBlock.adjustPhotoRotation(bm, degree);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Size is measured in whole KB. A 3,146,751-byte file floors to 3072 KB and is kept as is;
        // 3,146,752 bytes gives 3073 KB and gets re-encoded.
        if (file.length() / 1024 <= IMAGE_MAX_SIZE) {
            //图片小于3M，直接使用原文件
            mOutFilePath = inFile;
            return true;
        } else {
            if (bm == null) {
                return false;
            }
            //要压缩成Byte数组，然后判断压缩后的大小
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int quality = 100;
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // After an out-of-memory error at quality 100, one retry is made at 50. A second
                // failure returns false, so doTask keeps the original path.
                quality = 50;
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                    try {
                        bos.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    //创建失败的原因是内存不足
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            byte[] arrays = bos.toByteArray();
            // Each pass clears the buffer and re-encodes 10 points lower (100, 90, 80, …) until
            // the in-memory JPEG is 3072 KB or less.
            while (arrays.length / 1024 > IMAGE_MAX_SIZE) { // 循环判断如果压缩后图片是否大于IMAGE_MAX_SIZE kb,大于继续压缩
                bos.reset();//重置baos即清空baos
                quality -= 10;//每次都减少10
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arrays = bos.toByteArray();//将压缩后的图片保存到baos中
            }
            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //按最终的压缩质量写入输出文件
            boolean result;
            try {
                File outFile = new File(mOutFilePath);
                File fileP = outFile.getParentFile();
                if (!fileP.exists()) {
                    fileP.mkdirs();
                }
                outFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(mOutFilePath);
                // The bitmap is encoded again at the final quality instead of writing the buffered
                // bytes. It is recycled only after a successful write.
                bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
                result = true;
                bm.recycle();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

            return result;
        }
    }

    @Override
    public Msg doTask() {
        Msg result = new Msg(false, null);
        //记录输出文件路径列表
        List<String> outFilePaths = new ArrayList<>();

        // A null or empty input list returns a failed Msg carrying an empty list.
        if (mInFilePaths == null || mInFilePaths.size() <= 0) {
            result.setIsSuccess(false);
            result.setObj(outFilePaths);
            return result;
        }

        for (String inFilePath : mInFilePaths) {
            mOutFilePath = "";
            // Empty or null entries add nothing, so the output list can be shorter than the input.
            if(!TextUtils.isEmpty(inFilePath)) {
                File inFile = new File(inFilePath);
                // A path already under CACHE_IMG gets _compress before its last dot, e.g.
                // CACHE_IMG + "a.jpg" becomes CACHE_IMG + "a_compress.jpg". Any other path maps to
                // CACHE_IMG plus its file name.
                if (inFilePath.startsWith(GlobalConstants.CACHE_IMG)) {
                    int dotIndex = inFilePath.lastIndexOf(".");
                    mOutFilePath = new StringBuilder(inFilePath.substring(0, dotIndex)).append("_compress").append(inFilePath.substring(dotIndex)).toString();
                } else {
                    mOutFilePath = GlobalConstants.CACHE_IMG + inFile.getName();
                }

                if (compressImage(inFilePath)) {
                    //压缩或转格式图片成功
                    outFilePaths.add(mOutFilePath);
                } else {
                    //失败时保存原始路径
                    outFilePaths.add(inFilePath);
                }
            }
        }

        // Success is reported whenever the input list was non-empty, even if every entry fell back
        // to its original path.
        result.setIsSuccess(true);

        //这里返回的是一个数组的文件路径
        result.setObj(outFilePaths);
        return result;
    }
}
