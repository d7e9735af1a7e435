package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A channel reference under a department of the organisation tree.
 */
@XStreamAlias("Channel")
public class OrgTreeChannel {
    /**
     * Read from the id attribute of the Channel element.
     */
    @XStreamAsAttribute
    public String id;
}
