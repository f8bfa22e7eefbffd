/*
 * Adapts a list of buyer-register beans for a RecyclerView and forwards the Activity's destroy,
 * pause, resume and key events to a view holder. Only the most recently created holder is kept, so
 * those events reach that one alone; before any holder exists they do nothing, and onKeyDown
 * returns false.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.login.BuyerRegisterAdvInfoBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * [买家注册适配器]
 *
 */
public class BuyerRegisterAdvPageAdapter extends BaseRecyclerAdapter<BuyerRegisterAdvInfoBean> {

    /**
     * Replaced on each onCreateViewHolder call and null until the first one.
     */
    private BuyerRegisterAdvPageViewHolder mHolder;

    public BuyerRegisterAdvPageAdapter(Context mContext, List<BuyerRegisterAdvInfoBean> mList) {
        super(mContext, mList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets this same layout.
        mHolder = new BuyerRegisterAdvPageViewHolder(inflate(R.layout.holder_layout_personal_buyer, parent));
        return mHolder;
    }

    /**
     * 此方法用来处理Activity的onDestroy时的释放问题
     */
    public void onDestroy() {
        if (mHolder != null) {
            mHolder.onDestroy();
        }
    }

    /**
     * 此方法处理Activity的KeyDown事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mHolder != null) {
            // The holder's result is passed straight back to the caller.
            return mHolder.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 此方法处理Activity的onPause事件
     */
    public void onPause() {
        if (mHolder != null) {
            mHolder.onPause();
        }
    }

    /**
     * 此方法处理Activity的onResume事件
     */
    public void onResume() {
        if (mHolder != null) {
            mHolder.onResume();
        }
    }
}
