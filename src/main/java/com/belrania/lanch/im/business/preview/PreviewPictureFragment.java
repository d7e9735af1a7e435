/*
 * Shows one picture in the preview pager and downloads its attachment when it is not yet on disk.
 * onActivityCreated registers a message status observer and, for messages of type a that aren't
 * downloaded, shows progress and starts the download. The observer reacts only to this page's
 * message: a finished transfer sets the local path and redraws the picture, and a failure hides
 * progress and shows a toast. onDetach unregisters the observer.
 */
package com.belrania.lanch.im.business.preview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.PhotoPreviewFragment;
import com.belrania.lanch.im.business.chat.entity.MediaItem;
import com.belrania.lanch.im.helper.MessageHelper;
import com.netease.nimlib.p.a;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class PreviewPictureFragment extends PhotoPreviewFragment {
    /**
     * Status updates arrive for every message, so isTheSame filters them down to this page's
     * message; the activity and detached checks skip updates that come after the page has left.
     * The cast assumes the page data is a MediaItem.
     */
    private Observer<IMMessage> mStatusObserver = (message) -> {
        if (message.isTheSame(((MediaItem)mMediaData).getMessage())&&getActivity()!=null&&!isDetached()) {
            // Success needs both a transferred status and the file actually present on disk.
            if (message.getAttachStatus()==AttachStatusEnum.transferred&&com.belrania.lanch.im.helper.MessageHelper.isHasDownloaded(message)) {
                onDownloadSuccess(message);
            } else if (message.getAttachStatus()==AttachStatusEnum.fail) {
                onDownloadFailed();
            }
        }
    };
    /**
     * Holds the running download; it is cleared on success or failure.
     */
    private AbortableFuture downloadFuture;

    public PreviewPictureFragment() {
    }

    public static PreviewPictureFragment newInstance(MediaData photo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("photo", photo);
        PreviewPictureFragment fragment = new PreviewPictureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IMMessage imMsg = ((MediaItem)mMediaData).getMessage();
        // The observer is registered before the download starts, so the status change that the
        // download causes is seen.
        registerObservers(true);
        if (imMsg instanceof a&&!MessageHelper.isHasDownloaded(imMsg)) {
            showProgress(true);
            downloadFuture = MessageHelper.downloadAttachment(imMsg);
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onActivityCreated.
        registerObservers(false);
        super.onDetach();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mStatusObserver, register);
    }

    private void onDownloadSuccess(IMMessage imMsg) {
        downloadFuture = null;
        FileAttachment attachment = (FileAttachment)imMsg.getAttachment();
        // Points the data at the downloaded file so that setData draws the picture from disk.
        mMediaData.setPath(attachment.getPath());
        setData(mMediaData);
        showProgress(false);
    }

    private void onDownloadFailed() {
        downloadFuture = null;
        showProgress(false);
        ToastHelper.showLongToast(getContext(), "图片下载失败，请重试");
    }
}
