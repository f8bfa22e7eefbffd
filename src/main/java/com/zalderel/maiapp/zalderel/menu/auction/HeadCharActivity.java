/*
 * Lets the user pick a HeadCharInfoBean entry for one brand from a four-column grid and returns it
 * as an activity result. initValue reads the brand id from INTENT_KEY_BRAND_ID and creates a
 * JsonListPresenter; initData sends the brand id to the head-char endpoint. The presenter reports
 * through onSuccess or onFail. A tap puts the chosen bean under INTENT_KEY_HEAD_CHAR with
 * RESULT_OK and closes the screen.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.HeadCharInfoBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonListPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommListMvpView;
import com.zalderel.maiapp.zalderel.menu.auction.adapter.HeadCharViewHolder;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.List;

public class HeadCharActivity extends HxV2BaseActivity implements ICommListMvpView<HeadCharInfoBean> {

    //返回结果key字头
    public static final String INTENT_KEY_HEAD_CHAR = "headchar";
    //入参key品牌Id
    public static final String INTENT_KEY_BRAND_ID = "brandId";
    //Presenter
    private JsonListPresenter<HeadCharInfoBean> mPresenter;
    //入参的品牌Id
    private String mInBrandId;
    //Adapter
    private BaseBeanRecyclerAdapter<HeadCharInfoBean> mAdapter;


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("选择字头");
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasLoadMore(false);
        recyclerView.setNoLoadMoreHideView(true);
        // Each cell uses the view holder class named here, paired with the holder_layout_head_char
        // layout; the adapter starts with no data.
        mAdapter = new BaseBeanRecyclerAdapter<HeadCharInfoBean>(mContext, null,
                new ViewHolderInfoBean(HeadCharViewHolder.class.getName(), R.layout.holder_layout_head_char));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Without a brand id nothing is requested and the grid stays empty.
        if (mInBrandId != null) {
            //获取字头列表
            showDialog();
            // Parameters are cleared before brand_id is added, so only this one parameter goes
            // with the request.
            mPresenter.clearParams();
            mPresenter.put("brand_id", mInBrandId);
            mPresenter.getData(HttpConstants.HTTP_GET_HEAD_CHAR());
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's own list, the same list onSuccess fills.
                HeadCharInfoBean bean = mAdapter.getData().get(position);
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_KEY_HEAD_CHAR, bean);
                    setResult(Activity.RESULT_OK, intent);
                    close();
                }
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        //初始化传入参数
        mInBrandId = getIntent().getStringExtra(INTENT_KEY_BRAND_ID);
        // This activity is passed as the view, so results come back to onSuccess and onFail.
        mPresenter = new JsonListPresenter<HeadCharInfoBean>(mContext, this) {

        };

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_head_char;
    }

    @Override
    public void onSuccess(List<HeadCharInfoBean> beans) {
        dismissDialog();

        //成功
        mAdapter.getData().clear();
        if (beans != null) {
            mAdapter.getData().addAll(beans);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String error) {
        // On failure the previous rows stay, and only the error text is shown as a toast.
        dismissDialog();
        //失败
        ToastUtil.makeToast(mContext, error);
    }

    private LoadMoreRecyclerView recyclerView;
}
