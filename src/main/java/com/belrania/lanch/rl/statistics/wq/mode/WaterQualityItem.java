/*
 * Holds one row of the water quality list. type is fixed at construction, while title, content and
 * statistics are set afterwards and stay null until set.
 */
package com.belrania.lanch.rl.statistics.wq.mode;

import java.util.List;

/**
 * 水质列表的一行。type：0 河流名称，1 标题与说明，2 逐月水质（12 个值）。
 */
public class WaterQualityItem {

    private final int type;
    private String title;
    private String content;
    /**
     * Monthly values used by type 2 rows. The given list is stored as the same reference, not
     * copied.
     */
    private List<String> statistics;

    public WaterQualityItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<String> statistics) {
        this.statistics = statistics;
    }
}
