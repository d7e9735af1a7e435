/*
 * Holds a field key, display title and value that are set once in the constructor and never
 * changed, since there are no setters.
 */
package com.belrania.rl.collection.mode;

public class PointAttribute {
    private String filed;
    private String title;
    private String value;

    public PointAttribute(String filed, String title, String value) {
        this.filed = filed;
        this.title = title;
        this.value = value;
    }

    public String getFiled() {
        return filed;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
