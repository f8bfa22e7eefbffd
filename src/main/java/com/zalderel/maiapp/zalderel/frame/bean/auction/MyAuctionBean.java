package com.zalderel.maiapp.zalderel.frame.bean.auction;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 竞拍状态类 实体类
 */
public class MyAuctionBean extends BaseBean {

    /**
     * 商品id
     */
    public String id;

    /**
     * 商品id（评价时提交）
     */
    public String goods_id;

    /**
     * 买家编号
     */
    public String acution_id;

    /**
     * 品牌
     */
    public String brand_name;

    /**
     * 品牌id
     */
    public String brand_id;

    /**
     * 类型
     */
    public String category_name;

    /**
     * 类型id
     */
    public String category_id;

    /**
     * 二级分类
     */
    public String name;

    /**
     * 商品名称
     */
    public String goods_name;

    /**
     * 商品编号
     */
    public String goods_sn;

    /**
     * 系列（首次报价）
     */
    public String series_id;

    /**
     * 状态
     */
    public String acution_status;

    /**
     * 结束时间
     */
    public String end_time;

    /**
     * 状态时间
     */
    public String eval_time;

    /**
     * 拍卖的0开始时间
     */
    public String deal_time;

    /**
     * 开始时间
     */
    public String start_time;

    /**
     * 浏览量
     */
    public String view;

    /**
     * 当前价格
     */
    public String price;

    /**
     * 图片地址
     */
    public String picture;

    /**
     * 商品logo
     */
    public String logo;

    /**
     * 加价幅度
     */
    public String subsidy_price;

    /**
     * 作品估价
     */
    public String all_price;

    /**
     * 是否补录 是否是后台上传
     */
    public boolean goods_evaluation;

    /**
     * 上传时间
     */
    public String goods_add_time;

    /**
     * 商品估价数组
     */
    public String[] bottom_value;

    /**
     * 我的价格
     */
    public String price_value;

    /**
     * 我的价格Key
     */
    public String price_key;

    /**
     * 详情内容
     */
    public String content_value;

    /**
     * 备注
     */
    public String user_remark;

    /**
     * 竞拍状态提示
     * <p/>
     * invite("3", "待审批"),
     * isBid("4", "最高出价"),
     * notBid("5", "你已错过"),
     * notInvite("6", "审批未通过"),
     * cancel("7", "已取消"),
     * traded("8", "已流拍"),
     */
    public String status_value;


    /**
     * <p/>
     * 其中tips状态有：
     * 示例：
     * Auction.WaitConfirmed => array(
     * 'status' => 0,
     * 'desc' => '待确认',
     * 'tips' => '未现价寄件，零佣金承诺！',
     * <p/>
     * Auction.Waiting => array(
     * 'status' => 1,
     * 'desc' => '火拍中',
     * 'tips' => '',
     * <p/>
     * Auction.Traded => array(
     * 'status' => 2,
     * 'desc' => '已流拍',
     * 'tips' => '已流拍',
     * <p/>
     * Auction.SendOut => array(
     * 'status' => 3,
     * 'desc' => '待邮寄',
     * 'tips' => '需在24H内结算并邮寄',
     * <p/>
     * Auction.Invite => array(
     * 'status' => 4,
     * 'desc' => '待审批',
     * 'tips' => '',
     * <p/>
     * Auction.Close => array(
     * 'status' => 5,
     * 'desc' => '火拍关闭',
     * 'tips' => '已过火拍期，延期寄件需要保证金',
     * 'tips' => '加入拍卖时，设置的押金不足，拍卖自动关闭',
     * <p/>
     * Auction.Wait => array(// 待确认
     * 'status' => 6,
     * 'desc' => '待鉴定',
     * 'tips' => '需在24H内结算并邮寄',
     * <p/>
     * Auction.Finish => array(
     * 'status' => 7,
     * 'desc' => '交易完成',
     * 'tips' => '',
     * <p/>
     * Auction.Seller_applay_refund => array(
     * 'status' => 8,
     * 'desc' => '退回寄卖',
     * <p/>
     * Auction.Auction_Already_Cancel => array(
     * 'status' => 9,
     * 'desc' => '已取消',
     * 'tips' => '',
     * <p/>
     * Auction.Auction_On_Deposit => array(
     * 'status' => 10,
     * 'desc' => '正在寄卖',
     * 'tips' => '',
     * <p/>
     * Auction.Hurry_To_Send => array(
     * 'status' => 11,
     * 'desc' => '待邮寄',
     * 'tips' => '已过火拍期，请尽快寄件或转入压价拍',
     * <p/>
     * Auction.Auction_Did_Not_Pass => array(
     * 'status' => 12,
     * 'desc' => '寄卖失败',
     * 'tips' => '根据散客寄卖协议，五个工作日未售出或未审批通过将自动退回，请及时人工结款/重新添加拍卖',
     * <p/>
     * Auction.Give_Money_To_User => array(
     * 'status' => 13,
     * 'desc' => '等待结款',
     * 'tips' => '支付宝预计1-2天，银行卡1-5个工作日到账',
     * <p/>
     * Auction.Auction_Not_Sold => array(
     * 'status' => 14,
     * 'desc' => '未转寄售',
     * 'tips' => '未在规定时间付竞拍押金，拍卖自动关闭，请在24小时内重新发布拍卖',
     * <p/>
     * Auction.Express_Fail => array(
     * 'status' => 15,
     * 'desc' => '无法寄出',
     * 'tips' => '由于联系不上您或信息错误，无法寄出给您，请您在15天内来取回或填写正确的邮寄地址，否则将采取销毁或捐赠行为哦~',
     * <p/>
     * Auction.Not_Refund_Sure => array(
     * 'status' => 16,
     * 'desc' => '无法逾期赔付',
     * 'tips' => '解除保证金！',
     * <p/>
     * Auction.Not_Refund_Cancel => array(
     * 'status' => 17,
     * 'desc' => '已删除',
     */
    public String status_tips;

    /**
     * 1：删除提示
     * 0：正常显示
     */
    public int help_sell;
    /**
     * 是否代卖
     */
    public int receivable_account;


    /**
     * 状态（0：等待；1：出售中；2：已流拍;3:待付款;4:待邮寄; 5:待审批审批；6:审批未通过；7:取消；8:结束（已出售、无法交易）；
     */
    public int status;
}
