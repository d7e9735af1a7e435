/*
 * Maps the alarm configuration XML of a scheme with XStream annotations: one TimePeriod and one
 * LinkVideo block, where the latter holds per-rule Video elements, each listing Content entries
 * for the devices to show.
 */
package com.android.business.dpsdk.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The alarm configuration document of a scheme: its time periods and, per rule, the videos to
 * link when the alarm fires.
 */
@XStreamAlias("AlarmConfig")
public class SchemeAlarmConfigXML {

    @XStreamAlias("TimePeriod")
    public TimePeriod timePeriod;

    @XStreamAlias("LinkVideo")
    public LinkVideo linkVideo;

    public static class LinkVideo {
        /**
         * Implicit, so Video elements sit directly under LinkVideo with no wrapping list element.
         */
        @XStreamImplicit
        public List<Video> videoList;
    }

    @XStreamAlias("Video")
    public static class Video {
        @XStreamAsAttribute
        public String ruleID;
        /**
         * Implicit as well, so each Content element directly under a Video becomes one entry.
         */
        @XStreamImplicit
        public List<VideoContent> videoContentList;
    }

    @XStreamAlias("Content")
    public static class VideoContent {
        @XStreamAsAttribute
        public String deviceid;
        @XStreamAsAttribute
        public String devicename;
        @XStreamAsAttribute
        public String prepoint;
        @XStreamAsAttribute
        public String staytime;
    }
}
