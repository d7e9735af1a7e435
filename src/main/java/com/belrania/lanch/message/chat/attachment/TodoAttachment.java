package com.belrania.lanch.message.chat.attachment;

import com.belrania.lanch.common.util.JsonUtil;
import com.belrania.lanch.im.business.chat.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待办消息
 */
public class TodoAttachment extends CustomAttachment {

    private static final long serialVersionUID = -4751803373088935713L;

    private final static String KEY_TODO_TYPE = "todoType";

    private final static String KEY_DATA = "data";

    //自定义数值从1开始
    /**
     * 事件
     */
    public final static int TYPE_EVENT = 1;
    /**
     * 巡检
     */
    public final static int TYPE_INSPECT = 2;
    /**
     * 整改
     */
    public final static int TYPE_REFORM_BILL = 3;
    /**
     * 任务
     */
    public final static int TYPE_TARGET_TASK = 4;

    /**
     * 巡检待签约
     */
    public final static int TYPE_INSPECT_SIGNED = 5;

    /**
     * 整改待处理
     */
    public final static int TYPE_REFORM_BILL_SIGNED = 6;

    /**
     * 巡检紧急
     */
    public final static int TYPE_INSPECT_URGENT = 7;

    /**
     * 整改紧急
     */
    public final static int TYPE_REFORM_BILL_URGENT = 8;
    /**
     * 事件紧急
     */
    public final static int TYPE_EVENT_URGENT = 9;

    /**
     * 任务紧急
     */
    public final static int TYPE_TASK_URGENT = 10;


    private int todoType;

    private TodoContent content;

    public TodoAttachment(int type) {
        super(type);
    }

    public int getTodoType() {
        return todoType;
    }

    public void setTodoType(int todoType) {
        this.todoType = todoType;
    }

    public TodoContent getContent() {
        return content;
    }

    public void setContent(TodoContent content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.todoType = (Integer) getValue(data, KEY_TODO_TYPE);
        try {
            // getJSONObject throws when data is missing or is a string, which the catch below
            // turns into leaving content unchanged, that is null on a new instance.
            JSONObject jsonData = data.getJSONObject(KEY_DATA);
            String json = jsonData.toString();
            if (todoType == TYPE_TARGET_TASK) {
                content = JsonUtil.json2Bean(json, TodoTaskContent.class);
            } else {
                content = JsonUtil.json2Bean(json, TodoEventContent.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TODO_TYPE, todoType);
            String json = JsonUtil.bean2Json(content);
            // Written as a nested JSON object under the same key, as parseData expects.
            data.put(KEY_DATA, new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even when a put failed, so it may hold the type without the data.
        return data;
    }
}
