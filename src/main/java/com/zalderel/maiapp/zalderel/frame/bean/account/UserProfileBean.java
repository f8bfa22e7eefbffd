/*
 * Holds a member's profile as public fields filled from the server, almost all as strings. The
 * string constants give the values of `type` (1 company, 2 personal, 3 under review), and the int
 * constants give the values of `buyer_type` (10 company, 20 personal). Flags such as
 * open_personal_buyer are "1"/"0" strings, so callers compare them as text and not as booleans.
 */
package com.zalderel.maiapp.zalderel.frame.bean.account;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 用户Profile
 */
public class UserProfileBean extends BaseBean {
    /**
     * 审核类型：公司
     */
    public static final String BUYER_TYPE_BUSINESS = "1";
    /**
     * 审核类型：个人
     */
    public static final String BUYER_TYPE_USER = "2";

    /**
     * 审核类型：审核中
     */
    public static final String BUYER_TYPE_BUSINESS_APPLYING = "3";

    /**
     * 买家类型 公司
     */
    public static final int BUYER_TYPE_BUYER_BUSINESS = 10;
    /**
     * 买家类型  个人
     */
    public static final int BUYER_TYPE_BUYER_PERSIONAL = 20;


    /**
     * 会员ID
     */
    public String id;

    /**
     * 会员编号
     */
    public String code;

    /**
     * 会员姓名
     */
    public String user_name;

    /**
     * 会员类型（1、公司用户；2、个人用户；3、审核中）
     */
    public String type;

    /**
     * 会员头像
     */
    public String head_img;

    /**
     * 会员头像URL地址
     */
    public String head_img_url;

    /**
     * 会员二维码
     */
    public String qrcode;

    /**
     * 会员二维码URL地址
     */
    public String qrcode_url;

    /**
     * 会员城市
     */
    public String city;

    /**
     * 会员省份
     */
    public String province;

    /**
     * 会员昵称
     */
    public String nick_name;

    /**
     * 会员手机号码
     */
    public String mobile;

    /**
     * 会员余额
     */
    public String cash_deposit;

    /**
     * 会员积分
     */
    public String integral;


    /**
     * 买家类型
     */
    public int buyer_type;

    /**
     * 买家类型节点保证金
     */
    public String buyer_type_bail;

    /**
     * 买家类型节点到期时间
     */
    public String buyer_type_outoff_time;

    /**
     * 是否允许个人买家存在
     */
    public String open_personal_buyer;


    /**
     * 真实有效性认证状态：
     */
    public String is_buyer_veryfy;

    /**
     * 认证内容
     */
    public String authentication;

    /**
     * 个人买家有效性是否需要认证
     */
    public String need_authentication;

    /**
     * 认证提示
     */
    public String auth_show;


    /**
     * 真实有效性认证方式
     * 0:手机短信
     * 1：银行卡认证
     */
    public String veryfy_type;

    /**
     * 请求竞买是否需要扣除保证金
     */
    public String is_ignore_cash_deposit;

    /**
     * Personal buyers count as allowed only when open_personal_buyer is exactly "1"; null, "0", ""
     * or " 1" all give false.
     */
    public boolean isSupportPersionalBuyer() {
        // The null check runs first so equals is never called on a null field.
        return open_personal_buyer != null && open_personal_buyer.equals("1");

    }

    public boolean isBusinessBuyer() {
        return true;
    }
}
