/*
 * Helpers that read loosely typed map data and resolve category codes to labels. The two getters
 * turn a missing key into an empty string or an empty list. getCategoryMap maps the type constants
 * to YHYCCategory tables, and getCategory looks up a code in the chosen table.
 */
package com.belrania.rl.info.yhyc;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YHYCUtil {

    public static final String TYPE_QUS = "qus";

    public static final String TYPE_TARGET = "target";

    public static final String TYPE_TARGETRESO = "targetreso";

    public static final String TYPE_TASK = "task";

    public static final String TYPE_DUTY = "duty";

    /**
     * The value is cast to String, so a value of another type under the key throws
     * ClassCastException; an absent or null value gives "".
     */
    public static String getValueString(Map<String, Object> attributes, String key) {
        String value = (String) attributes.get(key);
        return value == null ? "" : value;
    }

    /**
     * The cast is unchecked, so element types are only checked when the caller reads them. For a
     * missing key, Collections.EMPTY_LIST is returned, which is immutable, so callers cannot add
     * to it.
     */
    public static List<Map<String, Object>> getListMap(Map<String, Object> items, String key) {
        List list = (List) items.get(key);
        return list == null ? Collections.EMPTY_LIST : list;
    }

    /**
     * TYPE_TARGET and TYPE_TARGETRESO share the TARGET table; an unknown or null type returns
     * null.
     */
    public static ArrayMap<String, String> getCategoryMap(String type) {
        if (TextUtils.equals(type, TYPE_QUS)) {
            return YHYCCategory.ISSUE;
        } else if (TextUtils.equals(type, TYPE_TARGET)) {
            return YHYCCategory.TARGET;
        } else if (TextUtils.equals(type, TYPE_TARGETRESO)) {
            return YHYCCategory.TARGET;
        } else if (TextUtils.equals(type, TYPE_TASK)) {
            return YHYCCategory.TASK;
        } else if (TextUtils.equals(type, TYPE_DUTY)) {
            return YHYCCategory.MEASURE_DUTY;
        }

        return null;
    }

    /**
     * type must be one of the five TYPE constants, because map.get is called on whatever
     * getCategoryMap returns. An unlisted code, such as "7", yields null.
     */
    public static String getCategory(String type, String value) {
        ArrayMap<String, String> map = getCategoryMap(type);
        return map.get(value);
    }
}
