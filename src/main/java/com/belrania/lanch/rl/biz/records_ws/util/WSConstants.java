/*
 * String constants for the inspection records: the stored values for a yes or no problem answer,
 * the display labels for record and dispatch-order fields, and a fixed list of weather choices.
 * PROBLEM_YES and PROBLEM_NO are compared against an item's answer value to pick its text and
 * icon.
 */
package com.belrania.lanch.rl.biz.records_ws.util;

import java.util.ArrayList;
import java.util.List;

public class WSConstants {
    /**
     * Answers are kept as strings, so they are compared with equals and not as numbers.
     */
    public static final String PROBLEM_YES = "1";
    public static final String PROBLEM_NO = "0";


    public static class RecordLabels {

        public static final String LABEL_COUNT = "巡河次数";

        public static final String LABEL_TIME = "巡查时间";

        public static final String LABEL_RIVER = "巡查河段";

        public static final String LABEL_TQ = "当日天气";

        public static final String LABEL_LAST = "上次发现问题处理情况";

        public static final String LABEL_QTWT = "其它问题";
    }

    private static List<String> weatherList;

    static {
        // Built once when the class loads; getWeatherList returns this same list instance on every
        // call, in this order.
        weatherList = new ArrayList<>();
        weatherList.add("晴");
        weatherList.add("雨");
        weatherList.add("阴");
        weatherList.add("多云");
    }

    public static List<String> getWeatherList(){
        return weatherList;
    }

    public static class BillLabels{
        public static final String LABEL_HZ_NAME = "派单河湖长";
        public static final String LABEL_PDRW = "派单任务";
        public static final String LABEL_PDDX = "派单对象";
        public static final String LABEL_PDSJ = "派单时间";
        public static final String LABEL_PDSX = "时限要求";
        public static final String LABEL_LXR = "联系人";
        public static final String LABEL_PDZXBM = "派单执行部门";
        public static final String LABEL_PHONE = "联系电话";
    }
}
