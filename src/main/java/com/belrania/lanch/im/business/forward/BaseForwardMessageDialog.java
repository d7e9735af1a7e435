/*
 * Shows a forward confirmation: a line naming the recipients, a text preview of the message, and
 * cancel and send buttons. The message comes from the arguments. Send only calls onClickSend, so
 * subclasses decide the recipients and call onSendMessage once per target session.
 * onShowCustomContent runs after the default preview is set, so a subclass can replace or add to
 * it.
 */
package com.belrania.lanch.im.business.forward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.util.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 转发: shows whom a message goes to and a preview of it; subclasses choose the recipients and may
 * put their own preview into the container. The message comes in the arguments under "message".
 */
public abstract class BaseForwardMessageDialog extends DialogFragment {

    protected IMMessage message;
    protected TextView tvSendMembers;
    protected TextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // No arguments, or no "message" entry, leave message null. The preview then stays blank
        // and onSendMessage does nothing.
        message = getArguments() == null ? null : (IMMessage) getArguments().getSerializable("message");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_im_forward_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSendMembers = view.findViewById(R.id.tv_send_members);
        tvContent = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.btn_send).setOnClickListener(v -> onClickSend());
        if (message != null) {
            tvContent.setText(getDigest(message));
        }
        // Runs even when message is null, after the default text is in place.
        onShowCustomContent();
    }

    /**
     * Text messages show their content and custom messages use the app's custom digest. Any other
     * type shows its content, or its type name in brackets when the content is empty, for example
     * "[image]".
     */
    private String getDigest(IMMessage msg) {
        if (msg.getMsgType() == MsgTypeEnum.text) {
            return msg.getContent();
        }
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            return LhImUIKit.getSessionDigest().getCustomDigest(msg);
        }
        String content = msg.getContent();
        return TextUtils.isEmpty(content) ? "[" + msg.getMsgType().name() + "]" : content;
    }

    /** Sends a copy of the message to the session. */
    protected void onSendMessage(String sessionId, SessionTypeEnum sessionType) {
        // With no message or an empty session id, nothing is sent and no toast is shown.
        if (message == null || TextUtils.isEmpty(sessionId)) {
            return;
        }
        // Builds a new message from the original, addressed to the given session, and sends that
        // copy.
        IMMessage forward = MessageBuilder.createForwardMessage(message, sessionId, sessionType);
        NIMClient.getService(MsgService.class).sendMessage(forward, false);
        // Once the dialog is detached there is no context, so the send still happens but no toast
        // is shown.
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_im_forward_sent));
        }
    }

    public abstract void onClickSend();

    public abstract void onShowCustomContent();

    /**
     * An empty URL clears the view, so a reused ImageView does not keep showing an earlier
     * picture.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
