/*
 * Holds shared strings: two URI path fragments and a lookup from water-quality codes to
 * Roman-numeral grades.
 */
package com.belrania.rl.info;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public static final String NEWS_URI = "/appview?id=";
    public static final String OSS_URI = "/lhcenter/api/v1/oss/";

    /**
     * Built in an instance initializer; codes other than "1" to "6" get null from get.
     */
    public static final Map<String, String> WATER_QUALITY_LEVEL = new HashMap<String, String>() {{
        put("1", "Ⅰ");
        put("2", "Ⅱ");
        put("3", "Ⅲ");
        put("4", "Ⅳ");
        put("5", "Ⅴ");
        put("6", ">Ⅴ");
    }};

}
