/*
 * Describes one release file that Gson reads from JSON: its identity, type, hash, name, server
 * path, notes, download level and who changed it last. It has no setters or logic, so callers only
 * read what the payload supplied.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

public class SystemVersion {

    /**
     * The JSON key "id" holds a nested object with projectId and version, not a scalar id.
     */
    @SerializedName("id")
    private VersionInfo versionInfo;
    private int type;
    private String fileHash;
    private String fileName;
    @SerializedName("modifytm")
    private String modifyTm;
    private String serverPath;
    private String info;
    private int downloadLevel;
    /**
     * Unlike ServerRole's modifyUserId, this has no annotation, so the JSON key must be exactly
     * "modifyUserId".
     */
    private String modifyUserId;
    private String modifyUserName;
    private String currentUpdateId;

    public String getServerPath() {
        return serverPath;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getModifyTm() {
        return modifyTm;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getFileHash() {
        return fileHash;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public int getType() {
        return type;
    }

    public int getDownloadLevel() {
        return downloadLevel;
    }

    public String getInfo() {
        return info;
    }

    public String getCurrentUpdateId() {
        return currentUpdateId;
    }
}
