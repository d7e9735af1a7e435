/*
 * Null-safe emptiness check: a null list and a list of size zero both count as empty.
 */
package com.belrania.lanch.rl.biz.base.util;

import java.util.List;

public class ArrayUtil {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
