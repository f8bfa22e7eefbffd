/*
 * View holder for the add tile; its own bind does nothing, because AddPhotoAdapter attaches the
 * click handler to itemView directly.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AddPhotoHolder extends BaseViewHolder<String>{

    public TextView tvDescription;

    public AddPhotoHolder(View view) {
        super(view);

    }

    @Override
    public void onBindViewHolder(int position, List<String> dataList) {

    }
}
