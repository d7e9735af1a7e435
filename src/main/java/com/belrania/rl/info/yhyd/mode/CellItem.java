/*
 * Holds the text, layout weight and text color of one display cell, with the weight defaulting to
 * 1 and the color to #373737. The getters stand in for missing content: empty or null text reads
 * as a dash, and such a cell reads as the fixed gray #BEBEBE.
 */
package com.belrania.rl.info.yhyd.mode;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * @Description: 数据单元
 **/
public class CellItem {

    private String content;
    private int weight = 1;
    private int color = Color.parseColor("#373737");

    public CellItem(String content) {
        this.content = content;
    }

    public CellItem(String content, int weight) {
        this.content = content;
        this.weight = weight;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * color string makes construction fail rather than falling back to the default.
     */
    public CellItem(String content, int weight, String color) {
        this.content = content;
        this.weight = weight;
        this.color = Color.parseColor(color);
    }
    //权重默认为1
    public CellItem(String content, String color) {
        this.content = content;
        this.weight = 1;
        this.color = Color.parseColor(color);
    }

    public String getContent() {
        if(TextUtils.isEmpty(content)){
            return "-";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getColor() {
        // A cell with empty, null or literal dash content always reports #BEBEBE, whatever color
        // was set, so the dash from getContent is drawn in gray.
        if(TextUtils.isEmpty(content) || "-".equals(content)){
            return Color.parseColor("#BEBEBE");
        }
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
