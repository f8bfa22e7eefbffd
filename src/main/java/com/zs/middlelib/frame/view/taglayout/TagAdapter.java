/*
 * Holds a list of tag items and a set of selected positions for a tag layout, and tells one
 * registered listener to rebuild when the selection or the data changes. Subclasses supply each
 * tag's view through getView and may mark tags selected by default through isSelected. The array
 * constructor copies the items into a new growable list, while the list constructor and setData
 * keep the caller's list itself.
 */
package com.zs.middlelib.frame.view.taglayout;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签适配器
 *
 * @param <T> 标签类型
 */
public abstract class TagAdapter<T> {

    private List<T> tags;

    protected Context context;
    /**
     * Holds zero-based indexes into tags; setData leaves this set as it is.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>(); // 选中的标签
    private OnDataChangedListener listener;

    public TagAdapter(Context context, List<T> tags) {
        this.context = context;
        this.tags = tags;
    }

    public TagAdapter(Context context, T[] data) {
        this.context = context;
        // Arrays.asList is a fixed-size view of the array; wrapping it in an ArrayList gives a
        // separate list that can grow.
        this.tags = new ArrayList<>(Arrays.asList(data));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中的标签[ selectedPositions = { 1, 2, 3 }]
     *
     * @param selectedPositions 选中的位置，位置从0开始
     */
    public void setSelectedPositions(int... selectedPositions) {
        // Duplicates collapse, e.g. setSelectedPositions(1, 1, 3) stores {1, 3}.
        Set<Integer> set = new HashSet<>();
        for (int i : selectedPositions) {
            set.add(i);
        }
        setSelected(set);
    }

    /**
     * 设置选中的标签
     *
     * @param selected 被选中位置下标
     */
    public void setSelected(Set<Integer> selected) {
        // Replaces rather than merges; a null set just clears the selection, and the listener is
        // notified in both cases.
        selectedPositions.clear();
        if (selected != null) {
            selectedPositions.addAll(selected);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live internal set, so changes made through it skip notification.
     */
    HashSet<Integer> getSelected() {
        return selectedPositions;
    }

    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Unlike getCount there is no null check; position must lie in 0..getCount()-1.
     */
    public T getItem(int position) {
        return tags.get(position);
    }

    /**
     * 标签是否选中
     *
     * @param position 位置
     * @param t        数据
     * @return 默认不选中
     */
    public boolean isSelected(int position, T t) {
        // Default is unselected; subclasses override to preselect tags from their data.
        return false;
    }

    /**
     * 根据位置取得标签视图
     *
     * @param holder   标签容器
     * @param position 位置
     * @param t        数据
     * @return 标签视图
     */
    public abstract View getView(TagViewHolder holder, int position, T t);

    public List<T> getData() {
        return tags;
    }

    public void setData(List<T> data){
        this.tags = data;
        notifyDataChanged();
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
