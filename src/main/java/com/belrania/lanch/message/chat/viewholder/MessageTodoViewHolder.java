package com.belrania.lanch.message.chat.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.belrania.lanch.im.business.chat.viewholder.MessageViewHolderBase;
import com.belrania.lanch.message.chat.attachment.TodoAttachment;

public class MessageTodoViewHolder extends MessageViewHolderBase {

    private TodoViewHolderBase viewHolder;

    public MessageTodoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        TodoAttachment attachment = (TodoAttachment) message.getAttachment();

        // 所有待办类型都使用默认样式
        switch (attachment.getTodoType()) {
            case TodoAttachment.TYPE_EVENT:
            case TodoAttachment.TYPE_INSPECT:
            case TodoAttachment.TYPE_INSPECT_SIGNED:
            case TodoAttachment.TYPE_INSPECT_URGENT:
            case TodoAttachment.TYPE_REFORM_BILL:
            case TodoAttachment.TYPE_REFORM_BILL_SIGNED:
            case TodoAttachment.TYPE_REFORM_BILL_URGENT:
            case TodoAttachment.TYPE_TARGET_TASK:
            case TodoAttachment.TYPE_TASK_URGENT:
            default:
                // The delegate keeps the message it was built with, so it picks up a new message
                // only when getContentId runs again.
                viewHolder = new TodoViewHolderDefault(itemView, message);
                break;
        }

        return viewHolder.getContentId();
    }

    @Override
    public void onInflateContentView() {
        viewHolder.onInflateContentView();
    }

    @Override
    public void onBindContentView() {
        viewHolder.onBindContentView();
    }

    @Override
    protected boolean isFullContainer() {
        return true;
    }

    @Override
    protected void onItemContentClick() {
        viewHolder.onItemContentClick();
    }

    @Override
    protected boolean onItemContentLongClick() {
        return true;
    }

    /**
     * Maps the status codes "-1", "0", "1" and "2" to their display labels; any other value, null
     * included, returns null.
     */
    private String getEventStatus(String status) {
        if (TextUtils.equals("-1", status)) {
            return "未上报";
        }else if (TextUtils.equals("0", status)) {
            return "未处置";
        }else if (TextUtils.equals("1", status)) {
            return "处置中";
        }else if (TextUtils.equals("2", status)) {
            return "处置完";
        }

        return null;
    }
}
