/*
 * Static fields pass the request, the callback and the browser's list between the picker screens
 * instead of using intents. They outlive a single pick, and PhotoBuilder.pickPhoto replaces the
 * cord and the callback for each new one.
 */
package com.belrania.lanch.photo.photo.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the picker screens while one pick is going on.
 */
public class PhotosReference {

    private static LonHPhotoCord sPhotoCord = new LonHPhotoCord(9);
    private static OnPickPhotoCall sCall;
    private static List<String> sPreviewPhotos = new ArrayList<>();

    public static LonHPhotoCord getPhotoCord() {
        return sPhotoCord;
    }

    public static void setPhotoCord(LonHPhotoCord photoCord) {
        sPhotoCord = photoCord;
    }

    public static OnPickPhotoCall getCall() {
        return sCall;
    }

    public static void setCall(OnPickPhotoCall call) {
        sCall = call;
    }

    /** The pictures the browser pages through. */
    public static List<String> getPreviewPhotos() {
        return sPreviewPhotos;
    }

    public static void setPreviewPhotos(List<String> photos) {
        // A null list becomes an empty one, so getPreviewPhotos never returns null.
        sPreviewPhotos = photos == null ? new ArrayList<>() : photos;
    }
}
