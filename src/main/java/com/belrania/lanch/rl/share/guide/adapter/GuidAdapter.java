/*
 * Turns an XML resource into the list of guide pages. The resource id comes from
 * RlApplication.guidContentXml(). Each content start tag becomes one GuidContent, kept in document
 * order. Parser errors propagate to the caller, which GuideActivity treats as having no pages.
 */
package com.belrania.lanch.rl.share.guide.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.guide.mode.GuidContent;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面数据适配器
 */
public class GuidAdapter {

    public static List<GuidContent> getGuidContents(Context context) throws Exception {
        XmlResourceParser xrp = context.getResources().getXml(RlApplication.getInstance().guidContentXml());
        List<GuidContent> guidContents = new ArrayList<>();
        int event = xrp.getEventType();
        // Walks every parser event until the document ends; all tags other than content start tags
        // are skipped.
        while (event != XmlPullParser.END_DOCUMENT) {
            String name = xrp.getName();
            if (xrp.getEventType() == XmlPullParser.START_TAG && "content".equals(name)) {
                GuidContent content = new GuidContent();
                content.setTitle(xrp.getAttributeValue(null, "title"));
                content.setSubtitle(xrp.getAttributeValue(null, "subtitle"));
                xrp.getAttributeBooleanValue(null, "next", false);
                // Attributes are read without a namespace; a missing next becomes false and a
                // missing icon becomes resource id 0.
                content.setNext(xrp.getAttributeBooleanValue(null, "next", false));
                content.setIcon(xrp.getAttributeResourceValue(null, "icon", 0));
                guidContents.add(content);
            }

            event = xrp.next();
        }
        // Only reached when the walk completes; if a parser call throws, the exception leaves
        // before this close.
        xrp.close();

        return guidContents;
    }

}
