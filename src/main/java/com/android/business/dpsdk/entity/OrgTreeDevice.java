package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A device reference under a department of the organisation tree.
 */
@XStreamAlias("Device")
public class OrgTreeDevice {
    /**
     * Read from the id attribute of the Device element.
     */
    @XStreamAsAttribute
    public String id;
}
