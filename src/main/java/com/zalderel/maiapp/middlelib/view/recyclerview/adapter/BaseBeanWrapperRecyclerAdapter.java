/*
 * Adapter over BeanWrapper rows of several kinds. getItemViewType reads each wrapper's viewType,
 * RecyclerView passes that number back to onCreateViewHolder, and the map turns it into the
 * ViewHolderInfoBean that newHolder instantiates by reflection.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * Mixed rows: each BeanWrapper's viewType picks, from the map, the ViewHolderInfoBean whose holder
 * is made by reflection.
 */
public class BaseBeanWrapperRecyclerAdapter extends BaseRecyclerAdapter<BeanWrapper> {
    private HashMap<Integer, ViewHolderInfoBean> mHolderInfoMap;

    public BaseBeanWrapperRecyclerAdapter(Context context, List<BeanWrapper> data,
                                          HashMap<Integer, ViewHolderInfoBean> holderInfoMap) {
        super(context, data);
        // A null map becomes an empty one, so a lookup returns null and newHolder reports the
        // missing type.
        mHolderInfoMap = holderInfoMap != null ? holderInfoMap : new HashMap<Integer, ViewHolderInfoBean>();
    }

    public void setHolderInfoMap(HashMap<Integer, ViewHolderInfoBean> holderInfoMap) {
        mHolderInfoMap = holderInfoMap;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType with no entry gives null, which newHolder rejects with IllegalStateException;
        // for example, a wrapper with viewType 3 needs a map entry under key 3.
        return newHolder(mHolderInfoMap.get(viewType), parent);
    }
}
