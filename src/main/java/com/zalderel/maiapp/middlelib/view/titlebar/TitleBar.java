/*
 * Inflates its own layout and keeps references to the back button, the title text, the right-side
 * action container and the overflow button. addAction turns each Action into a view: image and
 * text actions are appended to the right container, while text-with-image actions are handed to a
 * PopupOverFlow. That menu is created on first use and opened from the overflow button.
 * removeAllActions clears both places and hides the overflow button.
 */
package com.zalderel.maiapp.middlelib.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.R;

import java.util.LinkedList;

/**
 * Title bar: a back button on the left, the title in the middle and actions on the right.
 * Image and text actions become buttons; text-with-image actions go into an overflow menu that
 * the "more" button opens.
 */
public class TitleBar extends RelativeLayout {

    private View mLeftView;
    private TextView mTitleView;
    private LinearLayout mRightLayout;
    private ImageView mOverflowView;
    private PopupOverFlow mOverflow;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with this view as its root, so the ids below are looked up among
        // its own children and all four must exist in it.
        LayoutInflater.from(context).inflate(R.layout.view_layout_titlebar, this, true);
        mLeftView = findViewById(R.id.titlebar_left);
        mTitleView = (TextView) findViewById(R.id.titlebar_title);
        mRightLayout = (LinearLayout) findViewById(R.id.titlebar_right);
        mOverflowView = (ImageView) findViewById(R.id.titlebar_overflow);
        mOverflowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a text-with-image action is added there is no overflow menu, and a click
                // does nothing.
                if (mOverflow != null) {
                    mOverflow.showOrHideOverflow(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setMainTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setLeftVisible(boolean visible) {
        mLeftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    /** The back button. */
    public View getLeftView() {
        return mLeftView;
    }

    /** Adds the action and returns the view that takes its clicks. */
    public View addAction(Action action) {
        View view;
        if (action instanceof TextImageAction) {
            if (mOverflow == null) {
                mOverflow = new PopupOverFlow(getContext());
            }
            // This view is not placed in the title bar; it is passed to the overflow menu together
            // with the action and returned to the caller.
            view = new View(getContext());
            mOverflow.addAction((TextImageAction) action, view);
            mOverflowView.setVisibility(VISIBLE);
            return view;
        }
        if (action instanceof ImageAction) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(((ImageAction) action).getDrawable());
            view = image;
        } else {
            // Any Action that is neither a TextImageAction nor an ImageAction must be a
            // TextAction, or this cast throws ClassCastException.
            TextView text = new TextView(getContext());
            text.setText(((TextAction) action).getText());
            // The colour is copied when the action is added, so a later setMainTitleColor does not
            // recolour existing text actions.
            text.setTextColor(mTitleView.getCurrentTextColor());
            view = text;
        }
        // This is 10 dp in pixels: at a density of 3 it gives 30 px of padding on each side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // The view is appended after earlier actions, as wide as its content and as tall as the
        // bar.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void addActions(ActionList actions) {
        for (Action action : actions) {
            addAction(action);
        }
    }

    public void removeAllActions() {
        mRightLayout.removeAllViews();
        if (mOverflow != null) {
            // The overflow menu object is kept and reused by later addAction calls.
            mOverflow.removeAll();
        }
        mOverflowView.setVisibility(GONE);
    }

    /** Something the title bar shows on its right. */
    public interface Action {
    }

    public static class ActionList extends LinkedList<Action> {
    }

    public static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        public int getDrawable() {
            return mDrawable;
        }
    }

    public static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }

    /** An entry of the overflow menu: an icon (0 for none) and a text. */
    public static class TextImageAction implements Action {
        private final int mDrawable;
        private final String mText;

        public TextImageAction(int drawable, String text) {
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
}
