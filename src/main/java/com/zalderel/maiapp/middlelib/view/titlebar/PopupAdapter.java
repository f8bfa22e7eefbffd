/*
 * Supplies the rows of the title bar's overflow list. Each row is inflated from one layout that
 * pairs an icon view with a text view, and is filled from the MenuBean at the same position in the
 * list given to the constructor. The list is kept by reference, so its owner changes it and then
 * calls notifyDataSetChanged. Rows are recycled through a PopupHolder stored as the view's tag, so
 * each inflated row looks up its two child views only once.
 */
package com.zalderel.maiapp.middlelib.view.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.R;

import java.util.List;

public class PopupAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * This is the same list instance the caller passed in, not a copy, so the caller's later
     * additions and clears appear here after a data-set notification.
     */
    private List<PopupOverFlow.MenuBean> mItems;

    public PopupAdapter(Context context, List<PopupOverFlow.MenuBean> items) {
        this.mContext = context;
        this.mItems = items;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PopupOverFlow.MenuBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupHolder holder = null;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are cached in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new PopupHolder();
            convertView = mInflater.inflate(R.layout.view_titlebar_pop_item, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (PopupHolder) convertView.getTag();
        }

        PopupOverFlow.MenuBean item = getItem(position);
        // The icon is reset to visible first because a recycled row may still be hidden from an
        // earlier item that had no icon.
        holder.iv_icon.setVisibility(View.VISIBLE);

        // a drawable id of 0 means the item has no icon
        if (item.getDrawable() != 0) {
            holder.iv_icon.setImageResource(item.getDrawable());
        } else {
            holder.iv_icon.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.mipmap.icon_add);
        }
        holder.tv_text.setText(item.getText());

        return convertView;
    }

    public class PopupHolder {
        ImageView iv_icon;
        TextView tv_text;

        private PopupHolder() {}
    }

}
