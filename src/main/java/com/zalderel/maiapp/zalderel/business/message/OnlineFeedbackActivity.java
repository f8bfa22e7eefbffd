/*
 * Hosts a feedback form for one goods item as a single-row list, with photos handled by the
 * photo-picking base class. initValue stores the goods id from the intent in mFeedbackBean, and
 * initWidget binds the list and adapter. initData points that bean at the base class photo bean
 * and adds it as the only row. Submitting is handed to OnlineFeedbackAdapter, compressed images
 * trigger a redraw, and destroying the screen clears QiniuCloudBlock.
 */
package com.zalderel.maiapp.zalderel.business.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.message.adapter.OnlineFeedbackAdapter;
import com.zalderel.maiapp.zalderel.business.photovideo.photo.BaseChoosePhotoActivity;
import com.zalderel.maiapp.zalderel.frame.bean.message.FeedbackBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;

import java.util.List;

public class OnlineFeedbackActivity extends BaseChoosePhotoActivity {

    /**
     * The extra key is the literal gods_id, so callers must use this constant rather than typing
     * goods_id.
     */
    public static final String INTENT_KEY_GOODS_ID = "gods_id";
    private RecyclerView mRecyclerView;
    private OnlineFeedbackAdapter mFeedbackAdapter;
    private Button mBtnSubmit;

    /**
     * Single model shared with the adapter row: goods_id is filled in initValue and photoBean in
     * initData.
     */
    private FeedbackBean mFeedbackBean = new FeedbackBean();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Points the row at the base class's mSuperPhotoBean; adding the bean to the adapter below
        // relies on initWidget having already created it.
        mFeedbackBean.photoBean = mSuperPhotoBean;

        mFeedbackAdapter.getData().add(mFeedbackBean);
        mFeedbackAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFeedbackAdapter != null) {
                    mFeedbackAdapter.submit();
                }
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        if (getIntent() != null) {
            // A missing extra leaves goods_id null.
            String goodsId = getIntent().getStringExtra(INTENT_KEY_GOODS_ID);
            mFeedbackBean.goods_id = goodsId;
        }
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitle("发表评价");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mFeedbackAdapter = new OnlineFeedbackAdapter(mContext, null);
        mRecyclerView.setAdapter(mFeedbackAdapter);

        mBtnSubmit = getButton(R.id.btn_feedback_submit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared QiniuCloudBlock instance once this screen is destroyed.
        QiniuCloudBlock.getInstance().forceClear();
    }

    @Override
    public void onImageCompressed(List<String> compressedImagePathList) {

        mFeedbackAdapter.notifyDataSetChanged();
    }

}
