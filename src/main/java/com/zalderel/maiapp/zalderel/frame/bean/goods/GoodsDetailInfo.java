/*
 * Carries a goods item's full detail: ids and names for brand, category and series, pictures,
 * attributes, status, prices, the nested auction record, the payout bank account and the delivery
 * address. Codes such as status, is_own, delivery_pay and the region ids are ints, while prices
 * and most ids are strings, so callers must convert before comparing or doing arithmetic. Some
 * fields share a name with fields in other beans but have a different type: is_own is an int here
 * but a String in GoodsAcutionBean, and recovery_type is an int here but a String in
 * BankAccountBean.
 */
package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailInfo extends BaseBean {

    /**
     * 商品id
     */
    public String id;

    /**
     * goods_id is kept beside id; nothing here copies one into the other.
     */
    public String goods_id;

    /**
     * 用户id
     */
    public String user_id;

    /**
     * 品牌Id
     */
    public String brand_id;

    /**
     * 品牌名称
     */
    public String brand_name;

    /**
     * 商品类型id
     */
    public String category_id;

    /**
     * 商品类型名称
     */
    public String category_name;

    /**
     * 系列id
     */
    public String series_id;

    /**
     * 系列名称
     */
    public String series_name;

    /**
     * 商品名称
     */
    public String goods_name;

    /**
     * 商品描述
     */
    public String description;

    /**
     * 商品编号（地址）
     */
    public String goods_sn;

    /**
     * 解决相简单的提示
     */
    public String remark;

    /**
     * 分类式样（型号）
     */
    public String model_name;

    /**
     * mold_name is a separate field from model_name above; neither is derived from the other.
     */
    public String mold_name;

    /**
     * is_safe is an int here, while BankAccountBean.is_safe is a "1"/"0" string.
     */
    public int is_safe;

    /**
     * 图片列表
     */
    public List<String> picture_list;

    /**
     * 图片列表
     */
    public List<String> banner_list;


    /**
     * 商品属性列表
     */
    public List<GoodsAttributeBean> attribute_list;


    /**
     * 商品状态（0：等待；1：出售中；2：已流拍；...12个状态）
     */
    public int status;

    /**
     * 商品状态描述
     */
    public String status_format;

    /**
     * 添加时间
     */
    public String add_time;

    /**
     * 商品最低出价
     */
    public String min_price;

    /**
     * 初始价格
     */
    public String max_price;

    /**
     * 我的出价【出价记录】
     */
    public String my_price;

    /**
     * (我的出价，异常)
     */
    public int is_own;

    /**
     * 拍卖相关信息
     */
    public GoodsAcutionBean acution;

    /**
     * 查看次数
     */
    public String view;

    /**
     * 用户备注
     */
    public String keywords;

    /**
     * 不存在
     */
    public int recovery_type;

    /**
     * 用户库存数量（作品的数量）
     */
    public int virtual_nums;

    /**
     * 收款账号开户名
     */
    public String account_name;


    /**
     * 收款账号
     */
    public String account;

    /**
     * 收款账号开户行
     */
    public String bank_name;

    /**
     * 地址
     */
    public String address;

    /**
     * 城市
     */
    public String city;

    /**
     * 客户填写的 邮费标识
     */
    public int delivery_pay;

    /**
     * 地区
     */
    public String area;

    /**
     * 省id
     */
    public int province_id;

    /**
     * 城市id
     */
    public int city_id;

    /**
     * 地区id
     */
    public int area_id;

    /**
     * 地址Id
     */
    public String address_id;

    /**
     * (我的出价,异常)
     */
    public String user_price;

    /**
     * 银行账号id
     */
    public String bank_account_id;

    /**
     * 联系人
     */
    public String address_user_name;


    /**
     * 联系人
     */
    public String receiver;


    /**
     * 联系电话
     */
    public String mobile;

    /**
     * 省
     */
    public String province;

    /**
     * 是否显示物流编号
     */
    public boolean showGoodsNo;

    /**
     * 寄卖卡角标名称
     */
    public String superscript;

    /**
     * cart_no is a plain string with no conversion applied.
     */
    public String cart_no;


}
