/*
 * Holds a static note row in the account list; binding does nothing, so the inflated layout is
 * displayed as it is.
 */
package com.zalderel.maiapp.zalderel.menu.mine.bankaccount.adapter;

import android.view.View;

import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class BankNoteViewHolder extends BaseViewHolder<BeanWrapper> {

    public BankNoteViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {

    }


}
