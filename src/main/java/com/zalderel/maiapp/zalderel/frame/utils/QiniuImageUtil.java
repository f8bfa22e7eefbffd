package com.zalderel.maiapp.zalderel.frame.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;

/**
 * <p>QiniuImageUtil</p>
 * <p>根据七牛处理规则处理图像展示</p>
 *
 */
public class QiniuImageUtil {

    /**
     * 方法描述：在图片地址后拼接七牛缩放参数
     *
     * @param imgUrl 图片地址
     * @param width 宽
     * @param height 高
     * @param isFilter 是否过滤
     * @return String
     */
    private static String appendImageUrl(String imgUrl, int width, int height, boolean isFilter) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        String url = new String(imgUrl);

        /** 已经改过的 无需再改 **/
        if(url.contains("?image")){
            return url;
        }

        width = transformSize(width);
        height = transformSize(height);

        // Both sizes must stay positive after scaling, otherwise the URL is returned without
        // parameters.
        if (height > 0 && width > 0) {
            // For example, 300 by 200 with network type 1 appends "?imageView2/2/w/180/h/120".
            url += "?imageView2/2/w/" + width + "/h/" + height;
        }

        return url;
    }

    /**
     * 方法描述：过滤图片
     *
     * @param imgUrl 图片地址
     * @param width 宽
     * @param height 高
     * @param isFilter 是否过滤
     * @return Uri
     */
    private static Uri filterImageUrl(String imgUrl, int width, int height, boolean isFilter) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(imgUrl);
            if (uri == null) {
                return uri;
            }

            String host = uri.getHost();
            uri = Uri.parse(appendImageUrl(imgUrl, width, height, isFilter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 方法描述：过滤图片地址
     *
     * @param imgUrl 图片地址
     * @param width 宽
     * @param height 高
     * @param isFilter 是否过滤
     * @return Uri
     */
    private static String filterImageUrlString(String imgUrl, int width, int height, boolean isFilter) {
        if (TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(imgUrl);
            if (uri == null) {
                return imgUrl;
            }

            String host = uri.getHost();
            imgUrl = appendImageUrl(imgUrl, width, height, isFilter);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure gives null here, while empty input is returned as given.
            imgUrl = null;
        }
        return imgUrl;
    }

    /**
     * 此方法获取的图片输出将会使图片等比缩放
     *
     * @param imgUrl 图片地址
     * @param width 图宽
     * @param height 图高
     * @return Uri
     */
    public static Uri getAdaptUri(String imgUrl, int width, int height) {
        return getImageUrl(imgUrl, width, height);
    }

    /**
     * 方法描述：此方法获取的图片输出将会使图片等比缩放，宽高按屏幕密度换算
     *
     * @param imgUrl 图片地址
     * @param width 图片宽
     * @param height 图片高
     * @return Uri
     */
    public static Uri getDPUri(String imgUrl, int width, int height) {
        float density = DeviceInfo.DENSITY;
        // Sizes are converted with the density and truncated: 100 at density 3 gives 300.
        return getImageUrl(imgUrl, (int) (width * density), (int) (height * density));
    }

    /**
     * 获取图片链接
     *
     * @param imgUrl 图片地址
     * @param width 宽
     * @param height 高
     */
    public static Uri getImageUrl(String imgUrl, int width, int height) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        return filterImageUrl(imgUrl, width, height, true);
    }

    /**
     * 获取图片链接
     *
     * @param imgUrl 图片地址
     * @param width 宽
     * @param height 高
     */
    public static String getImageUrlString(String imgUrl, int width, int height) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        return filterImageUrlString(imgUrl, width, height, true);
    }

    /**
     * 方法描述：获取uri
     *
     * @param imageUrl 图片地址
     * @return Uri
     */
    @Deprecated
    public static  Uri getUri(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(imageUrl);
        }catch (Exception e){
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * 根据定义好的宽度及宽高比
     *
     * @param imgUrl url
     * @param width width
     * @param scale 宽高比
     * @return image uri
     */
    public static Uri getUriByWidthScale(String imgUrl, int width, float scale) {
        // The height is width times scale, so scale acts as height over width: 300 and 0.75 give
        // 225.
        return getAdaptUri(imgUrl, width, (int) (width * scale));
    }


    /**
     * 转换尺寸
     *
     * @param size 尺寸
     * @return int
     */
    private static int transformSize(int size) {
        // Network type 1 scales to 3/5 and type 2 to 4/5, for example 500 gives 300 or 400. Other
        // types keep the size.
        if (GlobalConstants.CURRENT_NETWORK_TYPE == 1) {
            size =  (int) (size * 3 / 5.0);
        }else if(GlobalConstants.CURRENT_NETWORK_TYPE == 2){
            size =  (int) (size * 4 / 5.0);
        }

        return size;
    }


}
