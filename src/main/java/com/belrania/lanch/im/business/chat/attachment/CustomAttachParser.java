/*
 * Builds custom attachments from message JSON through the type-to-class registry in
 * CustomMsgManager. packData writes the same {"type", "data"} layout that parse reads. Any failure
 * while parsing is logged and gives null.
 */
package com.belrania.lanch.im.business.chat.attachment;

import android.util.Log;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;

/**
 * Turns a custom message payload {"type": n, "data": {...}} into the attachment class registered
 * for n with {@link CustomMsgManager}. Unknown types and broken JSON give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "CustomAttachParser";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // getInt throws when "type" is missing or not a number, which the catch turns into
            // null.
            int type = object.getInt(KEY_TYPE);
            Class<? extends CustomAttachment> cls = CustomMsgManager.getAttachment(type);
            if (cls == null) {
                Log.w(TAG, "no attachment registered for type " + type);
                return null;
            }
            // The registered class needs a public constructor taking the int type; without one,
            // getConstructor throws and the result is null.
            Constructor<? extends CustomAttachment> constructor = cls.getConstructor(int.class);
            CustomAttachment attachment = constructor.newInstance(type);
            // optJSONObject returns null when "data" is missing or not an object, and fromJson
            // then skips parseData.
            attachment.fromJson(object.optJSONObject(KEY_DATA));
            return attachment;
        } catch (Exception e) {
            Log.w(TAG, "parse custom attachment failed: " + json, e);
            return null;
        }
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            // A null data object leaves the "data" key out entirely.
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            // On failure the object is returned with whatever keys were put before the exception.
            Log.w(TAG, "pack custom attachment failed", e);
        }
        return object.toString();
    }
}
