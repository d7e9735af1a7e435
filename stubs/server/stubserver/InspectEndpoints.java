package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the inspection (巡查) endpoints of the business and file hosts: the collect data
 * center (authentication, tracks, issue points, their files), the cruiser (巡查员) track and issue
 * reports, attendance check-in, the issue types, the OSS upload and the public report. What is
 * uploaded is stored in the tables of inspect.json and comes back from the queries.
 */
final class InspectEndpoints {

    private InspectEndpoints() {
    }

    static void register(StubServer s) {
        s.seed("inspect.json");

        s.on("/collect/authentication", r -> {
            String user = r.param("username");
            String password = r.param("password");
            String sysCode = r.param("sysCode");
            for (JsonElement e : s.table("inspect_accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("username").getAsString().equals(user) && a.get("password").getAsString().equals(password)
                        && a.get("sysCode").getAsString().equals(sysCode)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("result", "success");
                    o.addProperty("authorization", "Bearer " + UUID.randomUUID());
                    JsonObject u = new JsonObject();
                    u.addProperty("sysId", a.get("sysId").getAsString());
                    o.add("user", u);
                    return o;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", "fail");
            o.addProperty("message", "用户名或密码错误");
            return o;
        });

        // Tracks: data is a JSON list of records; a record with a known id replaces the stored one.
        s.on("/collect/api/v1/data/uploadInfo", r -> {
            JsonArray list = parseList(r.param("data"));
            if (list == null) return collect(0, "参数data错误", null);
            for (JsonElement e : list) upsert(s.table("inspect_records"), e.getAsJsonObject());
            return collect(1, "上传成功", null);
        });
        s.on("/collect/api/v1/data/queryUserInfoDatas", r -> {
            String userId = r.param("userId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("inspect_records")) {
                if (eq(e.getAsJsonObject(), "userId", userId)) out.add(e);
            }
            return collect(1, "查询成功", out);
        });

        // Issue points of a user.
        s.on("/collect/api/v1/data/uploadPoints", r -> {
            String userId = r.param("userId");
            JsonArray list = parseList(r.param("data"));
            if (userId == null || userId.isEmpty() || list == null) return collect(0, "参数错误", null);
            for (JsonElement e : list) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("userId", userId);
                upsert(s.table("inspect_points"), p);
            }
            return collect(1, "上传成功", null);
        });
        s.on("/collect/api/v1/data/queryUserDatas", r -> {
            String userId = r.param("userId");
            JsonArray points = new JsonArray();
            for (JsonElement e : s.table("inspect_points")) {
                JsonObject p = e.getAsJsonObject();
                if (eq(p, "userId", userId) && !(p.has("delete") && p.get("delete").getAsBoolean())) points.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("points", points);
            return collect(1, "查询成功", data);
        });

        // A photo, audio or video of an issue point; answers the file's URL.
        s.on("/collect/api/v1/data/uploadPointFile", r -> {
            Map<String, Part> parts = multipart(r);
            Part file = parts.get("file");
            if (file == null || file.data.length == 0) return collect(0, "文件为空", null);
            String id = text(parts, "id");
            JsonObject f = new JsonObject();
            f.addProperty("id", id == null ? UUID.randomUUID().toString().replace("-", "") : id);
            f.addProperty("recorderId", text(parts, "recorderId"));
            f.addProperty("userId", text(parts, "userId"));
            f.addProperty("fileType", text(parts, "fileType"));
            f.addProperty("name", file.fileName);
            f.addProperty("size", file.data.length);
            String path = "/collect/files/" + f.get("id").getAsString() + "_" + file.fileName;
            String url = "http://" + r.host + path;
            f.addProperty("url", url);
            upsert(s.table("inspect_files"), f);
            // the file itself, at the URL answered and on the file host under its name there (img1.. of an issue)
            StubServer.Handler content = rr -> new StubServer.Raw(200, "application/octet-stream", file.data);
            s.on(path, content);
            s.on("/lhcenter/api/v1/oss/" + f.get("id").getAsString() + "_" + file.fileName, content);
            return collect(1, "上传成功", url);
        });

        s.on("/hzxh/xcyPath/addXcyPath", r -> {
            JsonObject info = r.json();
            if (!info.has("localID") || info.get("xcyXcpathSegments") == null) return collect(0, "轨迹数据不完整", null);
            JsonObject result = info.deepCopy();
            result.remove("xcyXcpathSegments");
            result.addProperty("gjid", "gj-" + UUID.randomUUID().toString().substring(0, 8));
            result.addProperty("gcjlid", "gc-" + UUID.randomUUID().toString().substring(0, 8));
            result.addProperty("status", 1);
            JsonObject stored = info.deepCopy();
            stored.addProperty("gjid", result.get("gjid").getAsString());
            s.table("inspect_xcy_tracks").add(stored);
            return collect(1, "上报成功", result);
        });

        s.on("/hzxh/xcyQuest/addXcyQuest", r -> {
            JsonObject info = r.json();
            if (!info.has("localID") || !info.has("content")) return collect(0, "问题数据不完整", null);
            JsonObject result = new JsonObject();
            for (String k : new String[]{"gjid", "adcd", "adcdnm", "gpsid", "gpsnm", "hzid", "hznm", "groupid", "groupnm",
                    "content", "addr", "x", "y", "systm", "localID"}) {
                if (info.has(k)) result.add(k, info.get(k));
            }
            result.addProperty("questid", "q-" + UUID.randomUUID().toString().substring(0, 8));
            result.addProperty("eventid", "ev-" + UUID.randomUUID().toString().substring(0, 8));
            result.addProperty("eventflag", 0);
            JsonObject stored = info.deepCopy();
            stored.addProperty("questid", result.get("questid").getAsString());
            s.table("inspect_xcy_quests").add(stored);
            return collect(1, "上报成功", result);
        });

        // Rivers whose point lies inside the ring of "lng lat" points around the user.
        s.on("/hzxh/eastLake/getAttendanceRiver", r -> {
            JsonObject body = r.json();
            String ring = body.has("data") ? body.get("data").getAsString() : "";
            double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE, minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            for (String point : ring.split(",")) {
                String[] p = point.trim().split("\\s+");
                if (p.length != 2) continue;
                double lng = Double.parseDouble(p[0]), lat = Double.parseDouble(p[1]);
                minLng = Math.min(minLng, lng); maxLng = Math.max(maxLng, lng);
                minLat = Math.min(minLat, lat); maxLat = Math.max(maxLat, lat);
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("inspect_attendance_rivers")) {
                JsonObject river = e.getAsJsonObject();
                double lat = river.get("latitude").getAsDouble(), lng = river.get("longitude").getAsDouble();
                if (lat >= minLat && lat <= maxLat && lng >= minLng && lng <= maxLng) out.add(river);
            }
            return collect(1, "查询成功", out);
        });

        // Check-in: HTTP 200 on success, otherwise 400 with msg.
        s.on("/hzxh/eastLake/attendance", r -> {
            JsonObject body = r.json();
            JsonArray groups = body.has("groups") ? body.getAsJsonArray("groups") : new JsonArray();
            JsonArray files = body.has("files") ? body.getAsJsonArray("files") : new JsonArray();
            if (groups.size() == 0 || files.size() == 0 || !body.has("x") || !body.has("y")) {
                JsonObject err = new JsonObject();
                err.addProperty("msg", groups.size() == 0 ? "未选择签到河道" : files.size() == 0 ? "缺少签到照片" : "缺少签到位置");
                return new StubServer.Raw(400, "application/json;charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject stored = body.deepCopy();
            stored.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            s.table("inspect_attendances").add(stored);
            JsonObject ok = new JsonObject();
            ok.addProperty("id", stored.get("id").getAsString());
            return ok;
        });

        s.on("/api/v1/base/authentication/getXcgl", r -> {
            String adcd = r.param("adcd");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("inspect_issue_types")) {
                JsonObject t = e.getAsJsonObject();
                if (adcd == null || adcd.isEmpty() || adcdMatches(t.get("adcd").getAsString(), adcd)) out.add(t);
            }
            return collect(1, "查询成功", out);
        });

        // File host OSS upload: answers the plain OSS id.
        s.on("/lhcenter/api/v1/oss", r -> {
            Map<String, Part> parts = multipart(r);
            Part file = parts.get("file");
            if (file == null || file.data.length == 0) {
                return new StubServer.Raw(400, "text/plain", "empty file".getBytes(StandardCharsets.UTF_8));
            }
            String ossId = UUID.randomUUID().toString().replace("-", "");
            JsonObject f = new JsonObject();
            f.addProperty("id", ossId);
            f.addProperty("name", file.fileName);
            f.addProperty("size", file.data.length);
            f.addProperty("fileType", text(parts, "fileType"));
            s.table("inspect_files").add(f);
            return new StubServer.Raw(200, "text/plain;charset=utf-8", ossId.getBytes(StandardCharsets.UTF_8));
        });

        // Public report (公众举报): errorCode 0 on success.
        s.on("/hzzby/evManager/wechat/save", r -> {
            JsonObject body = r.json();
            JsonObject o = new JsonObject();
            if (!body.has("userPhone") || body.get("userPhone").isJsonNull() || !body.has("eventType")) {
                o.addProperty("errorCode", 1);
                o.addProperty("message", "举报信息不完整");
                return o;
            }
            JsonObject stored = body.deepCopy();
            stored.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            s.table("inspect_public_reports").add(stored);
            o.addProperty("errorCode", 0);
            o.addProperty("message", "提交成功");
            o.addProperty("data", stored.get("id").getAsString());
            return o;
        });
    }

    /** The collect API's envelope: code 1 is success. */
    private static JsonObject collect(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data
                : new com.google.gson.Gson().toJsonTree(data));
        return o;
    }

    private static boolean adcdMatches(String typeAdcd, String adcd) {
        String a = typeAdcd.replaceAll("0+$", "");
        return adcd.startsWith(a) || a.startsWith(adcd.replaceAll("0+$", ""));
    }

    private static JsonArray parseList(String json) {
        if (json == null) return null;
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static boolean eq(JsonObject o, String key, String value) {
        return value != null && o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString());
    }

    private static void upsert(JsonArray table, JsonObject row) {
        String id = row.has("id") && !row.get("id").isJsonNull() ? row.get("id").getAsString() : null;
        if (id != null) {
            for (int i = 0; i < table.size(); i++) {
                if (eq(table.get(i).getAsJsonObject(), "id", id)) {
                    table.set(i, row);
                    return;
                }
            }
        }
        table.add(row);
    }

    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static String text(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, Part> multipart(StubServer.Request r) {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (r.contentType == null || !r.contentType.contains("boundary=")) return parts;
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] body = r.body;
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, b, headerEnd + 4);
            if (next < 0) break;
            int dataEnd = next - 2; // the CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = attr(headers, "name");
            if (name != null) parts.put(name, new Part(attr(headers, "filename"), data));
            pos = next;
        }
        return parts;
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
