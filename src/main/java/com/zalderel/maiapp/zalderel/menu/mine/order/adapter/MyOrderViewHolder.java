/*
 * Shows one order in a list row and lets the user open its express tracking or confirm that the
 * goods arrived. onBindViewHolder fills the views from the bean, stores the order id in mAuctionId
 * and attaches the click listeners. The sign button opens a confirmation dialog; its positive
 * button copies the id into mSigningId and asks the holder's own presenter to sign that order. The
 * presenter answers through onOrderSignSucc or onOrderSignFail on this holder, and success posts a
 * SignEventBean carrying mSigningId on the default EventBus. A bind must come before any click,
 * because both listeners read mAuctionId when they fire.
 */
package com.zalderel.maiapp.zalderel.menu.mine.order.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.order.MyOrderBean;
import com.zalderel.maiapp.zalderel.frame.bean.order.SignEventBean;
import com.zalderel.maiapp.zalderel.frame.presenter.order.OrderSIgnPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.order.view.IOrderSIgnView;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.menu.mine.order.ExpressInfoActivity;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds one order row and also acts as the sign-off view, so each holder has its own presenter and
 * reports success or failure for the order it last sent for signing.
 */
public class MyOrderViewHolder extends BaseViewHolder<MyOrderBean> implements IOrderSIgnView {

    private SimpleDraweeView mSdvGoodsThumb;
    private TextView mTvOrderNo, mTvOrderDate, mTvGoodsName, mTvOrderStatus, mTvOrderPrice, mTvName, mTvAddress;
    private TextView mTvExpress, mTvExpressNo;
    private RelativeLayout mLinExpress, mRelSign;
    private TextView mTvSign;
    /**
     * Id of the order currently bound, read by both listeners at click time; it stays null until a
     * non-null bean is bound.
     */
    private String mAuctionId;
    /**
     * Copy of mAuctionId taken when the user confirms signing, so the success callback reports the
     * id that was actually sent.
     */
    private String mSigningId;


    /**
     * Each holder creates its own presenter with itself as the view, so sign results come back to
     * the holder that made the request.
     */
    private OrderSIgnPresenter mSignPresenter = new OrderSIgnPresenter(mContext, this);


    @Override
    public void onBindViewHolder(int i, List<MyOrderBean> list) {

        MyOrderBean bean = list.get(i);
        // A null entry returns before anything is set, so the row keeps the text, visibility and
        // listeners from its previous bind.
        if (bean == null) {
            return;
        }
        // Stored in a field rather than captured, so the express and sign clicks use the order
        // bound most recently to this recycled holder; the success event uses mSigningId.
        mAuctionId = bean.id;
        String picture = bean.picture;
        // The thumbnail is requested at 80 by 80 through QiniuImageUtil. Setting a null Uri clears
        // the image, so a recycled row does not keep the previous order's picture.
        if (picture != null) {
            mSdvGoodsThumb.setImageURI(QiniuImageUtil.getDPUri(picture, 80, 80));
        } else {
            mSdvGoodsThumb.setImageURI((Uri) null);
        }


        mTvOrderNo.setText(bean.order_sn == null ? "" : bean.order_sn);
        mTvOrderDate.setText(bean.send_time == null ? "" : bean.send_time);
        mTvGoodsName.setText(bean.goods_name == null ? "" : bean.goods_name);
        String status = bean.status;
        // The sign area is shown only when the status equals exactly "10160". Any other value,
        // including null, hides it.
        if (status != null && status.equals("10160")) {
            mRelSign.setVisibility(View.VISIBLE);
        } else {
            mRelSign.setVisibility(View.GONE);
        }
        mTvOrderStatus.setText(bean.status_format == null ? "" : bean.status_format);
        mTvOrderPrice.setText(bean.pay_money == null ? "" : bean.pay_money);
        mTvName.setText(bean.user_name == null ? "" : bean.user_name);
        mTvAddress.setText(bean.address == null ? "" : bean.address);
        mTvExpress.setText(bean.express_name == null ? "" : bean.express_name);
        mTvExpressNo.setText(bean.express_no == null ? "" : bean.express_no);
        // A null or empty express_no hides the express row, and a row with GONE visibility cannot
        // be tapped, so the listener below fires only when a tracking number exists.
        if (TextUtils.isEmpty(bean.express_no)) {
            mLinExpress.setVisibility(View.GONE);
        } else {
            mLinExpress.setVisibility(View.VISIBLE);
        }
        // The money is captured once per bind, but the order id is read from the field at click
        // time. The "money" extra is left out when pay_money is null.
        final String payMoney = bean.pay_money;
        mLinExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ExpressInfoActivity.class);
                intent.putExtra("orderid", mAuctionId);
                if (payMoney != null) {
                    intent.putExtra("money", payMoney);
                }
                mContext.startActivity(intent);

            }
        });
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirmReceived();
            }
        });

    }

    private void doConfirmReceived() {
        // The cast requires the holder to be built with an Activity context. The dialog's cancel
        // button only dismisses it.
        new AlertDialogUtil((Activity) mContext)
                .setMessage("请仔细核对货品无误再确认收货，确认收货超过24小时，对货品出现异议将不再受理")
                .setPositiveButton("确认", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // Nothing is sent when no order id has been bound. mSigningId is set
                        // before the request so that a later rebind cannot change the id the
                        // success callback reports.
                        if (mAuctionId != null && mSignPresenter != null) {
                            mSigningId = mAuctionId;
                            mSignPresenter.signOrder(mAuctionId);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onOrderSignSucc() {
        ToastUtil.makeToast(mContext, "确认收货成功");
        SignEventBean signEventBean = new SignEventBean();
        signEventBean.acutionId = mSigningId;
        // Other screens learn of the sign-off through this event; it carries the id that was sent
        // for signing, even if the holder was rebound meanwhile.
        EventBus.getDefault().post(signEventBean);
    }

    @Override
    public void onOrderSignFail(String msg) {
        // Shows the failure message supplied by the presenter, unchanged.
        ToastUtil.makeToast(mContext, msg);
    }

    public MyOrderViewHolder(View view) {
        // Looks up each view once. A missing id leaves its field null, and the first bind that
        // touches it throws.
        super(view);
        mSdvGoodsThumb = (SimpleDraweeView) view.findViewById(R.id.sdv_order_goods_thumb);
        mTvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
        mTvOrderDate = (TextView) view.findViewById(R.id.tv_order_date);
        mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        mTvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        mTvOrderPrice = (TextView) view.findViewById(R.id.tv_order_price);
        mTvName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvAddress = (TextView) view.findViewById(R.id.tv_order_address);
        mTvExpress = (TextView) view.findViewById(R.id.tv_express_name);
        mTvExpressNo = (TextView) view.findViewById(R.id.tv_express_order);
        mLinExpress = (RelativeLayout) view.findViewById(R.id.rel_order_express);
        mTvSign = (TextView) view.findViewById(R.id.tv_confirm_received);
        mRelSign = (RelativeLayout) view.findViewById(R.id.rel_sign);
    }
}
