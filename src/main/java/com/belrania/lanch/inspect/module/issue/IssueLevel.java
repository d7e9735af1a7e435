/*
 * Defines three issue severity levels, each pairing a numeric key with a display label, and get
 * maps a stored key back to its level.
 */
package com.belrania.lanch.inspect.module.issue;

/**
 * 问题等级
 */
public enum IssueLevel {
    General(0, "一般"),
    Serious(1, "严重"),
    Major(2, "重大");

    private int key;
    private String value;

    IssueLevel(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Scans values() in order and returns null for any key other than 0, 1 or 2, so callers must
     * handle a missing level.
     */
    public static IssueLevel get(int key) {
        IssueLevel[] types = IssueLevel.values();
        for (IssueLevel type : types) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
