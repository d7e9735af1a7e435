package com.belrania.rl.ynst.guard.module.home.mode;

/**
 * Gson builds instances through the no-argument constructor, so isFromNet is true in a parsed
 * response.
 */
public class ImageNews {

    private boolean isFromNet = true;

    private NewsGroup tvNews;
    private NewsGroup imgNews;


    private ImageNews() {
    }

    public ImageNews(boolean isFromNet) {
        this.isFromNet = isFromNet;
    }

    public NewsGroup getTvNews() {
        return tvNews;
    }

    public NewsGroup getImgNews() {
        return imgNews;
    }

    public boolean isFromNet() {
        return isFromNet;
    }
}
