/*
 * Shows a title bar's overflow menu as a drop-down list. Each addItem call appends a row label and
 * icon to items and the matching real view to views. Tapping a row replays that view's click.
 * items and views are parallel lists that must stay the same length and order, so addItem and
 * clear change them together. toggle shows the popup under an anchor or closes it, and every
 * dismissal is passed on to the MenuListener.
 */
package com.zs.middlelib.frame.view.titlebar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.chinaredstar.middleLib.R;

import java.util.ArrayList;
import java.util.List;

public class PopupOverFlow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Context context;
    private OverflowAdapter adapter;
    private List<MenuItem> items;
    private ListView listView;
    private MenuListener menuListener;
    private List<View> views;

    public PopupOverFlow(Context context) {
        this.context = context;
        items = new ArrayList<MenuItem>();
        views = new ArrayList<View>();
        // The adapter shares the items list, so appending to items and calling
        // notifyDataSetChanged is enough to add a row.
        adapter = new OverflowAdapter(context, items);

         View view = View.inflate(context, R.layout.view_titlebar_pop_overflow, null);
        setContentView(view);

        listView = (ListView) view.findViewById(R.id.popup_lv);
        listView.setAdapter(adapter);

        // Zero measure specs mean UNSPECIFIED, so the layout reports its natural width, which
        // becomes the popup's fixed width.
        view.measure(0, 0);
        setWidth(view.getMeasuredWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.AnimTools);
        setOnDismissListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long l) {
                // Row index equals the views index because both lists are appended together. Since
                // the popup is showing, toggle then dismisses it.
                views.get(index).performClick();
                toggle(v);
            }
        });
    }

    public void addItem(TitleBar.TitleBarItem item, View v) {
        MenuItem menuItem = new MenuItem(item.getDrawable(), item.getText());
        items.add(menuItem);
        // Kept at the same index as its MenuItem so a row tap finds the right view.
        views.add(v);

        adapter.notifyDataSetChanged();
    }

    public void clear() {
        views.clear();
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void onItemAdded(TitleBar.TitleBarItem item) {
    }

    public boolean toggle(View anchor) {
        // Returns true when this call showed the popup, false when it dismissed it.
        boolean show = !isShowing();
        if (show) {
            // Zero offsets place the popup directly below the anchor, aligned to its left edge.
            showAsDropDown(anchor, 0, 0);
        } else {
            dismiss();
        }
        return show;
    }

    @Override
    public void onClick(View view) {
        // Any view that uses this popup as its click listener closes the menu.
        dismiss();
    }

    public static class MenuItem {
        private int icon;
        private String text;

        public MenuItem(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getIcon() {
            return icon;
        }
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether from toggle, onClick, an outside touch or the back key.
        if (menuListener != null) {
            menuListener.onDismiss();
        }
    }

    public interface MenuListener {

        void onMandatoryClick(View mandatory);

        void onLabelClick(View label);

        void onShareClick(View view);

        void onAddStdPostil(View addstdPostil);

        void onDismiss();
    }
}
