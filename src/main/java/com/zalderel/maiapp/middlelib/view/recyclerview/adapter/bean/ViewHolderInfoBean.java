package com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean;

import java.io.Serializable;

/**
 * Names a holder class (a BaseViewHolder with a (View) constructor), the layout it is made from,
 * and the view type it stands for.
 */
public class ViewHolderInfoBean implements Serializable {
    public String holderClassName;
    public int viewType;
    public int layoutId;

    public ViewHolderInfoBean(String holderClassName, int layoutId) {
        this.holderClassName = holderClassName;
        this.layoutId = layoutId;
    }

    public ViewHolderInfoBean(String holderClassName, int viewType, int layoutId) {
        this.holderClassName = holderClassName;
        this.viewType = viewType;
        this.layoutId = layoutId;
    }
}
