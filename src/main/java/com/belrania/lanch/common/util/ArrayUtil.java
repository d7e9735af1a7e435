/*
 * Emptiness checks for collections, maps and arrays, plus a size, all treating null as empty.
 */
package com.belrania.lanch.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空与计数，null 按空处理。
 */
public class ArrayUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** null 为 0。 */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
