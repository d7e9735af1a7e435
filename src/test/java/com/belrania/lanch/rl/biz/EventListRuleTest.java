/*
 * Calls the event list model directly as a signed-in user, then reads back the request the stub
 * server recorded for the list endpoint.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.model.EmModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The event list request: "all" sends no status, and the search key is trimmed. */
@RunWith(RobolectricTestRunner.class)
public class EventListRuleTest {

    @Test
    public void allListSendsNoStatusAndATrimmedKey() {
        StubServer server = signIn();

        // blockingFirst holds the test until the first reply is parsed. The key goes in as "  垃圾
        // ", with spaces on both sides.
        EmListEntity list = new EmModel().getEventListForYnst(null, -1, null, 1, 30, "5002", null,
                true, false, null, "  垃圾 ").blockingFirst();

        StubServer.Request request = server.last("/hzzby/evManager/base/mlist");
        // The query must carry no type key at all, and isAll is sent as "1".
        assertFalse(request.query.containsKey("type"));
        assertEquals("垃圾", request.param("key"));
        assertEquals("1", request.param("isAll"));
        assertEquals(1, list.getData().getDatas().size());
        assertTrue(list.getData().getDatas().get(0).getContent().contains("垃圾"));
    }
}
