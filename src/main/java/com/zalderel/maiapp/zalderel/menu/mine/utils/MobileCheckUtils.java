/*
 * Checks a mobile number string and tells the user by toast when it is rejected. normalCheck first
 * rejects empty input or input shorter than 11 characters, then requires NormalUtil.phoneCheck to
 * accept it; focusChange attaches that check to a field so it runs each time the field loses
 * focus.
 */
package com.zalderel.maiapp.zalderel.menu.mine.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class MobileCheckUtils {

    public static final int NORMAL_CHECK = 1;
    public static final int SERVIE_CHECK = 2;

    Context mContext;
    public boolean Nothingness;
    Map<String, Object> mParams;

    public MobileCheckUtils(Context context) {
        mContext = context;
        mParams = new HashMap<>();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckScope {
    }


    public static boolean normalCheck(String mobile) {

        // The length test runs before the format test, e.g. "1380013800" has 10 characters, so it
        // shows the phone_error string and returns false without reaching phoneCheck.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtil.makeToast(HmApplication.getContext(), HmApplication.getContext().getResources().getString(R.string.phone_error));
            return false;
        }
        if (!NormalUtil.phoneCheck(mobile)) {
            ToastUtil.makeToast(HmApplication.getContext(), "请输入正确的手机号");
            return false;
        }
        return true;
    }


    public void focusChange(final EditText editText, boolean isWho, final int style) {

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The boolean result is dropped, so leaving the field only shows a toast and
                    // never blocks input or keeps focus.
                    normalCheck(editText.getText().toString());
                }
            }
        });

    }
}
