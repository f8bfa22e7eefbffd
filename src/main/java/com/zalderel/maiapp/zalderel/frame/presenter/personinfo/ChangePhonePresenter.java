/*
 * Sends a mobile number change to the server. On an accepted reply it copies the new number into
 * the profile and account stored through LoginBlock, then tells the view. Request fields live in
 * the mParams map inherited from Presenter, and one HttpJsonRequest is built per presenter and
 * reused for every call. Each request ends in exactly one IChangePhoneView callback, success or
 * failure.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.personinfo;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IChangePhoneView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * description：修改用户手机号Presenter
 */
public class ChangePhonePresenter extends Presenter<IChangePhoneView> {
    private HttpJsonRequest request;

    public ChangePhonePresenter(Context context, IChangePhoneView mvpView) {
        super(context, mvpView);
        request = new HttpAppJsonRequest<>(context);
    }

    /**
     * token1 and token2 go out as rand_string1 and rand_string2. phone is final because the async
     * callback writes it into the stored profile and account.
     */
    public void changePhone(final String phone, String token1, String token2){
        // Clearing first keeps fields from an earlier call on this presenter out of this request.
        getmParams().clear();
        put("code", "86");
        put("mobile", phone);
        put("rand_string1", token1);
        put("rand_string2", token2);

        request.postWithJsonFormat(true)
                .params(mParams)
                .url(HttpConstants.HTTP_CHANGE_PHONE_URL())
                .post()
                .callback(new UserCallback(){
                    @Override
                    public void onFailure(ResponseData responseData) {
                        mvpView.onChangePhoneFail(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // A reply counts as accepted only when status is true and code equals 1.
                        // Any other reply, even one delivered to onSuccess, goes to
                        // onChangePhoneFail with the server's error_msg.
                        if(responseData.status && responseData.code == 1){
                            // Each stored object is updated only if present; a missing one is
                            // skipped without error.
                            UserProfileBean userProfile = LoginBlock.getUserProfile();
                            if(userProfile != null) {
                                userProfile.mobile = phone;
                                LoginBlock.setUserProfile(userProfile);
                            }

                            UserAccountBean userAccount = LoginBlock.getUserAccount();
                            if(userAccount != null){
                                userAccount.userAccount = phone;
                                LoginBlock.setUserAccount(userAccount);
                            }
                            mvpView.onChangePhoneSuccess();
                        }
                        else{
                            mvpView.onChangePhoneFail(responseData.error_msg);
                        }
                    }
                })
                .commitAsync();
    }
}
