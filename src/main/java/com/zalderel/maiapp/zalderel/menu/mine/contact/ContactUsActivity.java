/*
 * Screen for the platform's contact details; it only gives HxV2BaseActivity its layout resource to
 * display.
 */
package com.zalderel.maiapp.zalderel.menu.mine.contact;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;

/**
 * Description: 平台联系方式
 */

public class ContactUsActivity extends HxV2BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_mine_contact_us;
    }


}
