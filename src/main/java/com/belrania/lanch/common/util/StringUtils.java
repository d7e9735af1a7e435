/*
 * Null-tolerant helpers for CharSequence: null counts as empty and as zero characters long.
 */
package com.belrania.lanch.common.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** 字符个数，null 为 0。 */
    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }
}
