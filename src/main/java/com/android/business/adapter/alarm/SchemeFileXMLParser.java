package com.android.business.adapter.alarm;

import android.text.TextUtils;

import com.android.business.dpsdk.entity.AlarmEnable;
import com.android.business.dpsdk.entity.AlarmLinkXML;
import com.android.business.dpsdk.entity.AlarmMetadata;
import com.android.business.dpsdk.entity.SchemeAlarmConfigXML;
import com.android.business.dpsdk.entity.SchemeInfoXML;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SchemeFileXMLParser {

    private static final String TAG_Alarm = "Alarm";
    private static final String TAG_AlarmMetadata = "AlarmMetadata";
    private static final String TAG_AlarmLink = "AlarmLink";
    private static final String TAG_AlarmEnable = "AlarmEnable";
    private static final String TAG_AlarmType = "AlarmType";
    private static final String TAG_Device = "Device";

    /**
     * Kept between calls and not reset by parse. A stream with no Alarm tag yields null on the
     * first call, or the previous call's result on later calls.
     */
    private SchemeInfoXML schemeInfoXML;

    public SchemeInfoXML parse(InputStream is) throws XmlPullParserException, IOException {

        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(is, "utf-8");

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // Each Alarm start tag begins a fresh result and discards anything read before
                    // it.
                    if (name.equals(TAG_Alarm)) {
                        schemeInfoXML = new SchemeInfoXML();
                    } else if (name.equals(TAG_AlarmMetadata)) {
                        readMetaData(parser);
                    } else if (name.equals(TAG_AlarmLink)) {
                        readAlarmLink(parser);
                    } else if (name.equals(TAG_AlarmEnable)) {
                        readAlarmEnable(parser);
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:

                    break;
            }
            eventType = parser.next();
        }

        return schemeInfoXML;
    }

    /**
     * Reads attributes only and does not move the parser. A repeated AlarmMetadata element
     * replaces the earlier one.
     */
    private void readMetaData(XmlPullParser xmlPullParser) {

        String schemeID = "schemeID";
        String templateID = "templateID";
        String describe = "describe";
        String schemeName = "schemeName";
        AlarmMetadata schemeContent = new AlarmMetadata();
        schemeContent.schemeID = xmlPullParser.getAttributeValue("", schemeID);
        schemeContent.templateID = xmlPullParser.getAttributeValue("", templateID);
        schemeContent.describe = xmlPullParser.getAttributeValue("", describe);
        schemeContent.schemeName = xmlPullParser.getAttributeValue("", schemeName);
        schemeInfoXML.alarmMetaData = schemeContent;

    }

    private static final String TAG_TODO = "Todo";

    private void readAlarmLink(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        String schemeID = "schemeID";
        String ruleID = "ruleID";
        AlarmLinkXML alarmLink = new AlarmLinkXML();
        alarmLink.schemeID = xmlPullParser.getAttributeValue("", schemeID);
        alarmLink.ruleID = xmlPullParser.getAttributeValue("", ruleID);
        schemeInfoXML.alarmLink = alarmLink;
        boolean end = false;
        int eventType = xmlPullParser.next();
        while (!end) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    String name = xmlPullParser.getName();
                    if (name.equals(TAG_TODO)) {
                        alarmLink.alarmConfigXML = xmlPullParser.nextText();
                        end = true;
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:
                    if (xmlPullParser.getName().equals(TAG_AlarmLink)) {
                        end = true;
                    }
                    break;
            }
            if (end) {
                break;
            }
            eventType = xmlPullParser.next();
        }

        if (!TextUtils.isEmpty(alarmLink.alarmConfigXML)) {
            alarmLink.alarmConfig = parseAlarmConfigXML(alarmLink.alarmConfigXML);
        }
    }

    /**
     * Returns null, after printing the stack trace, when the embedded XML cannot be parsed.
     */
    private SchemeAlarmConfigXML parseAlarmConfigXML(String configXML) {

        configXML = trimXMLHead(configXML);
        // getBytes uses the platform default charset, which on Android is UTF-8, the same encoding
        // AlarmConfigXmlParser decodes with.
        InputStream is = new ByteArrayInputStream(configXML.getBytes());

        AlarmConfigXmlParser configXmlParser = new AlarmConfigXmlParser();
        try {
            return configXmlParser.parse(is);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The entry is appended before its children are read, so the list keeps document order with
     * one entry per AlarmEnable element.
     */
    private void readAlarmEnable(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {

        AlarmEnable alarmEnable = new AlarmEnable();
        if (null == schemeInfoXML.alarmEnables) {
            schemeInfoXML.alarmEnables = new ArrayList<>();
        }
        schemeInfoXML.alarmEnables.add(alarmEnable);

        boolean end = false;
        // The attributes must be read while the parser is still on the AlarmEnable start tag,
        // before next() moves it on.
        readAlarmEnableAttr(alarmEnable, xmlPullParser);
        int eventType = xmlPullParser.next();
        while (!end) {
            String name;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    name = xmlPullParser.getName();
                    if (name.equals(TAG_AlarmType)) {
                        // A later AlarmType or Device in the same AlarmEnable replaces the earlier
                        // one, because each reader assigns a new object.
                        readEnableAlarmType(alarmEnable, xmlPullParser);
                    } else if (name.equals(TAG_Device)) {
                        readEnableDeviceObject(alarmEnable, xmlPullParser);
                    }
                    break;
                case XmlPullParser.TEXT:

                    break;
                case XmlPullParser.END_TAG:
                    name = xmlPullParser.getName();
                    if (name.equals(TAG_AlarmEnable)) {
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

    private void readAlarmEnableAttr(AlarmEnable alarmEnable, XmlPullParser parser) {
        alarmEnable.schemeID = parser.getAttributeValue("", "schemeID");
        alarmEnable.ruleID = parser.getAttributeValue("", "ruleID");
    }

    /**
     * Reads attributes only. The AlarmType end tag is left for the loop in readAlarmEnable.
     */
    private void readEnableAlarmType(AlarmEnable alarmEnable, XmlPullParser xmlPullParser) {

        alarmEnable.type = new AlarmEnable.BaseType();
        alarmEnable.type.alarmType = new AlarmEnable.AlarmType();
        alarmEnable.type.alarmType.type = xmlPullParser.getAttributeValue("", "type");
        alarmEnable.type.alarmType.baseType = xmlPullParser.getAttributeValue("", "baseType");
    }

    private static final String TAG_Input = "Input";

    private static final String TAG_Channel = "Channel";

    /**
     * Reads the Device id, then the num attribute of Input and Channel children, until the Device
     * end tag. A parse error is printed and leaves the device partly filled, and readAlarmEnable
     * continues from wherever the parser stopped.
     */
    private void readEnableDeviceObject(AlarmEnable alarmEnable, XmlPullParser xmlPullParser) {
        alarmEnable.alarmSrcObj = new AlarmEnable.AlarmSourceObject();
        AlarmEnable.Device device = new AlarmEnable.Device();
        alarmEnable.alarmSrcObj.device = device;
        device.id = xmlPullParser.getAttributeValue("", "id");
        try {
            boolean end = false;
            int eventType = xmlPullParser.next();
            while (!end) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        name = xmlPullParser.getName();
                        if (name.equals(TAG_Input)) {
                            device.inputNum = xmlPullParser.getAttributeValue("", "num");
                        } else if (name.equals(TAG_Channel)) {
                            device.channelNum = xmlPullParser.getAttributeValue("", "num");
                        }

                        break;
                    case XmlPullParser.TEXT:

                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlPullParser.getName();
                        if (name.equals(TAG_Device)) {
                            end = true;
                        }
                        break;
                }

                if (end) {
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the first "?>", and returns text without one unchanged. For example,
     * with `<?xml version="1.0"?>` followed by a newline and `<Root/>`, "?>" sits at index 19, so
     * substring(22) gives "<Root/>". If "?>" ends the string, substring throws
     * StringIndexOutOfBoundsException.
     */
    private String trimXMLHead(String xmlString) {

        int index = xmlString.indexOf("?>");
        if (index < 0) {
            return xmlString;
        }

        // skips "?>" and the character following it
        return xmlString.substring(index + 3);
    }
}
