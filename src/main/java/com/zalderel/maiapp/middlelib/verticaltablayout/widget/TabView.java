/*
 * Abstract FrameLayout base for one checkable tab, whose subclasses supply its icon, title and
 * badge views.
 */
package com.zalderel.maiapp.middlelib.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.verticaltablayout.badgeview.Badge;

public abstract class TabView extends FrameLayout implements Checkable, ITabView {

    public TabView(Context context) {
        super(context);
    }


    /**
     * The tab is its own view, so ITabView callers get this object.
     */
    @Override
    public TabView getTabView() {
        return this;
    }

    @Deprecated
    public abstract ImageView getIconView();

    public abstract TextView getTitleView();

    public abstract Badge getBadgeView();
}
