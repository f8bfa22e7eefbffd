/*
 * Shows the top section of a goods detail page: an image banner, an auction countdown and a viewer
 * count, all bound from a GoodsDetailInfo held in a BeanWrapper. The constructor sizes the banner
 * and wires its tap handler. onBindViewHolder then copies the banner URLs into networkImages, sets
 * up looping through setBannerData and stores the remaining time in iTime. Binding does not start
 * the countdown: the attach listener calls refreshTime(iTime) when the countdown view reaches a
 * window, and isStarting stops it from restarting a running countdown. The owning adapter forwards
 * onPause and onResume so auto-paging stops and resumes with the screen.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.photovideo.photo.PhotoImageViewerActivity;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAcutionBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.zalderel.frame.view.CountdownLayout;
import com.zalderel.maiapp.zalderel.menu.home.adapter.NetworkImageHolderView;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.DensityUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

/*
 * The detail view about goods.
 * */
public class GoodsBaseInfoViewHolder extends BaseViewHolder<BeanWrapper> {
    private LinearLayout mLinCounDownLayout;
    private TextView mTvCountDownEnd;
    private TextView mTvChargeNum;

    //轮播图
    private ConvenientBanner convenientBanner;
    //圆点指示器
    private LinearLayout mLinBannerIndicator;
    private CountdownLayout cv_time;
    /**
     * Remaining auction time in milliseconds. It is -1 until a bind sets it, and 0 once a bind
     * sees a status other than in-auction, which refreshTime treats as ended.
     */
    private long iTime = -1;
    /**
     * Set by refreshTime when a countdown starts and cleared on detach, so reattaching after a
     * scroll restarts the countdown from the stored iTime value.
     */
    public boolean isStarting;
    //自动翻页
    private final int START_TURNING = 3000;
    /**
     * Banner image URLs for the current item, shared by the banner pages and the tap handler,
     * which passes the whole list to the photo viewer.
     */
    private ArrayList<String> networkImages = new ArrayList<>();

    public GoodsBaseInfoViewHolder(View view) {
        super(view);
        mLinCounDownLayout = (LinearLayout) view.findViewById(R.id.lin_countdown);
        mTvCountDownEnd = (TextView) view.findViewById(R.id.tv_count_down_end_note);
        mTvChargeNum = (TextView) view.findViewById(R.id.tv_goods_charge_num);
        mLinCounDownLayout.setVisibility(View.GONE);
        mTvCountDownEnd.setVisibility(View.GONE);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.cb_banner);
        mLinBannerIndicator = (LinearLayout) view.findViewById(R.id.loPageTurningPoint);
        // Lifts the indicator 25dp above its layout position; the cast assumes its parent is a
        // RelativeLayout.
        if (mLinBannerIndicator != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLinBannerIndicator.getLayoutParams();
            if (params != null) {
                params.bottomMargin += DensityUtil.dip2px(mContext, 25);
            }
        }
        initBanner();

        cv_time = (CountdownLayout) view.findViewById(R.id.cv_time);
        cv_time.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Starts the countdown only if one isn't already running for this view.
                if (!isStarting) {
                    refreshTime(iTime);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isStarting = false;
            }
        });
        cv_time.setOnCountdownEndListener(new CountdownLayout.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownLayout v) {

            }
        });
    }

    private void initBanner() {
        //轮播图宽高比例为640:450
        //设置banner的高度
        //满屏宽度,高度按比例缩放
        float width = DeviceInfo.WIDTHPIXELS;
        // Example: a 1080-pixel-wide screen gives 1080 * 450 / 640 = 759.375, truncated to 759
        // pixels.
        int height = (int) (width * 450f / 640);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        // Without existing layout params, new ones are created at full width; otherwise only the
        // height is replaced and the existing width is kept.
        if (params == null) {
            params = new RelativeLayout.LayoutParams((int) width, height);
            convenientBanner.setLayoutParams(params);
        } else {
            params.height = height;
        }
        convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        //设置指示器的方向
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bound check ignores taps on a position beyond the current list.
                if (position < networkImages.size()) {
                    Intent intent = new Intent(mContext, PhotoImageViewerActivity.class);
                    // The viewer gets the full list plus the tapped index so it can open on that
                    // image.
                    intent.putExtra("imglist", networkImages);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            }
        });

        //设置翻页的效果，不需要翻页效果可用不设
        convenientBanner.setScrollDuration(600);

    }

    private void setBannerData() {
        // A single image disables looping and hides the dots, while two or more enable both. With
        // an empty list the pages are not replaced and auto-paging is not started.
        if (networkImages.size() == 1) {
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        } else {
            convenientBanner.setCanLoop(true);
            convenientBanner.setPointViewVisible(true);
        }

        if (networkImages.size() > 0) {
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public NetworkImageHolderView createHolder() {
                    float width = DeviceInfo.WIDTHPIXELS;
                    int height = (int) (width * 450f / 640);
                    return new NetworkImageHolderView((int) width, height);
                }
            }, networkImages);
        }
        startTurn();
    }

    private void startTurn() {
        // Checking isTurning avoids restarting the timer on repeated binds or onResume; a banner
        // with one image never auto-pages.
        if (convenientBanner != null && !convenientBanner.isTurning()) {
            if (networkImages != null && networkImages.size() > 1) {
                convenientBanner.startTurning(START_TURNING);
            }
        }
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        BeanWrapper wrapper = data.get(position);
        if (wrapper != null && wrapper.data != null) {
            GoodsDetailInfo info = (GoodsDetailInfo) wrapper.data;
            // A null banner_list leaves networkImages and the banner unchanged.
            if (info.banner_list != null) {
                networkImages.clear();
                networkImages.addAll(info.banner_list);
                setBannerData();
            }

            GoodsAcutionBean acution = info.acution;
            if (acution != null) {
                // left_seconds is converted to milliseconds, e.g. 90 becomes 90000. A value of 0
                // or less leaves iTime as it was.
                if (acution.left_seconds > 0) {
                    iTime = acution.left_seconds * 1000;
                }
            }

            //10110: 竞拍中
            if (info.status != 10110) {
                iTime = 0;
                mTvCountDownEnd.setVisibility(View.VISIBLE);
                mLinCounDownLayout.setVisibility(View.GONE);

            } else {
                mTvCountDownEnd.setVisibility(View.GONE);
                mLinCounDownLayout.setVisibility(View.VISIBLE);
            }
            //观看人数
            String view_time = (acution == null || acution.view == null) ? "0" : acution.view;
            String viewText = "已有" + view_time + "人围观";
            mTvChargeNum.setText(viewText);
        }
    }

    /**
     * Reached through GoodsDetailAdapter.onPause; stops auto-paging only if it is running.
     */
    public void onPause() {
        if (convenientBanner != null && convenientBanner.isTurning()) {
            //停止自动翻页
            convenientBanner.stopTurning();
        }
    }

    public void onResume() {
        startTurn();
    }

    /**
     * A positive time starts the countdown and paints it at once. Zero or negative stops it and
     * shows zeros, and swaps in the ended note only when the last bind set iTime to exactly 0.
     */
    public void refreshTime(long time) {
        if (time > 0) {
            isStarting = true;
            cv_time.start(time);
            cv_time.updateShow(time);
        } else {
            cv_time.stop();
            cv_time.allShowZero();//时间不大于0, 显示0000
            if (iTime == 0) {
                mTvCountDownEnd.setVisibility(View.VISIBLE);
                mLinCounDownLayout.setVisibility(View.GONE);
            }
        }
    }

}
