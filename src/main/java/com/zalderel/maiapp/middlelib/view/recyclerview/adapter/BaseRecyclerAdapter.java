/*
 * Base adapter whose rows come from mData and whose holders are BaseViewHolder subclasses.
 * onBindViewHolder hands each holder its position and the whole list, and newHolder lets
 * subclasses create holders from a class name and a layout id. getData returns the list itself, so
 * a caller that changes it must send the matching notify call.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list it owns (a null list becomes an empty one); each holder binds itself from
 * that list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    protected LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<T>();
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getData() {
        return mData;
    }

    public View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false: the parent supplies the layout params, and RecyclerView adds the
        // view itself when it lays out the holder.
        return mInflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindViewHolder(position, mData);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Makes the holder a ViewHolderInfoBean names, through its (View) constructor, on a view
     * inflated from the bean's layout.
     */
    BaseViewHolder newHolder(ViewHolderInfoBean info, ViewGroup parent) {
        if (info == null) {
            throw new IllegalStateException("no ViewHolderInfoBean for this view type");
        }
        try {
            // The class is initialised and resolved through the adapter's class loader;
            // getConstructor finds only a public constructor that takes exactly one View.
            Class<?> holderClass = Class.forName(info.holderClassName, true, getClass().getClassLoader());
            Constructor<?> constructor = holderClass.getConstructor(View.class);
            return (BaseViewHolder) constructor.newInstance(inflate(info.layoutId, parent));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make holder " + info.holderClassName, e);
        }
    }
}
