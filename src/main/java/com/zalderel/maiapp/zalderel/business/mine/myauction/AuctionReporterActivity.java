/*
 * Shows a report for one auction item as a snapping recycler with two rows, and lets the user save
 * the drawn report as an image. The item bean comes from the intent extra, or from saved state
 * when the intent lacks it. initWidget wraps that bean into the adapter's rows and attaches the
 * recycler to the container. The download button then renders the same container to an image, and
 * the activity closes only when the save succeeds.
 */
package com.zalderel.maiapp.zalderel.business.mine.myauction;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.myauction.adapter.AuctionReporterAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.utils.ViewSaveUtils;
import com.zalderel.maiapp.zalderel.frame.view.SnappyRecyclerView.SnappyRecyclerBuilder;
import com.zalderel.maiapp.zalderel.frame.view.SnappyRecyclerView.SwipeGestureHelper;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍品报告
 */

public class AuctionReporterActivity extends BaseActivity implements SwipeGestureHelper.OnSwipeListener {

    /**
     * One key serves both the intent extra and the saved-state entry, so a recreated activity
     * finds its bean under the same name it was launched with.
     */
    public static final String EXTRA_AUCTION_BEAN = "auctionbean";

    private MyAuctionBean auctionBean;
    private AuctionReporterAdapter adapter;

    private RelativeLayout container;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_auction_reporter;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        if (getIntent() != null) {
            // The intent extra wins; saved state is consulted only when the intent did not supply
            // a bean.
            auctionBean = (MyAuctionBean) getIntent().getSerializableExtra(EXTRA_AUCTION_BEAN);
        }
        if (auctionBean == null && savedInstanceState != null) {
            auctionBean = (MyAuctionBean) savedInstanceState.getSerializable(EXTRA_AUCTION_BEAN);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (auctionBean != null) {
            // Only a non-null bean is stored, so a recreation that had no bean again ends with
            // null, which initWidget still wraps into the first row.
            outState.putSerializable(EXTRA_AUCTION_BEAN, auctionBean);
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        if (getHeaderView() != null) {
            // The header from the base activity is hidden when present, so the report fills the
            // screen.
            getHeaderView().setVisibility(View.GONE);
        }
        container = (RelativeLayout) findViewById(R.id.container);

        // Each BeanWrapper pairs an integer tag with its data; the adapter receives exactly these
        // two rows in this order: tag 2 carrying the bean (possibly null), then tag 1 carrying no
        // data.
        List<BeanWrapper> dataLst = new ArrayList<BeanWrapper>();
        dataLst.add(new BeanWrapper(2, auctionBean));
        dataLst.add(new BeanWrapper(1, null));
        adapter = new AuctionReporterAdapter(mContext, dataLst);

        // The recycler is built in code with zero padding and this activity as swipe listener; the
        // swipe callback below discards the events.
        RecyclerView snappyRecyclerView = new SnappyRecyclerBuilder(this)
                .setAdapter(adapter)
                .setPadding(0, 0, 0, 0)
                .setOnSwipeListener(this)
                .setMode(2)
                .build();
        // Without a container the recycler is built but never shown, and the download button would
        // then render a null container.
        if (container != null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            snappyRecyclerView.setLayoutParams(params);
            container.addView(snappyRecyclerView);
        }
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        //保存报告图片
        View downloadB = findViewById(R.id.btn_download_reporter);
        downloadB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is taken from the whole container, so it captures the recycler as
                // currently drawn; on failure the screen stays open so the user can retry.
                if (ViewSaveUtils.saveViewImage(mContext, container)) {
                    ToastUtils.show(mContext, "保存成功");
                    close();
                } else {
                    ToastUtils.show(mContext, "保存失败");
                }
            }
        });
    }

    /**
     * Required by OnSwipeListener; every swipe report is accepted and ignored.
     */
    @Override
    public void onSwipe(RecyclerView recyclerView, int direction, float percent) {
    }
}
