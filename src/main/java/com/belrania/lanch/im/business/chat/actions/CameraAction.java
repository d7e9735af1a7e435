/*
 * Takes a photo with an external camera app into a new file in the app cache, then sends that file
 * as an image message. onClick creates the file and launches the capture intent. onActivityResult
 * sends the file remembered in mPhotoFile.
 */
package com.belrania.lanch.im.business.chat.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.belrania.lanch.im.R;
import com.belrania.lanch.im.util.ToastUtils;
import com.belrania.lanch.im.Constants;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 拍照：takes a picture with the camera app and sends it as an image message.
 */
public class CameraAction extends BaseAction {

    private static final long serialVersionUID = 1L;
    private File mPhotoFile;

    public CameraAction() {
        super(R.string.im_chat_action_camera, R.drawable.ic_im_chat_action_camera);
    }

    @Override
    public void onClick() {
        // External cache is used when available, otherwise the internal cache dir; mkdirs() is
        // harmless if the folder exists.
        File dir = new File(getActivity().getExternalCacheDir() != null ? getActivity().getExternalCacheDir()
                : getActivity().getCacheDir(), "im/camera");
        dir.mkdirs();
        // Millisecond timestamp names keep each shot in its own file.
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // FileProvider throws IllegalArgumentException if no provider is configured for this
        // authority.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".im.fileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write the photo to, and read, the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.im_chat_no_camera));
            return;
        }
        startActivityForResult(intent, Constants.RequestCode.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compared with the bare CAMERA code, so requestCode must arrive here as the low 8 bits
        // without the panel index.
        if (requestCode != Constants.RequestCode.CAMERA || resultCode != Activity.RESULT_OK) {
            return;
        }
        // A missing or zero-length file sends nothing.
        if (mPhotoFile != null && mPhotoFile.isFile() && mPhotoFile.length() > 0) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), mPhotoFile, mPhotoFile.getName()));
        }
    }
}
