/*
 * Checks the work-space module table in the main_work_space XML resource against the jump classes
 * and against WorkAdapter.getWorkContents. It first reads each content entry, loads its className
 * and requires a WorkJump subclass with a nonzero icon resource. It then lists the jump source
 * folder and requires every file other than WorkJump to be named in that table. Finally it builds
 * one section holding a known and an unknown module and checks that the grid keeps the section
 * with only the known module, mapped to SupervisionSceneJump.
 */
package com.belrania.rl.ynst.guard.module.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.work.adapter.WorkAdapter;
import com.belrania.rl.ynst.guard.module.work.jump.SupervisionSceneJump;
import com.belrania.rl.ynst.guard.module.work.jump.WorkJump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The module table: every jump class of the app has an entry that names a WorkJump with an icon,
 * and modules the table doesn't know are left out of the grid while their section stays.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkSpaceTest {

    @Test
    public void tableCoversEveryJumpAndDropsUnknownModules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Set<String> named = new HashSet<>();
        XmlResourceParser xml = context.getResources().getXml(R.xml.main_work_space);
        for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            // Only start tags named content count; end tags, text and any enclosing elements are
            // skipped.
            if (e != XmlPullParser.START_TAG || !"content".equals(xml.getName())) continue;
            // Class.forName throws ClassNotFoundException for a name with no class, which fails
            // the test through the throws clause.
            Class<?> jump = Class.forName(xml.getAttributeValue(null, "className"));
            assertTrue(jump.getName(), WorkJump.class.isAssignableFrom(jump));
            // getAttributeResourceValue gives the default 0 when icon is missing or is no resource
            // reference, so such an entry fails here.
            assertTrue(xml.getAttributeResourceValue(null, "icon", 0) > 0);
            named.add(jump.getSimpleName());
        }
        // The path is relative to the working directory, so the test must run from the module
        // root; otherwise dir.list() gives null and the loop fails with a NullPointerException.
        File dir = new File("src/main/java/com/belrania/rl/ynst/guard/module/work/jump");
        for (String file : dir.list()) {
            // Turns a file name such as SupervisionSceneJump.java into the simple class name
            // collected from the table.
            String name = file.replace(".java", "");
            if (!name.equals("WorkJump")) assertTrue(name, named.contains(name));
        }

        FunctionModule section = new FunctionModule();
        section.setName("督查");
        section.getModules().add(module("WmSupervisionScene", "现场督查"));
        section.getModules().add(module("WmNotInTheApp", "未知模块"));
        // The Arrays.asList view is copied into an ArrayList so the list handed over can grow or
        // shrink, which the fixed-size view does not allow.
        List<FunctionModule> grid = WorkAdapter.getWorkContents(context, new ArrayList<>(Arrays.asList(section)));

        assertEquals("督查", grid.get(0).getName());
        // Only WmSupervisionScene remains: WmNotInTheApp, absent from the table, is dropped while
        // the section itself is kept.
        assertEquals(1, grid.get(0).getModules().size());
        assertEquals(SupervisionSceneJump.class.getName(), grid.get(0).getModules().get(0).getJumpClass());
    }

    private static FunctionModule module(String id, String name) {
        FunctionModule module = new FunctionModule();
        module.setModuleId(id);
        module.setName(name);
        return module;
    }
}
