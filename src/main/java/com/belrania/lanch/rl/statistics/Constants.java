/*
 * Collects the string keys used to pass statistics parameters (administrative level, code and
 * name, project, year, title). It also holds a lookup that turns level codes "1" to "6" into
 * Roman-numeral labels, with "6" shown as above Ⅴ.
 */
package com.belrania.lanch.rl.statistics;

import java.util.HashMap;
import java.util.Map;

public final class Constants {

    public static final String KEY_ADCD_LEVEL = "adcdLevel";
    public static final String KEY_ADCD = "adcd";
    public static final String KEY_ADCD_NAME = "adcdName";
    public static final String KEY_PROJECT_ID = "projectId";
    public static final String KEY_YEAR = "year";
    public static final String KEY_TITLE = "title";

    public static final Map<String, String> WATER_QUALITY_LEVEL = new HashMap<String, String>() {
        {
            put("1", "Ⅰ");
            put("2", "Ⅱ");
            put("3", "Ⅲ");
            put("4", "Ⅳ");
            put("5", "Ⅴ");
            put("6", ">Ⅴ");
        }
    };
}
