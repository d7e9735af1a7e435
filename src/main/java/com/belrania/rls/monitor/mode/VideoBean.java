package com.belrania.rls.monitor.mode;

/**
 * The data a monitor's video view carries: the stream, its cover image (an address Glide loads)
 * and its place in the list, by which a recycled row finds the playing monitor again.
 */
public class VideoBean {

    private String url;
    private String thumb;
    private String title;
    /**
     * List position at bind time. Two beans count as the same monitor when their positions match,
     * whatever their URLs.
     */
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
