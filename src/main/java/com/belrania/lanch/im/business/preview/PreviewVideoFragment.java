/*
 * Plays one video in the preview pager and downloads it only when playback starts.
 * onActivityCreated registers status and progress observers, and onDetach unregisters them and
 * aborts any download still in flight. start either begins the download, for a message of type a
 * that isn't downloaded yet, or plays the video. When the status observer sees this message
 * transferred and on disk, it sets the local path and calls start again. A failure restores the
 * play button and shows a toast.
 */
package com.belrania.lanch.im.business.preview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.VideoPlayerFragment;
import com.belrania.lanch.im.business.chat.entity.MediaItem;
import com.belrania.lanch.im.helper.MessageHelper;
import com.netease.nimlib.p.a;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class PreviewVideoFragment extends VideoPlayerFragment {
    /**
     * Non-null while a download runs; start uses it so that repeated calls don't begin a second
     * download.
     */
    private AbortableFuture downloadFuture;
    private Observer<AttachmentProgress> mDownloadObserver = (progress) -> {
    };

    private Observer<IMMessage> mStatusObserver = (message) -> {
        // Only status updates for this page's message count, and only while the page is attached
        // to a live activity. The cast assumes the page data is a MediaItem.
        if (message.isTheSame(((MediaItem)mMediaData).getMessage())&&getActivity()!=null&&!isDetached()) {
            if (message.getAttachStatus()==AttachStatusEnum.transferred&&com.belrania.lanch.im.helper.MessageHelper.isHasDownloaded(message)) {
                onDownloadSuccess(message);
            } else if (message.getAttachStatus()==AttachStatusEnum.fail) {
                onDownloadFailed();
            }
        }
    };

    public static PreviewVideoFragment newInstance(MediaData video) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        PreviewVideoFragment fragment = new PreviewVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerObservers(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        registerObservers(false);
        // A download still in flight when the page leaves is aborted.
        if (downloadFuture!=null) {
            downloadFuture.abort();
        }
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mStatusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(mDownloadObserver, register);
    }

    @Override
    protected void start() {
        IMMessage imMsg = ((MediaItem)mMediaData).getMessage();
        // While the file is missing, start only starts the download, hides the play view and shows
        // progress; it doesn't play.
        if (imMsg instanceof a&&!MessageHelper.isHasDownloaded(imMsg)) {
            if (downloadFuture==null) {
                showProgress(true);
                showPlayView(false);
                downloadFuture = MessageHelper.downloadAttachment(imMsg);
            }
        } else {
            super.start();
        }
    }

    private void onDownloadSuccess(IMMessage imMsg) {
        // Cleared first so that the start call below can run.
        downloadFuture = null;
        VideoAttachment attachment = (VideoAttachment)imMsg.getAttachment();
        mMediaData.setPath(attachment.getPath());
        setData(mMediaData);
        showProgress(false);
        showPlayView(true);
        // 播放
        start();
    }

    private void onDownloadFailed() {
        // Clearing the future lets the next start begin a new download to retry.
        downloadFuture = null;
        showProgress(false);
        showPlayBtn(true);
        ToastHelper.showLongToast(getContext(), "视频下载失败，请重试");
    }
}
