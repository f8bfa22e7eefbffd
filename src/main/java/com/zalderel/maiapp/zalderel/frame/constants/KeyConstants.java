/*
 * Shared codes the app compares with server fields, plus key names for passing web page settings.
 * Payment types, user roles, goods ownership, goods status, deposit VIP flag, price style and
 * business member and application states each sit in their own group. Some groups hold String
 * codes and others hold int codes, so a value must be compared with the matching type: equals for
 * strings and == for ints. Every member here is a static final constant except DepositeUser.VIP.
 */
package com.zalderel.maiapp.zalderel.frame.constants;

public class KeyConstants {
    /**
     * The default-address flag is the String "1", so a comparison needs equals, not ==.
     */
    public static final String ADDRESS_IS_DEFAULT = "1";
    /**
     * Matched against a display label rather than a numeric code, so it must equal the server's
     * text character for character.
     */
    public static final String ACCOUNT_TYPE_ZHIFUBAO = "支付宝";

    /**
     * Payment channels are int codes 1 to 3. The group defines no zero, so 0 or a missing value
     * matches none of them.
     */
    public static final class Pay {
        public static final int PAY_TYPE_ALIPAY = 1;
        public static final int PAY_TYPE_WEIXIN = 2;
        public static final int PAY_TYPE_UNION = 3;
    }

    /**
     * Role codes are the Strings "1" to "5". Codes 3 to 5 track the stages of an application
     * rather than a settled role.
     */
    public static final class UserType {
        /* 买家 */
        public static final String USER_TYPE_BUSINESS = "1";

        /* 卖家 */
        public static final String USER_TYPE_CUSTOMER = "2";

        /* 申请买家中 */
        public static final String USER_TYPE_APPLYING_BUSINESS = "3";

        /* 申请买家失败 */
        public static final String USER_TYPE_APPLY_FAIL = "4";

        /* 已取消申请 */
        public static final String USER_TYPE_APPLY_CANCLED = "5";

    }

    /**
     * Ownership uses 1 and 2, with no zero, so an unset int matches neither constant.
     */
    public static final class GoodsOwner {
        public static final int IS_OWENR = 1;
        public static final int IS_NOT_OWNER = 2;
    }

    /**
     * The commented codes from 10010 up to 10699 are spaced 5 to 10 apart. 10045, 10050, 10060 and
     * every 9xxxx code carry only their number in the name.
     */
    public static final class GoodsStatus {

        /** 待报价 **/
        public static final int GOODS_CHARGE_STATUS_WAIT_PRICE = 10010;

        /** 补充图片 **/
        public static final int GOODS_CHARGE_STATUS_UPDATE_PIC_FOR_AUCTION = 10015;

        /** 已报价 **/
        public static final int GOODS_CHARGE_STATUS_ALREADY_PRICE = 10020;

        /** 已报价，第二步 **/
        public static final int GOODS_CHARGE_STATUS_ALREADY_PRICE_STEP_2 = 10030;

        /** 汇卖等待收货 **/
        public static final int GOODS_CHARGE_STATUS_ZALDEREL_WAIT_GOODS = 10035;

        /** 待售 **/
        public static final int GOODS_CHARGE_STATUS_TO_BE_SALED = 10040;

        public static final int GOODS_CHARGE_STATUS_10045 = 10045;

        public static final int GOODS_CHARGE_STATUS_10050 = 10050;

        public static final int GOODS_CHARGE_STATUS_10060 = 10060;

        /** 出价中 **/
        public static final int GOODS_CHARGE_STATUS_CHARGING = 10110;

        /** 比价完成|拍卖完成 **/
        public static final int GOODS_CHARGE_STATUS_CHARGE_COMPLETE = 10120;

        /** 比价失败 **/
        public static final int GOODS_CHARGE_STATUS_CHARGE_LOST = 10130;

        /** 待提交支付凭证 **/
        public static final int GOODS_CHARGE_STATUS_SUBMIT_PROOF = 10140;

        /** 待发货 **/
        public static final int GOODS_CHARGE_STATUS_TO_DELIVERY = 10150;

        /** 待签收 **/
        public static final int GOODS_CHARGE_STATUS_TO_BE_SGINED = 10160;

        /** 已发货 **/
        public static final int GOODS_CHARGE_STATUS_BEEN_DELIVERIED = 10170;

        /** 已签收 **/
        public static final int GOODS_CHARGE_STATUS_BUYER_RECEIVED = 10180;

        /** 交易结束 **/
        public static final int GOODS_CHARGE_STATUS_OVER = 10699;

        public static final int GOODS_CHARGE_STATUS_90010 = 90010;

        public static final int GOODS_CHARGE_STATUS_90020 = 90020;

        public static final int GOODS_CHARGE_STATUS_90030 = 90030;

        public static final int GOODS_CHARGE_STATUS_90040 = 90040;

        public static final int GOODS_CHARGE_STATUS_90050 = 90050;

        public static final int GOODS_CHARGE_STATUS_90060 = 90060;

        public static final int GOODS_CHARGE_STATUS_90070 = 90070;

        public static final int GOODS_CHARGE_STATUS_90120 = 90120;

        public static final int GOODS_CHARGE_STATUS_90140 = 90140;

        public static final int GOODS_CHARGE_STATUS_95000 = 95000;

        public static final int GOODS_CHARGE_STATUS_95900 = 95900;

        public static final int GOODS_CHARGE_STATUS_99000 = 99000;
    }
    /**
     * VIP is not final, unlike every other code here, so any code can reassign it at run time.
     */
    public static final class DepositeUser {

        /** VIP用户**/
        public static String VIP = "1";
    }
    /**
     * 默认最低保证金
     **/
    public static final int DEFAULT_MIN_DEPOSITE = 3000;

    /**
     * 收货方式：快递
     **/
    public static final String RECEIVING_GOODS_TYPE_IS_EXPRESS = "3";
    /**
     * HAS_CERTIFICATION and CHARGED_GOODS_STATUS_SUCCESS both hold the String "1", but they answer
     * different fields.
     */
    public static final String HAS_CERTIFICATION = "1";

    public static final String CHARGED_GOODS_STATUS_SUCCESS = "1";

    public static final class GOODS_PRICE_STYLE {
        public static final String GOODS_PRICE_STYLE_DEFAULT = "1";
        public static final String GOODS_PRICE_STYLE_HIGHEST = "2";
    }

    /**
     * Member status codes are String tens from "0" to "40" plus "92". Being strings, "40" and
     * "092" differ, and comparison must use equals.
     */
    public static final class BusinessMemberStatus {
        /* 未申请 **/
        public static final String BUSINESS_MEMEBER_STATUS_NOT_APPLY = "0";

        /* 待审核 **/
        public static final String BUSINESS_MEMEBER_STATUS_CHECKING = "10";

        /* 待交保证金 **/
        public static final String BUSINESS_MEMEBER_STATUS_DEPOSITE = "20";

        /* 等待出价 **/
        public static final String BUSINESS_MEMEBER_STATUS_WAITTING_CHARGE = "30";

        /* 可出价 **/
        public static final String BUSINESS_MEMEBER_STATUS_CAN_CHARGE = "40";

        /* 拒绝 **/
        public static final String BUSINESS_MEMEBER_STATUS_REFUSED = "92";
    }

    /**
     * Application states run "1" to "4" as Strings. They are separate from the member states above
     * even where the values overlap.
     */
    public static final class BusinessApplyStatus {
        /* 提交报备 **/
        public static final String BUSINESS_APPLY_STATUS_SUBMIT = "1";

        /* 报备失败 **/
        public static final String BUSINESS_APPLY_STATUS_FAIL = "2";

        /* 报备通过 **/
        public static final String BUSINESS_APPLY_STATUS_PASS = "3";

        /* 取消报备 **/
        public static final String BUSINESS_APPLY_STATUS_CANCLED = "4";
    }

    /**
     * Both constants equal 1 but mark separate checks, so an equal value does not make them
     * interchangeable.
     */
    public static final int KEY_CODE_SUCCESS = 1;
    public static final int NEED_CONFIRM_PRICE_NOTICE = 1;

    /**
     * Key names for passing settings to a web page screen. Each value is distinct, so entries in
     * one map never overwrite each other. Snake_case and camelCase keys are mixed, and each must
     * be read back with the same constant it was written with.
     */
    public static final class Html {
        public static final String TAG = "tag";
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String HEADER = "header";
        public static final String HAS_CLOSE = "has_close";
        public static final String ENABLE_REFRESH = "enable_refresh";
        public static final String BACK_FINISH_PAGE = "backFinishPage";
        public static final String NO_TITLE = "no_title";
        public static final String WEB_URL = "web_url";
        public static final String SHARE = "share";
        public static final String REFRESH = "refresh";
        public static final String SHARE_CONTENT = "shareContent";
        public static final String IS_FROM_WECHAT = "isFromWechat";
    }
}
