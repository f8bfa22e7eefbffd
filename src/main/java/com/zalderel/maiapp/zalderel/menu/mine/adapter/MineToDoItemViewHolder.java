/*
 * Row holder for the to-do list: it finds one text view once and, on each bind, writes the row's
 * position into it.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class MineToDoItemViewHolder extends BaseViewHolder<MineToDoItemViewHolder>{

    private TextView mTvTemp;

    public MineToDoItemViewHolder(View itemView) {
        super(itemView);

        mTvTemp = (TextView) itemView.findViewById(R.id.tv_temp);

    }

    @Override
    public void onBindViewHolder(int position, List<MineToDoItemViewHolder> dataList) {
        // Only the position is shown and the data list is not read, so the row at position 0
        // displays "0".
        mTvTemp.setText(position +"");

    }
}
