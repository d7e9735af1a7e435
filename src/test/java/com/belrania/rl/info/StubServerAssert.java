/*
 * One static check on the stub server's latest request on a path: it fails if none was received,
 * and otherwise compares one named parameter with the expected value.
 */
package com.belrania.rl.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import stubserver.StubServer;

/** Checks on what the server stand-in received. */
final class StubServerAssert {

    private StubServerAssert() {
    }

    static void param(StubServer server, String path, String name, String expected) {
        StubServer.Request request = server.last(path);
        assertNotNull("no request to " + path, request);
        assertEquals(expected, request.param(name));
    }
}
