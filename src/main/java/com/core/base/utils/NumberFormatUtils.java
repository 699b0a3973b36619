/*
 * Turns a count into a short display string: values under 10000 stay as digits, and larger ones
 * are scaled to units of 10000 or 100000000, kept to at most one decimal digit, with a unit suffix
 * added.
 */
package com.core.base.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatUtils {
    public static String formatCount(long mCount, String w) {
        String countStr;
        try {
            // Negative counts also fall into this branch and print unchanged.
            if (mCount < 10000) {
                countStr = String.valueOf(mCount);
            } else if (mCount < 100000000) { // 大于万,小于亿,按取整千位数保留一位小数方式展示
                // With the ROOT locale, "#.0" gives a '.' separator and exactly one fraction
                // digit, rounded half-even; 12345 becomes 1.2345, formatted as "1.2".
                DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                double dCount = mCount * 1.0;
                String s = df.format(dCount / 10000.0d);
                String[] ss = s.split("\\.");
                // A zero tenth is dropped: 20000 gives "2.0" and shows as "2"+w, and 99999 rounds
                // to "10.0" and shows as "10"+w.
                if ("0".equals(ss[1])) {
                    countStr = ss[0] + w;
                } else if ('0' == ss[1].charAt(0)) {
                    countStr = ss[0] + w;
                } else {
                    countStr = ss[0] + "." + ss[1].charAt(0) + w;
                }
            } else {
                // From 100000000 up the suffix is fixed to 億 and w is ignored; 150000000 gives
                // "1.5億".
                DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                double dCount = mCount * 1.0;
                String s = df.format(dCount / 100000000.0d);
                String[] ss = s.split("\\.");
                if ("0".equals(ss[1])) {
                    countStr = ss[0] + "億";
                } else if ('0' == ss[1].charAt(0)) {
                    countStr = ss[0] + "億";
                } else {
                    countStr = ss[0] + "." + ss[1].charAt(0) + "億";
                }
            }
            return countStr;
        } catch (Exception e) {
            return "..";
        }
    }

    // 以万为单位展示，保留一位小数
    public static String formatCountWan(long mCount, String w) {
        String countStr;
        if (mCount < 10000) {
            countStr = String.valueOf(mCount);
        } else {
            DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            double dCount = mCount * 1.0;
            String s = df.format(dCount / 10000.0d);
            String[] ss = s.split("\\.");
            if ("0".equals(ss[1])) {
                countStr = ss[0] + w;
            } else if ('0' == ss[1].charAt(0)) {
                countStr = ss[0] + w;
            } else {
                countStr = ss[0] + "." + ss[1].charAt(0) + w;
            }
        }
        return countStr;
    }
}
