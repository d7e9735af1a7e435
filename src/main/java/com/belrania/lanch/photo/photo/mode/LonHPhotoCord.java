package com.belrania.lanch.photo.photo.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the caller asks for (at most max pictures) and what was picked, in picking order.
 */
public class LonHPhotoCord implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int max;
    private final List<String> selected = new ArrayList<>();
    private List<LonHPhoto> photos = new ArrayList<>();

    public LonHPhotoCord(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public boolean isSelected(String path) {
        return selected.contains(path);
    }

    /** Room for one more picture. */
    public boolean isCanSelected() {
        // A max of 0 or less means nothing can ever be picked.
        return selected.size() < max;
    }

    public void toggleSelected(String path) {
        // remove returning true means the path was selected and is now unticked. Otherwise it is
        // added only when there is room, so paths never repeat and a full selection ignores the
        // call.
        if (!selected.remove(path) && isCanSelected()) {
            selected.add(path);
        }
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** Turns the selection into the result list. */
    public void confirm() {
        // A new list on every confirm, so a list returned earlier by getPhotos is not changed. The
        // selection itself stays as it was.
        photos = new ArrayList<>();
        for (String path : selected) {
            photos.add(new LonHPhoto(path));
        }
    }

    public List<LonHPhoto> getPhotos() {
        return photos;
    }
}
