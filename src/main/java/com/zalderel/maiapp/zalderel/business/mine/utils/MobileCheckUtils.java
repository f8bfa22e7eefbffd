/*
 * Validates mobile numbers and shows a toast through the application context when one is rejected.
 * It can also attach the same check to an EditText so it runs whenever that field loses focus.
 */
package com.zalderel.maiapp.zalderel.business.mine.utils;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zs.middlelib.frame.utils.InputUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class MobileCheckUtils{

    public boolean valid;

    Map<String, Object> attributes;

    Context context;

    public final static int SCOPE_PHONE_INPUT=1;
    public final static int SCOPE_PHONE_FOCUS=2;

    /**
     * Lint restricts scope arguments to the two constants. With SOURCE retention, nothing is kept
     * at runtime.
     */
    @IntDef({SCOPE_PHONE_FOCUS,SCOPE_PHONE_INPUT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckScope{}

    public MobileCheckUtils(Context ctx){
        this.context=ctx;
        attributes=new HashMap<>();
    }

    /**
     * Empty input or fewer than 11 characters fails first, with the phone_error string. Anything
     * InputUtils.isMobileNumber rejects fails next, and only input passing both returns true.
     */
    public static boolean isValidPhone(String phone){
        boolean phoneValid=false;
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtils.show(HmApplication.getContext(), HmApplication.getContext().getResources().getString(R.string.phone_error));
        } else if (!InputUtils.isMobileNumber(phone)) {
            ToastUtils.show(HmApplication.getContext(), "请输入正确的手机号");
        }else{
            phoneValid=true;
        }
        return phoneValid;
    }

    /**
     * Replaces any focus listener already on edt. The check runs on focus loss, and its only
     * effect is the toast from isValidPhone.
     */
    public void bindFocusCheck(EditText edt, boolean showTip, @CheckScope int scope){
        edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    isValidPhone(edt.getText().toString());
                }
            }
        });
    }
}
