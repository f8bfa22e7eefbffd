/*
 * Shows a view only while its EditText both has focus and holds text, and hides it otherwise. A
 * text watcher and a focus listener are attached to the field, and both read one static focus flag
 * that each cleanControl call resets to false and that every field wired this way shares.
 */
package com.zalderel.maiapp.zalderel.menu.mine.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class BtnControlUtils {

    static boolean focus;

    public static void cleanControl(final EditText et, final View btn) {

        focus = false;

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the view when the text becomes empty or when the field is not focused, for
                // example when text is set in code while another view holds focus.
                if (s.length() == 0 || focus == false) {
                    btn.setVisibility(View.GONE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focus = hasFocus;
                if (hasFocus == false) {
                    btn.setVisibility(View.GONE);
                } else if(!TextUtils.isEmpty(et.getText().toString())){
                    btn.setVisibility(View.VISIBLE);
                }

            }
        });

    }
}
