/*
 * Shows a deposit screen as one list with two kinds of rows. Each BeanWrapper in the data carries
 * its own viewType, getItemViewType reads it, and onCreateViewHolder inflates either a summary row
 * or a row holding a nested record list. Binding is left to the view holders, which read the
 * wrapper's data themselves.
 */
package com.zalderel.maiapp.zalderel.menu.mine.deposite.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DepositeAdapter extends BaseRecyclerAdapter<BeanWrapper>
{
    public static final int HOLDER_TYPE_DEPOSITE_INFO = 0x01;
    /**
     * Shifting 1 left by one gives 2, so the two row types stay distinct values.
     */
    public static final int HOLDER_TYPE_DEPOSITE_RECORD = HOLDER_TYPE_DEPOSITE_INFO << 0x01;

    public DepositeAdapter(Context mContext, List<BeanWrapper> data)
    {
        super(mContext, data);
    }


    @Override
    public int getItemViewType(int position)
    {
        // The type comes straight from the wrapper, so whoever builds the list must set viewType
        // to one of the two constants above.
        return getData().get(position).viewType;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BaseViewHolder viewHolder = null;
        switch (viewType)
        {
            case HOLDER_TYPE_DEPOSITE_INFO:
                viewHolder = new DepositeInfoViewHolder(inflate(R.layout.holder_layout_deposite_info, parent));
                break;
            case HOLDER_TYPE_DEPOSITE_RECORD:
                viewHolder = new DepositeRecordViewHolder(inflate(R.layout.holder_layout_deposite_record, parent));
                break;
        }
        return viewHolder;
    }
}
