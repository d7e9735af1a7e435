/*
 * Plain holder of a gallery folder: a name, a picture count, a list of picture paths and a
 * selected flag. Nothing keeps the count and the list size in step.
 */
package com.belrania.lanch.photo.photo.mode;

import java.util.List;

/**
 * A folder of the gallery with its pictures, newest first.
 */
public class PhotoFolder {

    private String name;
    private int count;
    private List<String> photoPaths;
    /**
     * Set by the picker so that only the folder being shown is true.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
