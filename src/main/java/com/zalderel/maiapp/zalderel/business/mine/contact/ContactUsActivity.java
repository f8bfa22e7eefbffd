/*
 * Shows the contact-us screen by giving BaseActivity the layout to inflate, which is all this
 * class does.
 */
package com.zalderel.maiapp.zalderel.business.mine.contact;

import com.zalderel.maiapp.zalderel.R;
import com.zs.middlelib.frame.base.BaseActivity;

/**
 * 
 * Description: 联系我们
 * 
 */
public class ContactUsActivity extends BaseActivity
{

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_layout_mine_contact_us;
    }

}
