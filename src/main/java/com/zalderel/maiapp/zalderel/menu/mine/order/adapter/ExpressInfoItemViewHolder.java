/*
 * Binds one tracking step in the express timeline: a marker icon, line segments above and below
 * it, the step time and its description. The icon depends on the description text, and the line
 * segments depend on where the step sits in the list, so the line starts at the first step and
 * ends at the last.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressItemBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ExpressInfoItemViewHolder extends BaseViewHolder<ExpressItemBean> {

    private TextView mTvTime;
    private TextView mTvPosition;
    private RelativeLayout mRelLine;
    private View mLineTop;
    private View mLineBottom;

    private RelativeLayout mRelDashLine;
    private View mDashLineTop;
    private View mDashLIneBottom;

    private ImageView mIvPosition;


    public ExpressInfoItemViewHolder(View itemView) {
        super(itemView);
        mTvTime = itemView.findViewById(R.id.tv_express_item_time);
        mTvPosition = itemView.findViewById(R.id.tv_express_item_position);
        mRelLine = itemView.findViewById(R.id.rel_position);
        mLineTop = itemView.findViewById(R.id.v_top_position);
        mLineBottom = itemView.findViewById(R.id.v_bottom_position);
        mRelDashLine = itemView.findViewById(R.id.rel_position_dash);
        mDashLineTop = itemView.findViewById(R.id.v_top_position_dash);
        mDashLIneBottom = itemView.findViewById(R.id.v_bottom_position_dash);
        mIvPosition = itemView.findViewById(R.id.iv_position);
    }

    @Override
    public void onBindViewHolder(int position, List<ExpressItemBean> data) {
        ExpressItemBean expressItem = data.get(position);
        // A null step returns early and leaves the recycled row's content in place.
        if (expressItem == null) {
            return;
        }

        // A step whose description contains the signed-for phrase gets the received icon; every
        // other step, including one with no description, gets the plain dot.
        if (expressItem.context != null && expressItem.context.contains("已签收")) {
            mIvPosition.setImageResource(R.mipmap.icon_express_received);
        } else {
            mIvPosition.setImageResource(R.mipmap.ic_page_indicator_focused);
        }

        // E.g. with 3 steps, position 0 hides the top line, position 2 hides the bottom one and
        // position 1 shows both; with 1 step the first branch wins, so its bottom line stays
        // visible.
        if (data.size() > 0) {
            if (position == 0) {
                mLineTop.setVisibility(View.GONE);
                mLineBottom.setVisibility(View.VISIBLE);
            } else if (position == data.size() - 1) {
                mLineTop.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the last row's layout the same height as the
                // others.
                mLineBottom.setVisibility(View.INVISIBLE);
            } else {
                mLineTop.setVisibility(View.VISIBLE);
                mLineBottom.setVisibility(View.VISIBLE);
            }
        }

        String time = null;
        if (expressItem.ftime != null) {
            // ftime is split on single spaces and the parts are joined in reverse order, one per
            // line, e.g. "A B" becomes "B\nA".
            String[] times = expressItem.ftime.split(" ");
            StringBuilder sb = new StringBuilder();
            for (int i = times.length - 1; i >= 0; i--) {
                sb.append(times[i]);
                sb.append("\n");
            }
            // Removes the newline added after the last part.
            sb.deleteCharAt(sb.length() - 1);
            time = sb.toString();
        }
        mTvTime.setText(time != null ? time : "");
        mTvPosition.setText(expressItem.context != null ? expressItem.context : "");
    }
}
