/*
 * Builds comparators for library lists and remembers one process-wide sort type and direction,
 * which pages read and write through the static getters and setters. Folder items sort by name or
 * by time string, and file items always sort by name. Direction 1 means descending, and an empty
 * time always sorts last.
 */
package com.teltetix.lonh.rl.infomation.util;

import com.teltetix.lonh.rl.infomation.entity.FileListItemInfo;
import com.teltetix.lonh.rl.infomation.entity.ZlkItemEntity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 资料库的排序方式，各资料库页面共用：类型 1 按名字、2 按时间；方向 0 升序、1 降序
 */
public class ZlkSortUtil {
    public static final int SORT_NAME = 1;
    public static final int SORT_TIME = 2;

    /**
     * Shared by every caller in the process and defaulting to name ascending; the setters store
     * any int without checking it.
     */
    private static int sortType = SORT_NAME;
    private static int sortDirection = 0;

    public static int getSortType() {
        return sortType;
    }

    public static void setSortType(int type) {
        sortType = type;
    }

    public static int getSortDirection() {
        return sortDirection;
    }

    public static void setSortDirection(int direction) {
        sortDirection = direction;
    }

    /**
     * 目录与文件一起排序；按时间排序时没有时间的目录排在文件之后
     */
    public static Comparator<ZlkItemEntity> getZlkComparator(int type, int order) {
        Comparator<ZlkItemEntity> comparator;
        if (type == SORT_TIME) {
            // Descending order is done here rather than with reversed(), so items without a time
            // stay last in both directions. Example: with times x and y, order 1 gives
            // compareText(y, x). An empty time on either side falls through to compareText(ta,
            // tb), which puts the empty one after. getTime is expected to return a non-null
            // string.
            comparator = (a, b) -> {
                String ta = TimeUtil.getTime(a.getValue());
                String tb = TimeUtil.getTime(b.getValue());
                if (order == 1 && !ta.isEmpty() && !tb.isEmpty()) {
                    return compareText(tb, ta);
                }
                return compareText(ta, tb);
            };
        } else {
            comparator = (a, b) -> compareName(a.getName(), b.getName());
        }
        // Only name order is reversed here, because time order already applied its direction
        // above; any type other than SORT_TIME sorts by name.
        return order == 1 && type != SORT_TIME ? comparator.reversed() : comparator;
    }

    /**
     * 文件没有时间，两种方式都按名字排序
     */
    public static Comparator<FileListItemInfo> getFileListComparator(int type, int order) {
        // type is ignored, and only order matters.
        Comparator<FileListItemInfo> comparator = (a, b) -> compareName(a.getName(), b.getName());
        return order == 1 ? comparator.reversed() : comparator;
    }

    private static int compareName(String a, String b) {
        // Null names compare as empty strings; the Collator for Locale.CHINA orders names by its
        // collation rules rather than by char code.
        return Collator.getInstance(Locale.CHINA).compare(a == null ? "" : a, b == null ? "" : b);
    }

    private static int compareText(String a, String b) {
        // Empty strings go last: ('', 'x') gives 1, ('x', '') gives -1 and ('', '') gives 0;
        // otherwise plain String order applies.
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() ? (b.isEmpty() ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
