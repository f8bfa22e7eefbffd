/*
 * Confirmation screen after an upload, with four tap targets. Feedback opens
 * OnlineFeedbackActivity and passes on the gods_id from the intent when there is one. Consult and
 * re-valuation both start MainActivity with a 'gototab' extra of 2 or 1. An advertising banner
 * launches a WeChat mini program. The banner is sized to the screen in initWidget and made visible
 * only when the 'activity_invitation' config flag is true.
 */
package com.zalderel.maiapp.zalderel.business.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.main.MainActivity;
import com.zalderel.maiapp.zalderel.business.message.OnlineFeedbackActivity;
import com.zalderel.maiapp.zalderel.frame.block.payblock.WeChatMiniProgramBlock;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.constants.ScreenConstants;
import com.zs.middlelib.frame.utils.ConfigUtils;
import com.zs.middlelib.frame.utils.DensityUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

public class AuctionSuccessActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout feedbackLayout;
    private RelativeLayout consultLayout;
    private RelativeLayout reauctionLayout;
    private LinearLayout advLayout;
    /**
     * Goods id from the 'gods_id' extra; it may be null, and then it is not forwarded.
     */
    private String godsId;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_auction_success;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if(getIntent() != null) {
            godsId = getIntent().getStringExtra("gods_id");
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setHeaderTitle("上传成功-咨询客服");
        feedbackLayout = findLinearLayout(R.id.lin_feedback);
        consultLayout = findRelativeLayout(R.id.rel_consult);
        reauctionLayout = findRelativeLayout(R.id.rel_reauction);

        SimpleDraweeView imageView = (SimpleDraweeView)this.findViewById(R.id.sdv_adv);
        advLayout = (LinearLayout)this.findViewById(R.id.lin_sdv);
        // The cast requires the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams imageViewWidth = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        if(imageViewWidth != null) {
            // Width is the screen width less 80dp, and height keeps a 292:163 ratio; for example,
            // a width of 1000 px gives 1000 * 163 / 292 = 558.2, truncated to 558.
            imageViewWidth.width = ScreenConstants.screenWidth - DensityUtils.dp2px(context,80.0f);
            imageViewWidth.height = (int) (imageViewWidth.width * 163.0f / 292.0f);
        }

        // The banner becomes visible only when this flag is true; otherwise it keeps the
        // visibility set in the layout.
        if(ConfigUtils.getBoolean(context,"activity_invitation")) {
            findViewById(R.id.lin_sdv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        feedbackLayout.setOnClickListener(this);
        consultLayout.setOnClickListener(this);
        reauctionLayout.setOnClickListener(this);
        advLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lin_feedback:
                Intent hipIntent = new Intent(context, OnlineFeedbackActivity.class);
                // The id is forwarded only when the intent supplied one.
                if(godsId != null){
                    hipIntent.putExtra("gods_id", godsId);
                }
                startActivity(hipIntent);

                break;
            case R.id.rel_consult:
                Intent consultIntent = new Intent(context, MainActivity.class);
                // Tab indices are passed under 'gototab': 2 here and 1 for re-valuation below.
                consultIntent.putExtra("gototab", 2);
                context.startActivity(consultIntent);
                break;
            case R.id.rel_reauction:
                Intent auctionIntetn = new Intent(context, MainActivity.class);
                auctionIntetn.putExtra("gototab", 1);
                context.startActivity(auctionIntetn);
                break;
            case R.id.lin_sdv:
                openMiniProgram();
                break;
        }
    }

    private void openMiniProgram() {
        WeChatMiniProgramBlock weChatMiniProgramBlock = new WeChatMiniProgramBlock(context);
        // If WeChat is not supported, the user gets a toast instead of a launch.
        if(!weChatMiniProgramBlock.isWeChatSupported()){
            ToastUtils.show(context, "请安装微信最新版本，以支持进入微信小程序");
        }else{
            // The mini program id comes from a string resource, and the page path is fixed.
            weChatMiniProgramBlock.launchMiniProgram(context.getString(R.string.MINI_PROGRAM_ID), "pages/activityBonus/activityBonus");
        }
    }
}
