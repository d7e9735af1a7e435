/*
 * Launches camera apps. takeStillPicture only opens a camera app, with no output file. takePicture
 * picks a timestamp-named jpg in the public Pictures directory, starts a capture intent that
 * writes to it and returns that File for the caller to read after the result arrives. The file
 * exists only if the camera app actually writes it.
 */
package com.belrania.lanch.inspect.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.inspect.InitProvider;

import java.io.File;

public class CameraUtils {

    /**
     * Filled with System.currentTimeMillis(), so a millisecond count of 123456789 gives
     * 123456789.jpg.
     */
    private static final String FORMAT_IMAGE_NAME = "%d.jpg";

    /**
     * 调用系统相机应用拍照
     */
    public static void takeStillPicture(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // The intent is started only when some app resolves it; otherwise nothing happens and
        // nothing is reported.
        if (intent.resolveActivity(InitProvider.getApplicationContext().getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static Intent newCameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".inspect.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    /**
     * Returns the planned output file, or shows a toast and returns null when any step throws, for
     * example when no activity handles the intent or FileProvider rejects the path.
     */
    public static File takePicture(Activity activity, int requestCode) {
        try {
            File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File outputFile = new File(outputDir, String.format(FORMAT_IMAGE_NAME, System.currentTimeMillis()));
            Intent intent = newCameraIntent(activity, outputFile);
            activity.startActivityForResult(intent, requestCode);
            return outputFile;
        } catch (Exception e) {
            ToastHelper.showShortToast(activity, "没有合适的相机应用程序");
        }
        return null;
    }

    /**
     * Same as the Activity version, but the result goes to the fragment's onActivityResult; it
     * needs an attached fragment for getContext.
     */
    public static File takePicture(Fragment fragment, int requestCode) {
        try {
            File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File outputFile = new File(outputDir, String.format(FORMAT_IMAGE_NAME, System.currentTimeMillis()));
            Intent intent = newCameraIntent(fragment.getContext(), outputFile);
            fragment.startActivityForResult(intent, requestCode);
            return outputFile;
        } catch (Exception e) {
            ToastHelper.showShortToast(fragment.getContext(), "没有合适的相机应用程序");
        }
        return null;
    }
}
