/*
 * Video message holder built on the picture base, adding a play icon. The base first updates the
 * percentage label for the same flag; then the icon is hidden while progress shows and visible
 * otherwise.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.view.View;

import com.belrania.lanch.im.R;

public class MessageVideoViewHolder extends MessagePictureViewHolderBase {

    private View ivVideoPlay;

    public MessageVideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_video_item;
    }

    @Override
    public void onInflateContentView() {
        super.onInflateContentView();
        ivVideoPlay = itemView.findViewById(R.id.iv_video_play);
    }

    @Override
    protected void refreshProgress(boolean showProgress) {
        super.refreshProgress(showProgress);
        ivVideoPlay.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }
}
