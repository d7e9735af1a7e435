package com.belrania.lanch.inspect;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StubServer;

/**
 * Reads what the inspection stand-in stored.
 */
final class InspectEndpointsView {

    private InspectEndpointsView() {
    }

    static String lastPointFileRecorder(StubServer server) {
        JsonArray files = server.table("inspect_files");
        for (int i = files.size() - 1; i >= 0; i--) {
            JsonObject f = files.get(i).getAsJsonObject();
            if (f.has("recorderId") && !f.get("recorderId").isJsonNull()) {
                return f.get("recorderId").getAsString();
            }
        }
        return null;
    }
}
