/*
 * Shows the real-name verification completion layout under the title "实名认证"; CertificationActivity
 * opens it and closes itself when it returns.
 */
package com.zalderel.maiapp.zalderel.business.mine.certification;

import android.os.Bundle;

import com.zalderel.maiapp.zalderel.R;
import com.zs.middlelib.frame.base.BaseActivity;

/**
 * 实名认证完成
 */
public class CertificationCompleteActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_certification_complete;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        this.setTitleText("实名认证");
    }
}
