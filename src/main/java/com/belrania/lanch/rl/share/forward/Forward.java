/*
 * Shows a bottom share sheet for one ForwardContent and hands the chosen platform to
 * ForwardManager, or posts the content to LhIMShare as a ShareAttachment. Callers build it only
 * through Builder, whose constructor first runs ForwardManager.init so the static share calls have
 * an instance. onCreate inflates the layout, hides the local row when internalShow is false, wires
 * one listener per row and slides the panel up. Every row listener dismisses the dialog before
 * starting its share, and a tap on the root layout also dismisses it.
 */
package com.belrania.lanch.rl.share.forward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.belrania.lanch.im.business.chat.attachment.CustomMsgTypeEnum;
import com.belrania.lanch.im.business.chat.attachment.ShareAttachment;
import com.belrania.lanch.im.business.share.LhIMShare;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.app.RlApplication;

/**
 * 分享通用Dialog
 */
public class Forward extends Dialog {

    public static class Builder {
        public static Builder create() {
            return new Builder();
        }

        private Activity activity = null;
        private ForwardContent content = null;
        private boolean internalShow = true;

        /**
         * Creates the ForwardManager singleton on first use; init ignores later calls, so building
         * many dialogs repeats no setup.
         */
        private Builder() {
            ForwardManager.init(RlApplication.getInstance().getApplicationContext());
        }

        /**
         * Both values are needed before show(): the activity is the dialog's context and the share
         * target, and every row reads the content.
         */
        public Builder setForward(Activity activity, ForwardContent content) {
            this.activity = activity;
            this.content = content;
            return this;
        }

        /**
         * true 显示内部分享选项
         * false 不显示内部分享选项
         */
        public Builder setInternal(boolean internal) {
            internalShow = internal;
            return this;
        }

        /**
         * Builds and shows a new dialog on each call; activity and content start as null until
         * setForward sets them.
         */
        public void show() {
            Forward forward = new Forward(activity, content, internalShow);
            forward.show();
        }
    }

    /**
     * Private so that only Builder creates dialogs; the flag passed in is overwritten below, so
     * the local row stays hidden whatever setInternal received.
     */
    private Forward(Activity activity, ForwardContent content, boolean internal) {
        super(activity, R.style.RlAppTheme_Forward);
        this.forwardActivity = activity;
        this.forwardContent = content;
        this.internalShow = internal;
        // 目前屏蔽内部分享
        this.internalShow=false;
    }

    private Activity forwardActivity;
    private ForwardContent forwardContent;
    private boolean internalShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rl_share_forward_dialog);
        if (!internalShow) {
            findViewById(R.id.lay_local).setVisibility(View.GONE);
        }
        findViewById(R.id.lin_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        findViewById(R.id.lay_wx).setOnClickListener(onWx);
        findViewById(R.id.lay_wx_line).setOnClickListener(onWxLine);
        findViewById(R.id.lay_qq).setOnClickListener(onQq);
        findViewById(R.id.lay_local).setOnClickListener(onLocal);

        // Slides the share panel up into place over 500 ms: Y starts one full panel height below
        // (1.0 of its own height) and ends at 0, while X stays fixed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        findViewById(R.id.line_share).startAnimation(translateAnimation);
    }

    private void closeDialog() {
        this.dismiss();
    }

    /**
     * Each platform row calls the three-argument share, so its result only reaches
     * ForwardManager's logging listener.
     */
    private View.OnClickListener onWx = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
            ForwardManager.share(forwardActivity, PlatForm.PlatFormWx, forwardContent);
        }
    };

    private View.OnClickListener onWxLine = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
            ForwardManager.share(forwardActivity, PlatForm.PlatFormWxLine, forwardContent);
        }
    };

    private View.OnClickListener onQq = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
            ForwardManager.share(forwardActivity, PlatForm.PlatFormQQ, forwardContent);
        }
    };

    /**
     * Copies type, title, description and url into a custom share-type attachment for LhIMShare;
     * the icon is not carried over.
     */
    private View.OnClickListener onLocal = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
            ShareAttachment customAttachment = new ShareAttachment(CustomMsgTypeEnum.share.getValue());
            customAttachment.setShareType(forwardContent.getType());
            customAttachment.setTitle(forwardContent.getTitle());
            customAttachment.setDescription(forwardContent.getDescription());
            customAttachment.setUrl(forwardContent.getUrl());
            LhIMShare.share(forwardActivity, customAttachment, new LhIMShare.LhImShareListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            });
        }
    };


}
