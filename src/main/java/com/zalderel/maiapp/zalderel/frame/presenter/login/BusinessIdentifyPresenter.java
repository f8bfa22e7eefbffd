/*
 * Loads and submits a merchant's verification material through one shared request builder and
 * reports each outcome to the IBusinessIdentifyView. getMaterial fetches the stored material as a
 * BusinessIdentifyMaterialBean. submitMaterial turns such a bean into request parameters, adds
 * buyer_type from the profile held in LoginBlock, and posts them. Both methods clear the inherited
 * parameter map first, and both count a response as successful only when status is true and code
 * equals 1.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessIdentifyMaterialBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IBusinessIdentifyView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * <p/>商家认证</p>
 * <p/>
 */
public class BusinessIdentifyPresenter extends Presenter<IBusinessIdentifyView> {

    /**
     * One builder is created per presenter and shared by both methods; each call configures it
     * again before commitAsync.
     */
    private HttpJsonRequest request;

    public BusinessIdentifyPresenter(Context context, IBusinessIdentifyView view) {
        super(context, view);
        request = new HttpAppJsonRequest(mContext);
    }


    /**
     * 获取认证资料
     */
    public void getMaterial() {
        getmParams().clear();
        request.postWithJsonFormat(true)
                .clazz(BusinessIdentifyMaterialBean.class)
                .post()
                .url(HttpConstants.HTTP_GET_VERIFY_MATERIAL())
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        // Success needs status true and code 1 together. Any other combination
                        // reports the server's error_msg, so a code other than 1 is a failure even
                        // when status is true.
                        if (data.status && data.code == 1) {
                            BusinessIdentifyMaterialBean identifyMaterialBean = (BusinessIdentifyMaterialBean) data.data;
                            if (identifyMaterialBean != null) {
                                mvpView.onMaterialGetSucc(identifyMaterialBean);
                            } else {
                                // A successful response with no parsed body still goes to the
                                // success callback, with null, so the view must handle empty
                                // material.
                                mvpView.onMaterialGetSucc(null);
                            }
                        } else {
                            mvpView.onMaterialGetFail(data.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        // Failures reported by the request layer use the same failure callback as
                        // server rejections.
                        mvpView.onMaterialGetFail(data.error_msg);
                    }
                })
                .commitAsync();
    }

    /**
     * 提交身份验证信息
     */
    public void submitMaterial(BusinessIdentifyMaterialBean material) {
        // A null material returns before any request is sent, and the view gets neither a success
        // nor a failure callback.
        if (material == null) {
            return;
        }
        // Each field below is added only when it is non-null, so absent values are left out of the
        // body rather than sent as null.
        getmParams().clear();

        String identity_card1 = material.identity_card1_url_name;/*身份证正面*/
        if (identity_card1 != null) {
            put("identity_card1", identity_card1);
        }

        String identity_card2 = material.identity_card2_url_name;/*身份证反面*/
        if (identity_card2 != null) {
            put("identity_card2", identity_card2);
        }

        String business_license = material.business_license_url_name;/*营业执照*/
        if (business_license != null) {
            put("business_license", business_license);
        }
        // Several server keys differ from the bean fields: business_shop1 is sent as shop_photo1,
        // company as company_name and weChat as wechat.
        String business_shop1 = material.business_shop1_url_name;/*营业场所1*/
        if (business_shop1 != null) {
            put("shop_photo1", business_shop1);
        }
        String business_shop2 = material.business_shop2_url_name;/*营业场所2*/
        if (business_shop2 != null) {
            put("shop_photo2", business_shop2);
        }
        String user_name = material.user_name;/*用户名*/
        if (user_name != null) {
            put("user_name", user_name);
        }
        String mobile = material.mobile;/*手机号*/
        if (mobile != null) {
            put("mobile", mobile);
        }
        String company = material.company;/*公司名称*/
        if (company != null) {
            put("company_name", company);
        }
        String weChat = material.weChat;/*微信*/
        if (weChat != null) {
            put("wechat", weChat);
        }
        //邀请码
        if (!TextUtils.isEmpty(material.invite_code)) {
            // Unlike the other fields, the invite code is also skipped when it is an empty string,
            // because TextUtils.isEmpty covers both null and empty.
            put("invite_code", material.invite_code);
        }

        int[] code = material.addressCode;/*地址*/
        // The address code needs at least three entries, read by index as province, city and area.
        // An array such as {a, b} sends none of the three.
        if (code != null && code.length >= 3) {
            put("province", code[0]);
            put("city", material.addressCode[1]);
            put("area", material.addressCode[2]);
        }
        /*地址详情*/
        String address = material.address;
        if (address != null) {
            put("address", address);
        }

        // buyer_type comes from the profile that UserProfilePresenter stores in LoginBlock; if no
        // profile is held there, the field is omitted.
        UserProfileBean userProfileBean = LoginBlock.getUserProfile();
        if (userProfileBean != null) {
            put("buyer_type", userProfileBean.buyer_type);
        }

        // No response class is set for the submit, so only status and code decide between
        // onMaterialSubmitSucc and onMaterialSubmitFial.
        request.postWithJsonFormat(true)
                .params(mParams)
                .url(HttpConstants.HTTP_CHANGE_VERIFY_MATERIAL())
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (data.status && data.code == 1) {
                            mvpView.onMaterialSubmitSucc();
                        } else {
                            mvpView.onMaterialSubmitFial(data.error_msg);
                        }

                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        mvpView.onMaterialSubmitFial(data.error_msg);
                    }
                }).commitAsync();
    }

}
