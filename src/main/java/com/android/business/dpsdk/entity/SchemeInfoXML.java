/*
 * Maps the alarm scheme XML: metadata, a link section whose alarm configuration arrives as an
 * embedded XML string, and a list of alarm enables. parseAlarmConfig parses that embedded string
 * into alarmLink.alarmConfig, and covSchemeXMLBeanToDetail then builds an AlarmSchemeDetail from
 * the metadata, the config's time periods and each enable, looking up linked videos by rule id.
 * covSchemeXMLBeanToDetail reads alarmLink.alarmConfig without a null check, so parseAlarmConfig
 * has to succeed first.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.AlarmSchemeLinkVideo;
import com.android.business.entity.AlarmSchemeSource;
import com.android.business.entity.SchemeAlarmLevelPeriod;
import com.android.business.util.XmlUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Alarm")
public class SchemeInfoXML {

    @XStreamAlias("AlarmMetadata")
    public AlarmMetadata alarmMetaData;

    @XStreamAlias("AlarmLink")
    public AlarmLinkXML alarmLink;

    @XStreamImplicit
    public List<AlarmEnable> alarmEnables;

    public boolean parseAlarmConfig() {
        // False when there is no embedded configuration string to parse.
        if (alarmLink == null || alarmLink.alarmConfigXML == null || alarmLink.alarmConfigXML.isEmpty()) {
            return false;
        }

        // The XML declaration is cut off before parsing; a null result leaves any earlier
        // alarmConfig in place and reports failure.
        SchemeAlarmConfigXML tmpConfig = XmlUtils.toBean(SchemeAlarmConfigXML.class, trimXMLHead(alarmLink.alarmConfigXML).getBytes());
        if (tmpConfig != null) {
            alarmLink.alarmConfig = tmpConfig;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Returns the text after the "?>" that closes the XML declaration plus one further character,
     * e.g. with "?>" at index 36 and 37 the result starts at index 39, skipping index 38; without
     * "?>" the input comes back unchanged.
     */
    private String trimXMLHead(String strXml) {
        int iPos = alarmLink.alarmConfigXML.indexOf("?>");
        if (iPos < 0) {
            return strXml;
        }

        return alarmLink.alarmConfigXML.substring(iPos + 2 + 1);
    }

    public AlarmSchemeDetail covSchemeXMLBeanToDetail() {
        AlarmSchemeDetail schemeDetail = new AlarmSchemeDetail();
        if (alarmMetaData != null) {
            // templateID must be numeric, since Integer.parseInt throws NumberFormatException
            // otherwise.
            schemeDetail.timeTemplate = Integer.parseInt(alarmMetaData.templateID);
            schemeDetail.schemeDsc = alarmMetaData.describe;
        }

        TimePeriod timePeriod = alarmLink.alarmConfig.timePeriod;
        schemeDetail.iDefaultLevel = Integer.parseInt(timePeriod.defaultlevel);
        // Only a divide value of 1 turns on per-period levels; any other number leaves listPeriod
        // unset.
        schemeDetail.bDivideTime = (Integer.parseInt(timePeriod.divide) == 1);

        if (schemeDetail.bDivideTime) {
            schemeDetail.listPeriod = new ArrayList<SchemeAlarmLevelPeriod>(timePeriod.periods.size());
            // Periods are copied in document order, each with its begin and end time and its
            // level.
            for (TimePeriod.Period period : timePeriod.periods) {
                SchemeAlarmLevelPeriod alarmLevelPeriod = new SchemeAlarmLevelPeriod(period.beginhour, period.beginmin, period.beginsec, period.endhour, period.endmin, period.endsec, period.level);
                schemeDetail.listPeriod.add(alarmLevelPeriod);
            }
        }


        // listSource is always created, so a scheme with no enables yields an empty list rather
        // than null.
        schemeDetail.listSource = new ArrayList<>();
        if (alarmEnables != null) {
            for (AlarmEnable alarmEnable : alarmEnables) {

                AlarmSchemeSource alarmSource = new AlarmSchemeSource();

                // Enables without a source object or source device are skipped and add no entry.
                if (alarmEnable.alarmSrcObj == null) {
                    continue;
                }
                if (alarmEnable.alarmSrcObj != null) {
                    if (alarmEnable.alarmSrcObj.device == null) {
                        continue;
                    }
                    alarmSource.codeAlarmDevice = alarmEnable.alarmSrcObj.device.id;
                    // Channel and input numbers are parsed only when present; otherwise the source
                    // keeps its default values.
                    if (!TextUtils.isEmpty(alarmEnable.alarmSrcObj.device.channelNum)) {
                        alarmSource.iChl = Integer.parseInt(alarmEnable.alarmSrcObj.device.channelNum);
                    }
                    if (!TextUtils.isEmpty(alarmEnable.alarmSrcObj.device.inputNum)) {
                        alarmSource.iInput = Integer.parseInt(alarmEnable.alarmSrcObj.device.inputNum);
                    }

                }

                if (alarmEnable.type != null && alarmEnable.type.alarmType != null) {
                    alarmSource.iAlarmType = Integer.parseInt(alarmEnable.type.alarmType.type);
                    alarmSource.strAlarmTypeName = alarmEnable.type.alarmType.baseType;
                }


                // ruleID ties this enable to a video block in the parsed config; a null result
                // leaves listLinkVideo unset.
                List<SchemeAlarmConfigXML.VideoContent> videoContents = getLinkVideos(Integer.parseInt(alarmEnable.ruleID));
                if (videoContents != null) {
                    alarmSource.listLinkVideo = new ArrayList<>();
                    for (SchemeAlarmConfigXML.VideoContent videoContent : videoContents) {

                        AlarmSchemeLinkVideo linkvideo = new AlarmSchemeLinkVideo();
                        linkvideo.codeChannelId = videoContent.deviceid;
                        linkvideo.strChannelName = videoContent.devicename;

                        // prepoint and staytime must be numeric, as Integer.parseInt throws
                        // otherwise.
                        linkvideo.iPrePoint = Integer.parseInt(videoContent.prepoint);
                        linkvideo.iStayTime = Integer.parseInt(videoContent.staytime);

                        alarmSource.listLinkVideo.add(linkvideo);
                    }
                }


                schemeDetail.listSource.add(alarmSource);
            }
        }


        return schemeDetail;
    }


    /**
     * Returns the content list of the first video block whose ruleID equals iRuleId, or null when
     * the config, its link video section or a match is missing.
     */
    private List<SchemeAlarmConfigXML.VideoContent> getLinkVideos(int iRuleId) {
        if (alarmLink.alarmConfig == null) {
            return null;
        }
        if (alarmLink.alarmConfig.linkVideo == null || alarmLink.alarmConfig.linkVideo.videoList == null) {
            return null;
        }
        for (SchemeAlarmConfigXML.Video video : alarmLink.alarmConfig.linkVideo.videoList) {
            int tmpId = Integer.parseInt(video.ruleID);
            if (iRuleId == tmpId) {
                return video.videoContentList;
            }
        }
        return null;
    }
}
