/*
 * Opens LocationChoiceActivity for the user to pick a place, then sends the result as a custom
 * message. The location attachment comes from obtainResult. The message text is the action title,
 * and the push text is that title in square brackets.
 */
package com.belrania.lanch.im.business.chat.actions;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.attachment.CustomLocationAttachment;
import com.belrania.lanch.im.business.location.ui.LocationChoiceActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 位置：lets the user choose a place on the map and sends it as a location message.
 */
public class LocationAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    public LocationAction() {
        super(R.string.im_chat_action_location, R.drawable.ic_im_chat_action_location);
    }

    @Override
    public void onClick() {
        startActivityForResult(new Intent(getActivity(), LocationChoiceActivity.class), Constants.RequestCode.LOCATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is compared with the bare LOCATION code, without the panel-index bits.
        if (requestCode != Constants.RequestCode.LOCATION || resultCode != Activity.RESULT_OK) {
            return;
        }
        CustomLocationAttachment attachment = LocationChoiceActivity.obtainResult(data);
        // A result without a location sends nothing.
        if (attachment == null) {
            return;
        }
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                getActivity().getString(R.string.im_chat_action_location), attachment);
        message.setPushContent("[" + getActivity().getString(R.string.im_chat_action_location) + "]");
        sendMessage(message);
    }
}
