/*
 * Shows the header of the user's own page in a list: the logged-in profile's avatar, nickname and
 * masked mobile, plus the menu rows beneath it. The constructor wires every view once. It starts a
 * remote background download for the header and sets the red-package badge from the stored
 * invitation flag. onBindViewHolder then refreshes only the profile fields on each bind, reading
 * LoginBlock rather than the bound list. Login state is checked at click time, so the same holder
 * sends a tap to the login screen or onward depending on the state at that moment.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.message.MessageActivity;
import com.zalderel.maiapp.zalderel.business.webview.HtmlActivity;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeiXinBlock;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.utils.FrescoImageLoader;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.frame.utils.share.SharePop;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.personinfo.ChangePersonInfoActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Bound with BeanWrapper items, but neither the position nor the list is read when binding.
 */
public class MineUserInfoViewHolder extends BaseViewHolder<BeanWrapper>{

    /**
     * A container, not an image view; its background is replaced by the downloaded bitmap once
     * that arrives.
     */
    private LinearLayout mIvHeader;

    private RelativeLayout mRelCustomService;

    private RelativeLayout mRelInnerMessage;

    private RelativeLayout mRelSafeGuard;

    private RelativeLayout mRelShare;

    private TextView mTvUserMobile;

    private TextView mTvUserName;

    private SimpleDraweeView mSdvAvatar;

    /**
     * Arrow row that, like the avatar and the name, opens profile editing when logged in and the
     * login screen otherwise.
     */
    private RelativeLayout mIvToUserInfo;

    public MineUserInfoViewHolder(View itemView) {
        super(itemView);
        mIvHeader = (LinearLayout) itemView.findViewById(R.id.iv_mine_header);
        mSdvAvatar = (SimpleDraweeView) itemView.findViewById(R.id.mine_avatar);
        mIvToUserInfo = (RelativeLayout) itemView.findViewById(R.id.iv_mine_arrow_to_user_info);
        mTvUserName = (TextView) itemView.findViewById(R.id.tv_mine_account_name);
        mTvUserMobile = (TextView) itemView.findViewById(R.id.tv_mine_account_mobile);
        mRelSafeGuard = (RelativeLayout) itemView.findViewById(R.id.rel_mine_menu_safe);
        mRelCustomService = (RelativeLayout) itemView.findViewById(R.id.rel_mine_menu_custom);
        mRelInnerMessage = (RelativeLayout) itemView.findViewById(R.id.rel_mine_menu_message);
        mRelShare = (RelativeLayout) itemView.findViewById(R.id.rel_mine_menu_share);

        // The URL is the image server domain plus a fixed file name. The failure and prepare
        // callbacks do nothing, so on failure the header keeps the background the layout gave it.
        // Picasso delivers these callbacks on the main thread, so setting the background here is
        // allowed.
        Picasso.with(mContext).load(BaseUrlConstants.IMAGE_SERVER_DOMAIN + "/userInfoBg.png").into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mIvHeader.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

        ImageView id_red_package = (ImageView) itemView.findViewById(R.id.id_red_package);
        // The badge reflects the flag only as read at construction; the share click below rereads
        // it at tap time.
        boolean invitationActive = PreferencesUtils.getBoolean(mContext, "activity_invitation");
        if (invitationActive){
            id_red_package.setVisibility(View.VISIBLE);
        }else {
            id_red_package.setVisibility(View.GONE);
        }

        // All three header targets (arrow, avatar, name) repeat this same login check, so a change
        // to the routing must be made in each of them.
        mIvToUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = LoginBlock.isLogin();
                if (isLogin) {
                    Intent intent = new Intent(mContext, ChangePersonInfoActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        mSdvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = LoginBlock.isLogin();
                if (isLogin) {
                    Intent intent = new Intent(mContext, ChangePersonInfoActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = LoginBlock.isLogin();
                if (isLogin) {
                    Intent intent = new Intent(mContext, ChangePersonInfoActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        // 会麦保障
        mRelSafeGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored page URL wins; only when nothing is stored (null) does the built-in
                // sale-flow URL open.
                String saleprocess = PreferencesUtils.getString(mContext, "saleprocess");
                Intent intent = new Intent(mContext, HtmlActivity.class);
                intent.putExtra("url", (saleprocess == null ? HttpConstants.HTML_SALE_FLOW_URL : saleprocess));
                intent.putExtra("has_close", true);
                intent.putExtra("title", "会麦保障");
                mContext.startActivity(intent);
            }
        });

        // 在线客服
        mRelCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer-service chat screen built by the Meiqia SDK intent builder;
                // no login is required.
                Intent intent = new MQIntentBuilder(mContext).build();
                mContext.startActivity(intent);
            }
        });

        // 站内消息
        mRelInnerMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages need an account, so a logged-out tap goes to login instead.
                boolean login = LoginBlock.isLogin();
                if (login) {
                    Intent intent = new Intent(mContext, MessageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        mRelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the invitation flag on, sharing becomes a jump into the WeChat mini
                // program; otherwise a share popup is built for the stored goods share URL.
                boolean invitationActive = PreferencesUtils.getBoolean(mContext, "activity_invitation");
                if (invitationActive){
                    gotoWeixinMini();
                }else {
                    String url = PreferencesUtils.getString(mContext, "goodsshareurl");
                    // With no stored URL the tap does nothing. The popup takes an Activity, so
                    // mContext must be one or the cast throws ClassCastException.
                    if (url != null) {
                        // 创建对话框
                        new SharePop(
                                (Activity) mContext, "会麦", "", R.mipmap.app_share_icon,
                                url);
                    }
                }
            }
        });

    }
    /**
     * Checks first that the installed WeChat can open mini programs; if it cannot, a toast asks
     * for an update and nothing is launched. Otherwise it opens the mini program whose ID is in
     * the string resources, at the activity bonus page path.
     */
    private void gotoWeixinMini() {
        WeiXinBlock weiXinBlock = new WeiXinBlock(mContext);
        //判断当前版本是否支持直接拉起微信小程序
        if (!weiXinBlock.supportLaunchMiniProgram()) {
            ToastUtil.makeToast(mContext, "请安装微信最新版本，以支持进入微信小程序");
            return;
        }
        weiXinBlock.gotoMiniProgram(mContext.getString(R.string.MINI_PROGRAM_ID), "pages/activityBonus/activityBonus");
    }

    @Override
    public void onBindViewHolder(int i, List<BeanWrapper> list) {
        // The profile is read from LoginBlock on every bind, so rebinding after login or logout
        // updates the header.
        UserProfileBean userProfile = LoginBlock.getUserProfile();
        if (userProfile != null) {
            String head_img_url = userProfile.head_img_url;
            // A null or empty avatar URL falls back to the bundled default; otherwise the URL goes
            // through QiniuImageUtil.getDPUri with the arguments 52 and 52.
            if (TextUtils.isEmpty(head_img_url)){
                mSdvAvatar.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
            }else {
                mSdvAvatar.setImageURI(QiniuImageUtil.getDPUri(head_img_url, 52, 52));
            }
            String nickName = userProfile.nick_name;
            // A null or empty nickname is shown as an empty string.
            mTvUserName.setText(!TextUtils.isEmpty(nickName) ? nickName : "");

            // The mobile is shown as NormalUtil.phoneMosaic returns it, not raw.
            mTvUserMobile.setText(NormalUtil.phoneMosaic(userProfile.mobile));
        } else {
            // Logged out: clear both texts and reset the avatar, so a recycled holder keeps
            // nothing from a previous account.
            mTvUserName.setText("");

            mTvUserMobile.setText("");
            mSdvAvatar.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
        }
    }
}
