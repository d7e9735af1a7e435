/*
 * Sorts a mixed list of InspectRecord and RecorderLocation objects newest first, comparing the
 * start or create time parsed by DateUtils.parseServer.
 */
package com.belrania.lanch.inspect.util;

import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.RecorderLocation;

import java.util.Comparator;

public class InspectDateComparator implements Comparator<Object> {

    /*
     * int compare(Object o1, Object o2) 返回一个基本类型的整型，
     * 返回负数表示：o1 小于o2，
     * 返回0 表示：o1和o2相等，
     * 返回正数表示：o1大于o2。
     */
    @Override
    public int compare(Object first, Object second) {
        // 按照时间降序
        Long firstMills = 0L, secondMills = 0L;
        // Anything that is not an InspectRecord is cast to RecorderLocation, so any other type
        // throws ClassCastException.
        if (first instanceof InspectRecord) {
            firstMills = DateUtils.parseServer(((InspectRecord) first).getStartTime());
        } else {
            firstMills = DateUtils.parseServer(((RecorderLocation) first).getCreateTime());
        }
        if (second instanceof InspectRecord) {
            secondMills = DateUtils.parseServer(((InspectRecord) second).getStartTime());
        } else {
            secondMills = DateUtils.parseServer(((RecorderLocation) second).getCreateTime());
        }
        // Reversing the arguments gives descending order: times 100 and 200 return 1, so the 200
        // item comes first. Unparseable times become 0 and sort last.
        return secondMills.compareTo(firstMills);
    }
}
