/*
 * Binds one MessageBean into a message row: the constructor looks up the date, title, content and
 * thumbnail views once, and onBindViewHolder fills them from the item at the given position.
 */
package com.zalderel.maiapp.zalderel.business.message.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.message.MessageBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MessageViewHolder extends BaseViewHolder<MessageBean> {
    private TextView mTvDate;
    private TextView mTvTitle;
    private TextView mTvContent;
    private SimpleDraweeView mSdvThumb;

    public MessageViewHolder(View view) {
        super(view);
        mTvDate = (TextView) view.findViewById(R.id.tv_msg_date);
        mTvTitle = (TextView) view.findViewById(R.id.tv_msg_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_message_content);
        mSdvThumb = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_thumb);
    }

    @Override
    public void onBindViewHolder(int position, List<MessageBean> datas) {
        MessageBean bean = datas.get(position);
        // A null item returns early, so the views keep whatever the previous bind put there.
        if (bean == null) {
            return;
        }
        // Null fields are shown as empty text.
        mTvTitle.setText(bean.title == null ? "" : bean.title);
        mTvDate.setText(bean.add_time == null ? "" : bean.add_time);
        mTvContent.setText(bean.content == null ? "" : bean.content);

        // The cover image is requested through QiniuImageUtil.getDPUri at 90 by 90.
        mSdvThumb.setImageURI(QiniuImageUtil.getDPUri(bean.cover_img_url, 90, 90));

    }
}
