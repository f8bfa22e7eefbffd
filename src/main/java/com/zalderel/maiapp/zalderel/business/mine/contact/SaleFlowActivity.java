/*
 * Shows the seller sale-flow screen; its only logic is handing BaseActivity the layout to inflate.
 */
package com.zalderel.maiapp.zalderel.business.mine.contact;

import com.zalderel.maiapp.zalderel.R;
import com.zs.middlelib.frame.base.BaseActivity;

/**
 * 
 * Description: 卖家出售流程
 * 
 */
public class SaleFlowActivity extends BaseActivity
{
    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_layout_mine_sale_flow;
    }
}
