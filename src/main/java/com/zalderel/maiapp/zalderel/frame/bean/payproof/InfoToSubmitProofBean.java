/*
 * Data for the payment proof form: city name, a Price block of amounts, and lists of
 * ZalderelAccountBean accounts and TypeToReceiveGoodsBean delivery types.
 */
package com.zalderel.maiapp.zalderel.frame.bean.payproof;

import com.zalderel.maiapp.zalderel.frame.bean.goods.ZalderelAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.TypeToReceiveGoodsBean;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.List;

public class InfoToSubmitProofBean extends BaseBean {
    public String city_name;

    public Price price_data;
    public List<ZalderelAccountBean> zalderel_account;
    public List<TypeToReceiveGoodsBean> express_type;

    /**
     * Static, so it can be created without an InfoToSubmitProofBean instance; its amounts stay
     * strings.
     */
    public static class Price {
        public String price;// "2000.00" 拍卖成交价格
        public String commission;// 拍卖佣金
        public String all_price;// "2000.00" 总金额
        public String price_content;// "2000.00"
    }
}
