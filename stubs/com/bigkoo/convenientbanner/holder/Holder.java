/*
 * Stand-in for ConvenientBanner 2.x (com.bigkoo:convenientbanner), which no registry serves:
 * one page of the banner; makes its view once and fills it for each item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
