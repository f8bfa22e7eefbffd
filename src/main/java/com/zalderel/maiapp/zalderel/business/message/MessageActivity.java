/*
 * Shows the system message list with pull-to-refresh and paging, and opens a goods detail page
 * when a message carries an object id. initValue creates GetSystemMsgPresenter, and initWidget
 * binds the list and its adapter. initListener wires refresh, load-more, item clicks and the
 * feedback button, and initData starts the first request behind a progress dialog. The presenter
 * answers through the IListMvpView callbacks below, which replace or extend the adapter's list and
 * reset the refresh and load-more states.
 */
package com.zalderel.maiapp.zalderel.business.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.GoodsDetailActivity;
import com.zalderel.maiapp.zalderel.business.message.adapter.MessageAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.message.MessageBean;
import com.zalderel.maiapp.zalderel.frame.presenter.message.GetSystemMsgPresenter;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.listener.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class MessageActivity extends HxV2BaseActivity implements View.OnClickListener, IListMvpView<MessageBean> {

    /**
     * Holds the displayed messages; addData and setData edit its getData() list in place and then
     * notify.
     */
    private MessageAdapter mMessageAdapter;

    private PullToRefreshFrameLayout mPullToRefreshFrameLayout;
    private LoadMoreRecyclerView loadMoreRecyclerView;

    private Button mBtnOnlineFeedback;

    /**
     * Created in initValue and used by initData and the listeners, so both depend on initValue
     * having run first.
     */
    private GetSystemMsgPresenter mMsgPresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The dialog shown here is dismissed in refreshComplete.
        showDialog();
        // true is passed for the first load and for pull-to-refresh, while load-more passes false.
        mMsgPresenter.getMessage(true);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mBtnOnlineFeedback.setOnClickListener(this);

        mPullToRefreshFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mMsgPresenter.getMessage(true);
            }
        });

        loadMoreRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mMsgPresenter.getMessage(false);
            }
        });

        loadMoreRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {

                // A position at or past the data size is ignored, so get() is never asked for an
                // index the list lacks, and a message with a null object_id opens nothing.
                if (position < mMessageAdapter.getData().size()) {
                    MessageBean bean = mMessageAdapter.getData().get(position);
                    if (bean != null && bean.object_id != null) {
                        //跳转到商品详情
                        Intent intentGoodsDetail = new Intent(mContext, GoodsDetailActivity.class);
                        // The message's object_id becomes the goods_id extra for
                        // GoodsDetailActivity.
                        intentGoodsDetail.putExtra("goods_id", bean.object_id);
                        startActivity(intentGoodsDetail);
                    }
                }
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        mMsgPresenter = new GetSystemMsgPresenter(this, this);

    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitle("系统消息");

        mPullToRefreshFrameLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshFrameLayout);

        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        loadMoreRecyclerView.setNoLoadMoreHideView(false);
        loadMoreRecyclerView.setNoLoadMoreHideViewFrist(true);

        // Built with null; the adapter's getData() list is the one that setData and addData later
        // fill.
        mMessageAdapter = new MessageAdapter(mContext, null);
        loadMoreRecyclerView.setAdapter(mMessageAdapter);

        mBtnOnlineFeedback = getButton(R.id.btn_online_feedback);

    }

    @Override
    public void addData(List<MessageBean> list) {
        if (list != null) {
            mMessageAdapter.getData().addAll(list);
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData(List<MessageBean> list) {
        mMessageAdapter.getData().clear();
        if (list != null) {
            mMessageAdapter.getData().addAll(list);
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        dismissDialog();
        mPullToRefreshFrameLayout.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isNoMore) {
        // isNoMore true turns load-more off, for example after the last page, while false keeps it
        // on for the next scroll.
        loadMoreRecyclerView.setHasLoadMore(!isNoMore);
    }

    @Override
    public void loadError() {
        // Only shows a retry hint and leaves the current list unchanged.
        ToastUtil.makeToast(mContext, "加载失败，请重试");
    }

    @Override
    public void loadMoreError() {
        // A failed page load shows the list's own fail state instead of a toast.
        loadMoreRecyclerView.showFailUI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_online_feedback:

                //调转到在线反馈页面
                Intent intentFeedback = new Intent(mContext, OnlineFeedbackActivity.class);
                startActivity(intentFeedback);
                break;
            default:
                break;
        }
    }

}
