package com.belrania.lanch.im.business.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * Base of the app's custom message payloads. On the wire a payload is {"type": n, "data": {...}};
 * subclasses read and write the data object.
 */
public abstract class CustomAttachment implements MsgAttachment {

    private static final long serialVersionUID = 1L;

    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Values not in CustomMsgTypeEnum come back as unknown; getTypeValue keeps the raw number.
     */
    public CustomMsgTypeEnum getType() {
        return CustomMsgTypeEnum.typeOfValue(type);
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * A payload without a data object leaves every subclass field at its default.
     */
    void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the JSON is the same whether sending or storing.
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * The value under key, or null when the key is missing.
     */
    protected Object getValue(JSONObject data, String key) {
        // isNull is also true for an explicit JSON null, so that comes back as null too.
        return data == null || data.isNull(key) ? null : data.opt(key);
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
