/*
 * Lazily created singleton that holds the content of one pending share, namely title, text, link
 * and an image given as URL or resource id, and sends it with the Umeng ShareAction API. Callers
 * set the Activity with setContext, set content with normalShare or the setters, then call a
 * shareX method; with an image URL, picDownload first saves the image to a local file and posts
 * build to the main looper, otherwise build runs at once. build chooses text, web or image media
 * per platform, sends, and initData then clears content and listener. shareImage is separate and
 * sends a downloaded image with its title as text.
 */
package com.zalderel.maiapp.zalderel.frame.utils.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.bean.share.ShareBean;
import com.zalderel.maiapp.zalderel.frame.utils.ImagePipelineUtil;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.zalderel.frame.utils.LoadingDialogUtil2;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.Locale;

/**
 * 分享Util
 */
public class UMSharedUtil {
    /**
     * getInstance creates this on first call without locking, so first use should come from one
     * thread.
     */
    private static UMSharedUtil umSharedUtil;
    /**
     * Set by setContext and used for ShareAction, toasts, the dialog and the Handler's looper, so
     * it must be set before any share call.
     */
    private Activity myContext;
    private String title, content, imgUrl, link;
    /**
     * Written by picDownload; build reads it only when downLoadImageSuccess is true.
     */
    private File file;
    public static final String strTitle = "";
    public static final String strContent = "";
    public static final String strLink = "";
    /**
     * Fallback image used whenever build has no usable downloaded file and imgId is 0.
     */
    public static final int intImgId = R.mipmap.app_share_icon;
    /**
     * 0 means no image id; build attaches it only when positive.
     */
    private int imgId;
    private UMWeb umWeb;
    private Handler mHandler;
    /**
     * Result of the last picDownload; initData does not reset it, so a success stays true for
     * later shares.
     */
    private boolean downLoadImageSuccess;
    private Dialog mWaittingDialog = null;
    ShareBean htmlShareBean;
    UMShareListener shareListener;
    /**
     * Rebuilt on every share, so each send starts from a fresh action.
     */
    private ShareAction shareAction;


    /**
     * Default callback when no listener was set; toasts the outcome using the display name from
     * platformName.
     */
    public class MyShareListener implements UMShareListener {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(myContext, platformName(platform) + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(myContext, platformName(platform) + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        /**
         * A message containing "2008" shows the install-app prompt through ToastUtil; any other
         * error shows the generic failure toast.
         */
        private void showEorroMsg(SHARE_MEDIA platform, Throwable t) {
            if (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("2008")) {
                ToastUtil.makeToast(HmApplication.getContext(), "使用该功能前，请先安装相关应用！");
            } else {
                Toast.makeText(myContext, platformName(platform) + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(final SHARE_MEDIA platform, final Throwable t) {
            // Toasts must run on the UI thread, so errors reported on other threads are posted to
            // myContext; if myContext is null the message is dropped.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                if (myContext != null) {
                    myContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEorroMsg(platform, t);
                        }
                    });
                }
            } else {
                showEorroMsg(platform, t);
            }
        }
    }

    /**
     * Replaces these four fields but keeps imgId, so an id from an earlier call still applies in
     * build.
     */
    public UMSharedUtil normalShare(String title, String content, String imgUrl, String link) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.link = link;
        return this;
    }

    public UMSharedUtil setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public UMSharedUtil setImgUrl(int imgId) {
        this.imgId = imgId;
        return this;
    }


    /**
     * Keeps imgUrl, so a non-empty URL left from earlier still routes the shareX methods through
     * picDownload.
     */
    public UMSharedUtil normalShare(String title, String content, int imgId, String link) {
        this.title = title;
        this.content = content;
        this.imgId = imgId;
        this.link = link;
        return this;
    }

    private UMSharedUtil() {
    }

    private void build(SHARE_MEDIA platform) {
        shareAction = new ShareAction(myContext);
        // A listener set by the caller wins; otherwise the toasting MyShareListener is used.
        if(shareListener!=null){
            shareAction.setPlatform(platform).setCallback(shareListener);
        }else{
            shareAction.setPlatform(platform).setCallback(new MyShareListener());
        }
        // With no text, link or image at all it returns without sending and without initData, so a
        // listener set earlier stays in place.
        if (!TextUtils.isEmpty(title)
                || !TextUtils.isEmpty(content)
                || !TextUtils.isEmpty(link)
                || !TextUtils.isEmpty(imgUrl)
                || imgId != 0) {
            if (SHARE_MEDIA.SINA.equals(platform)) {
                // SINA gets a single text string: title or app name, then content, then link,
                // concatenated with no separator; missing content or link fall back to strContent
                // and strLink.
                shareAction.withText((TextUtils.isEmpty(title) ? myContext.getString(R.string.app_name) :title) + (TextUtils.isEmpty(content) ? strContent : content) + (!TextUtils.isEmpty(link) ? link : strLink));
            } else if (SHARE_MEDIA.WEIXIN.equals(platform) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
                if (!TextUtils.isEmpty(link)) {
                    // With a link, WEIXIN targets get a UMWeb card; without one only text is
                    // attached. Empty content becomes a single space.
                    umWeb = new UMWeb(link);
                    umWeb.setTitle(TextUtils.isEmpty(title) ? myContext.getString(R.string.app_name) :title);//标题
                    umWeb.setDescription(!TextUtils.isEmpty(content) ? content : " ");//描述
                } else {
                    shareAction.withText(!TextUtils.isEmpty(content) ? content : " ");//描述
                }
                if (TextUtils.isEmpty(imgUrl) && imgId == 0) {
                    // WEIXIN targets always get an image, the default icon when neither URL nor id
                    // is set.
                    imgId = intImgId;
                }
            } else {
                // The same card-or-text choice for QQ, QZONE and every other platform.
                if (!TextUtils.isEmpty(link)) {
                    umWeb = new UMWeb(link);
                    umWeb.setTitle(TextUtils.isEmpty(title) ? myContext.getString(R.string.app_name) :title);//标题
                    umWeb.setDescription(!TextUtils.isEmpty(content) ? content : " ");//描述
                } else {
                    shareAction.withText(!TextUtils.isEmpty(content) ? content : " ");//描述
                }
            }
        }else{
            return;
        }

        // For SINA, images are attached only when isWeiboInstalled is true; otherwise the text
        // alone is sent.
        if (!SHARE_MEDIA.SINA.equals(platform)||isWeiboInstalled(myContext)) {
            // The downloaded file is used only when the last download succeeded and the file
            // exists. Otherwise the image id that was set, or else the default icon, is used.
            if (!TextUtils.isEmpty(imgUrl) && downLoadImageSuccess && file.exists()) {
                UMImage image = new UMImage(myContext, file);
                // SINA never uses the card: its image goes straight in as media.
                if (umWeb != null && !SHARE_MEDIA.SINA.equals(platform)) {
                    umWeb.setThumb(image);
                    shareAction.withMedia(umWeb);
                }else{
                    shareAction.withMedia(image);
                }
            }else{
                // If the download failed, the default icon is used unless an image id was set.
                if (imgId == 0) {
                    imgId = intImgId;
                }
            }
            // When imgId is positive, this image is applied after the downloaded one, so it
            // overrides the earlier media or thumb. Qzone shares skip it but still get the web link.
            if (!platform.equals(SHARE_MEDIA.QZONE)&&imgId>0) {
                UMImage image = new UMImage(myContext, imgId);
                if (umWeb != null && !SHARE_MEDIA.SINA.equals(platform)) {
                    umWeb.setThumb(image);
                    shareAction.withMedia(umWeb);
                }else{
                    shareAction.withMedia(image);
                }
            } else if (platform.equals(SHARE_MEDIA.QZONE) && umWeb != null) {
                shareAction.withMedia(umWeb);
            }
        }
        // initData runs after share() returns, so this share's content and the caller's listener
        // are cleared for the next one.
        shareAction.share();
        initData();
    }

    public static UMSharedUtil getInstance() {
        if (umSharedUtil == null) {
            umSharedUtil = new UMSharedUtil();
        }
        return umSharedUtil;
    }

    /**
     * Leaves file, downLoadImageSuccess, myContext and htmlShareBean unchanged.
     */
    private void initData() {
        title = strTitle;
        content = strContent;
        imgUrl = "";
        imgId = 0;
        link = strLink;
        umWeb = null;
        shareListener = null;
    }

    /**
     * Scans every installed package for an exact match on the lowercased name; returns false when
     * there is no PackageManager.
     */
    public static boolean isWeiboInstalled(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }

        for (PackageInfo info : pm.getInstalledPackages(0)) {
            String pn = info.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(pn)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Names the file after the URL's last path segment, e.g. ".../img/a.png" gives "a.png", or
     * "share" when the URL has no slash; a URL ending in a slash yields an empty name.
     */
    private void picDownload(final SHARE_MEDIA platform) {
        showDialog();
        String name = "share";
        if (imgUrl.contains("/")) {
            name = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        }
        ImagePipelineUtil.saveBitmapToAlbumNoNotification(Uri.parse(imgUrl), myContext, name, GlobalConstants.CACHE_IMG,
                new ImagePipelineUtil.IDownloadImage() {

                    @Override
                    public void onSuccess(String filePath) {
                        // Both outcomes still call build, posted to the main looper; after a
                        // failure build uses imgId or the default icon.
                        downLoadImageSuccess = true;
                        file = new File(filePath);
                        dismissDialog();
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                build(platform);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        downLoadImageSuccess = false;
                        dismissDialog();
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                build(platform);
                            }
                        });
                    }
                });
    }

    public static String platformName(SHARE_MEDIA share_media) {
        System.out.println(share_media.name() + "...............");
        String name = share_media.name();
        // Only WEIXIN, WEIXIN_CIRCLE and SINA get display names; others return the enum name, e.g.
        // QQ stays "QQ".
        switch (share_media) {
            case WEIXIN:
                name = "微信好友";
                break;
            case WEIXIN_CIRCLE:
                name = "微信朋友圈";
                break;
            case SINA:
                name = "新浪微博";
                break;
        }
        return name;
    }

    /**
     * Posted to the main looper so download callbacks on any thread can call it; it acts only
     * while the dialog is showing.
     */
    public void dismissDialog() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {

                if (UMSharedUtil.this.mWaittingDialog != null && UMSharedUtil.this.mWaittingDialog.isShowing())
                    UMSharedUtil.this.mWaittingDialog.dismiss();
            }
        });
    }

    /**
     * Built lazily from myContext, so setContext must have been called first or this throws.
     */
    public Handler getHandler() {
        if (mHandler == null)
            mHandler = new Handler(myContext.getMainLooper());
        return mHandler;
    }

    public UMSharedUtil setContent(String content) {
        this.content = content;
        return this;
    }

    public void setContext(Activity context) {
        this.myContext = context;
    }

    public UMSharedUtil setLink(String link) {
        this.link = link;
        return this;
    }

    public void setShareRecordData(ShareBean htmlShareBean) {
        this.htmlShareBean = htmlShareBean;
    }

    public UMSharedUtil setTitle(String title) {
        this.title = title;
        return this;
    }
    public void setUMShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Sends the image saved from imgUrl, with a 100x100 thumbnail URL from QiniuImageUtil and
     * title as text; a failed download sends nothing. Unlike build, it shows no dialog and never
     * calls initData, so content stays set afterwards.
     */
    public void shareImage(final SHARE_MEDIA platform){
        if(imgUrl==null){
            return;
        }
        // title is also used as the saved file's name here.
        ImagePipelineUtil.saveBitmapToAlbumNoNotification(Uri.parse(imgUrl), myContext, title, GlobalConstants.CACHE_IMG,
                new ImagePipelineUtil.IDownloadImage() {

                    @Override
                    public void onSuccess(String filePath) {
                        UMImage image = new UMImage(myContext, new File(filePath));
                        image.setThumb(new UMImage(myContext, QiniuImageUtil.getImageUrlString(imgUrl, 100, 100)));
                        shareAction = new ShareAction(myContext);
                        if(shareListener!=null){
                            shareAction.setCallback(shareListener);
                        }else{
                            shareAction.setCallback(new MyShareListener());
                        }
                        shareAction.withText(title).setPlatform(platform).withMedia(image).share();
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * Each shareX method takes the download path only when imgUrl is non-empty, so build can
     * attach the downloaded file.
     */
    public void shareQQ() {
        if (TextUtils.isEmpty(imgUrl)) {
            build(SHARE_MEDIA.QQ);
        }else{
            picDownload(SHARE_MEDIA.QQ);
        }
    }

    public void shareQzone() {
        if (TextUtils.isEmpty(imgUrl)) {
            build(SHARE_MEDIA.QZONE);
        }else{
            picDownload(SHARE_MEDIA.QZONE);
        }
    }

    public void shareSina() {
        if (TextUtils.isEmpty(imgUrl)) {
            build(SHARE_MEDIA.SINA);
        }else{
            picDownload(SHARE_MEDIA.SINA);
        }
    }

    public void shareWX() {

        if (TextUtils.isEmpty(imgUrl)) {
            build(SHARE_MEDIA.WEIXIN);
        }else{
            picDownload(SHARE_MEDIA.WEIXIN);
        }
    }

    public void shareWXCircle() {
        if (TextUtils.isEmpty(imgUrl)) {
            build(SHARE_MEDIA.WEIXIN_CIRCLE);
        }else{
            picDownload(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    /**
     * Creates a new dialog on each call; dismissDialog closes only the one stored last.
     */
    public void showDialog() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                mWaittingDialog = LoadingDialogUtil2.createLoadingDialog(myContext, "");
                mWaittingDialog.show();
            }
        });
    }


}
