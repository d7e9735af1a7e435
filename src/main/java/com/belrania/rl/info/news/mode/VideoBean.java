/*
 * Holds the play data for one video news item: the stream address, the cover, the title and the
 * item's position in its list. All four values are set in the constructor, and only getters are
 * exposed.
 */
package com.belrania.rl.info.news.mode;

/**
 * 列表中一条视频新闻的播放数据：地址、封面、标题及其在列表中的位置
 */
public class VideoBean {
    private String url;
    private String thumb;
    private String title;
    private int position;

    public VideoBean(String url, String thumb, String title, int position) {
        this.url = url;
        this.thumb = thumb;
        this.title = title;
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }
}
