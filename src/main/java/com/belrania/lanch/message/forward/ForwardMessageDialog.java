/*
 * Forwards a message to chosen contacts through a dialog. show stores the message and displays the
 * dialog, and onCreate at once opens the contact selector. The dialog stays hidden in onStart
 * until the selector callback stores the chosen contacts in mUsers, shows their names and reveals
 * the dialog again. An empty first selection dismisses it. Sending forwards the message one-to-one
 * to each stored contact. onShowCustomContent puts a preview panel matching the attachment type
 * into the container.
 */
package com.belrania.lanch.message.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.business.forward.BaseForwardMessageDialog;
import com.belrania.lanch.im.helper.SelectorContactsHelper;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.attachment.EventAttachment;
import com.belrania.lanch.message.chat.attachment.IssueAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ForwardMessageDialog extends BaseForwardMessageDialog {

    /**
     * Recipients set only by the selector callback and read by onStart and onClickSend.
     */
    private List<SelectorContactsHelper.SelectorContact> mUsers;

    public static ForwardMessageDialog show(FragmentManager manager, IMMessage message) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);
        ForwardMessageDialog dialog = new ForwardMessageDialog();
        dialog.setArguments(bundle);
        // Shown with an empty tag.
        dialog.show(manager, "");
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts contact selection during creation, before the dialog is first shown.
        selectorUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog closes on a cancelled result or missing data: RESULT_OK with data returns
        // early, while RESULT_CANCELED or null data falls through to dismiss.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            return;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ArrayUtil.isEmpty(mUsers)) {
            // While there are no recipients the dialog is hidden, so the contact selector is what
            // the user sees.
            getDialog().hide();
        } else {
            getDialog().show();
        }
    }

    @Override
    public void onClickSend() {
        for (SelectorContactsHelper.SelectorContact contact : mUsers) {
            // Each contact gets its own one-to-one send.
            onSendMessage(contact.getId(), SessionTypeEnum.P2P);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onShowCustomContent() {
        // Only issue and event attachments get a preview; any other type leaves the container
        // empty.
        Fragment fragment = null;
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof IssueAttachment) {
            fragment = ForwardIssuePanel.newInstance(message);
        } else if (attachment instanceof EventAttachment) {
            fragment = ForwardEventPanel.newInstance(message);
        } else {
            return;
        }
        // replace keeps a single panel in the container across repeated calls;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    private void selectorUser() {
        SelectorContactsHelper.selectorContacts(getActivity(),
                4,
                users -> {
                    if (!ArrayUtil.isEmpty(users)) {
                        this.mUsers = users;
                        // Joins names with "、", so contacts A and B show as "A、B".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (SelectorContactsHelper.SelectorContact contact : this.mUsers) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append("、");
                            }
                            stringBuilder.append(contact.getName());
                        }
                        tvSendMembers.setText(stringBuilder);
                        // The dialog was hidden in onStart while nobody was chosen.
                        if (getDialog() != null) {
                            getDialog().show();
                        }
                    }
                    // Dismisses only when no recipients have ever been stored; an empty selection
                    // after an earlier one keeps the previous list.
                    if (ArrayUtil.isEmpty(this.mUsers)) {
                        dismissAllowingStateLoss();
                    }
                }
        );
    }
}
