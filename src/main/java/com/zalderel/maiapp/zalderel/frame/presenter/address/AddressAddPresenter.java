/*
 * Creates or edits a delivery address on the server and reports the outcome to an IAddressView.
 * addAddress clears the shared parameter map, fills it with the address fields, and picks the add
 * or modify endpoint depending on whether an address id is given. modifyAddress unpacks an
 * AddressBean into the same call. The reply is parsed as AddressBean and passed to the view on
 * success; any failure passes the server's error message instead.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressView;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;

public class AddressAddPresenter extends Presenter<IAddressView> {

    /**
     * A single request instance is built in the constructor and reused for every add or edit.
     */
    private HttpAppJsonRequest request;
    private MobileCheckUtils mobileCheckUtils;

    public AddressAddPresenter(Context context, IAddressView mvp) {
        super(context, mvp);
        request = new HttpAppJsonRequest<AddressBean>(context);
        mobileCheckUtils = new MobileCheckUtils(context);
    }

    /**
     * Checks the fields in mParams in order and stops at the first problem, showing a toast for
     * the region, address and recipient checks. The address must have at least 3 characters, so
     * "ab" is rejected while "abc" passes. When isModify is set and the mobile equals
     * originalMobile, the number is accepted without validation; otherwise
     * MobileCheckUtils.normalCheck decides.
     */
    private boolean paramCheck(boolean isModify, String originalMobile) {

        if (TextUtils.isEmpty(mParams.get("provinceCode").toString())) {
            ToastUtil.makeToast(mContext, "请选择城市");
            return false;
        }
        if (mParams.get("address") == null || mParams.get("address").toString().length() == 0) {
            ToastUtil.makeToast(mContext, "请填写详细地址");
            return false;
        }
        if (mParams.get("address").toString().length() < 3) {
            ToastUtil.makeToast(mContext, "详细地址过短");
            return false;
        }
        if (TextUtils.isEmpty(mParams.get("communityName").toString())) {
            ToastUtil.makeToast(mContext, "请填写收货人");
            return false;
        }

        String mobile = mParams.get("communityTele").toString();
        if (isModify) {
            if (!originalMobile.equals(mobile)) {
                return MobileCheckUtils.normalCheck(mobile);
            } else {
                return true;
            }
        } else {
            return MobileCheckUtils.normalCheck(mobile);
        }
    }



    public void addAddress(String addressId, String provinceCode,
                           String cityCode, String areaCode, String detailAddress,
                           String contactName, String tele) {
        // mParams belongs to the presenter, so clearing it first keeps keys such as id from an
        // earlier edit out of a later add.
        getmParams().clear();
        put("province_id", provinceCode);
        put("city_id", cityCode);
        put("area_id", areaCode);
        put("address", detailAddress);
        put("user_name", contactName);
        put("mobile", tele);

        String url = HttpConstants.HTTP_ADD_ADRESS_URL();
        // Any non-null id, even an empty one, switches the call to the modify URL and sends the id
        // along with the fields.
        if(addressId != null) {
            put("id", addressId);
            url = HttpConstants.HTTP_MODIFY_ADDRESS_URL();
        }

        request
                .postWithJsonFormat(true)
                .params(mParams)
                .url(url)
                .clazz(AddressBean.class)
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData rspData) {
                        if (rspData.status && rspData.code == 1) {
                            mvpView.onAddressAddSuccess((AddressBean)rspData.data);

                        } else {
                            mvpView.onAddressAddFailure(rspData.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData rspData) {
                        mvpView.onAddressAddFailure(rspData.error_msg);
                    }
                })
                .commitAsync();
    }
    public void modifyAddress(AddressBean bean){
        addAddress(bean.id, bean.province_id, bean.city_id, bean.area_id, bean.address, bean.user_name, bean.mobile);
    }

    View btn;
    public void setBtn(View btn){
        this.btn = btn;
    }
}
