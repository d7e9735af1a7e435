/*
 * Shared base for picture and video messages. Binding sizes the image view from the media
 * dimensions, then loads the image URL. A click asks the adapter's message listener for a preview,
 * and upload progress appears as a percentage label read from the adapter by message uuid.
 * Subclass layouts must contain iv_picture and may omit tv_upload_progress.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.lanch.common.util.DisplayUtils;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.helper.MessageHelper;
import com.belrania.lanch.im.util.ImageUtils;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.text.DecimalFormat;

public abstract class MessagePictureViewHolderBase extends MessageViewHolderBase {

    private static final String TAG = "MessagePictureViewHolderBase";

    private ImageView ivPicture;
    private TextView tvUploadProgress;
    /**
     * Formats a fraction as a whole percentage, e.g. 0.42 becomes "42%".
     */
    private DecimalFormat mProgressFormat;

    public MessagePictureViewHolderBase(View itemView) {
        super(itemView);
        mProgressFormat = new DecimalFormat("0%");
    }

    @Override
    public void onInflateContentView() {
        ivPicture = itemView.findViewById(R.id.iv_picture);
        tvUploadProgress = itemView.findViewById(R.id.tv_upload_progress);
    }

    @Override
    public void onBindContentView() {
        String url = MessageHelper.getImageUrl(message);

        // Sizing runs before loading, so the view's layout params already hold the target size
        // when the image is loaded.
        setImageSize(url);

        loadImage(ivPicture, url);
    }

    @Override
    protected void refreshProgress(boolean showProgress) {
        // The base is always told false, whatever showProgress is. This class then shows or hides
        // its own percentage label according to showProgress.
        super.refreshProgress(false);

        if (tvUploadProgress != null) {
            if (showProgress) {
                tvUploadProgress.setVisibility(View.VISIBLE);

                float progress = adapter.getProgress(this.message.getUuid());

                tvUploadProgress.setText(mProgressFormat.format(progress));

                Log.i(TAG, "refreshProgress " + progress);
            } else {
                tvUploadProgress.setVisibility(View.GONE);

                tvUploadProgress.setText(null);
            }
        }
    }

    private void setImageSize(String url) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        ImageUtils.ImageSize imageSize;

        if (attachment instanceof VideoAttachment) {
            VideoAttachment video = (VideoAttachment) attachment;
            imageSize = ImageUtils.getImageSize(video.getWidth(), video.getHeight(), getImageMaxEdge(), getImageMinEdge());
        } else if (attachment instanceof ImageAttachment){
            // For images, the bounds decoded from the url are preferred. The attachment's stored
            // width and height are used when decoding returns null.
            ImageUtils.ImageSize ret = ImageUtils.decodeBound(url);
            ImageAttachment image = (ImageAttachment) attachment;
            if (ret == null) {
                Log.i(TAG, "org " + getAdapterPosition() + " " + image.getWidth() + " " + image.getHeight());
                imageSize = ImageUtils.getImageSize(image.getWidth(), image.getHeight(), getImageMaxEdge(), getImageMinEdge());
            } else {
                imageSize = ImageUtils.getImageSize(ret.width, ret.height, getImageMaxEdge(), getImageMinEdge());
            }
        } else {
            // Attachments that are neither video nor image leave the layout params untouched.
            return;
        }

        ViewGroup.LayoutParams params = ivPicture.getLayoutParams();
        params.width = imageSize.width;
        params.height = imageSize.height;
    }


    @Override
    protected void onItemContentClick() {
        adapter.getOnMessageItemListener().onPreviewClick(message);
    }

    /**
     * Both edges scale with screen width and are passed to ImageUtils.getImageSize as bounds. On a
     * 1080-pixel-wide screen, truncation gives a max edge of 556 and a min edge of 256.
     */
    public int getImageMaxEdge() {
        return (int) (DisplayUtils.getScreenWidth(getContext()) * 0.515625);
    }

    public int getImageMinEdge() {
        return (int) (DisplayUtils.getScreenWidth(getContext()) * 0.2375);
    }

}
