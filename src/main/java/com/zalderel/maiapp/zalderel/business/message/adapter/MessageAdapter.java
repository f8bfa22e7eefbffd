/*
 * Supplies a RecyclerView with message rows: the base adapter holds the context and MessageBean
 * list, and every row is a MessageViewHolder inflated from holder_layout_message that binds its
 * own item by position.
 */
package com.zalderel.maiapp.zalderel.business.message.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.message.MessageBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean> {


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflate(R.layout.holder_layout_message, parent));
    }

    public MessageAdapter(Context context, List<MessageBean> data) {
        super(context, data);
    }

}
