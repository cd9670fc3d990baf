/*
 * Rejects an inserted chunk if any of its characters is a surrogate half, an other-symbol or
 * math-symbol character, or a decimal digit in a source longer than one character; otherwise
 * accepts it unchanged.
 */
package com.ralvotor.rivendell.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE
                    || type == Character.OTHER_SYMBOL
                    || type == Character.MATH_SYMBOL
                    || ( type == Character.DECIMAL_DIGIT_NUMBER && source.length() != String.valueOf(source.charAt(i)).length() )) {
                // Returning an empty string discards the whole inserted range, not just the
                // offending character.
                return "";
            }
        }
        return source;
    }
}
