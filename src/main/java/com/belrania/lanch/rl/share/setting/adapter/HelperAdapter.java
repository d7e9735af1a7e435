package com.belrania.lanch.rl.share.setting.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.setting.mode.HelperContent;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Help topics from R.xml.helper_contents ({@code <content content="title" type="question"/>}) and
 * the device type whose answer steps are shown (the settings paths differ between phone makers).
 */
public class HelperAdapter {

    public static final int DEVICE_OTHER = 0;
    public static final int DEVICE_HUAWEI = 1;
    public static final int DEVICE_XIAOMI = 2;
    public static final int DEVICE_OPPO = 3;
    public static final int DEVICE_VIVO = 4;

    /**
     * Static and set only by refresh, so reads before the first refresh return DEVICE_OTHER.
     */
    private static int deviceType = DEVICE_OTHER;

    /**
     * Detects the device type again and reads the help topics; returns an empty list when the XML
     * can't be read.
     */
    public static List<HelperContent> refresh(Context context) {
        // Detected on every refresh, not cached across calls.
        deviceType = deviceTypeOf(Build.MANUFACTURER);
        List<HelperContent> contents = new ArrayList<>();
        try {
            XmlResourceParser xrp = context.getResources().getXml(R.xml.helper_contents);
            int event = xrp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "content".equals(xrp.getName())) {
                    // A missing type attribute gives 0.
                    contents.add(new HelperContent(xrp.getAttributeValue(null, "content"),
                            xrp.getAttributeIntValue(null, "type", 0)));
                }
                event = xrp.next();
            }
            // On a parse error the exception is printed and the topics read before it are still
            // returned.
            xrp.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contents;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    private static int deviceTypeOf(String manufacturer) {
        // Lower-cased with Locale.ROOT so matching doesn't depend on the device language. A null
        // manufacturer counts as DEVICE_OTHER.
        String m = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ROOT);
        // The first match wins, so the order decides a name that contains more than one brand.
        if (m.contains("huawei") || m.contains("honor")) return DEVICE_HUAWEI;
        if (m.contains("xiaomi") || m.contains("redmi")) return DEVICE_XIAOMI;
        if (m.contains("oppo") || m.contains("oneplus") || m.contains("realme")) return DEVICE_OPPO;
        if (m.contains("vivo")) return DEVICE_VIVO;
        return DEVICE_OTHER;
    }
}
