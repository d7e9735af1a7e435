/*
 * Moves the five string fields of a hazard message between the chat attachment's JSON payload and
 * typed accessors. parseData and packData use the same key constants, so packing and then parsing
 * gives the same values back. A null field is left out of the packed object, since JSONObject.put
 * removes a key for null, and it parses back as null.
 */
package com.belrania.lanch.message.chat.attachment;

import com.belrania.lanch.im.business.chat.attachment.CustomAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐患消息: a reported hazard (title, type, address, remark, picture).
 */
public class IssueAttachment extends CustomAttachment {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by parseData and packData, so each key name is the wire name of its field in both
     * directions.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ISSUE_TYPE = "issueType";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_IMAGE_URL = "imageUrl";

    private String title;
    private String issueType;
    private String address;
    private String remark;
    private String imageUrl;

    public IssueAttachment(int type) {
        super(type);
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key yields null through the null fallback, not the empty string.
        title = data.optString(KEY_TITLE, null);
        issueType = data.optString(KEY_ISSUE_TYPE, null);
        address = data.optString(KEY_ADDRESS, null);
        remark = data.optString(KEY_REMARK, null);
        imageUrl = data.optString(KEY_IMAGE_URL, null);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TITLE, title);
            data.put(KEY_ISSUE_TYPE, issueType);
            data.put(KEY_ADDRESS, address);
            data.put(KEY_REMARK, remark);
            data.put(KEY_IMAGE_URL, imageUrl);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
