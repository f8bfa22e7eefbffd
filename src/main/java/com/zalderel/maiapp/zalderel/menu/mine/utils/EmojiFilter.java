package com.zalderel.maiapp.zalderel.menu.mine.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter that drops emoji: characters outside the BMP (pictographs, flags) and the BMP
 * symbol and dingbat blocks, with the variation selector and zero-width joiner that glue them together.
 */
public class EmojiFilter implements InputFilter {

    /**
     * \x{10000}-\x{10FFFF} matches whole surrogate pairs as one code point.
     */
    private static final Pattern EMOJI = Pattern.compile(
            "[\\x{10000}-\\x{10FFFF}\\u2600-\\u27bf\\u2b00-\\u2bff\\ufe0f\\u200d\\u20e3]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted text is checked. The existing dest text is left alone.
        CharSequence typed = source.subSequence(start, end);
        if (!EMOJI.matcher(typed).find()) {
            // null keeps the input as typed
            return null;
        }
        // Text made only of emoji becomes empty, so nothing is inserted.
        return EMOJI.matcher(typed).replaceAll("");
    }
}
