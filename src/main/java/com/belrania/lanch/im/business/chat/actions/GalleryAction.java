/*
 * Lets the user pick one picture or video through the system chooser, then copies the picked
 * content into the app's cache on an io thread. For a video, it also reads the duration and size
 * from that copy. It then builds and sends an image or video message on the main thread. onClick
 * starts the chooser under Constants.RequestCode.GALLERY, and onActivityResult acts only on that
 * request code with RESULT_OK and a non-null Uri. copyToCache and parse are helpers used inside
 * the background callable. A failed or empty copy makes the Maybe complete without a file, which
 * shows the same pick-failed toast as an error.
 */
package com.belrania.lanch.im.business.chat.actions;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.util.ToastUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册：picks a picture or video from the device and sends it.
 */
public class GalleryAction extends BaseAction {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "GalleryAction";

    public GalleryAction() {
        super(R.string.im_chat_action_gallery, R.drawable.ic_im_chat_action_gallery);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The result comes back through onActivityResult under the GALLERY request code, which is
        // why that method checks the code before anything else.
        startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.im_chat_action_gallery)),
                Constants.RequestCode.GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Constants.RequestCode.GALLERY || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = getActivity().getContentResolver();
        // The message kind rests only on the resolver's MIME type. video/mp4 is sent as a video,
        // while image/png, a null type or any other non-video type is sent as an image.
        String mime = resolver.getType(uri);
        boolean video = mime != null && mime.startsWith("video/");
        // duration, width and height of a picked video
        long[] info = new long[3];
        // A large video takes long to copy and read, so both run on the io thread; the message is
        // built and sent, or the failure shown, back on the main thread.
        Maybe.fromCallable(() -> {
            // Returning null from this callable makes the RxJava Maybe complete empty, so the
            // third subscribe callback shows the failure toast.
            File file = copyToCache(resolver, uri, mime);
            if (file != null && video) {
                // Metadata is read from the cached copy, not the Uri. If an exception stops the
                // reads partway, the entries not yet read stay 0 and the video is still sent.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    info[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    info[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception e) {
                    Log.w(TAG, "read video info failed", e);
                } finally {
                    try {
                        // Release runs in finally so the retriever is freed even when
                        // setDataSource throws. Any exception from release is ignored so it cannot
                        // turn a good copy into a failed pick.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            return file;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    if (video) {
                        // info is written on the io thread before the callable returns, and
                        // observeOn hands the file over afterwards, so these reads see those
                        // values. The duration stays a long in milliseconds, while width and
                        // height are narrowed to int.
                        sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, info[0], (int) info[1], (int) info[2], file.getName()));
                    } else {
                        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
                    }
                }, e -> ToastUtils.showToast(getActivity(), getActivity().getString(R.string.im_chat_pick_failed)),
                        () -> ToastUtils.showToast(getActivity(), getActivity().getString(R.string.im_chat_pick_failed)));
    }

    /**
     * Turns a metadata string into a number, with null, empty and non-numeric text all giving 0.
     * For example, "1234" gives 1234 and "abc" gives 0.
     */
    private static long parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes the picked content to cache/im/gallery under the current milliseconds plus the MIME
     * type's extension. video/mp4 gives <millis>.mp4, and a null or unmapped type gives a bare
     * <millis> name. It returns null on any failure.
     */
    private File copyToCache(ContentResolver resolver, Uri uri, String mime) {
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(getActivity().getCacheDir(), "im/gallery");
        // mkdirs does nothing when the folder already exists, so repeat picks reuse it.
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + (TextUtils.isEmpty(ext) ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            // A null stream from the resolver counts as a failed pick; try-with-resources still
            // closes the output stream it opened.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; the loop also stops on a 0-byte read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // A zero-length copy is returned as null, so an empty file never becomes a message.
            return target.length() > 0 ? target : null;
        } catch (Exception e) {
            Log.w(TAG, "copy picked file failed", e);
            return null;
        }
    }
}
