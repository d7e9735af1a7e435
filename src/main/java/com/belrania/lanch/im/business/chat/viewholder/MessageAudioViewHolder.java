/*
 * Displays a voice message as a bubble with its length in seconds and an unread dot, and plays it
 * on tap. A click hands the message and this holder's single listener to the shared
 * MessageAudioPlayer, then marks the message read locally and through MsgService. The player's
 * callbacks feed progress back into setDuration, which rewrites the seconds label. Callbacks are
 * ignored unless their message matches the currently bound one by uuid.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belrania.lanch.im.IMPreferences;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.MessageAudioPlayer;
import com.belrania.lanch.im.util.TimeUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageAudioViewHolder extends MessageViewHolderBase {

    private static final String TAG = "MessageAudioViewHolder";

    private CardView cardView;
    private TextView tvAudio;
    /**
     * Unread marker, shown only for incoming messages whose status is not yet read.
     */
    private View vAudioReadStatus;

    public MessageAudioViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_audio_item;
    }

    @Override
    public void onInflateContentView() {
        cardView = itemView.findViewById(R.id.card_view);
        tvAudio = itemView.findViewById(R.id.tv_audio);
        vAudioReadStatus = itemView.findViewById(R.id.audio_read_status);
    }

    @Override
    public void onBindContentView() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        MsgDirectionEnum direct = message.getDirect();

        // Incoming bubbles are left-aligned with the icon before the text. Outgoing ones are
        // right-aligned with the icon after the text and never show the unread marker.
        if (direct == MsgDirectionEnum.In) {
            tvAudio.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvAudio.setBackgroundResource(R.drawable.bg_im_message_content_item_left);
            tvAudio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_im_message_content_item_audio, 0, 0, 0);
            vAudioReadStatus.setVisibility(message.getStatus() == MsgStatusEnum.read ? View.GONE : View.VISIBLE);
        } else {
            tvAudio.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            tvAudio.setBackgroundResource(R.drawable.bg_im_message_content_item_right);
            tvAudio.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_im_message_content_item_audio_right, 0);
            vAudioReadStatus.setVisibility(View.GONE);
        }

        setDuration(attachment.getDuration());
    }

    @Override
    protected void onItemContentClick() {
        MessageAudioPlayer.getInstance().start(message, IMPreferences.getAudioStreamType(), mAudioPlayerListener);
        if (message.getStatus() != MsgStatusEnum.read) {
            // 更新消息状态为已读
            message.setStatus(MsgStatusEnum.read);
            // The status is set on the message object first and then passed to MsgService, so the
            // read state persists beyond this view. The marker is hidden at once rather than
            // waiting for a rebind.
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            vAudioReadStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the holder, so every click passes the same listener instance to the player.
     */
    private MessageAudioPlayer.OnAudioPlayerListener mAudioPlayerListener = new MessageAudioPlayer.OnAudioPlayerListener() {
        @Override
        public void onPlayerReady(IMMessage message) {
            // A reused holder may now show another message, so events for a different uuid must
            // not touch this view.
            if (!isTheSame(message)) {
                return;
            }
            Log.i(TAG, "onPlayerReady");
        }

        @Override
        public void onPlayEnd(IMMessage message) {
            Log.i(TAG, "onPlayEnd");
            if (!isTheSame(message)) {
                return;
            }
            AudioAttachment attachment = (AudioAttachment) message.getAttachment();
            // When playback ends, the label returns to the full duration from the attachment
            // instead of the last progress value.
            setDuration(attachment.getDuration());
        }

        @Override
        public void onUpdateProgress(IMMessage message, long progress) {
            Log.i(TAG, "onUpdateProgress");
            if (!isTheSame(message)) {
                return;
            }
            setDuration(progress);
        }
    };

    /**
     * Both duration and progress are treated as milliseconds and shown as whole seconds followed
     * by a double quote. For example, a value converting to 5 seconds shows 5". Zero or negative
     * input clears the text.
     */
    private void setDuration(long duration) {
        if (duration > 0) {
            long second = TimeUtils.getSecondsByMilliseconds(duration);
            String result = second + "\"";
            tvAudio.setText(result);
        } else {
            tvAudio.setText(null);
        }
    }

    private boolean isTheSame(IMMessage message) {
        return TextUtils.equals(this.message.getUuid(), message.getUuid());
    }

}
