/*
 * Gathers the consignment choices in one object: the pay type code (0 to 3), two images each with
 * a local path and an uploaded name, the chosen account and the account list, the receiving
 * options, the address, the amount, and the goods and auction ids. The price data reuses
 * InfoToSubmitProofBean.Price.
 */
package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.bean.payproof.InfoToSubmitProofBean;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.List;

/**
 * 寄售时选中的寄售方式
 */
public class GoodsPayProofBean extends BaseBean {

    /**
     * 选择类型（0：个人卡，1：快递不上门，2:快递上门，3:自己邮寄）
     */
    public int mPayType;

    /**
     * 选择第一张图片的地址
     */
    public String mImageOneUrl;
    /**
     * 上传后第一张图片名称
     */
    public String mImageOneUrlName;
    /**
     * 选择第二张图片的地址
     */
    public String mImageTwoUrl;
    /**
     * 上传后第二张图片名称
     */
    public String mImageTwoUrlName;

    /**
     * 汇卖账号
     */
    public String mHmAccount;

    /**
     * 地址
     */
    public String city_name;

    /**
     * 总金额
     */
    public InfoToSubmitProofBean.Price price_data;
    /**
     * 汇买的帐号列表
     */
    public List<ZalderelAccountBean> mHmAccountList;
    /**
     * 支持接收商品名称类型
     */
    public List<TypeToReceiveGoodsBean> mReceivingType;

    /**
     * 选择的卖家的收款账户
     */
    public String mPayAccount;
    /**
     * 收货地址
     **/
    public AddressBean mAddress;
    /**
     * 金额
     **/
    public String mMoney;

    /**商品详情**/

    public String goodsId;
    /**
     * auctionId and goodsId are separate strings, and nothing here keeps them consistent.
     */
    public String auctionId;
}
