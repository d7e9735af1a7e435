/*
 * Describes one file entry by extension, OSS identifier and display name, as a Serializable bean
 * with plain accessors and no validation, so any field may be null.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.io.Serializable;

/**
 * 文件项
 */
public class FileListItemInfo implements Serializable {

    /**
     * Keep this fixed to stay compatible with already serialized instances.
     */
    private static final long serialVersionUID = -1198718038368959818L;
    /**
     * 扩展名
     */
    private String ext;
    /**
     * OSSID
     */
    private String ossid;
    /**
     * 名称
     */
    private String name;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getOssid() {
        return ossid;
    }

    public void setOssid(String ossid) {
        this.ossid = ossid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
