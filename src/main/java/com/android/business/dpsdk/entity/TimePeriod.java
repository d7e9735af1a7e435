package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The alarm levels of a scheme by time of day: a default level, and when divide is "1" the
 * periods that have their own level. Values are kept as the XML text.
 */
@XStreamAlias("TimePeriod")
public class TimePeriod {
    @XStreamAsAttribute
    public String defaultlevel;
    /**
     * Compared as text: "1" means the day is split into periods.
     */
    @XStreamAsAttribute
    public String divide;
    /**
     * The Period elements sit directly under TimePeriod, with no wrapper element.
     */
    @XStreamImplicit
    public List<Period> periods;

    @XStreamAlias("Period")
    public static class Period {
        /**
         * Begin and end each come as separate hour, minute and second attributes.
         */
        @XStreamAsAttribute
        public String beginhour;
        @XStreamAsAttribute
        public String beginmin;
        @XStreamAsAttribute
        public String beginsec;
        @XStreamAsAttribute
        public String endhour;
        @XStreamAsAttribute
        public String endmin;
        @XStreamAsAttribute
        public String endsec;
        /**
         * The alarm level inside this period, used instead of defaultlevel.
         */
        @XStreamAsAttribute
        public String level;
    }
}
