/*
 * Pull-parses an alarm configuration XML stream into a SchemeAlarmConfigXML, built up in the
 * shared field mConfig. parse walks the document and hands each TimePeriod or LinkVideo start tag
 * to a sub-reader. That sub-reader consumes events up to its own end tag, then returns, and parse
 * continues from there. readLinkVideos passes each Video to readVideoRule, which passes each
 * Content to readLinkVideoContent. Every attribute is copied as a raw string, and absent
 * attributes come back from getAttributeValue as null. Because every reader writes into mConfig,
 * one instance must not parse two streams at the same time.
 */
package com.android.business.adapter.alarm;

import com.android.business.dpsdk.entity.SchemeAlarmConfigXML;
import com.android.business.dpsdk.entity.TimePeriod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AlarmConfigXmlParser {

    private static final String TAG_TIME_PERIOD = "TimePeriod";
    private static final String TAG_LINK_VIDEO = "LinkVideo";
    /**
     * The result under construction. Each parse call replaces it, and readTimePeriod and
     * readLinkVideos fill it in.
     */
    private SchemeAlarmConfigXML mConfig;

    private static final String TAG_VIDEO = "Video";

    /**
     * Malformed XML and read failures propagate as XmlPullParserException or IOException. A later
     * TimePeriod or LinkVideo element replaces an earlier one.
     */
    public SchemeAlarmConfigXML parse(InputStream is) throws XmlPullParserException, IOException {
        mConfig = new SchemeAlarmConfigXML();

        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        // Passing an explicit encoding makes the parser decode the stream as UTF-8.
        parser.setInput(is, "utf-8");

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // Other start tags are skipped, but their children are still visited, so a
                    // TimePeriod or LinkVideo inside a wrapper element is still found.
                    if (name.equals(TAG_TIME_PERIOD)) {
                        readTimePeriod(parser);
                    } else if (name.equals(TAG_LINK_VIDEO)) {
                        readLinkVideos(parser);
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:

                    break;
            }
            // When a sub-reader returns, the parser is on that section's end tag, so this next()
            // moves past it.
            eventType = parser.next();
        }

        return mConfig;
    }

    private static final String TAG_PERIOD = "Period";

    /**
     * Copies the TimePeriod attributes, then loops from the first child event to the matching end
     * tag, adding one Period per Period start tag.
     */
    private void readTimePeriod(XmlPullParser parser) throws IOException, XmlPullParserException {

        String defaultlevel = "defaultlevel";
        String divide = "divide";

        TimePeriod timePeriod = new TimePeriod();
        timePeriod.defaultlevel = parser.getAttributeValue("", defaultlevel);
        timePeriod.divide = parser.getAttributeValue("", divide);
        // Assigned before the children are read, so the partly filled object stays in mConfig if a
        // child fails to parse.
        mConfig.timePeriod = timePeriod;

        int eventType = parser.next();
        boolean end = false;
        while (!end) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:

                    String name = parser.getName();
                    if (name.equals(TAG_PERIOD)) {
                        readPeriod(timePeriod, parser);
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:

                    name = parser.getName();
                    // Only the closing TimePeriod tag ends the loop. Period end tags fall through
                    // the switch.
                    if (name.equals(TAG_TIME_PERIOD)) {
                        end = true;
                    }

                    break;
            }

            // Stopping here leaves the parser on the end tag, for parse to step past.
            if (end) {
                break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Reads attributes only and does not move the parser, so the loop in readTimePeriod handles
     * the Period end tag. Values stay as text; for example, beginhour="08" is stored as "08".
     */
    void readPeriod(TimePeriod timePeriod, XmlPullParser xmlPullParser) {

        String beginhour = "beginhour";
        String beginmin = "beginmin";
        String beginsec = "beginsec";
        String endhour = "endhour";
        String endmin = "endmin";
        String endsec = "endsec";
        String level = "level";

        TimePeriod.Period p = new TimePeriod.Period();
        p.beginhour = xmlPullParser.getAttributeValue("", beginhour);
        p.beginmin = xmlPullParser.getAttributeValue("", beginmin);
        p.beginsec = xmlPullParser.getAttributeValue("", beginsec);
        p.endhour = xmlPullParser.getAttributeValue("", endhour);
        p.endmin = xmlPullParser.getAttributeValue("", endmin);
        p.endsec = xmlPullParser.getAttributeValue("", endsec);
        p.level = xmlPullParser.getAttributeValue("", level);
        // The periods list is created on the first Period and appended to afterwards, so document
        // order is kept.
        if (null == timePeriod.periods) {
            timePeriod.periods = new ArrayList<>();
        }
        timePeriod.periods.add(p);

    }

    /**
     * Replaces any earlier linkVideo, then collects one Video per Video child until the LinkVideo
     * end tag.
     */
    void readLinkVideos(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        mConfig.linkVideo = new SchemeAlarmConfigXML.LinkVideo();
        int eventType = xmlPullParser.next();
        boolean end = false;
        while (!end) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:

                    String name = xmlPullParser.getName();
                    if (name.equals(TAG_VIDEO)) {
                        readVideoRule(mConfig.linkVideo, xmlPullParser);
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:

                    name = xmlPullParser.getName();
                    if (name.equals(TAG_LINK_VIDEO)) {
                        end = true;
                    }

                    break;
            }

            if (end) {
                break;
            }
            eventType = xmlPullParser.next();
        }

    }

    /**
     * Builds one Video from its ruleID and its Content children. The Video joins the list only
     * once its end tag is seen.
     */
    void readVideoRule(SchemeAlarmConfigXML.LinkVideo linkVideo, XmlPullParser xmlPullParser) throws IOException,
            XmlPullParserException {

        String ruleID = "ruleID";
        SchemeAlarmConfigXML.Video video = new SchemeAlarmConfigXML.Video();
        video.ruleID = xmlPullParser.getAttributeValue("", ruleID);
        if (null == linkVideo.videoList) {
            linkVideo.videoList = new ArrayList<>();
        }

        boolean end = false;
        // Starts at the event after the Video start tag. A self-closing Video gives END_TAG at
        // once, so it is added with no contents and a null videoContentList.
        int eventType = xmlPullParser.next();
        while (!end) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:

                    String name = xmlPullParser.getName();
                    if (name.equals(TAG_CONTENT)) {

                        readLinkVideoContent(video, xmlPullParser);
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:

                    name = xmlPullParser.getName();
                    if (name.equals(TAG_VIDEO)) {
                        end = true;
                    }

                    break;
            }

            if (end) {
                // Adding here, after the loop has seen every Content, means the stored Video is
                // already complete.
                linkVideo.videoList.add(video);
                break;
            }
            eventType = xmlPullParser.next();
        }

    }

    private static final String TAG_CONTENT = "Content";

    /**
     * Reads attributes only, like readPeriod, and leaves the Content end tag to the loop in
     * readVideoRule.
     */
    void readLinkVideoContent(SchemeAlarmConfigXML.Video video, XmlPullParser xmlPullParser) {

        String deviceid = "deviceid";
        String devicename = "devicename";
        String prepoint = "prepoint";
        String staytime = "staytime";

        SchemeAlarmConfigXML.VideoContent videoContent = new SchemeAlarmConfigXML.VideoContent();
        videoContent.deviceid = xmlPullParser.getAttributeValue("", deviceid);
        videoContent.devicename = xmlPullParser.getAttributeValue("", devicename);
        videoContent.prepoint = xmlPullParser.getAttributeValue("", prepoint);
        videoContent.staytime = xmlPullParser.getAttributeValue("", staytime);

        if (null == video.videoContentList) {
            video.videoContentList = new ArrayList<>();
        }

        video.videoContentList.add(videoContent);
    }
}
