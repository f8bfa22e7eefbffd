/*
 * Shows an auction report screen and lets the user save it as an image. initValue reads the
 * MyAuctionBean from the launch intent, falling back to saved state. initWidget then builds a
 * two-page snapping, swiping list that carries the bean and places it inside the container layout,
 * so initValue must run before initWidget. The download button renders that container to a bitmap
 * through ViewToImageUtils and closes the screen when saving succeeds. onSaveInstanceState writes
 * the bean back under the same key, so a recreated activity can restore it.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.utils.ViewToImageUtils;
import com.zalderel.maiapp.zalderel.frame.view.SnappyRecyclerView.SnappingSwipingViewBuilder;
import com.zalderel.maiapp.zalderel.frame.view.SnappyRecyclerView.SwipeGestureHelper;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.AuctionReporterAdapter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AuctionReporterActivity extends HxV2BaseActivity implements SwipeGestureHelper.OnSwipeListener
{

    /**
     * Key shared by the launch intent extra and the saved instance state.
     */
    public static final String INTENT_KEY_AUCTION_BEAN = "auctionbean";
    private AuctionReporterAdapter mAdapter;
    private RelativeLayout mRelContainer;

    private MyAuctionBean mMyAuctionBean;

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_layout_auction_reporter;
    }


    @Override
    public void initListener(Bundle savedInstanceState)
    {
        super.initListener(savedInstanceState);

        // 生成图片
        findViewById(R.id.btn_download_reporter).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // generatBitmap reports whether saving worked; mRelContainer is only assigned in
                // initWidget, so this handler depends on that having run.
                if (ViewToImageUtils.generatBitmap(mContext, mRelContainer))
                {
                    ToastUtil.makeToast(mContext, "保存成功");
                    close();
                } else
                {
                    ToastUtil.makeToast(mContext, "保存失败");
                }
            }
        });

    }

    @Override
    public void initValue(Bundle savedInstanceState)
    {
        super.initValue(savedInstanceState);

        if (getIntent() != null)
        {
            mMyAuctionBean = (MyAuctionBean) getIntent().getSerializableExtra(INTENT_KEY_AUCTION_BEAN);
        }

        // Saved state is only read when the intent gave no bean, so the intent wins when both hold
        // one.
        if (mMyAuctionBean == null && savedInstanceState != null)
        {
            mMyAuctionBean = (MyAuctionBean) savedInstanceState.getSerializable(INTENT_KEY_AUCTION_BEAN);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState)
    {
        super.initWidget(savedInstanceState);

        // GONE also removes the header's space from the layout, not just its drawing.
        if (getHeaderView() != null)
        {
            getHeaderView().setVisibility(View.GONE);
        }

        mRelContainer = (RelativeLayout) findViewById(R.id.container);

        List<BeanWrapper> datas = new ArrayList<>();
        // The first wrapper carries the bean with view type 2 and the second carries no data with
        // view type 1; what each type renders is decided by AuctionReporterAdapter.
        datas.add(new BeanWrapper(2, mMyAuctionBean));
        datas.add(new BeanWrapper(1, null));
        mAdapter = new AuctionReporterAdapter(mContext, datas);

        // Zero item margins keep each page edge to edge, and this activity registers itself as the
        // swipe listener.
        View scrollView = new SnappingSwipingViewBuilder(this)
                .setAdapter(mAdapter)
                .setItemMarginDp(0f, 0f, 0f, 0f)
                .setOnSwipeListener(this)
                .setSnapMethod(2)
                .build();

        // If the layout has no container view, the list is built but never added to the screen.
        if (mRelContainer != null)
        {
            // MATCH_PARENT in both directions makes the list fill the container.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(layoutParams);
            mRelContainer.addView(scrollView);
        }
    }

    /**
     * Swipe progress is received here and ignored.
     */
    @Override
    public void onSwipe(RecyclerView listView, int scrollState, float xOffset)
    {

    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // A null bean is not written, so a later restore finds none and the first page is built
        // with null data.
        if (mMyAuctionBean != null)
        {
            outState.putSerializable(INTENT_KEY_AUCTION_BEAN, mMyAuctionBean);
        }
    }
}
