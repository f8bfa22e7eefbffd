/*
 * Lists FeedbackBean rows, each shown through an OnLineFeedbackViewHolder, and forwards the
 * screen's submit action to a holder.
 */
package com.zalderel.maiapp.zalderel.business.message.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.message.FeedbackBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class OnlineFeedbackAdapter extends BaseRecyclerAdapter<FeedbackBean> {

    /**
     * Holds only the most recently created holder, because each onCreateViewHolder call overwrites
     * it.
     */
    private OnLineFeedbackViewHolder mViewHolder;

    public OnlineFeedbackAdapter(Context context, List<FeedbackBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mViewHolder = new OnLineFeedbackViewHolder(inflate(R.layout.holder_layout_online_feedback, parent));
        return mViewHolder;
    }

    /**
     * Does nothing until a holder has been created.
     */
    public void submit() {
        if (mViewHolder != null) {
            mViewHolder.submit();
        }
    }
}
