/*
 * Immutable monitor entry; thumbResId is a packaged resource id that VideoMonitorListAdapter turns
 * into an android.resource address for Glide.
 */
package com.belrania.rls.monitor.mode;

/**
 * 一路视频监控：名称、所属河流、直播地址和封面图。
 */
public class VideoMonitorData {

    private String name;
    private String river;
    private String url;
    private int thumbResId;

    public VideoMonitorData(String name, String river, String url, int thumbResId) {
        this.name = name;
        this.river = river;
        this.url = url;
        this.thumbResId = thumbResId;
    }

    public String getName() {
        return name;
    }

    public String getRiver() {
        return river;
    }

    public String getUrl() {
        return url;
    }

    public int getThumbResId() {
        return thumbResId;
    }
}
