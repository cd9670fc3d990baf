/*
 * Formats numbers as strings with thousands grouping, using the default locale's symbols.
 */
package com.ralvotor.rivendell.util;

import java.text.DecimalFormat;

public class ValueUtil {
    protected static final String TAG = "ValueUtil";

    //转换，并根据需要改为(string)
    public static String formatEnglishDouble(double value) {
        // The pattern forces two decimals and at least one integer digit, e.g. 1234.5 gives
        // "1,234.50" in an English locale.
        String s = new DecimalFormat("###,##0.00").format(value);
        if(s.equals(".00"))
            s = "0.00";
        return s;
    }

    public static String formatEnglishInt(int value) {
        String s = new DecimalFormat("###,##0").format(value);
        if(s.equals(""))
            s = "0";
        return s;
    }
}
