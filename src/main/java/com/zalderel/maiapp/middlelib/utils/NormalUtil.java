package com.zalderel.maiapp.middlelib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Phone-number checks and input filters.
 */
public class NormalUtil {

    /**
     * 1, then 3 to 9, then nine more digits: 11 digits in all.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean phoneCheck(String phone) {
        // Surrounding spaces are trimmed before matching; phoneMosaic does not trim.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** Hides the middle four digits: 13812345678 becomes 138****5678; shorter text is returned as it is. */
    public static String phoneMosaic(String phone) {
        // Only the length is checked, not the digits; a 12-character text keeps its last five
        // characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Passwords take printable ASCII only: no spaces, no Chinese, no emoji. */
    public static void pwFilter(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Keeps codes 33 to 126: space and control characters fall below, and every
                    // non-ASCII char, including each half of an emoji's surrogate pair, falls
                    // above.
                    if (c > ' ' && c < 127) {
                        kept.append(c);
                    }
                }
                // Returning null lets the framework keep the source unchanged; otherwise the kept
                // text replaces it, without the source's spans.
                return kept.length() == end - start ? null : kept;
            }
        });
    }

    /** Text fields drop emoji and other characters outside the basic plane, and line breaks. */
    public static void textFilter(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Surrogates cover every character outside the basic plane, so all such emoji
                    // go; OTHER_SYMBOL also removes symbols inside the plane.
                    if (Character.isSurrogate(c) || type == Character.OTHER_SYMBOL || c == '\n' || c == '\r') {
                        continue;
                    }
                    kept.append(c);
                }
                return kept.length() == end - start ? null : kept;
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        if (editText == null) {
            return;
        }
        // Existing filters, such as a length limit, are kept and the new one runs after them;
        // calling twice adds the filter twice.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
