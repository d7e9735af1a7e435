package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * The header of an alarm scheme: its ids, time template and description.
 */
@XStreamAlias("AlarmMetadata")
public class AlarmMetadata {
    /**
     * All four are attributes of the AlarmMetadata element, kept as strings.
     */
    @XStreamAsAttribute
    public String schemeID;
    @XStreamAsAttribute
    public String templateID;
    @XStreamAsAttribute
    public String describe;
    @XStreamAsAttribute
    public String schemeName;
}
