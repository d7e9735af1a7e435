package com.belrania.lanch.inspect.module.gallery.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹: a folder of the device's pictures with the paths of its images.
 */
public class ImageFolderBean {

    private String folderName;
    private List<String> imagePaths = new ArrayList<>();
    private boolean selected;

    public ImageFolderBean(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getImageCounts() {
        return imagePaths.size();
    }
}
