/*
 * Central table of server endpoint addresses. Each static method joins a base address from
 * BaseUrlConstants with a fixed path and returns the result, so callers ask for an endpoint by
 * method instead of writing paths themselves. Two methods near the top use HTTP_DISTRIBUTE_DOMAIN,
 * and every other path-building method uses HTTP_DOMAIN. The two agreement-page methods and the
 * first three page fields near the end hold complete addresses of their own and use neither base.
 * The join happens inside each call, so nothing is cached and the result always reflects the base
 * field's value at that moment.
 */
package com.zalderel.maiapp.zalderel.frame.constants;

public class HttpConstants {

    /**
     * 获取配置信息,包括版本号等等
     */
    public static String HTTP_GET_CONFIG_NEW_URL() {
        // Uses the distribution base rather than HTTP_DOMAIN. The join is plain concatenation with
        // no separator added, so for a base B the result is B followed directly by
        // /apiv1/Version/version_config, and a base ending in a slash yields a double slash.
        return BaseUrlConstants.HTTP_DISTRIBUTE_DOMAIN + "/apiv1/Version/version_config";
    }

    @Deprecated
    public static String HTTP_GET_CONFIG_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Index/version_config";
    }

    /**
     * Builds exactly the same string as HTTP_GET_CONFIG_NEW_URL, from the same base and path, so
     * the two stay equal only while both lines are edited together.
     */
    public static String HTTP_VERSION_CHECK() {
        return BaseUrlConstants.HTTP_DISTRIBUTE_DOMAIN + "/apiv1/Version/version_config";
    }

    /**
     * 获取首页轮播图
     */
    public static String HTTP_GET_HOME_BANNER() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Index/banners";
    }

    /**
     * 获取商品详情
     */
    public static String HTTP_GOODS_DETAIL_INFO() {
        // Buyer-side detail lookup. HTTP_GOODS_DETAIL_INFO_SELLER below reaches an action of the
        // same name under the seller prefix, so the method must be picked by the caller's role.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/goods/get_goods_detail";
    }

    /***
     * 获取系统推送消息列表
     */
    public static String HTTP_GET_SYSTEM_MSG_URL() {
        // Shares its controller with the unread-count address below. Both paths start with a
        // capital A, unlike most apiv1 paths, and the string is passed on exactly as written.
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/Rongyun/get_push_record_list";
    }

    /***
     * 获取系统未读推送消息数量
     */
    public static String HTTP_GET_UNREAD_MSG_COUNT_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/Rongyun/get_unread_push_record_nums";
    }

    /**
     * 获取汇卖账户信息
     */
    public static String HTTP_GET_ZALDEREL_ACCOUNT() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/attribute/get_zalderel_account";
    }

    /**
     * 获取商品详情-卖家
     */
    public static String HTTP_GOODS_DETAIL_INFO_SELLER() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/goods/get_goods_detail";
    }

    /**
     * 获取我的委托列表
     */
    public static String HTTP_GET_MY_ORDER_URL() {
        // Despite the order-list name, the path targets a goods action under the buyer prefix.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/goods/get_acution_already_list";
    }

    /**
     * 创建订单
     */
    public static String HTTP_PAY_URL() {
        // The result is only the address of the create action. Building the order body and sending
        // the request are left to the caller.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/order/create_order";
    }

    /**
     * 卖家确认收款
     */
    public static String HTTP_SELLER_CONFIRM_MONEY() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/confirm_receivables";
    }


    /**
     * 卖家确认发货
     */
    public static String HTTP_SELLER_CONFIRM_EXPRESS() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/seller_send_express";
    }

    /**
     * 是否有头字
     */
    public static String HTTP_CHECK_HAS_HEAD_CHAR() {
        // First of four lookups on the same Brand controller that differ only in the action
        // segment. No query string is appended here, so any parameters are the caller's to attach.
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Brand/is_head_character";
    }

    /**
     * 获取头字符
     */
    public static String HTTP_GET_HEAD_CHAR() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Brand/get_head_character";
    }

    /**
     * 根据分类获取品牌列表
     */
    public static String HTTP_GET_BRAND_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Brand/get_brand_list_by_category";
    }

    /**
     * 根据品牌获取系列
     */
    public static String HTTP_GET_SERIES_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Brand/get_series_by_initial";
    }

    /**
     * 获取钻石珠宝分类图片
     */
    public static String HTTP_GET_JEWELRY_CATEGORY_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Brand/get_jewelry_classify_img";
    }

    /**
     * 根据分类获取子分类
     */
    public static String HTTP_GET_SUB_CATEGORY() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/category/get_child_category";
    }

    /**
     * 获取分类列表
     */
    public static String HTTP_GET_CATEGORY_LIST() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Category/get_list";
    }

    /**
     * Differs from HTTP_GET_CATEGORY_LIST only in the action name. Note that both share the
     * Category controller, while the child-category path above uses a lowercase controller
     * segment.
     */
    public static String HTTP_GET_CATEGORY() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Category/get_category_list";
    }

    /**
     * 用户中心  基本信息
     */
    public static String HTTP_GET_USER_INFO() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/User/get_user_info";
    }

    /**
     * 上传商品
     */
    public static String HTTP_SUBMIT_GOODS_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/add_goods";
    }

    /**
     * 补充上传商品图片
     */
    public static String HTTP_UPDATE_GOODS_URL() {
        // Seller-side picture supplement for goods already submitted through
        // HTTP_SUBMIT_GOODS_URL. Its action name is camelCase inside a lowercase goods segment and
        // must be kept exactly.
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/goods/addGoodsPicture";
    }


    /**
     * 我的商品列表
     */
    @Deprecated
    public static String HTTP_GET_MY_AUCTION_URL() {
        // HTTP_GET_GOODS_URL further down targets my_goods_list on the same controller, one action
        // name apart from this path.
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/get_my_goods_list";
    }

    /**
     * 我的商品详情
     */
    public static String HTTP_GET_MY_AUCTION_DETAIL_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/my_goods_list_detail";
    }

    /**
     * 获取七牛token
     */
    public static String HTTP_GET_QINIU_TOKEN_URL() {
        // Returns only the address of the upload-token endpoint. Requesting it and using the token
        // are left to the caller.
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/Qiniu/get_qiniu_token";
    }

    /**
     * 用户退出登录
     */
    public static String HTTP_DELETE_ACCOUNT_URL() {
        // Despite the method name, the path is the logout action on the user controller.
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/user/user_logout";
    }

    /**
     * 添加地址
     */
    public static String HTTP_ADD_ADRESS_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/add_address";
    }

    /**
     * 删除地址
     */
    public static String HTTP_DELETE_ADDRESS_URL() {
        // Produces the same string as HTTP_DEL_ADDRESS_LIST_URL further down, so either method
        // reaches the one delete action.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/delete_address";
    }

    /**
     * 设置默认地址
     */
    public static String HTTP_SET_DEFAULT_ADDRESS_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/set_default_address";
    }

    /**
     * 获取汇卖回收地址信息
     */
    public static String HTTP_HM_RECOVERY_INFO() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/attribute/get_recovery_address";
    }

    /**
     * 获取汇卖地址信息
     */
    public static String HTTP_HM_EXPRESS_INFO() {
        // The action carries a _new suffix, whereas the recovery-address and express-level lookups
        // beside it use unsuffixed actions.
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/attribute/get_express_address_new";
    }

    /**
     * 获取汇卖运送等级信息
     */
    public static String HTTP_HM_SHOP_INFO() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Attribute/get_express_level";
    }

    /**
     * 获取默认地址
     */
    public static String HTTP_MY_DEFAULT_ADDRESS() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/get_default_address";
    }

    /**
     * 修改地址
     */
    public static String HTTP_MODIFY_ADDRESS_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/edit_address";
    }

    /**
     * 获取地址列表
     */
    public static String HTTP_GET_ADDRESS_LIST_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/get_address_list";
    }

    /**
     * 删除地址
     */
    public static String HTTP_DEL_ADDRESS_LIST_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/delete_address";
    }

    /**
     * 一口价卖，设置为成交
     */
    public static String HTTP_AUCTION_CONFRIM_SELL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/goods_confirm_sell_new";
    }

    /**
     * 买家中心-确认收货
     */
    public static String HTTP_ORDER_CONFIRM_RECEIVED_URL() {
        // Buyer confirmation of receipt goes through the acution controller, not the order
        // controller used for creating orders.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/confirm_express";
    }

    /**
     * 我的商品数量
     */
    public static String HTTP_GET_MY_GOODS_UNRED_NUM() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/my_goods_list_num";
    }

    /**
     * 获取出价商品
     */
    public static String HTTP_GET_CHARGE_GOODS() {
        // Start of the bidding group. The list, price-info, add, edit, review and per-user actions
        // all sit on the buyer acution controller and differ only in the last segment.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/index";
    }

    /**
     * 获取商品出价信息
     */
    public static String HTTP_GET_CHARGE_NOTICE() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/get_goods_price_info";
    }

    /**
     * 出价
     */
    public static String HTTP_CHARGE_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/add_offer";
    }

    /**
     * 修改出价
     */
    public static String HTTP_CHARGE_AGAIN_URL() {
        // Edits an offer already placed through HTTP_CHARGE_URL. Both share a controller, so only
        // the action segment separates them.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/edit_offer";
    }

    /**
     * 热门商品回顾
     */
    public static String HTTP_GET_CHARGE_HOT_GOODS() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/hot_goods_review";
    }

    /**
     * 我的出价-全部
     */
    public static String HTTP_GET_MY_CHARGE_ALL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/my_offer_list";
    }

    /**
     * 已完成-成功
     */
    public static String HTTP_GET_MY_CHARGE_DETAIL_SUCC() {
        // The success and non-success detail views are separate actions, finish_detail and
        // end_detail, so a caller chooses by the outcome of the offer.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/my_offer_finish_detail";
    }

    /**
     * 已完成-非成功
     */
    public static String HTTP_GET_MY_CHARGE_DETAIL_COMPLETE() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/my_offer_end_detail";
    }

    /**
     * 我的出价记录
     */
    @Deprecated
    public static String HTTP_GET_MY_CHARGE_RECORD() {
        // @Deprecated only adds a compiler warning, and the method still returns a complete
        // address.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/my_offer_record";
    }

    /**
     * 已支付保证金记录
     */
    public static String HTTP_DEPOSITE_RECORD_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/get_user_deposit_list";
    }

    /**
     * 增加银行账户
     */
    public static String HTTP_ADD_BANK_ACCOUNT() {
        // The add, edit and list actions on the Bankaccount controller carry a _new suffix, while
        // delete and set-default below do not. The suffix must stay as written for each action.
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Bankaccount/add_bank_account_new";
    }

    /**
     * 修改银行账户
     */
    public static String HTTP_EDIT_BANK_ACCOUNT() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Bankaccount/edit_bank_account_new";
    }

    /**
     * 获取银行账户
     */
    public static String HTTP_GET_BANK_ACCOUNT_LIST() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Bankaccount/get_account_list_new";
    }

    /**
     * 删除银行账户
     */
    public static String HTTP_DELETE_USER_BANK_ACCOUNT() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Bankaccount/delete_account";
    }

    /**
     * 设置默认银行账户
     */
    public static String HTTP_SET_DEFAULT_USER_BANK_ACCOUNT() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Bankaccount/set_default_account";
    }

    /**
     * 查询保证金额度/保证金缴交情况
     */
    public static String HTTP_GET_MY_DEPOSITE_INFO() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/user/get_my_deposit";
    }

    /**
     * 查询最低保证金
     */
    public static String HTTP_GET_DEPOSITE_MIN_VALUE() {
        // The minimum-deposit query lives under the order controller, not the user controller used
        // by the deposit record and deposit info lookups.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/order/get_margin_pay";
    }

    /**
     * 我的商品列表
     */
    public static String HTTP_GET_GOODS_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/my_goods_list";
    }

    /**
     * 用户注册
     */
    public static String HTTP_REGISTER_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/User/register";
    }

    /**
     * 密码登录
     */
    public static String HTTP_PASSWORD_LOGIN() {
        // Password login, verify-code login and one-step login are separate actions on the same
        // User controller. The verify-code path keeps a capital A in its prefix.
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/User/password_login";
    }

    /**
     * 验证码登录
     */
    public static String HTTP_VERIFYCODE_LOGIN() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/User/verify_code_login";
    }

    /**
     * 一键登录
     */
    public static String HTTP_ONE_LOGIN() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/User/one_login";
    }

    /**
     * 获取注册验证码
     */
    public static String HTTP_SEND_REGISTER_VERIFY_CODE() {
        // The register and login code senders live on the Sendsms controller. The checking step
        // for a register code is the separate verify_code action a few methods below.
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Sendsms/send_register_code";
    }

    /**
     * 获取登录验证码
     */
    public static String HTTP_SEND_LOGIN_VERIFY_CODE() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/Sendsms/send_login_code";
    }

    /**
     * 获取忘记密码验证码
     */
    public static String HTTP_SEND_FORGET_PASSWORD_VERIFY_CODE() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Sendsms/send_password_code";
    }

    /**
     * 注册验证验证码
     */
    public static String HTTP_REGISTER_VERIFY_SMS_CODE() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Sendsms/verify_code";
    }

    /**
     * 获取我的出价数量
     */
    public static String HTTP_GET_MY_CHARGE_NUM() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/Acution/my_offer_list_num";
    }

    /**
     * 找回密码
     */
    public static String HTTP_RETRIEVE_PASSWORD_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/User/user_find_password";
    }

    /**
     * 查询待处理的商品-卖家
     */
    public static String HTTP_GET_MY_TODEAL() {
        // Seller-side count of goods needing action, kept apart from the full seller list at
        // HTTP_GET_GOODS_URL.
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/goods/my_goods_need_deal";
    }

    /**
     * 其他-提交意见反馈
     */
    public static String HTTP_SUBMIT_FEEDBACK_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/linemessage/add";
    }

    /**
     * 其他-提交商品评论
     */
    public static String HTTP_SUBMIT_GOODS_COMMENT_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Goodsevaluation/add_goods_evaluation";
    }

    /**
     * 证件上传、修改-买家
     */
    public static String HTTP_ID_CARD_CERTIFICATION() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/User/scan_user_cert_card";
    }

    /**
     * 获取个人用户填写信息
     */
    public static String HTTP_GET_BUYER_REGISTER_PARA() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/user/personal_buyer_action";
    }

    /**
     * 上传支付凭证前获取信息
     */
    public static String HTTP_GET_INFO_BEFORE_SUBMIT_PROOF() {
        // Fetches what the buyer sees before uploading a payment proof. The upload itself goes to
        // HTTP_SUBMIT_PAY_PROOF.
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/Acution/upload_pay_testify_show";
    }

    /**
     * 获取收货方式
     */
    public static String HTTP_GET_TYPE_TO_RECEIVE_GOODS() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/Acution/get_express_type";
    }

    /**
     * 获取物流信息
     */
    public static String HTTP_GET_EXPRESS_INFO_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/get_express_info";
    }

    /**
     * 	确认价格
     */
    public static String HTTP_CONFIRM_PRICE_URL() {
        // Confirm and refuse are sibling actions on the seller Acution controller, which has a
        // capital A, unlike the buyer acution paths.
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Acution/confirm_price";
    }

    /**
     * 	拒绝价格
     */
    public static String HTTP_REFUCE_PRICE_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Acution/refuse_price";
    }

    /**
     * 	变更认证资料
     */
    public static String HTTP_CHANGE_VERIFY_MATERIAL() {
        // The change and view actions for verification material share one controller. Its segment
        // is spelled Veryfybuyer and must be kept exactly as the server path.
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Veryfybuyer/change_veryfy_material";
    }

    /**
     * 	查看认证资料
     */
    public static String HTTP_GET_VERIFY_MATERIAL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Veryfybuyer/get_veryfy_material";
    }

    /**
     *确认出售提示
     */
    public static String HTTP_SELL_CONFIRM_PROTOCOL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/goods_confirm_sell_tips";
    }

    /**
     *取回商品
     */
    public static String HTTP_GET_BACK_GOODS_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/recaption";
    }

    /**
     *确认卖
     */
    public static String HTTP_SELLER_URGENT_SELL() {
        // goods_urgent and urgent are separate actions on the same controller. Swapping these two
        // methods sends the request to the other step.
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/goods_urgent";
    }
    /**
     *立即卖
     */
    public static String HTTP_SELLER_URGENT() {
        return BaseUrlConstants.HTTP_DOMAIN + "/sellerv1/Goods/urgent";
    }

    /**
     *新增商品反馈
     */
    public static String HTTP_SUBMIT_GOODS_FEEDBACK_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/Appfeedback/add_app_feedback";
    }

    /**
     *提交支付凭证
     */
    public static String HTTP_SUBMIT_PAY_PROOF() {
        return BaseUrlConstants.HTTP_DOMAIN + "/buyerv1/acution/pay_acution";
    }

    /**
     *用户协议
     */
    public static String HTTP_USER_PROTOCAL() {
        // Returns a fixed absolute address instead of joining a base field, so switching
        // BaseUrlConstants between servers does not move this page.
        return "https://m.app-site.example/H5/HMUserRules.html";
    }

    /**
     *隐私政策
     */
    public static String HTTP_USER_PRIVACY() {
        return "https://m.app-site.example/H5/privacyPolicy.html";
    }

    /**
     * Unlike the methods above, these are plain static fields holding complete page addresses
     * fixed at class load. They are not final, so any code can reassign them.
     */
    public static String HTML_CONTACT_US_URL = "http://www.shop-portal.example/mobile/page.action?catid=A8F62C21-AC36-94AD-3064-924D1D7ED2F4";
    public static String HTML_SALE_FLOW_URL = "http://www.shop-portal.example/mobile/page.action?catid=FC03EFB6-0FB4-F2D3-AC74-121383F1F742";
    public static String HTML_CONSULT_URL = "http://www.shop-portal.example/mobile/page.action?catid=323A6C3F-31C4-8547-1EE8-DFD9E59A9143";
    public static String HTTP_GOOS_SHARE_URL = "";

    /**
     *上报用户OAID
     */
    public static String HTTP_USER_OAID() {
        return BaseUrlConstants.HTTP_DOMAIN + "/apiv1/promotion/user_oaid";
    }

    /**
     * One and two in the action names mark the first and second code requests for a phone change.
     * Nothing in this class enforces their order.
     */
    public static String HTTP_CHANGE_PHONE_FIRST_SMS() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/Sendsms/change_phone_one_code";
    }

    public static String HTTP_CHANGE_PHONE_SECOND_SMS() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/Sendsms/change_phone_two_code";
    }

    public static String HTTP_MODIFY_USER_INFO() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/User/change_user_info";
    }

    /**
     * Submits the phone change itself. The two code addresses above precede it in name only, and
     * this class does not check that.
     */
    public static String HTTP_CHANGE_PHONE_URL() {
        return BaseUrlConstants.HTTP_DOMAIN + "/Apiv1/User/change_user_phone";
    }

}
