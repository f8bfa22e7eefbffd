/*
 * Static completion screen for real-name certification; CertificationActivity opens it for result
 * and closes itself when it returns.
 */
package com.zalderel.maiapp.zalderel.menu.mine.certification;

import android.os.Bundle;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;

/**
 * @描述:实名认证完成页
 */
public class CertificationCompleteActivity extends HxV2BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_certification_complete;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("实名认证");
    }
}
