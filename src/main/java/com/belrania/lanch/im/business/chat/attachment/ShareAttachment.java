/*
 * Carries a shared link or document as four JSON fields: title, description, shareType and url.
 * parseData fills the fields from a JSON object and packData builds one from them, so a pack
 * followed by a parse gives back the same four values. A null text field is left out of the packed
 * JSON and read back as null.
 */
package com.belrania.lanch.im.business.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享消息：a link (shareType 0) or a document (shareType 1) with title and description.
 */
public class ShareAttachment extends CustomAttachment {

    private static final long serialVersionUID = 1L;

    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_SHARE_TYPE = "shareType";
    private static final String KEY_URL = "url";

    private String title;
    private String description;
    private int shareType;
    private String url;

    public ShareAttachment(int type) {
        super(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString with a null fallback keeps an absent key as null rather than turning it into
        // text, so callers must null-check title, description and url.
        title = data.optString(KEY_TITLE, null);
        description = data.optString(KEY_DESCRIPTION, null);
        // A missing or non-numeric shareType reads as 0, the link kind.
        shareType = data.optInt(KEY_SHARE_TYPE);
        url = data.optString(KEY_URL, null);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // JSONObject.put with a null value removes the key instead of storing it, so unset text
        // fields are simply absent. The checked exception is ignored, and whatever was put before
        // it stays in the result.
        try {
            data.put(KEY_TITLE, title);
            data.put(KEY_DESCRIPTION, description);
            data.put(KEY_SHARE_TYPE, shareType);
            data.put(KEY_URL, url);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
