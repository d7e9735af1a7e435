/*
 * Builds the settings rows by walking the app's settings XML with a pull parser, making one
 * SettingContent per content tag in document order. Rows of other tags are skipped. Parser errors
 * propagate to the caller as the declared Exception.
 */
package com.belrania.lanch.rl.share.setting.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.setting.mode.SettingContent;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the settings rows from the app's settings XML (RlApplication.settingContentXml()):
 * {@code <content title="..." type="n" icon="@mipmap/..."/>}. The version row (type 4) shows the
 * app version and the clear-cache row (type 5) the current cache size.
 */
public class SettingAdapter {

    public static final int TYPE_VERSION = 4;
    public static final int TYPE_CACHE = 5;

    public static List<SettingContent> getSettingContents(Context context) throws Exception {
        XmlResourceParser xrp = context.getResources().getXml(RlApplication.getInstance().settingContentXml());
        List<SettingContent> contents = new ArrayList<>();
        int event = xrp.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "content".equals(xrp.getName())) {
                String title = xrp.getAttributeValue(null, "title");
                // A missing type gives -1 and a row with an empty value. A missing icon gives 0,
                // which SettingContentAdapter hides.
                int type = xrp.getAttributeIntValue(null, "type", -1);
                int icon = xrp.getAttributeResourceValue(null, "icon", 0);
                String value = "";
                if (type == TYPE_VERSION) {
                    // A versionName of "2.3.1" gives the value "v2.3.1".
                    value = "v" + Helper.appVersionName(context);
                } else if (type == TYPE_CACHE) {
                    // The size is taken at read time, so it changes only when the list is read
                    // again.
                    value = Share.getCacheSize();
                }
                contents.add(new SettingContent(title, value, type, icon));
            }
            event = xrp.next();
        }
        xrp.close();
        return contents;
    }
}
