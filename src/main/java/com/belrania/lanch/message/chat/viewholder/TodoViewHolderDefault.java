package com.belrania.lanch.message.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.attachment.TodoAttachment;
import com.belrania.lanch.message.chat.attachment.TodoContent;
import com.belrania.lanch.message.chat.attachment.TodoTaskContent;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.MissionParam;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TodoViewHolderDefault extends TodoViewHolderBase {

    private TextView tvTodoTitle;
    private TextView tvTodoStatus;
    private TextView tvTodoMessage;
    private TextView tvTodoArrow;

    public TodoViewHolderDefault(View itemView, IMMessage message) {
        super(itemView, message);
    }
    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_todo_item;
    }

    @Override
    public void onInflateContentView() {
        tvTodoTitle = findViewById(R.id.tv_todo_title);
        tvTodoStatus = findViewById(R.id.tv_todo_status);
        tvTodoMessage = findViewById(R.id.tv_todo_message);
        tvTodoArrow = findViewById(R.id.tv_todo_arrow);
    }

    @Override
    public void onBindContentView() {
        TodoAttachment attachment = (TodoAttachment) message.getAttachment();
        // Requires parsed content; a null content throws at the next line.
        TodoContent content = attachment.getContent();
        tvTodoTitle.setText(content.getTitle());
        tvTodoMessage.setText(content.getContent());

        tvTodoTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void onItemContentClick() {

        TodoAttachment attachment= (TodoAttachment) message.getAttachment();

        switch (attachment.getTodoType()) {
            case TodoAttachment.TYPE_EVENT://问题
                ImHelper.showEventDetailUI(getContext(), attachment.getContent().getId());
                break;

            case TodoAttachment.TYPE_EVENT_URGENT:
                ImHelper.showEventDetailUI(getContext(), attachment.getContent().getId());
                break;

            case TodoAttachment.TYPE_INSPECT:
            case TodoAttachment.TYPE_INSPECT_SIGNED:
            case TodoAttachment.TYPE_INSPECT_URGENT:
                DTExternalAPI.showTodoItemDetailPage(getContext(),
                        attachment.getContent().getId(),
                        1);
                break;
            case TodoAttachment.TYPE_REFORM_BILL:
            case TodoAttachment.TYPE_REFORM_BILL_SIGNED:
            case TodoAttachment.TYPE_REFORM_BILL_URGENT:
                DTExternalAPI.showBillDetailPage(getContext(),
                        attachment.getContent().getId(),
                        1);
                break;
            case TodoAttachment.TYPE_TARGET_TASK:
            case TodoAttachment.TYPE_TASK_URGENT:
                TodoTaskContent content = (TodoTaskContent) attachment.getContent();
                MissionParam param = new MissionParam();
                param.setMissionId(content.getId());
                // Empty or unparseable percent becomes 0; a decimal is truncated and a "%" sign is ignored.
                param.setPercent(parsePercent(content.getPercent()));
                param.setFromMe(false);
                param.setWorkGroupId(content.getWorkGroupId());
                DTExternalAPI.showMissionDetailPage(getContext(), param);
                break;
        }
    }

    /**
     * Worked examples: "45.8%" becomes "45.8", parses to 45.8 and truncates to 45; "-3.7" gives
     * -3; null, "" and "abc" give 0; "1e12" saturates at Integer.MAX_VALUE, and "NaN" casts to 0.
     */
    private static int parsePercent(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return 0;
        }
        try {
            // Trimming after removing "%" lets "45 %" parse as 45 too.
            return (int) Double.parseDouble(percent.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected boolean onItemContentLongClick() {
        // Long taps are reported as consumed and nothing else happens.
        return true;
    }
}
