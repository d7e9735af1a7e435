/*
 * Adds a chat action with the video call label and icon that, when clicked, opens a call-type
 * choice dialog for the current chat account.
 */
package com.belrania.lanch.voip.action;

import com.belrania.lanch.im.business.chat.actions.BaseAction;
import com.belrania.lanch.im.voip.R;
import com.belrania.lanch.voip.ui.VoipChoiceDialog;

public class VoipAction extends BaseAction {

    public VoipAction() {
        super(R.string.im_chat_video_call, R.drawable.ic_im_chat_video_call);
    }

    @Override
    public void onClick() {
        VoipChoiceDialog.newInstance(getAccount()).show(getActivity().getSupportFragmentManager(), null);
    }
}
