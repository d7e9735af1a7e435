/*
 * Builds the answer entries for one question from the XML resource question_contents by walking
 * its pull-parser events. Each "content" start tag whose device and question attributes match the
 * arguments becomes one QuestionContent. The entry holds the "forward" string resource and one of
 * two icon resources, chosen by the type argument. Entries keep document order.
 */
package com.belrania.lanch.rl.share.helper.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.helper.mode.QuestionContent;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class QuestionXmlAdapter {
    public static List<QuestionContent> load(Context context, int type, int deviceType, int questionType) throws Exception {
        List<QuestionContent> ret = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.question_contents);
        int eventType = parser.getEventType();
        int app,device,question;
        // Every event is visited, and only start tags named "content" are examined; text and end
        // tags just advance the parser.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = parser.getName();
            if ((parser.getEventType() == XmlPullParser.START_TAG) && "content".equals(nodeName)) {
                // Missing integer attributes default to 0, so a tag without device or question
                // matches only callers passing 0.
                app = parser.getAttributeIntValue(null, "app", 0);
                device = parser.getAttributeIntValue(null, "device", 0);
                question = parser.getAttributeIntValue(null, "question", 0);
                if (deviceType==device&&questionType==question){
                    QuestionContent   entity = new QuestionContent();
                    int forwardRes = parser.getAttributeResourceValue(null, "forward", 0);
                    entity.setContentRes(forwardRes);
                    // Type 0 takes the "icon" attribute and any other type takes "xcy_icon"; a
                    // missing attribute gives 0, which the adapter treats as no image.
                    if (type==0){
                        int icon = parser.getAttributeResourceValue(null, "icon", 0);
                        entity.setIconRes(icon);
                    }else {
                        int icon = parser.getAttributeResourceValue(null, "xcy_icon", 0);
                        entity.setIconRes(icon);
                    }
                    ret.add(entity);
                }
            }

            eventType = parser.next();
        }
        // Reached only after END_DOCUMENT; the list may be empty if nothing matched.
        parser.close();
        return ret;
    }
}
