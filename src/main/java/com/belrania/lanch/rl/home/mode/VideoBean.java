/*
 * Immutable: all four values are fixed by the constructor and there are no setters, so a new URL
 * or list position needs a new instance.
 */
package com.belrania.lanch.rl.home.mode;

/**
 * 首页视频新闻：播放地址、封面、标题及其在列表中的位置（用于判断是否为正在播放的那一条）。
 */
public class VideoBean {

    private final String url;
    private final String thumb;
    private final String title;
    private final int position;

    public VideoBean(String url, String thumb, String title, int position) {
        this.url = url;
        this.thumb = thumb;
        this.title = title;
        this.position = position;
    }

    public String getThumb() {
        return thumb;
    }

    public int getPosition() {
        return position;
    }
}
