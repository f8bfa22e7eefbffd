package com.zalderel.maiapp.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of every screen: lays out the header (getHeaderLayoutId, -1 for none) above the content
 * (getContentLayoutId), then runs initValue, initWidget, initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays null when getHeaderLayoutId returns -1, which is why show and hide check it first.
     */
    private View mHeaderView;

    public abstract int getHeaderLayoutId();

    public abstract int getContentLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A value of -1 means no header. Any other value is inflated as a layout id.
        int headerId = getHeaderLayoutId();
        if (headerId != -1) {
            // inflated against the root so the header keeps the height its layout gives
            mHeaderView = LayoutInflater.from(this).inflate(headerId, root, false);
            root.addView(mHeaderView);
        }
        // -1 leaves the screen with no content view, only the header if there is one.
        int contentId = getContentLayoutId();
        if (contentId != -1) {
            // Height 0 with weight 1 makes the content fill whatever the header leaves. Hiding the
            // header with GONE hands that space to the content.
            root.addView(getInflaterView(contentId), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);

        // These run after setContentView, so views can already be looked up. Each one can rely on
        // the ones before it having run.
        initValue(savedInstanceState);
        initWidget(savedInstanceState);
        initData(savedInstanceState);
        initListener(savedInstanceState);
    }

    public void initValue(Bundle savedInstanceState) {
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListener(Bundle savedInstanceState) {
    }

    /** Inflates a layout without attaching it. */
    public View getInflaterView(int layoutId) {
        // With no parent, the layout's own root layout params are dropped. That is why onCreate
        // sets the content's params itself.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    /** The header inflated from getHeaderLayoutId, or null when there is none. */
    public View getHeaderView() {
        return mHeaderView;
    }

    public void showHeaderView() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeaderView() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    /** Leaves the screen. */
    public void close() {
        finish();
    }
}
