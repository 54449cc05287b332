/*
 * Formats doubles as text. Each method builds a DecimalFormat for its pattern on every call, using
 * the default locale's symbols.
 */
package com.syriria.property.utils;

import java.text.DecimalFormat;

public class NumUtils {


    public static String getNumStr(double value) {
        // Always shows two decimals: 3.5 gives "3.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return  decimalFormat.format(value);
    }

    public static String getNumStr2(double value) {
        // Drops the fraction with half-even rounding: 2.5 gives "2" and 3.5 gives "4".
        DecimalFormat decimalFormat = new DecimalFormat("#");
        return  decimalFormat.format(value);
    }


    public static String getNumStr3(double value) {
        // Shows at most two decimals and drops trailing zeros: 3.50 gives "3.5" and 3.0 gives "3".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return  decimalFormat.format(value);
    }
}
