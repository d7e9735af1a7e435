/*
 * Lets the user choose a voice or a video call to one account. It then opens the outgoing call
 * screen with that account's nickname and closes itself; cancel only closes. The account is kept
 * in the fragment arguments, so it is still there when the dialog is recreated.
 */
package com.belrania.lanch.voip.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrania.lanch.im.helper.UserInfoHelper;
import com.belrania.lanch.im.voip.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Asks whether to place a voice or a video call to the chat's peer.
 */
public class VoipChoiceDialog extends DialogFragment {

    private static final String KEY_ACCOUNT = "account";

    public static VoipChoiceDialog newInstance(String account) {
        Bundle args = new Bundle();
        args.putString(KEY_ACCOUNT, account);
        VoipChoiceDialog dialog = new VoipChoiceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voip_choice, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only newInstance sets these arguments, so this read expects the dialog to have been
        // built through it.
        String account = getArguments().getString(KEY_ACCOUNT);
        view.findViewById(R.id.btn_voice_call).setOnClickListener(v -> call(account, AVChatType.AUDIO));
        view.findViewById(R.id.btn_video_call).setOnClickListener(v -> call(account, AVChatType.VIDEO));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private void call(String account, AVChatType type) {
        // The nickname is looked up for a one-to-one session, so the call screen opens with a
        // ready display name.
        VoipActivity.startOutgoing(requireContext(), account, UserInfoHelper.getNickname(account, SessionTypeEnum.P2P), type);
        // Dismissing with state loss allowed still closes the dialog after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }
}
