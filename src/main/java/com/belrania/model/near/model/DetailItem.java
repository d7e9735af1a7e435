/*
 * One title and value pair from a point's details, with read-only getters.
 */
package com.belrania.model.near.model;

/**
 * 点位详情中的一项：标题与取值
 */
public class DetailItem {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
