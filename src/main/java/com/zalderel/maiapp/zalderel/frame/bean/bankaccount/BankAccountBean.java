/*
 * Models one bank account bound to a user, with its default, withdrawable and deleted flags kept
 * as "1"/"0" strings.
 */
package com.zalderel.maiapp.zalderel.frame.bean.bankaccount;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 银行账号
 */
public class BankAccountBean extends BaseBean {

    /**
     * 银行账号主键
     */
    public String id;

    /**
     * 用户主键id
     */
    public String user_id;

    /**
     * 开户行
     */
    public String bank_name;

    /**
     * 账户名称
     */
    public String account_name;

    /**
     * 银行账号
     */
    public String account;

    /**
     * 是否为默认账户，是：1，否：0
     */
    public String is_default;

    /**
     * 是否可以取款，是：1，否：0
     */
    public String is_safe;

    /**
     * 添加时间
     */
    public String add_time;


    /**
     * BasicPayInterface.PayType
     */
    public String delivery_pay;

    /**
     * recovery_type is a String here, while GoodsDetailInfo declares a field of the same name as
     * an int, so values cannot be copied across without conversion.
     */
    public String recovery_type;

    /**
     * 是否删除：1，是：0，否
     */
    public String is_delete;

    /**
     * 绑定卡来源
     */
    public String fromWhere;


}
