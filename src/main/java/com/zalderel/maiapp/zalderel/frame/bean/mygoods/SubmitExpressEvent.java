package com.zalderel.maiapp.zalderel.frame.bean.mygoods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 已提交物流公司
 */
public class SubmitExpressEvent extends BaseBean {
    /**
     * 物流单号
     */
    public String expressNo;
}
