/*
 * Binds one BusinessIdentifyMaterialBean taken from the adapter's wrapper list and reacts to taps
 * inside the item. onBindViewHolder stores the bean in mMaterialInfo and picks the section from
 * the logged-in profile in LoginBlock. submit later reads the same bean and profile, so a bind
 * must come before any submit. Photo slots only post a position event, while the submit button
 * validates, copies the typed text into the bean and posts an event. The two text links open a web
 * page, and the certificate button starts the certification screen.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.webview.HtmlActivity;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessIdentifyMaterialBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegSelectImageEventBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

/**
 * List item for business registration. It shows either the photo upload section for business
 * buyers or the certification section for other users. It writes the typed fields into the bound
 * BusinessIdentifyMaterialBean and raises events through EventBus.getDefault().post for the host to act on.
 */
public class BusinessRegisterViewHolder extends BaseViewHolder<BeanWrapper> implements View.OnClickListener {

    /**
     * Slot numbers carried by BusinessRegSelectImageEventBean: 1 and 2 are the two identity-card
     * areas, 3 the license, and 4 and 5 the two shop photos, matching the click mapping in
     * onClick.
     */
    public static final int IMG_POSITION_ONE = 1;
    public static final int IMG_POSITION_TWO = 2;
    public static final int IMG_POSITION_THREE = 3;
    public static final int IMG_POSITION_FOUR = 4;
    public static final int IMG_POSITION_FIVE = 5;

    /**
     * Only onBindViewHolder makes these visible: mViewBusiness for business buyers and
     * mViewPersional for other users; neither is touched when no profile is logged in.
     */
    private View mViewBusiness;
    private View mViewPersional;

    private TextView mTvRegisterNotice;
    //身份证正反面
    private LinearLayout mLinCidOne, mLinCidTwo;
    //营业执照
    private LinearLayout mLinLicense;
    //门头照
    private LinearLayout mLinShopOne, mLinShopTwo;

    private SimpleDraweeView mSdvCidOne, mSdvCidTwo;
    private SimpleDraweeView mSdvLicense;
    private SimpleDraweeView mSdvShop1, mSdvShop2;

    private EditText mEtName, mEtMobile, mEtCompany, mEtWeixin, mEtAddress;

    private Button mBtnSubmit;
    private CheckBox mCbUserProtocal;
    private Button mBtnCertificate;
    private TextView mTvUserProtocal,mTvUserPrivate;
    private TextView mTvHasCertificated;

    /**
     * Bean of the currently bound row; submit writes the typed fields into it and reads the
     * uploaded image names from it.
     */
    private BusinessIdentifyMaterialBean mMaterialInfo;

    public BusinessRegisterViewHolder(View view) {
        super(view);

        mViewBusiness = view.findViewById(R.id.view_business_register_photo);
        mViewPersional = view.findViewById(R.id.view_business_register_certificate);

        mTvRegisterNotice = (TextView) view.findViewById(R.id.tv_register_notice);
        mLinCidOne = (LinearLayout) view.findViewById(R.id.lin_cid_one);
        mLinCidTwo = (LinearLayout) view.findViewById(R.id.lin_cid_two);
        mLinLicense = (LinearLayout) view.findViewById(R.id.lin_license);
        mLinShopOne = (LinearLayout) view.findViewById(R.id.lin_shop_one);
        mLinShopTwo = (LinearLayout) view.findViewById(R.id.lin_shop_two);

        mSdvCidOne = (SimpleDraweeView) view.findViewById(R.id.sdv_cid_one);
        mSdvCidTwo = (SimpleDraweeView) view.findViewById(R.id.sdv_cid_two);
        mSdvLicense = (SimpleDraweeView) view.findViewById(R.id.sdv_license);
        mSdvShop1 = (SimpleDraweeView) view.findViewById(R.id.sdv_shop_one);
        mSdvShop2 = (SimpleDraweeView) view.findViewById(R.id.sdv_shop_two);

        mEtName = (EditText) view.findViewById(R.id.et_member_register_name);
        mEtMobile = (EditText) view.findViewById(R.id.et_member_register_mobile);
        mEtCompany = (EditText) view.findViewById(R.id.et_member_register_company);
        mEtWeixin = (EditText) view.findViewById(R.id.et_member_register_weixin);
        mEtAddress = (EditText) view.findViewById(R.id.et_member_register_address);

        mBtnSubmit = (Button) view.findViewById(R.id.btn_confirm);
        mCbUserProtocal = (CheckBox) view.findViewById(R.id.cb_user_protocal);
        mTvUserProtocal = (TextView) view.findViewById(R.id.tv_user_protocal);
        mTvUserPrivate = (TextView) view.findViewById(R.id.tv_dialog_private);
        mTvHasCertificated = (TextView) view.findViewById(R.id.tv_has_certificated);
        mBtnCertificate = (Button) view.findViewById(R.id.btn_register_to_certificate);

        // The span from 0 to 3 (end exclusive) colours the first three characters red, which is
        // the label up to and including the colon; the rest keeps the view's colour.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("备注：注册成为商家必须提供以下能证明您商家身份的信息，信息不全将导致注册失败");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_cc3849)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRegisterNotice.setText(spannableString);

        mLinCidOne.setOnClickListener(this);
        mLinCidTwo.setOnClickListener(this);
        mLinLicense.setOnClickListener(this);
        mLinShopOne.setOnClickListener(this);
        mLinShopTwo.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mCbUserProtocal.setOnClickListener(this);
        mBtnCertificate.setOnClickListener(this);
        mTvUserProtocal.setOnClickListener(this);
        mTvUserPrivate.setOnClickListener(this);
    }

    /**
     * Returns quietly if nothing is bound. With no profile, or for a business buyer, both
     * identity-card image names and the license image name must be set, and the shop photos are
     * not required. Any other user goes through the authentication check instead.
     */
    private void submit() {


        if (mMaterialInfo == null) {
            return;
        }

        UserProfileBean user = LoginBlock.getUserProfile();
        if (user == null || user.isBusinessBuyer()) {
            if (mMaterialInfo.identity_card1_url_name == null || mMaterialInfo.identity_card2_url_name == null) {
                ToastUtil.makeToast(mContext, "请提交身份证照片");
                return;
            } else if (mMaterialInfo.business_license_url_name == null) {
                ToastUtil.makeToast(mContext, "请提交营业执照照片");
                return;
            }
        } else {
            String authCode = user.authentication;
            // A null authentication code blocks submission, as does any value other than "1".
            if (authCode == null || !authCode.equals("1")) {
                ToastUtil.makeToast(mContext, "请先实名认证");
                return;
            }
        }



        // Each text field is copied into the bean before its empty check, so when a check fails
        // the earlier fields keep their new values. The order is name, mobile, WeChat, company,
        // address, and only the first empty one is reported. Text is not trimmed, so whitespace
        // counts as input.
        mMaterialInfo.user_name = mEtName.getText().toString();
        if (TextUtils.isEmpty(mMaterialInfo.user_name)) {
            ToastUtil.makeToast(mContext, "请输入姓名");
            return;
        }
        mMaterialInfo.mobile = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(mMaterialInfo.mobile)) {
            ToastUtil.makeToast(mContext, "请输入手机号");
            return;
        }
        mMaterialInfo.weChat = mEtWeixin.getText().toString();
        if (TextUtils.isEmpty(mMaterialInfo.weChat)) {
            ToastUtil.makeToast(mContext, "请输入常用微信号");
            return;
        }
        mMaterialInfo.company = mEtCompany.getText().toString();
        if (TextUtils.isEmpty(mMaterialInfo.company)) {
            ToastUtil.makeToast(mContext, "请输入公司名称");
            return;
        }
        mMaterialInfo.address = mEtAddress.getText().toString();
        if (TextUtils.isEmpty(mMaterialInfo.address)) {
            ToastUtil.makeToast(mContext, "请输入详细地址");
            return;
        }

        // The event itself carries no fields; the validated values stay in mMaterialInfo.
        EventBus.getDefault().post(new BusinessRegEventBean());
    }

    @Override
    public void onBindViewHolder(int position, final List<BeanWrapper> datas) {
        // The cast expects the item at this position to wrap a BusinessIdentifyMaterialBean; a
        // null payload leaves every view as it was.
        mMaterialInfo = (BusinessIdentifyMaterialBean) datas.get(position).data;
        if (mMaterialInfo == null) {
            return;
        }
        UserProfileBean user = LoginBlock.getUserProfile();
        // Non-buyers whose authentication is exactly "1" see the certified label instead of the
        // certificate button; a null or any other value shows the button.
        if (user != null) {
            if (user.isBusinessBuyer()) {
                mViewBusiness.setVisibility(View.VISIBLE);
            } else {
                mViewPersional.setVisibility(View.VISIBLE);
                String authCode = user.authentication;
                if (authCode != null && authCode.equals("1")) {
                    mBtnCertificate.setVisibility(View.GONE);
                    mTvHasCertificated.setVisibility(View.VISIBLE);
                } else {
                    mBtnCertificate.setVisibility(View.VISIBLE);
                    mTvHasCertificated.setVisibility(View.GONE);
                }
            }
        }

        // Images load only for non-null fields, so an empty slot keeps whatever the view showed
        // before. getDPUri gets 137 by 103 for the card and shop photos and 108 by 125 for the
        // license. These display fields are separate from the url_name fields that submit checks.
        if (mMaterialInfo.identity_card1 != null) {
            mSdvCidOne.setImageURI(QiniuImageUtil.getDPUri(mMaterialInfo.identity_card1, 137, 103));
        }
        if (mMaterialInfo.identity_card2 != null) {
            mSdvCidTwo.setImageURI(QiniuImageUtil.getDPUri(mMaterialInfo.identity_card2, 137, 103));
        }
        if (mMaterialInfo.business_license != null) {
            mSdvLicense.setImageURI(QiniuImageUtil.getDPUri(mMaterialInfo.business_license, 108, 125));
        }
        if (mMaterialInfo.business_shop1 != null) {
            mSdvShop1.setImageURI(QiniuImageUtil.getDPUri(mMaterialInfo.business_shop1, 137, 103));
        }
        if (mMaterialInfo.business_shop2 != null) {
            mSdvShop2.setImageURI(QiniuImageUtil.getDPUri(mMaterialInfo.business_shop2, 137, 103));
        }
    }

    @Override
    public void onClick(View v) {
        // Built before the switch but used only by the two link cases, which pass the page address
        // under the "url" extra.
        Intent intent = new Intent(mContext, HtmlActivity.class);//webActivity
        switch (v.getId()) {
            case R.id.lin_cid_one:
                EventBus.getDefault().post(new BusinessRegSelectImageEventBean(IMG_POSITION_ONE));
                break;
            case R.id.lin_cid_two:
                EventBus.getDefault().post(new BusinessRegSelectImageEventBean(IMG_POSITION_TWO));
                break;
            case R.id.lin_license:
                EventBus.getDefault().post(new BusinessRegSelectImageEventBean(IMG_POSITION_THREE));
                break;
            case R.id.lin_shop_one:
                EventBus.getDefault().post(new BusinessRegSelectImageEventBean(IMG_POSITION_FOUR));
                break;
            case R.id.lin_shop_two:
                EventBus.getDefault().post(new BusinessRegSelectImageEventBean(IMG_POSITION_FIVE));
                break;
            case R.id.btn_confirm:
                // The checkbox gates submission here; its own click case below only swaps the
                // button background and leaves the button enabled.
                if (!mCbUserProtocal.isChecked()) {
                    ToastUtil.makeToast(mContext, "请勾选同意协议后再提交");
                } else {
                    submit();
                }
                break;
            case R.id.cb_user_protocal:
                if (mCbUserProtocal.isChecked()) {
                    mBtnSubmit.setBackgroundResource(R.drawable.btn_main_orage3_round);
                } else {
                    mBtnSubmit.setBackgroundResource(R.drawable.btn_bg_gray3_round);
                }
                break;
            case R.id.btn_register_to_certificate:
                // The cast needs the item to be inflated with an Activity context; the result for
                // request code 1 goes to that activity, not to this holder.
                Intent intent1 = new Intent(mContext, CertificationActivity.class);
                ((Activity) mContext).startActivityForResult(intent1, 1);
                break;
            case R.id.tv_user_protocal:
                intent.putExtra("url", HttpConstants.HTTP_USER_PROTOCAL());
                mContext.startActivity(intent);
                break;
            case R.id.tv_dialog_private:
                intent.putExtra("url", HttpConstants.HTTP_USER_PRIVACY());
                mContext.startActivity(intent);
                break;
        }
    }
}
