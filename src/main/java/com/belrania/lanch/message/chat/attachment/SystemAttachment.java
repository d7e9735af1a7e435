package com.belrania.lanch.message.chat.attachment;

import com.belrania.lanch.common.util.JsonUtil;
import com.belrania.lanch.im.business.chat.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class SystemAttachment extends CustomAttachment {

    private static final long serialVersionUID = -709170553764827428L;

    //自定义数值从1开始
    /**
     * 巡河
     */
    public final static int TYPE_PATROL_RIVER = 1;

    /**
     * 巡检
     */
    public final static int TYPE_INSPECT_ARCHIVE = 2;

    /**
     * 整改
     */
    public final static int TYPE_REFORM_BILL_ARCHIVE = 3;

    /**
     * 问题交办
     */
    public final static int TYPE_ISSUE_TRANSFER_ARCHIVE = 4;

    /**
     * 任务交办
     */
    public final static int TYPE_TRACk_TRANSFER_ARCHIVE = 5;

    /**
     * 问题完结
     */
    public final static int TYPE_EVENT_FINISH = 6;

    /**
     * 系统消息自定义类型
     */
    private static final String KEY_SYSTEM_ALERT_TYPE = "todoType";

    private static final String KEY_DATA = "data";

    private int systemAlertType;

    private TodoContent content;

    /**
     * The argument is passed unchanged to CustomAttachment.
     */
    public SystemAttachment(int type) {
        super(type);
    }

    public int getSystemAlertType() {
        return systemAlertType;
    }

    public void setSystemAlertType(int systemAlertType) {
        this.systemAlertType = systemAlertType;
    }

    public TodoContent getContent() {
        return content;
    }

    public void setContent(TodoContent content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.systemAlertType = (Integer) getValue(data, KEY_SYSTEM_ALERT_TYPE);
        try {
            // The data is read as a nested object or as the JSON string that packData writes; a
            // missing or malformed value is only logged, leaving content null.
            JSONObject jsonData = data.optJSONObject(KEY_DATA);
            String json = jsonData != null ? jsonData.toString() : data.getString(KEY_DATA);
            this.content = JsonUtil.json2Bean(json, TodoContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_SYSTEM_ALERT_TYPE, systemAlertType);
            String json = JsonUtil.bean2Json(content);
            // The content is stored as a JSON string, which parseData accepts as well as the
            // nested object.
            data.put(KEY_DATA, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
