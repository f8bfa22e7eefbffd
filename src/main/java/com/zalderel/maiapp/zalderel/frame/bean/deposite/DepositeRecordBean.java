package com.zalderel.maiapp.zalderel.frame.bean.deposite;

/**
 * 保证金记录item
 */
public class DepositeRecordBean {

    /**
     * __d__：记录保证金id（个人买家）
     * <p/>
     * R__：记录保证金id（企业买家认证）
     */
    public String id;

    /**
     * 记录金额数
     */
    public String money;

    /**
     * 记录添加时间
     */
    public String add_time;


    /**
     * Time of the admin side action on this record, kept as the server's string.
     */
    public String admin_time;

    /**
     * 是否支付，0否，1是
     */
    public String is_pay;

    /**
     * 支付类型：1、充值  -1扣款
     */
    public String type;

    /**
     * Payment channel string, separate from type, which only tells top-up (1) from deduction (-1).
     */
    public String pay_type;

    /**
     * 万能表单 id
     */
    public String payment;

    /**
     * 数据关联id（PS：这字段表示什么，让移动端处理）
     */
    public String user_id;

    /**
     * 	_(_id 是保证金记录id，支付宝记录用order_sn(_id))_：充值
     * B：委托竞拍 (_商品id_)
     * L：竞拍流拍 (_商品id_)
     * W：撤销竞拍 (_商品id_)
     * S：竞拍成功 (_商品id_)
     * R：企业买家（认证或保证金充值）显示对应op_user_id
     */
    public String remark;

    /**
     * 订单号
     */
    public String order_sn;
}
