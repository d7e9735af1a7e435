/*
 * Treats a null list and an empty list the same, so callers need no separate null test.
 */
package com.belrania.develop.design.helper;

import java.util.List;

public class ArrayHelper {

    /** null 与空列表都算空。 */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
