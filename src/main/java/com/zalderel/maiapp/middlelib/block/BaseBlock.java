/*
 * Base type that keeps the given Context in a public field.
 */
package com.zalderel.maiapp.middlelib.block;

import android.content.Context;

public class BaseBlock {
    public Context context;

    public BaseBlock(Context context) {
        this.context = context;
    }
}
