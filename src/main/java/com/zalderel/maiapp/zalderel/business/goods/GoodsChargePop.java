/*
 * Popup for entering a bid amount, guarded by a picture verification code. The constructor
 * pre-fills any existing price and asks the server for a notice about that price, through a JSON
 * presenter that reports back to this class. onSuccess then shows the total amount and an optional
 * tip. Each later edit of the amount field repeats that request, so the shown total follows the
 * typed value. Pressing confirm validates the input, hands the amount to the registered
 * OnChargedListener and closes the popup.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.base.BasePopupWindow;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsChargeNoticeBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.utils.PictureVerifyCodeUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.utils.keyboardPanelUtils.KeyboardUtil;

/**
 * 出价弹窗
 */

public class GoodsChargePop extends BasePopupWindow implements ICommDataMvpView<GoodsChargeNoticeBean> {

    private EditText mEtChargeAmount;

    private TextView mTvActualMoney;

    private TextView mTvNotice;

    private TextView mTvTopDigitTip;

    private EditText mEtChargeVerifyCode;

    private ImageView mIvVerifyCode;

    private TextView tvClose;
    private TextView tvConfirm;

    private OnChargedListener mOnChargedListener;

    private JsonDataPresenter<GoodsChargeNoticeBean> mChargeNoticePresenter;

    LinearLayout linearLayout;

    private LinearLayout linChargeCommission;

    private String mCategoryId; // 商品的分类ID
    private String my_price;

    @SuppressLint("ResourceAsColor")
    public GoodsChargePop(Activity activity, String categoryId, String my_price) {
        super(activity, R.layout.pop_layout_goods_charge, false, true);
        this.mCategoryId = categoryId;
        this.my_price = my_price;
        // The trailing {} makes an anonymous subclass, so GoodsChargeNoticeBean stays recorded as
        // the superclass's type argument and can be read at runtime.
        mChargeNoticePresenter = new JsonDataPresenter<GoodsChargeNoticeBean>(activity, this) {};
        this.initView();
        String chargePrice = null;
        // A price of "0" leaves the field blank, but chargePrice still holds "0" and is sent in
        // the request below. An empty or null price is sent as an empty price parameter.
        if (!TextUtils.isEmpty(my_price)) {
            chargePrice = this.my_price;
            if (mEtChargeAmount != null) {
                mEtChargeAmount.setText("0".equals(chargePrice) ? "" : chargePrice);
            }
        }
        getChargeNotice(chargePrice);
        // Touches outside the popup do not dismiss it; the close and confirm buttons call
        // popDismiss.
        setCancleableOnTouchOutside(false);
    }

    private void getChargeNotice(String chargePrice) {
        // Params are cleared first so values from a previous request, such as an old price, are
        // not carried over. category_id is added only when the caller supplied one.
        if (mChargeNoticePresenter != null) {
            mChargeNoticePresenter.clearParams();
            mChargeNoticePresenter.putParam("price", chargePrice == null ? "" : chargePrice);
            if (mCategoryId != null) {
                mChargeNoticePresenter.putParam("category_id", mCategoryId);
            }
            mChargeNoticePresenter.getData(HttpConstants.HTTP_GET_CHARGE_NOTICE());
        }
    }

    @Override
    public void callbackView(View view) {
        mEtChargeAmount = view.findViewById(R.id.et_charge_amount);
        mEtChargeVerifyCode = view.findViewById(R.id.et_charge_verify_code);
        mIvVerifyCode = view.findViewById(R.id.iv_charge_verify_code);
        mTvActualMoney = view.findViewById(R.id.tv_actual_money);
        mTvNotice = view.findViewById(R.id.tv_charge_pop_note);
        mTvNotice.setVisibility(View.GONE);
        mTvTopDigitTip = view.findViewById(R.id.tv_top_digit_tip);

        tvClose = view.findViewById(R.id.iv_dialog_text_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });
        tvConfirm = view.findViewById(R.id.tv_confirm);
        linChargeCommission = view.findViewById(R.id.lin_charge_commission);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: amount present, code present, code matches, amount at
                // least 100. The first failing check shows a toast and keeps the popup open.
                String chargeAmount = mEtChargeAmount.getText().toString();
                if (TextUtils.isEmpty(chargeAmount)) {
                    ToastUtil.makeToast(activity, "请输入出价金额");
                    return;
                }
                String verifyCode = mEtChargeVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.makeToast(activity, "请输入验证码");
                    return;
                }
                // The expected code is read from the same singleton that drew the current image.
                // When it returns null the comparison is skipped; otherwise case is ignored, so
                // "aB3x" matches "AB3X".
                String validCode = PictureVerifyCodeUtils.getInstance().getCode();
                if (validCode != null && !verifyCode.equalsIgnoreCase(validCode)) {
                    ToastUtil.makeToast(activity, "验证码不正确");
                    return;
                }

                try {
                    // For example "99.5" is rejected while "100" passes. The listener then
                    // receives the string as typed, not the parsed number.
                    float f = Float.parseFloat(chargeAmount);
                    if (f < 100) {
                        ToastUtil.makeToast(activity, "出价必须大于100");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (mOnChargedListener != null) {
                    mOnChargedListener.onCharged(chargeAmount);
                }
                popDismiss();
            }
        });
        mIvVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image draws a new one from the singleton; a null bitmap leaves the
                // old image in place.
                Bitmap bitmap = PictureVerifyCodeUtils.getInstance().createBitmap();
                if (bitmap != null) {
                    mIvVerifyCode.setImageBitmap(bitmap);
                }
            }
        });
        mEtChargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the field, which sends an empty price.
                String amount = s.toString();
                getChargeNotice(amount);
            }
        });
        view.findViewById(R.id.rel_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the surrounding row focuses the amount field, puts the caret after its
                // text and opens the keyboard.
                mEtChargeAmount.requestFocus();
                mEtChargeAmount.requestFocusFromTouch();
                mEtChargeAmount.setSelection(mEtChargeAmount.getText().length());
                KeyboardUtil.showKeyboard(activity);
            }
        });

        Bitmap bitmap = PictureVerifyCodeUtils.getInstance().createBitmap();
        if (bitmap != null) {
            mIvVerifyCode.setImageBitmap(bitmap);
        }
    }

    public void setmOnChargedListener(OnChargedListener onChargedListener) {
        this.mOnChargedListener = onChargedListener;
    }

    /**
     * Failures are ignored, so the previous total and tip stay on screen.
     */
    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(GoodsChargeNoticeBean dataBean, String info) {
        if (dataBean == null) {
            return;
        }
        if (mTvActualMoney == null) {
            return;
        }
        // A non-empty all_price is shown with the 元 suffix, so "150" becomes "150元". Otherwise the
        // total is blanked.
        if (!TextUtils.isEmpty(dataBean.all_price)) {
            mTvActualMoney.setText(dataBean.all_price + "元");
        } else {
            mTvActualMoney.setText("");
        }
        if (mTvTopDigitTip != null) {
            if (!TextUtils.isEmpty(dataBean.top_digit_tip)) {
                mTvTopDigitTip.setText(dataBean.top_digit_tip);
                mTvTopDigitTip.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tip's space in the layout, so the popup's
                // height does not change.
                mTvTopDigitTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 出价监听器
     */
    public interface OnChargedListener {
        /**
         * Receives the amount exactly as typed in the field.
         */
        public void onCharged(String price);
    }

}
