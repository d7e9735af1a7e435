/*
 * Generic carrier for one special-type record: a location point, the type code, name and parent
 * code, and an ordered list of attributes. It is either built blank from a config type, with one
 * attribute per spec, or wrapped around an existing point with an empty list. The typed point
 * classes use the second form in their toRecorder methods and read recorders back in their
 * constructors.
 */
package com.belrania.rl.collection.mode;

import com.belrania.develop.map.mode.WgsLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项记录器
 */
public class SpecialRecorder {

    /**
     * These two fields are package-private, so other classes in this package can reach them
     * directly.
     */
    PointInformation location;
    List<SpecialAttribute> attributes;
    private String specTypeCode;
    private String specTypeName;
    private String specParentType;

    /**
     * Each spec of the type becomes one attribute, in spec order. The location is a new point
     * marked as special data, in the rm_yn projection, with source "app". type.getSpecs() is
     * expected to be non-null.
     */
    public SpecialRecorder(SpecialType type, WgsLocation wgsLocation) {
        this.specTypeCode = type.getCode();
        this.specTypeName = type.getName();
        this.specParentType = type.getParentCode();
        this.location = new PointInformation(ValueConstant.DATA_TYPE_SPECIAL, ValueConstant.PROJECTION_TYPE_RM_YN, ValueConstant.DATA_FROM, wgsLocation);
        this.attributes = new ArrayList<>();
        for (SpecialType.Spec spec : type.getSpecs())
            this.attributes.add(new SpecialAttribute(spec));
    }

    /**
     * The type identifiers are left unset and the attribute list is empty, so the caller must set
     * both, as the point classes' toRecorder methods do.
     */
    public SpecialRecorder(PointInformation information) {
        this.location = new PointInformation(information);
        this.attributes = new ArrayList<>();
    }

    public String getSpecTypeCode() {
        return specTypeCode;
    }

    public String getSpecTypeName() {
        return specTypeName;
    }

    public String getSpecParentType() {
        return specParentType;
    }

    public void setSpecParentType(String specParentType) {
        this.specParentType = specParentType;
    }

    public void setSpecTypeCode(String specTypeCode) {
        this.specTypeCode = specTypeCode;
    }

    public void setSpecTypeName(String specTypeName) {
        this.specTypeName = specTypeName;
    }

    public PointInformation getLocation() {
        return location;
    }

    /**
     * This returns the live list, so callers add attributes to it directly.
     */
    public List<SpecialAttribute> getAttributes() {
        return attributes;
    }
}
