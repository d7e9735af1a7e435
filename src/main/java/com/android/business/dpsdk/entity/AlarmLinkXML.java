package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * The link part of an alarm scheme. Its "Todo" element holds a second XML document (the alarm
 * configuration) as text; alarmConfig is that document once parsed.
 */
@XStreamAlias("AlarmLink")
public class AlarmLinkXML {
    @XStreamAsAttribute
    public String schemeID;
    @XStreamAsAttribute
    public String ruleID;
    /**
     * Raw text of the nested AlarmConfig document; parsing it is a separate step.
     */
    @XStreamAlias("Todo")
    public String alarmConfigXML;
    /**
     * XStream skips this field, so it stays null until the parsed alarmConfigXML is assigned.
     */
    @XStreamOmitField
    public SchemeAlarmConfigXML alarmConfig;
}
