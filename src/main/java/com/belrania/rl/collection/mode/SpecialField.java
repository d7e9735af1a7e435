/*
 * Pairs an attribute name with a value. The value can change through setValue, so views can write
 * user choices back, while the name is fixed when the object is built.
 */
package com.belrania.rl.collection.mode;

/**
 * 专项参数的一个属性：属性名称及其取值
 */
public class SpecialField {

    private String field;
    private String value;

    /**
     * This value-only form leaves the field name null.
     */
    public SpecialField(String value) {
        this.value = value;
    }

    public SpecialField(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
