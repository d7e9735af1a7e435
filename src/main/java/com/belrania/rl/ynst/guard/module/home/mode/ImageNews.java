package com.belrania.rl.ynst.guard.module.home.mode;

/**
 * Gson builds instances without calling this constructor, so isFromNet's value in a parsed
 * response depends on how Gson instantiates the class.
 */
public class ImageNews {

    private boolean isFromNet = true;

    private NewsGroup tvNews;
    private NewsGroup imgNews;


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
