/*
 * Builds image addresses with size suffixes matched to the device's screen width and the current
 * network type. The screen width is snapped once, at class load, to the largest preset width the
 * device exceeds (else 240), and the public heights and widths derive from it. Public entry points
 * route through filterImageUrl or filterImageUrlString, which add a size suffix only when the host
 * is absent or ends with one of four listed suffixes. They then call appendImageUrl, which shrinks
 * both sizes through transformSize before writing them. Other addresses pass through as parsed
 * Uris or unchanged strings.
 */
package com.zalderel.maiapp.middlelib.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * Must stay the first static field, because every height and width below reads it during class
     * initialisation. At that moment getAdaptedScreenWidth still sees it as 0, so it computes the
     * snap from DeviceInfo.WIDTHPIXELS exactly once.
     */
    private static float sAdaptedScreenWidth = getAdaptedScreenWidth();

    /**
     * Heights add 0.5 before truncation to round to the nearest pixel. With a 720 snapped width,
     * 720*6/5+0.5 = 864.5 is stored as 864. The other ratios follow suit: 4/7 of 720 is about
     * 411.4, giving 411.
     */
    public static final int sImageHeight_5_6 = (int) (sAdaptedScreenWidth * 6 / 5 + 0.5f);

    public static final int sImageHeight_3_2 = (int) (sAdaptedScreenWidth * 2 / 3 + 0.5f);

    public static final int sImageHeight_5_4 = (int) (sAdaptedScreenWidth * 4 / 5 + 0.5f);

    public static final int sImageHeight_7_4 = (int) (sAdaptedScreenWidth * 4 / 7 + 0.5f);

    public static final int sImageHeight_9_4 = (int) (sAdaptedScreenWidth * 4 / 9 + 0.5f);

    public static final int TYPE_RECOMMEND_TOP_AD_5_6 = 1;//首页轮播区 && 首页广告位1 && 发现设计师头部大图广告位

    public static final int TYPE_RECOMMEND_BIG_3_2 = 2;//首页大图区

    public static final int TYPE_RECOMMEND_SMALL_ICON = 3;//首页设计师icon

    public static final int TYPE_RECOMMEND_CASE_HORIZONTAL = 4;//首页案例，列表

    public static final int TYPE_RECOMMEND_DESIGNER_LOGO = 5;//发现设计师，设计师列表

    public static final int TYPE_FILL_SCREEN = 6; //正好填充正方形图片大小的宽度

    public static final int TYPE_QUESTION_TOP_AD = 7;//问答有问必答头部广告位

    public static final int TYPE_WIKI_CATEGORY = 8;//百科分类

    public static final int TYPE_RECOMMEND_BIG_9_4 = 9;//首页大图区 图片高度：9:4;

    /**
     * 竖屏宽/屏幕适配的最小比例值
     */
    private static final float ADAPT_DIVIDER_1_0 = 1.0f;

    /**
     * 竖屏宽/屏幕适配的最小比例值
     */
    private static final float ADAPT_DIVIDER_1_5 = 1.5f;

    /**
     * 竖屏宽/屏幕适配的最小比例值
     */
    private static final float ADAPT_DIVIDER_2_0 = 2.0f;

    /**
     * 竖屏宽/屏幕适配的最小比例值
     */
    private static final float ADAPT_DIVIDER_3_0 = 3.0f;

    /**
     * 竖屏宽/屏幕适配的最小比例值
     */
    private static final float ADAPT_DIVIDER_4_0 = 4.0f;

    /**
     * 竖屏宽/屏幕适配的最小比例值
     */
    private static final float ADAPT_DIVIDER_5_0 = 5.0f;

    /**
     * 息屏幕适配最小屏幕宽度240
     */
    private static final float ADAPT_SCREEN_240 = 240.0f;

    /**
     * 息屏幕适配最小屏幕宽度320
     */
    private static final float ADAPT_SCREEN_320 = 320.0f;

    /**
     * 息屏幕适配最小屏幕宽度
     */
    private static final float ADAPT_SCREEN_480 = 480.0f;

    /**
     * 息屏幕适配最小屏幕宽度
     */
    private static final float ADAPT_SCREEN_540 = 540.0f;

    /**
     * 息屏幕适配最小屏幕宽度
     */
    private static final float ADAPT_SCREEN_640 = 640.0f;

    /**
     * 息屏幕适配最小屏幕宽度
     */
    private static final float ADAPT_SCREEN_720 = 720.0f;

    /**
     * 息屏幕适配最小屏幕宽度
     */
    private static final float ADAPT_SCREEN_1080 = 1080.0f;

    /**
     * 本地屏幕宽度
     */
    public static int sScreenWidth_1_0 = (int)(sAdaptedScreenWidth / ADAPT_DIVIDER_1_0);

    /**
     * 本地屏幕宽度
     */
    public static int sScreenWidth_1_5 = (int)(sAdaptedScreenWidth / ADAPT_DIVIDER_1_5);

    /**
     * 本地屏幕宽度
     */
    public static int sScreenWidth_2_0 = (int)(sAdaptedScreenWidth / ADAPT_DIVIDER_2_0);

    /**
     * 本地屏幕宽度
     */
    public static int sScreenWidth_3_0 = (int)(sAdaptedScreenWidth / ADAPT_DIVIDER_3_0);

    /**
     * 本地屏幕宽度
     */
    public static int sScreenWidth_4_0 = (int)(sAdaptedScreenWidth / ADAPT_DIVIDER_4_0);

    /**
     * 本地屏幕宽度
     */
    public static int sScreenWidth_5_0 = (int)(sAdaptedScreenWidth / ADAPT_DIVIDER_5_0);

    /**
     * 重构url
     *
     * @deprecated 尽量用getAdaptUri方法代替
     */
    @Deprecated
    public static String refactorImageUrl(String url, int width, int height) {

        // Builds the string directly, so unlike getAdaptUri it skips the host check and never adds
        // a trailing "!". Empty input yields an empty string.
        return appendImageUrl(url, width, height, false);
    }

    public static Uri getAdaptUri(String url, int width, int height) {

        return getAdaptUri(url, width, height, false);
    }

    /**
     * 获得图片适配屏幕之后的url
     *
     * @param noBang url结尾是否不追加!
     * @return 图片地址
     */
    public static Uri getAdaptUri(String url, int width, int height, boolean noBang) {

        return filterImageUrl(url, width, height, noBang, false);
    }

    public static Uri getDPUri(String url, int width, int height, boolean noBang) {

        // Sizes are multiplied by DeviceInfo.DENSITY and truncated, so 100 at a density of 2.0
        // becomes 200, and 33 at 1.5 (49.5) becomes 49.
        return getAdaptUri(url, (int) (DeviceInfo.DENSITY * width), (int) (DeviceInfo.DENSITY * height), noBang);
    }

    /**
     * 按宽度及高宽比例获取图片Uri
     *
     * @param width 宽度
     * @param scale 高度与宽度的比例
     * @return 图片Uri
     */
    public static Uri getUriByWidthScale(String url, int width, float scale) {

        // Height is width times scale, truncated: 300 with 0.75 gives 225.
        return getAdaptUri(url, width, (int) (width * scale));
    }

    /**
     * 根据View类型获得图片适配屏幕之后的url
     *
     * @deprecated 尽量用getAdaptUri方法代替
     */
    @Deprecated
    public static Uri getAdaptUriByType(String url, int type) {

        Uri uri = null;

        // Square cases reuse one width for both sides. Unknown types fall to getUri and get no
        // size suffix.
        switch (type) {

            case TYPE_RECOMMEND_TOP_AD_5_6:
                uri = getAdaptUri(url, sScreenWidth_1_0, sImageHeight_5_6);
                break;
            case TYPE_RECOMMEND_BIG_3_2:
                uri = getAdaptUri(url, sScreenWidth_1_0, sImageHeight_3_2);
                break;
            case TYPE_RECOMMEND_CASE_HORIZONTAL:
                // With a 720 snap this is 480 square; the designer logo case gives 180 and the
                // small icon 144.
                uri = getAdaptUri(url, sScreenWidth_1_5, sScreenWidth_1_5);
                break;
            case TYPE_RECOMMEND_DESIGNER_LOGO:
                uri = getAdaptUri(url, sScreenWidth_4_0, sScreenWidth_4_0);
                break;
            case TYPE_RECOMMEND_SMALL_ICON:
                uri = getAdaptUri(url, sScreenWidth_5_0, sScreenWidth_5_0);
                break;
            case TYPE_FILL_SCREEN:
                uri = getAdaptUri(url, sScreenWidth_1_0, sScreenWidth_1_0);
                break;
            case TYPE_QUESTION_TOP_AD:
                uri = getAdaptUri(url, sScreenWidth_1_0, sImageHeight_5_4);
                break;
            case TYPE_WIKI_CATEGORY:
                uri = getAdaptUri(url, sScreenWidth_1_0, sImageHeight_7_4);
                break;
            case TYPE_RECOMMEND_BIG_9_4:
                uri = getAdaptUri(url, sScreenWidth_1_0, sImageHeight_9_4);
                break;
            default:
                uri = getUri(url);
                break;
        }

        return uri;
    }

    /**
     * 拼接图片url
     *
     * @param atFormat @30x23这种格式
     */
    private static String appendImageUrl(String url, int width, int height, boolean atFormat) {

        String retUrl = "";

        if (TextUtils.isEmpty(url)) {

            return retUrl;
        }

        // Strips one trailing "!" before appending, so "a.png!" becomes "a.png" plus the suffix.
        retUrl = new String(url);

        if (retUrl.endsWith("!")) {

            retUrl = retUrl.substring(0, retUrl.length() - 1);
        }

        // Both sides are shrunk by network type before the positivity check. A small size can
        // therefore round to 0 and drop the suffix entirely: size 1 under type 1 gives 3/5 = 0.
        width = transformSize(width);
        height = transformSize(height);

        if (height > 0 && width > 0) {

            if (atFormat) {

                retUrl = retUrl + "." + width + "@" + height + "." + "jpg";

            } else {

                retUrl = retUrl + "." + width + "x" + height + "." + "jpg";
            }
        }

        return retUrl;
    }

    /**
     * 过滤URL，重构以兼容老的url方式
     *
     * @param noBang 是否不需要!
     * @param atFormat @30x23这种格式
     */
    private static Uri filterImageUrl(String url, int width, int height, boolean noBang, boolean atFormat) {

        if (TextUtils.isEmpty(url)) {

            return null;
        }

        Uri uri = null;

        try {

            uri = Uri.parse(url);

            if (uri == null) {

                return uri;
            }

            String host = uri.getHost();

            // 没有host的地址同样拼接尺寸
            if (host == null || host.endsWith("mklimg.com") || host.endsWith("mklmall.com") || host.endsWith("uat1.rs.com") || host.endsWith("dev.rs.com")) {

                // Only a null host or a listed suffix reaches here; any other host keeps the Uri
                // parsed from the original url.
                url = appendImageUrl(url, width, height, atFormat);

                if (!noBang) {

                    // The "!" goes after the ".jpg" extension, so a bang stripped earlier ends up
                    // at the very end again.
                    url = url + "!";
                }

                uri = Uri.parse(url);
            }

        } catch (Exception e) {

            // On failure the method returns whatever uri held: null if the first parse threw,
            // otherwise the parsed original.
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * String counterpart of filterImageUrl, with the host test turned into an early return.
     * Foreign hosts give back the input string, while matching or missing hosts get the suffix. If
     * anything throws, the result stays null rather than the input.
     */
    private static String filterImageUrlString(String url, int width, int height, boolean noBang, boolean atFormat) {

        if (TextUtils.isEmpty(url)) {

            return url;
        }

        String u = null;

        try {

            Uri uri = Uri.parse(url);

            if (uri == null) {

                return url;
            }

            String host = uri.getHost();

            if (host != null && !host.endsWith("mklimg.com") && !host.endsWith("mklmall.com") && !host.endsWith("uat1.rs.com") && !host.endsWith("dev.rs.com")) {

                return url;
            }

            u = appendImageUrl(url, width, height, atFormat);

            if (!noBang) {

                u = u + "!";
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return u;
    }

    /**
     * 获得适配的屏幕宽度
     *
     * @deprecated
     * @see android.util.DisplayMetrics#widthPixels
     */
    @Deprecated
    private static float getAdaptedScreenWidth() {

        // Returns the cached snap once it is set. During class load it is still 0, so the ladder
        // below runs.
        if (sAdaptedScreenWidth > 0) {
            return sAdaptedScreenWidth;
        }

        // Thresholds are strict: a 1080-pixel-wide screen is not above 1080, so it snaps to 720. A
        // 1081-wide screen snaps to 1080, and anything 320 or narrower snaps to 240.
        if (DeviceInfo.WIDTHPIXELS > ADAPT_SCREEN_1080) {

            sAdaptedScreenWidth = ADAPT_SCREEN_1080;

        } else if (DeviceInfo.WIDTHPIXELS > ADAPT_SCREEN_720) {

            sAdaptedScreenWidth = ADAPT_SCREEN_720;

        } else if (DeviceInfo.WIDTHPIXELS > ADAPT_SCREEN_640) {

            sAdaptedScreenWidth = ADAPT_SCREEN_640;

        } else if (DeviceInfo.WIDTHPIXELS > ADAPT_SCREEN_540) {

            sAdaptedScreenWidth = ADAPT_SCREEN_540;

        } else if (DeviceInfo.WIDTHPIXELS > ADAPT_SCREEN_480) {

            sAdaptedScreenWidth = ADAPT_SCREEN_480;

        } else if (DeviceInfo.WIDTHPIXELS > ADAPT_SCREEN_320) {

            sAdaptedScreenWidth = ADAPT_SCREEN_320;

        } else {

            sAdaptedScreenWidth = ADAPT_SCREEN_240;
        }

        return sAdaptedScreenWidth;
    }

    /**
     * Uri转换
     *
     * @return 图片地址
     * @deprecated 尽量用getAdaptUri方法代替
     */
    @Deprecated
    public static Uri getUri(String url) {

        Uri uri = null;

        if (TextUtils.isEmpty(url)) {

            return uri;
        }

        try {

            // Only parses: no size suffix, host filter or bang handling.
            uri = Uri.parse(url);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return uri;
    }

    public static Uri getImageUrl(String url, int width, int height) {

        if (TextUtils.isEmpty(url))
            return null;

        return filterImageUrl(url, width, height, !url.endsWith("!"), true);
    }

    public static String getImageUrlString(String url, int width, int height) {

        if (TextUtils.isEmpty(url))
            return "";

        // Same rules as getImageUrl but returns a string, and empty input gives "" rather than
        // null.
        return filterImageUrlString(url, width, height, !url.endsWith("!"), true);
    }

    // 按当前网络类型缩小图片尺寸
    private static int transformSize(final int size) {

        int changed = size;

        // Integer maths truncates: type 1 keeps three fifths (301 becomes 180), type 2 keeps four
        // fifths (301 becomes 240), and any other value leaves the size as given. The type is read
        // on every call, so sizes follow it as it changes, unlike the screen-based fields fixed at
        // class load.
        if (GlobalConstants.CURRENT_NETWORK_TYPE == 1) {
            changed = 3 * size / 5;

        } else if (GlobalConstants.CURRENT_NETWORK_TYPE == 2) {
            changed = 4 * size / 5;
        }

        return changed;
    }
}
