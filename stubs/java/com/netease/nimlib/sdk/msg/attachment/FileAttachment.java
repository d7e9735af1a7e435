// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** A file held locally ({@link #getPath()}) and on the file store ({@link #getUrl()}). */
public class FileAttachment implements MsgAttachment {

    protected String path;
    protected String thumbPath;
    protected String url;
    protected String displayName;
    protected String extension;
    protected long size;
    protected String md5;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        fromJson(attach);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                size = file.length();
            }
            if (TextUtils.isEmpty(extension)) {
                int dot = path.lastIndexOf('.');
                extension = dot >= 0 ? path.substring(dot + 1) : null;
            }
        }
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public long getSize() {
        return size;
    }

    /** Name for saving: the display name, or the md5 / url tail plus the extension. */
    public String getFileName() {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        String base = !TextUtils.isEmpty(md5) ? md5
                : !TextUtils.isEmpty(url) ? url.substring(url.lastIndexOf('/') + 1)
                : !TextUtils.isEmpty(path) ? new File(path).getName() : "file";
        if (!TextUtils.isEmpty(extension) && !base.endsWith("." + extension)) {
            base = base + "." + extension;
        }
        return base;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    protected void save(JSONObject object) throws JSONException {
    }

    protected void load(JSONObject object) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            if (!send && !TextUtils.isEmpty(path)) {
                object.put("path", path);
            }
            object.put("name", displayName);
            object.put("md5", md5);
            object.put("url", url);
            object.put("size", size);
            object.put("ext", extension);
            save(object);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }

    private void fromJson(String attach) {
        if (TextUtils.isEmpty(attach)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(attach);
            path = object.optString("path", null);
            displayName = object.optString("name", null);
            md5 = object.optString("md5", null);
            url = object.optString("url", null);
            size = object.optLong("size");
            extension = object.optString("ext", null);
            load(object);
        } catch (JSONException ignored) {
        }
    }
}
