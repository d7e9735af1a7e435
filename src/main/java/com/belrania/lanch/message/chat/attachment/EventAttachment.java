/*
 * Moves the six string fields of an event message between the chat attachment's JSON payload and
 * typed getters and setters. parseData fills every field from a JSON object, and packData builds a
 * new object from them using the same key constants, so a packed object parses back into the same
 * values. A field left null is dropped from the packed JSON, because JSONObject.put removes the
 * key for a null value, and it reads back as null.
 */
package com.belrania.lanch.message.chat.attachment;

import com.belrania.lanch.im.business.chat.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件消息: a reported event (title, type, address, description, picture); tapping it opens the
 * event by id.
 */
public class EventAttachment extends CustomAttachment {

    private static final long serialVersionUID = 1L;

    /**
     * Key names of the payload. parseData and packData share each constant, so renaming one
     * changes the format on both sides.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ISSUE_TYPE = "issueType";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMAGE_URL = "imageUrl";

    private String id;
    private String title;
    private String issueType;
    private String address;
    private String content;
    private String imageUrl;

    public EventAttachment(int type) {
        super(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString with a null fallback leaves a field null when its key is absent, instead of
        // giving the empty string that the one-argument form returns.
        id = data.optString(KEY_ID, null);
        title = data.optString(KEY_TITLE, null);
        issueType = data.optString(KEY_ISSUE_TYPE, null);
        address = data.optString(KEY_ADDRESS, null);
        content = data.optString(KEY_CONTENT, null);
        imageUrl = data.optString(KEY_IMAGE_URL, null);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_ID, id);
            data.put(KEY_TITLE, title);
            data.put(KEY_ISSUE_TYPE, issueType);
            data.put(KEY_ADDRESS, address);
            data.put(KEY_CONTENT, content);
            data.put(KEY_IMAGE_URL, imageUrl);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
