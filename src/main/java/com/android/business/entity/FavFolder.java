/*
 * An ORMLite row for a favourites folder, holding its name, its parent folder's id and its depth
 * as plain values that nothing in this class checks against each other.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A folder of favourites; folders nest, deepCount is the folder's depth (column added in database
 * version 6).
 */
public class FavFolder {

    /**
     * Generated by the database when the row is created, so a folder built in code holds 0 here
     * until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String folderName;
    @DatabaseField
    private int parentId;
    /**
     * Kept apart from parentId, so it must be set by whoever moves or creates a folder.
     */
    @DatabaseField
    private int deepCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getDeepCount() {
        return deepCount;
    }

    public void setDeepCount(int deepCount) {
        this.deepCount = deepCount;
    }
}
