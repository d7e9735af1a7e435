/*
 * Describes one displayed entry by field key, title and unit; content starts as "" and is filled
 * in later through setContent.
 */
package com.belrania.rl.collection.mode;

public class PointContent {
    private String title;
    private String content;
    private String filed;
    private String unit;

    /**
     * Defaults unit to "", so entries built here never hold a null unit.
     */
    public PointContent(String filed,String title) {
        this(filed,title,"");
    }

    public PointContent(String filed,String title, String unit) {
        this.title = title;
        this.filed = filed;
        this.unit = unit;
        this.content = "";
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Copies all four fields into a new instance, so setting content on the copy leaves the
     * original unchanged.
     */
    @Override
    public PointContent clone() {
        PointContent content = new PointContent(this.filed,this.title,this.unit);
        content.setContent(this.content);
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUnit() {
        return unit;
    }

    public String getFiled() {
        return filed;
    }

}
