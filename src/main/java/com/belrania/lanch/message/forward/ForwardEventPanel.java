/*
 * Shows a preview of a forwarded event message inside the forward dialog. newInstance stores the
 * message in the arguments and onCreate reads it back. onCreateView supplies the layout,
 * onViewCreated binds the title, summary and picture views, and onActivityCreated fills them from
 * the message's event attachment. That last step depends on the views having been bound first.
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
import com.belrania.lanch.message.chat.attachment.EventAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ForwardEventPanel extends Fragment {

    private IMMessage message;
    private TextView tvTitle;
    private TextView tvSummary;
    private ImageView ivPicture;

    /**
     * The message travels in the arguments bundle so it is still there if the fragment is
     * recreated; the "message" key must match the one read in onCreate.
     */
    public static ForwardEventPanel newInstance(IMMessage message) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", message);
        ForwardEventPanel fragment = new ForwardEventPanel();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance.
        message = (IMMessage) getArguments().getSerializable("message");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view the fragment already has; otherwise it inflates the layout without
        // attaching it, leaving attachment to the fragment manager.
        return getView() == null
                ?
                inflater.inflate(R.layout.layout_im_forward_event_message, container, false)
                :
                getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvSummary = view.findViewById(R.id.tv_summary);
        ivPicture = view.findViewById(R.id.iv_picture);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast relies on the dialog creating this panel only for event attachments; with no
        // attachment the layout keeps its default content.
        EventAttachment attachment = (EventAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        tvTitle.setText(attachment.getTitle());
        tvSummary.setText(attachment.getContent());
        // The picture is hidden when the URL is null or empty, but loadImage is still called with
        // that URL.
        ivPicture.setVisibility(TextUtils.isEmpty(attachment.getImageUrl()) ? View.GONE : View.VISIBLE);

        ForwardMessageDialog.loadImage(ivPicture, attachment.getImageUrl());
    }
}
