package com.zalderel.maiapp.zalderel.frame.bean.mine.certification;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * Reply of the ID card certification: the batch that joins the two sides of one card.
 */
public class CertificationResultBean extends BaseBean {
    public String card_batch;
}
