/*
 * A popup built from share_layout that lets the user pick a target and passes the choice to the
 * shared UMSharedUtil instance. Constructors store title, text, image and link in that singleton
 * before the popup is shown, and the image-URL-only constructor sets action to UMImage so clicks
 * share a downloaded image instead of a link card. onClick applies any listener set through
 * setUMShareListener, dismisses the popup and calls the matching share method. Because the
 * singleton is shared, content stored by one popup is what the next share call uses until a
 * link-style share clears it after sending.
 */
package com.zalderel.maiapp.zalderel.frame.utils.share;

import android.app.Activity;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.base.BasePopupWindow;
import com.zalderel.maiapp.zalderel.frame.bean.share.ShareBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹窗
 */
public class SharePop extends BasePopupWindow implements View.OnClickListener {

    UMSharedUtil share;
    UMShareListener shareListener;
    /**
     * Marks image-only mode; action otherwise stays 0, which selects link-style sharing in
     * onClick.
     */
    public static final int UMImage = 1;
    private static final String HYBRID_SHARE = "hy_key_share";
    private static final String HYBRID_VERSION = "0.1.0";
    private int action;

    /**
     * Stores no share content and does not call initView, so the singleton keeps whatever was
     * stored before.
     */
    public SharePop(Activity context) {
        super(context, R.layout.share_layout, false);
    }

    /**
     * 初始化
     * @param context
     * @param title
     * @param text
     * @param imgUrl
     * @param link
     */
    public SharePop(Activity context, String title, String text, String imgUrl, String link) {
        super(context, R.layout.share_layout, false);
        init(context, title, text, imgUrl, link,true);
    }

    /**
     * 图片分享
     * @param context     上下文
     * @param title       分享标题
     * @param text        分享内容
     * @param imgUrl      图片路径
     */
    public SharePop(Activity context, String title, String text, String imgUrl) {
        super(context, R.layout.share_layout, false);
        init(context, title, text, imgUrl, "",true);
        // Set after init, which received an empty link, so only title, text and image URL are
        // stored.
        action = UMImage;
    }

    /**
     * 初始化
     * @param context        上下文
     * @param title          分享标题
     * @param text           分享内容
     * @param imgId          图片id
     * @param link           链接地址
     */
    public SharePop(Activity context, String title, String text, int imgId, String link) {
        super(context, R.layout.share_layout, false);
        // The int overload of normalShare stores the resource id and leaves imgUrl as the
        // singleton last had it.
        share = UMSharedUtil.getInstance();
        share.setContext(context);
        share.normalShare(title, text, imgId, link);
        initView();
    }

    /**
     * 初始化分享工具类
     * @param context    上下文
     * @param title      分享标题
     * @param text       分享内容
     * @param imgUrl     分享图片地址
     * @param link       分享跳转链接
     * @param showPop    是否显示分享窗
     */
    private void init(Activity context, String title, String text, String imgUrl, String link,boolean showPop) {
        share = UMSharedUtil.getInstance();
        share.setContext(context);
        share.normalShare(title, text, imgUrl, link);
        // Both callers pass true.
        if(showPop) {
            initView();
        }
    }

    /**
     * Wires the four platform rows and the cancel button to onClick; cancel matches no branch
     * there, so it only dismisses.
     */
    @Override
    public void callbackView(View contentView) {
        contentView.findViewById(R.id.ll_wx).setOnClickListener(this);
        contentView.findViewById(R.id.ll_wxf).setOnClickListener(this);
        contentView.findViewById(R.id.ll_sina).setOnClickListener(this);
        contentView.findViewById(R.id.ll_qq).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Applied on every click, so a null listener clears an earlier one and build then uses
        // MyShareListener.
        share.setUMShareListener(shareListener);
        dismiss();
        int id = view.getId();
        if (id == R.id.ll_wx) {
            if (action == UMImage) {
                share.shareImage(SHARE_MEDIA.WEIXIN);
            } else {
                share.shareWX();
            }
        } else if (id == R.id.ll_wxf) {
            if (action == UMImage) {
                share.shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                share.shareWXCircle();
            }
        } else if (id == R.id.ll_sina) {
            if (action == UMImage) {
                share.shareImage(SHARE_MEDIA.SINA);
            }else{
                share.shareSina();
            }
        } else if (id == R.id.ll_qq) {
            if (action == UMImage) {
                share.shareImage(SHARE_MEDIA.QQ);
            }else{
                share.shareQQ();
            }
        }

    }

    /**
     * Passes the record through to UMSharedUtil.setShareRecordData.
     */
    public void setShareRecord(ShareBean htmlShareBean) {
        share.setShareRecordData(htmlShareBean);
    }

    /**
     * platform 0 calls initView, 1 to 4 send straight to a platform without the popup, and any
     * other value only stores the record.
     */
    private void sharePlatform(ShareBean htmlShareBean) {
        share.setShareRecordData(htmlShareBean);
        switch (htmlShareBean.platform) {
            case 0:
                initView();
                break;

            case 1:
                share.shareWX();
                break;
            case 2:
                share.shareWXCircle();
                break;
            case 3:
                share.shareQQ();
                break;
            case 4:
                share.shareSina();
                break;
        }
    }

    /**
     * Kept here until the next click copies it into UMSharedUtil.
     */
    public void setUMShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
