/*
 * Builds rows of shop-shipping details. Each list item is itself a list of HmExpressInfo, and
 * every row uses the same holder layout.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsSendConfirmAdapter extends BaseRecyclerAdapter<List<HmExpressInfo>> {

    /**
     * Handed unchanged to each holder, where 1 shows the express section and hides the consult
     * section, and any other value hides the express and express-number sections.
     */
    private int contentType;
    private FragmentManager fragmentManager;

    public GoodsSendConfirmAdapter(Context mContext, List<List<HmExpressInfo>> mDatas, FragmentManager fragmentManager, int contentType) {
        super(mContext, mDatas);
        this.fragmentManager = fragmentManager;
        this.contentType = contentType;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsSendConfirmViewHolder(inflate(R.layout.holder_layout_goods_send, parent), fragmentManager, contentType);
    }
}
