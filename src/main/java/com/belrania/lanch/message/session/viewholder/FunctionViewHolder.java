/*
 * Draws a function row in the session list. The title is the item's name in fake bold, and the
 * preview is derived from the type of the recent contact's last message.
 */
package com.belrania.lanch.message.session.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.session.viewholder.BaseSessionViewHolder;
import com.belrania.lanch.message.session.entity.FunctionItem;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class FunctionViewHolder extends BaseSessionViewHolder<FunctionItem> {

    public FunctionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public CharSequence getUsername() {
        if (session != null) {
            SpannableString string = new SpannableString(session.getName());
            // The span runs from 0 to the name's length; with exclusive-exclusive, text inserted
            // at either edge is not bolded.
            string.setSpan(new FakeBoldSpan(), 0, string.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            return string;
        }
        // When no item is held in the inherited session field, the row has no title.
        return null;
    }

    @Override
    public CharSequence getContent(RecentContact recent) {
        MsgTypeEnum msgType = recent.getMsgType();
        if (msgType == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (msgType == MsgTypeEnum.tip) {
            return LhImUIKit.getSessionDigest().getDigest(recent);
        } else if (recent.getAttachment() != null) {
            return LhImUIKit.getSessionDigest().getDigest(recent);
        }
        // Messages that are neither text nor tip and have no attachment get a fixed placeholder.
        return "未知";
    }
}
