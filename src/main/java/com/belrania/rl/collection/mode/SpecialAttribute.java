/*
 * Models one input parameter of a special recorder. It holds the display title and type, a
 * required flag, optional bounds, and a primary field plus an optional extension field. Instances
 * are built from a config Spec, from a title and value, or bare by same-package code that fills
 * them through setters. The isXxx helpers classify the attribute by comparing its type string with
 * the ValueConstant field types.
 */
package com.belrania.rl.collection.mode;

import com.belrania.develop.design.helper.Helper;

/**
 * 专项记录器中参数属性
 */
public class SpecialAttribute {
    private String type;
    private String title;
    private boolean notNull;
    private String valueTo;
    private String valueFrom;
    private SpecialField field;
    private SpecialField extField;

    /**
     * Creates an optional text attribute whose field is built from the value alone; extField stays
     * null.
     */
    public SpecialAttribute(String title, String value) {
        this.type = ValueConstant.FILED_TYPE_TEXT;
        this.title = title;
        this.notNull = false;
        this.field = new SpecialField(value);
        this.extField = null;
    }

    /**
     * Here extValue is passed into the primary SpecialField rather than into extField, which stays
     * null.
     */
    public SpecialAttribute(String title, String value, String extValue) {
        this.type = ValueConstant.FILED_TYPE_TEXT;
        this.title = title;
        this.notNull = false;
        this.field = new SpecialField(value, extValue);
        this.extField = null;
    }

    /**
     * Copies type, title, required flag and bounds from the config spec. The spec's fold becomes
     * the field key, so it is the key the typed point classes match on.
     */
    public SpecialAttribute(SpecialType.Spec spec) {
        this.type = spec.getType();
        this.title = spec.getTitle();
        this.notNull = spec.isNotNull();
        this.valueTo = spec.getValueTo();
        this.valueFrom = spec.getValueFrom();
        this.field = new SpecialField(spec.getFold(), spec.getValue());
        // An extension field is created only when the spec names a non-empty ext fold; otherwise
        // getExtField() returns null.
        if (!Helper.isEmpty(spec.getExtFold()))
            this.extField = new SpecialField(spec.getExtFold(), spec.getExtValue());
        else this.extField = null;
    }

    /**
     * This constructor is protected, but it is still reachable from the point classes in the same
     * package, which fill every part through the setters.
     */
    protected SpecialAttribute() {
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public void setField(SpecialField field) {
        this.field = field;
    }

    public void setExtField(SpecialField extField) {
        this.extField = extField;
    }

    public void setValueTo(String valueTo) {
        this.valueTo = valueTo;
    }

    public void setValueFrom(String valueFrom) {
        this.valueFrom = valueFrom;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public SpecialField getField() {
        return field;
    }

    public SpecialField getExtField() {
        return extField;
    }

    public String getValueTo() {
        return valueTo;
    }

    public String getValueFrom() {
        return valueFrom;
    }

    /**
     * Returns false if either string is empty according to Helper.isEmpty. Otherwise the match is
     * exact and case-sensitive: "river" matches "river", but "River" does not.
     */
    public boolean isType(String type) {
        return !Helper.isEmpty(type) && !Helper.isEmpty(this.type) && type.contentEquals(this.type);
    }

    public boolean isText() {
        return isType(ValueConstant.FILED_TYPE_TEXT);
    }

    public boolean isArea() {
        return isType(ValueConstant.FILED_TYPE_AREA);
    }

    public boolean isBoolean() {
        return isType(ValueConstant.FILED_TYPE_BOOLEAN);
    }

    public boolean isProblem() {
        return isType(ValueConstant.FILED_TYPE_PROBLEM);
    }

    public boolean isRiver() {
        return isType(ValueConstant.FILED_TYPE_RIVER);
    }

    public boolean isVillage() {
        return isType(ValueConstant.FILED_TYPE_VILLAGE);
    }

    /**
     * The bounds are kept as strings, and a bound counts as present only when its string is
     * non-empty.
     */
    public boolean hasValueTo() {
        return !Helper.isEmpty(valueTo);
    }

    public boolean hasValueFrom() {
        return !Helper.isEmpty(valueFrom);
    }
}
