package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One enabled alarm source of a scheme: the rule it belongs to, the alarm type and the device
 * (with its input or channel number) that raises it.
 */
@XStreamAlias("AlarmEnable")
public class AlarmEnable {
    /**
     * schemeID and ruleID are attributes of the AlarmEnable element; type and alarmSrcObj are
     * child elements.
     */
    @XStreamAsAttribute
    public String schemeID;
    @XStreamAsAttribute
    public String ruleID;
    /**
     * No alias, so the element takes the field's name.
     */
    public BaseType type;
    public AlarmSourceObject alarmSrcObj;

    public static class BaseType {
        @XStreamAlias("AlarmType")
        public AlarmType alarmType;
    }

    public static class AlarmType {
        @XStreamAsAttribute
        public String type;
        @XStreamAsAttribute
        public String baseType;
    }

    public static class AlarmSourceObject {
        @XStreamAlias("Device")
        public Device device;
    }

    public static class Device {
        @XStreamAsAttribute
        public String id;
        /**
         * inputNum and channelNum are child elements whose text is kept as strings.
         */
        public String inputNum;
        public String channelNum;
    }
}
