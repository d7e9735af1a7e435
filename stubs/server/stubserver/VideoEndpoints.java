package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the business server's video and water-quality endpoints (part "video"): the
 * project's monitor devices (DSS channels with their platform sign-in) and their covers, and the
 * water-quality stations of a river with their monthly levels and readings, as the per-river
 * monitoring screen's tabs read them. Data: stubs/data/video.json.
 */
final class VideoEndpoints {

    private static final String DEVICES = "video_devices";
    private static final String COVERS = "video_covers";
    private static final String SITES = "video_wq_sites";
    private static final String MONTHS = "video_wq_months";
    private static final String DETAILS = "video_wq_details";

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
            device.addProperty("ossID", ossId);
            return biz(true, "封面设置成功", null);
        });

        // water-quality stations of a river (bare list)
        s.on("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2", r -> {
            String adcd = r.param("adcd", "");
            String river = r.param("sshhid", "");
            String type = r.param("stationtype", "");
            String name = r.param("stnm", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table(SITES)) {
                JsonObject site = e.getAsJsonObject();
                if ((adcd.isEmpty() || str(site, "adcd").startsWith(adcd))
                        && (river.isEmpty() || str(site, "sshhid").equals(river))
                        && (type.isEmpty() || str(site, "stationtype").equals(type))
                        && (name.isEmpty() || str(site, "stnm").contains(name))) {
                    list.add(site);
                }
            }
            return list;
        });

        // a station's monthly levels for the year asked and the two years before it (bare list)
        s.on("/monitor/dtjc/stationwqddatacontroller/findStationOtherqListByOrder", r -> {
            String gpsid = r.param("gpsid", "");
            int year = Integer.parseInt(r.param("year", "0"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table(MONTHS)) {
                JsonObject month = e.getAsJsonObject();
                int y = Integer.parseInt(str(month, "yearstr"));
                if (str(month, "gpsid").equals(gpsid) && y <= year && y >= year - 2) {
                    list.add(month);
                }
            }
            return list;
        });

        // a station's readings of one month; time is "yyyy-MM-01 00:00:00.000" (bare list)
        s.on("/monitor/dtjc/stationwqddatacontroller/findWqddetailListByMonthTime", r -> {
            String gpsid = r.param("gpsid", "");
            String time = r.param("time", "");
            String month = time.length() >= 7 ? time.substring(0, 7) : time;
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table(DETAILS)) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "gpsid").equals(gpsid) && str(d, "month").equals(month)) {
                    JsonObject reading = new JsonObject();
                    reading.add("name", d.get("name"));
                    reading.add("unit", d.get("unit"));
                    reading.add("value", d.get("value"));
                    list.add(reading);
                }
            }
            return list;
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
