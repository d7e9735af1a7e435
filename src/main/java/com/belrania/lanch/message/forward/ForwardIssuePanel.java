/*
 * Shows a preview of a forwarded issue message inside the forward dialog. newInstance stores the
 * message in the arguments and onCreate reads it back. onCreateView supplies the layout,
 * onViewCreated binds the title, type, address and picture views, and onActivityCreated fills them
 * from the issue attachment. That last step writes to the views, so it relies on onViewCreated
 * having run first.
 */
package com.belrania.lanch.message.forward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.attachment.IssueAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ForwardIssuePanel extends Fragment {

    private IMMessage message;
    private TextView tvTitle;
    private TextView tvType;
    private TextView tvAddress;
    private ImageView ivPicture;

    /**
     * The message is passed through the arguments bundle so it survives recreation; the "message"
     * key must match onCreate.
     */
    public static ForwardIssuePanel newInstance(IMMessage message) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);
        ForwardIssuePanel fragment = new ForwardIssuePanel();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance sets.
        message = (IMMessage) getArguments().getSerializable("message");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps an existing view if there is one; otherwise it inflates a detached layout.
        return getView() == null
                ?
                inflater.inflate(R.layout.layout_im_forward_issue_message, container, false)
                :
                getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvType = view.findViewById(R.id.tv_type);
        tvAddress = view.findViewById(R.id.tv_address);
        ivPicture = view.findViewById(R.id.iv_picture);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast relies on the dialog choosing this panel only for issue attachments; a null
        // attachment leaves the layout untouched.
        IssueAttachment attachment = (IssueAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        tvTitle.setText(attachment.getTitle());
        tvType.setText(attachment.getIssueType());
        tvAddress.setText(attachment.getAddress());
        // A null or empty image URL hides the picture; loadImage runs either way.
        ivPicture.setVisibility(TextUtils.isEmpty(attachment.getImageUrl()) ? View.GONE : View.VISIBLE);

        ForwardMessageDialog.loadImage(ivPicture, attachment.getImageUrl());
    }
}
