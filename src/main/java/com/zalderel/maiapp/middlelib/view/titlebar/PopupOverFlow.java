/*
 * Shows a drop-down popup list of text-and-icon menu entries, each tied to a view whose click it
 * replays. addAction appends a MenuBean to mActions and the matching view to mViews at the same
 * index. The adapter reads mActions directly, so the two lists must stay in step, and removeAll
 * clears both. Tapping a row calls performClick on the view at that row's index and then closes
 * the popup. showOrHideOverflow toggles the window against an anchor view, and every dismissal is
 * forwarded to the registered MenuListener's onDismiss.
 */
package com.zalderel.maiapp.middlelib.view.titlebar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalderel.maiapp.middlelib.R;

import java.util.ArrayList;
import java.util.List;

public class PopupOverFlow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Context context;
    private ListView popLv;
    private MenuListener l;
    /**
     * Kept parallel to mViews, so position i in both lists describes one entry. This is also the
     * exact list the adapter displays.
     */
    private List<MenuBean> mActions;
    private List<View> mViews;
    private PopupAdapter popAdapter;

    public PopupOverFlow(Context context) {

        this.context = context;
        mActions = new ArrayList<>();
        mViews = new ArrayList<>();
        popAdapter = new PopupAdapter(context, mActions);

        View view = View.inflate(context, R.layout.view_titlebar_pop_overflow, null);
        setContentView(view);

        popLv = (ListView) view.findViewById(R.id.popup_lv);
        popLv.setAdapter(popAdapter);

        // Measuring with a zero spec (unspecified mode) gives the content's natural width, which
        // becomes the fixed popup width, while the height follows the content.
        view.measure(0, 0);
        setWidth(view.getMeasuredWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background, together with outside-touchable, lets touches outside the window
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.AnimTools);
        setOnDismissListener(this);

        popLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on mViews holding a view for every row position; if the two lists were
                // different sizes, this lookup would throw.
                mViews.get(position).performClick();

                // The popup is showing while a row is tapped, so this toggle takes the dismiss
                // branch.
                showOrHideOverflow(view);
            }
        });
    }

    /**
     * Both lists grow together so that the new row's position matches its view's index, and the
     * notification makes the list show the new row.
     */
    public void addAction(TitleBar.TextImageAction action, View view) {
        MenuBean menuBean = new MenuBean(action.getDrawable(), action.getText());
        mActions.add(menuBean);
        mViews.add(view);
        popAdapter.notifyDataSetChanged();
    }

    public void removeAction(TitleBar.TextImageAction action) {

    }

    public void removeAll() {
        mViews.clear();
        mActions.clear();
        popAdapter.notifyDataSetChanged();
    }

    public void setOnMenuClickListener(MenuListener l) {
        this.l = l;
    }

    /**
     * Returns true when this call opened the popup below the anchor with no offset, and false when
     * it closed it.
     */
    public boolean showOrHideOverflow(View view) {
        boolean result = false;// 弹出状态
        if (!isShowing()) {
            showAsDropDown(view, 0, 0);
        } else {
            this.dismiss();
            result = true;// 关闭状态
        }
        return !result;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onDismiss() {
        // A dismissal is reported only if a listener was set; otherwise it passes silently.
        if (null != l) {
            l.onDismiss();
        }
    }

    public static class MenuBean {
        private int mDrawable;
        private String mText;

        public MenuBean(int drawable, String text) {
            mDrawable = drawable;
            mText = text;
        }

        public int getDrawable() {
            return mDrawable;
        }

        public String getText() {
            return mText;
        }
    }

    public interface MenuListener {
        void onAddStdPostil(View v);
        void onMandatoryClick(View v);
        void onShareClick(View v);
        void onLabelClick(View v);

        void onDismiss();
    }
}
