/*
 * Holds one row of a mixed library list; type decides whether the row is a directory, a file or a
 * group title, and id and name identify it.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.util.List;

/**
 * 资料库列表的一行：目录、文件或分组标题；value 为文件的创建时间
 */
public class ZlkItemEntity {
    private int type;
    private String id;
    private String name;
    private String value;
    /**
     * fileList carries FileListItemInfo entries alongside the row; value stays text and is not
     * parsed as a date here.
     */
    private List<FileListItemInfo> fileList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<FileListItemInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListItemInfo> fileList) {
        this.fileList = fileList;
    }
}
