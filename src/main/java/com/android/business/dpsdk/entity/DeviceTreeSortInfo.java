package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * The sort position of a device or channel inside the department with the given coding.
 */
@XStreamAlias("Sort")
public class DeviceTreeSortInfo {
    @XStreamAsAttribute
    public String coding;
    /**
     * An int attribute: XStream converts the text, so a non-numeric value fails the parse.
     */
    @XStreamAsAttribute
    public int sort;
}
