/*
 * Merges the server's section and module tree with the local main_work_space XML and returns a
 * filtered copy. Server child modules are first indexed by module id. Then each content element in
 * the XML whose id matches supplies that module's icon resource and jump class name; these values
 * are written into the passed-in objects. Finally, new section objects are built that keep only
 * the children that ended up with both a jump class and a positive icon id.
 */
package com.belrania.rl.ynst.guard.module.work.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.rl.ynst.guard.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkAdapter {

    public static List<FunctionModule> getWorkContents(Context context, List<FunctionModule> serverResources) throws Exception{
        // Keyed by module id. If two children share an id, the later one replaces the earlier, so
        // only it receives the XML attributes.
        Map<String ,FunctionModule> apkResources = new HashMap<>();
        for (FunctionModule functionModule : serverResources){
            for (FunctionModule contentModule : functionModule.getModules()){
                apkResources.put(contentModule.getModuleId(), contentModule);
            }
        }

        XmlResourceParser xmlParser = context.getResources().getXml(R.xml.main_work_space);
        int eventType = xmlParser.getEventType();
        String elementName;
        // Walks every parser event until END_DOCUMENT. Only start tags named content are acted on,
        // and ids with no entry in the map are ignored.
        while (eventType != XmlPullParser.END_DOCUMENT){
            elementName = xmlParser.getName();
            if (xmlParser.getEventType() == XmlResourceParser.START_TAG && "content".equals(elementName)){
                String moduleId = xmlParser.getAttributeValue(null, "id");
                FunctionModule functionModule = apkResources.get(moduleId);
                if (functionModule != null) {
                    // A missing icon attribute yields 0, which makes the module fail the icon
                    // check in the filter below.
                    functionModule.setIconId(xmlParser.getAttributeResourceValue(null, "icon", 0));
                    functionModule.setJumpClass(xmlParser.getAttributeValue(null, "className"));
                }
            }
            eventType = xmlParser.next();
        }
        // 关闭IO
        xmlParser.close();

        List<FunctionModule> filterServerResource = new ArrayList<>();
        for (FunctionModule sectionModule : serverResources){
            // A new section object is returned instead of the server one, so dropping children
            // here leaves the input sections' child lists as they were.
            FunctionModule filterSectionModule = new FunctionModule();

            filterSectionModule.setName(sectionModule.getName());
            filterSectionModule.setModuleId(sectionModule.getModuleId());
            filterSectionModule.setRiverFlag(sectionModule.getRiverFlag());
            filterSectionModule.setIconId(sectionModule.getIconId());
            filterSectionModule.setModuleInfo(sectionModule.getModuleInfo());
            filterSectionModule.setJumpClass(sectionModule.getJumpClass());

            for (FunctionModule contentModule : sectionModule.getModules()){
                // For example, a child with a jump class but icon id 0, or with an icon but no
                // className, is skipped.
                if (TextUtils.isEmpty(contentModule.getJumpClass()) || contentModule.getIconId() <= 0) continue;

                // Adds a new object constructed from the kept child rather than the child itself.
                filterSectionModule.getModules().add(new FunctionModule(contentModule));
            }
            filterServerResource.add(filterSectionModule);
        }
        return filterServerResource;
    }
}
