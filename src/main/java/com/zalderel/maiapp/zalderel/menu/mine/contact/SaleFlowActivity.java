/*
 * Screen for the on-site sales process; it only hands its layout resource to HxV2BaseActivity.
 */
package com.zalderel.maiapp.zalderel.menu.mine.contact;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;

/**
 * Description: 现场销售流程
 */

public class SaleFlowActivity extends HxV2BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_mine_sale_flow;
    }
}
