package com.android.business.entity;

/**
 * A video channel linked to an alarm source: which preset to turn to and how long to stay.
 */
public class AlarmSchemeLinkVideo {
    /**
     * Id and display name of the linked channel.
     */
    public String codeChannelId;
    public String strChannelName;
    public int iPrePoint;
    public int iStayTime;
}
