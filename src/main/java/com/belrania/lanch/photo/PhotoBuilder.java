package com.belrania.lanch.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrania.lanch.photo.helper.LonHResHelper;
import com.belrania.lanch.photo.photo.activity.PickPhotoActivity;
import com.belrania.lanch.photo.photo.mode.LonHPhotoCord;
import com.belrania.lanch.photo.photo.mode.OnPickPhotoCall;
import com.belrania.lanch.photo.photo.mode.PhotosReference;

/**
 * Entry of the photo picker.
 */
public class PhotoBuilder {

    public static void init(Context context) {
        LonHResHelper.init(context);
    }

    /**
     * Opens the picker; call gets the picked pictures (at most photoCord's maximum) when the user
     * confirms, and nothing when the picker is left.
     */
    public static void pickPhoto(Activity activity, LonHPhotoCord photoCord, OnPickPhotoCall call) {
        // Initialising here as well lets picker strings load even if init was never called.
        LonHResHelper.init(activity);
        // The cord and callback travel through static state, not the Intent. A second pickPhoto
        // replaces both.
        PhotosReference.setPhotoCord(photoCord);
        PhotosReference.setCall(call);
        activity.startActivity(new Intent(activity, PickPhotoActivity.class));
    }
}
