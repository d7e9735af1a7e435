/*
 * Registers two StubServer routes that answer in a code, success, msg, data envelope, with code 0
 * on success and 1 otherwise. The device list returns the devices whose projectid equals the
 * query's. The cover route takes only POST and splits the multipart body. For the last device with
 * the sent channel, it stores a cover record, serves the picture as image/jpeg under a new id and
 * sets that id as the device's ossID. With two covers stored, the new id is cover3.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the business server's video endpoints (part "video"): the project's monitor
 * devices (DSS channels with their platform sign-in) and their covers. The per-river monitoring
 * screen's water-quality tab reads the info part's endpoints. Data: stubs/data/video.json.
 */
final class VideoEndpoints {

    private static final String DEVICES = "video_devices";
    private static final String COVERS = "video_covers";

    private VideoEndpoints() {
    }

    static void register(StubServer s) {
        s.seed("video.json");

        // the monitor devices of a project, in the business envelope { code, success, msg, data }
        s.on("/monitor/video/device/list", r -> {
            String project = r.param("projectid", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table(DEVICES)) {
                if (str(e.getAsJsonObject(), "projectid").equals(project)) {
                    list.add(e);
                }
            }
            return biz(true, "成功", list);
        });

        // a device's cover: multipart "channel" + "file"; the picture is kept and becomes its ossID
        s.on("/monitor/video/device/cover", r -> {
            if (!"POST".equals(r.method)) {
                return biz(false, "请求方式错误", null);
            }
            Map<String, byte[]> parts = multipart(r);
            byte[] channelBytes = parts.get("channel");
            byte[] picture = parts.get("file");
            if (channelBytes == null || picture == null || picture.length == 0) {
                return biz(false, "缺少设备或图片", null);
            }
            String channel = new String(channelBytes, StandardCharsets.UTF_8).trim();
            JsonObject device = null;
            for (JsonElement e : s.table(DEVICES)) {
                if (str(e.getAsJsonObject(), "channel").equals(channel)) {
                    device = e.getAsJsonObject();
                }
            }
            if (device == null) {
                return biz(false, "设备不存在", null);
            }
            String ossId = "cover" + (s.table(COVERS).size() + 1);
            JsonObject cover = new JsonObject();
            cover.addProperty("id", ossId);
            cover.addProperty("channel", channel);
            cover.addProperty("size", picture.length);
            s.table(COVERS).add(cover);
            BizEndpoints.serveFile(ossId, picture, "image/jpeg");
            device.addProperty("ossID", ossId);
            return biz(true, "封面设置成功", null);
        });
    }

    private static JsonObject biz(boolean success, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", success ? 0 : 1);
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(StubServer.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = r.contentType == null ? "" : r.contentType;
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start, next);
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd >= 0) {
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    int end = part.length;
                    if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n') {
                        end -= 2;
                    }
                    parts.put(name, Arrays.copyOfRange(part, headerEnd + 4, end));
                }
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
