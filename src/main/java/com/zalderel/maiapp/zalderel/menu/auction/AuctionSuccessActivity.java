/*
 * Screen shown after a successful upload, with four tappable areas: feedback, consult, re-booking
 * and a promotional banner. initWidget finds the views and sizes the banner, initValue reads the
 * goods id from the launching intent, and initListener sends all four views' clicks to onClick.
 * onClick starts another screen or opens a WeChat mini program. The goods id is passed on only to
 * the feedback screen, and only when present.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.message.OnlineFeedbackActivity;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeiXinBlock;
import com.zalderel.maiapp.zalderel.main.MainActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.DensityUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

public class AuctionSuccessActivity extends HxV2BaseActivity implements View.OnClickListener {

    public AuctionSuccessActivity() {
    }

    private LinearLayout mLinFeedBack;
    private RelativeLayout mLinConsult;
    private RelativeLayout mLinReAuction;
    private LinearLayout mLinSdv;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("上传成功-咨询客服");

        mLinFeedBack = getLinearLayout(R.id.lin_feedback);
        mLinConsult = getRelativeLayout(R.id.rel_consult);
        mLinReAuction = getRelativeLayout(R.id.rel_reauction);
        SimpleDraweeView sdv_adv = (SimpleDraweeView) findViewById(R.id.sdv_adv);
        mLinSdv = (LinearLayout) findViewById(R.id.lin_sdv);
        // The banner is the screen width minus 80dp wide, and its height keeps a 292:163
        // width-to-height proportion; e.g. on a 1080px-wide screen at density 3, width = 1080 -
        // 240 = 840 and height = (int)(840 * 163 / 292) = 468. If the view has no layout params,
        // the size from the layout file is kept.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) sdv_adv.getLayoutParams();
        if (linearLayoutParams != null) {
            int width = DeviceInfo.WIDTHPIXELS - DensityUtil.dip2px(this.mContext, 80.0F);
            linearLayoutParams.width = width;
            linearLayoutParams.height = (int) (width * 163.0F / 292.0F);
        }
        // In this class the banner is only ever made visible, and only here, when the stored
        // "activity_invitation" flag is true.
        if (PreferencesUtils.getBoolean(mContext, "activity_invitation")) {
            findViewById(R.id.lin_sdv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves mGoods_id null, which onClick checks before forwarding it.
            mGoods_id = intent.getStringExtra("gods_id");
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLinFeedBack.setOnClickListener(this);
        mLinConsult.setOnClickListener(this);
        mLinReAuction.setOnClickListener(this);
        mLinSdv.setOnClickListener(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_auction_success;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by the clicked view's id, matching the four views registered in
        // initListener.
        switch (v.getId()) {
            case R.id.lin_feedback:
                Intent intent = new Intent(this.mContext, OnlineFeedbackActivity.class);
                if (mGoods_id != null) {
                    intent.putExtra("gods_id", mGoods_id);
                }
                this.startActivity(intent);
                break;
            case R.id.rel_consult:
                //咨询
                break;
            case R.id.rel_reauction:
                //重新预约
                Intent intent1 = new Intent(mContext, MainActivity.class);
                // The main screen receives tab index 1 under the "gototab" key.
                intent1.putExtra("gototab", 1);
                mContext.startActivity(intent1);
                break;
            case R.id.lin_sdv:
                //跳转到微信小程序
                gotoMiniProgram();
                break;
            default:
                break;
        }
    }

    private String mGoods_id;

    /**
     * Checks that the installed WeChat can launch mini programs; if it can't, a toast is shown and
     * nothing is launched. Otherwise the mini program whose id is in the MINI_PROGRAM_ID string
     * resource is opened at the given page path.
     */
    private void gotoMiniProgram() {
        WeiXinBlock block = new WeiXinBlock(this.mContext);
        if (!block.supportLaunchMiniProgram()) {
            ToastUtil.makeToast(this.mContext, "请安装微信最新版本，以支持进入微信小程序");
            return;
        }
        block.gotoMiniProgram(this.mContext.getString(R.string.MINI_PROGRAM_ID), "pages/activityBonus/activityBonus");
    }
}
