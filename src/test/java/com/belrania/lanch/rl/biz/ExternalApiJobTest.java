/*
 * Runs the two external calls that inspection makes against the stub server. importIssue sends a
 * full patrol issue, and the questid it returns then feeds handoverIssue to the account with gpsId
 * 1004. Each call reports through a listener, and the test stores the reply in a one-element
 * array, because an anonymous listener can only capture effectively final locals but may still set
 * an array element. It then polls for the reply with waitUntil. The import is checked by the
 * content the server received, and the handover by its code and by the event the stub server
 * stored for that questid.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverResultInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueImportParam;
import com.belrania.lanch.rl.biz.external.issues.IIssuesHandoverListener;
import com.belrania.lanch.rl.biz.external.issues.IIssuesImportListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

/** X: importing an issue collected on patrol and handing it over, as inspection does. */
@RunWith(RobolectricTestRunner.class)
public class ExternalApiJobTest {

    @Test
    public void importedIssueIsStoredAndItsHandoverCreatesAnEventForTheTarget() {
        StubServer server = signIn();
        IssueImportParam param = new IssueImportParam();
        param.setGpsId("1001");
        param.setGpsName("李河长");
        param.setDesc("护栏被撞坏");
        param.setAddress("盘龙江滨江路");
        param.setGroupId("5002");
        param.setGroupName("盘龙江");
        param.setCreateTime("20240508093000");
        param.setPhotoIds(Collections.singletonList("oss-img-1"));
        IssueImportParam.TypeParam type = new IssueImportParam.TypeParam();
        type.setTypeId(1);
        type.setTypeName("垃圾堆放");
        param.setTypes(Collections.singletonList(type));
        IssueDetailInfo[] imported = new IssueDetailInfo[1];
        DTExternalAPI.importIssue(param, new IIssuesImportListener() {
            @Override
            public void onIssueImported(IssueDetailInfo issueDetail) {
                imported[0] = issueDetail;
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        // waitUntil runs the main looper and sleeps 25 ms between checks, failing after 200 tries.
        waitUntil("the import reply", () -> imported[0] != null);
        String questid = imported[0].getData().getQuestid();
        // The temp-issue endpoint receives the issue's desc as its content parameter.
        assertEquals("护栏被撞坏", server.last("/hzxh/sjXcrecordController/addSjQuestTemp").param("content"));

        IssueHandoverParam handover = new IssueHandoverParam();
        handover.setIssueId(questid);
        handover.setGpsId("1001");
        IssueHandoverParam.TargetInfo target = new IssueHandoverParam.TargetInfo();
        target.setGpsID(1004);
        target.setGpsName("王填报");
        handover.setTargetInfos(Collections.singletonList(target));
        IssueHandoverResultInfo[] result = new IssueHandoverResultInfo[1];
        DTExternalAPI.handoverIssue(handover, new IIssuesHandoverListener() {
            @Override
            public void onIssueHandovered(IssueHandoverResultInfo info) {
                result[0] = info;
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitUntil("the handover reply", () -> result[0] != null);
        assertEquals(0, result[0].getCode());
        JsonObject event = null;
        for (JsonElement e : server.data.getAsJsonArray("biz_events")) {
            // The null check skips stored events that have no questid field, and the loop keeps
            // the last event that matches.
            if (questid.equals(e.getAsJsonObject().get("questid") == null ? null : e.getAsJsonObject().get("questid").getAsString())) {
                event = e.getAsJsonObject();
            }
        }
        assertEquals("1004", event.getAsJsonArray("todo").get(0).getAsString());
    }
}
