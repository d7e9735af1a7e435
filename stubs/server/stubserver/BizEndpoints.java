/*
 * Registers the business module's routes on the shared StubServer. register must run first,
 * because it stores the server in the static field that the handlers read, loads the seed, moves
 * its 2024 dates to the current year and hooks up the IM team lookup before any route group is
 * added. Handlers read and change the JSON tables in the server's data in place, so an edit made
 * by one request shows in later replies, and many replies return deep copies of the stored
 * objects. New issue, event, track, mission and upload ids all draw on the one counter seq, so the
 * first id made gets 5001. A hand-over is stored as a type-0 entry in an event's handles array,
 * and the id formed from the event id, a dash and that entry's index links the detail's handle
 * lists, getHistory and the IM team lookup to the same entry.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The business module's endpoints (records, issues, tracks, events, missions, the river-chief
 * directory, the address book and the file store) over the seed data in stubs/data/biz.json
 * (the file store also serves stubs/data/oss.json).
 * Lists filter and page by their parameters; what is created, edited, handed over, assigned,
 * replied, reminded or uploaded is stored in {@link StubServer#data} and shows in later replies.
 * Each hand-over has its IM team (its two sides), which the IM stand-in asks for by its id.
 * Replies use the module's envelope { code, msg, success, data }.
 */
final class BizEndpoints {
    private static final String BH_OSS = "/lhcenter/api/v1/oss";
    private static StubServer s;
    private static int seq = 5000;
    /** The name of a hand-over's IM team, as its history and its chat show it. */
    private static final String TEAM_NAME = "事件讨论";

    private BizEndpoints() {
    }

    static void register(StubServer server) {
        s = server;
        s.seed("biz.json");
        moveSeedToThisYear();
        com.netease.nimlib.NimCore.serverTeams = BizEndpoints::handOverTeam;
        registerEvents();
        registerIssues();
        registerTracks();
        registerRecords();
        registerMissions();
        registerDirectory();
        registerFiles();
    }

    /**
     * The seed is written for 2024; its dates move to the current year on load, so the lists that
     * filter by year (records, missions, events) show it.
     */
    private static void moveSeedToThisYear() {
        String year = new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date());
        for (String key : new ArrayList<>(s.data.keySet())) {
            if (key.startsWith("biz_") && !"biz_files".equals(key) || "stats_events".equals(key)) {
                String text = s.data.get(key).toString().replace("2024-", year + "-").replace("2024年", year + "年");
                s.data.add(key, JsonParser.parseString(text));
            }
        }
    }

    /* ------------------------------------------------------------------ envelope and helpers */

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.addProperty("success", true);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.addProperty("success", false);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonArray table(String name) {
        return s.table(name);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            String v = str(o, key);
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int parseInt(String v, int fallback) {
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equals(b.trim());
    }

    private static boolean has(String v) {
        return v != null && !v.isEmpty();
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (same(str(e.getAsJsonObject(), key), value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    private static List<JsonObject> page(List<JsonObject> list, int pageNum, int pageSize) {
        if (pageSize <= 0) return list;
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private static String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** "yyyy-MM-dd HH:mm:ss" of now (string fields). */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** ISO-8601 with offset, the form Gson's default Date adapter reads (Date fields). */
    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(d);
    }

    /** A time text of the app ("yyyy-MM-dd HH:mm:ss", ISO or millis) as ISO for a Date field. */
    static String isoOf(String text) {
        if (!has(text)) return iso(new Date());
        if (text.matches("\\d{10,}")) return iso(new Date(Long.parseLong(text)));
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.ROOT);
                f.setLenient(false);
                return iso(f.parse(text));
            } catch (Exception ignore) {
            }
        }
        return text;
    }

    private static JsonObject form(StubServer.Request r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.query.entrySet()) o.addProperty(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : r.form.entrySet()) o.addProperty(e.getKey(), e.getValue());
        if (r.contentType != null && r.contentType.contains("json")) {
            JsonObject j = r.json();
            for (Map.Entry<String, JsonElement> e : j.entrySet()) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonArray parseArray(String text) {
        if (!has(text)) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception ex) {
            return new JsonArray();
        }
    }

    private static JsonObject user(String gpsId) {
        return find("biz_users", "gpsID", gpsId);
    }

    private static String userName(String gpsId) {
        JsonObject u = user(gpsId);
        return u == null ? gpsId : str(u, "gpsName");
    }

    /* ------------------------------------------------------------------ events */

    private static boolean inList(JsonObject o, String key, String value) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) if (same(x.getAsString(), value)) return true;
        return false;
    }

    private static void addTo(JsonObject o, String key, String value) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        if (!inList(o, key, value)) o.getAsJsonArray(key).add(value);
    }

    private static boolean eventValid(JsonObject ev) {
        return num(ev, "isValid", 1) == 1;
    }

    private static boolean involved(JsonObject ev, String gps) {
        return inList(ev, "todo", gps) || inList(ev, "done", gps) || inList(ev, "cc", gps) || same(str(ev, "gpsID"), gps);
    }

    private static JsonObject eventItem(JsonObject ev) {
        JsonObject o = ev.deepCopy();
        o.remove("todo");
        o.remove("done");
        o.remove("cc");
        o.remove("handles");
        o.addProperty("isValid", String.valueOf(num(ev, "isValid", 1)));
        if (!o.has("files")) o.add("files", new JsonArray());
        return o;
    }

    private static JsonObject handle(String type, String typeName, String fromGps, String toNames, String content, JsonArray files) {
        JsonObject h = new JsonObject();
        h.addProperty("type", parseInt(type, 0));
        h.addProperty("typeName", typeName);
        h.addProperty("operateName", userName(fromGps));
        h.addProperty("sendUser", toNames);
        h.addProperty("copyUser", "");
        h.addProperty("content", content);
        h.addProperty("timeSpell", now());
        h.addProperty("fromId", parseInt(fromGps, 0));
        h.addProperty("toId", 0);
        h.add("files", files == null ? new JsonArray() : files);
        return h;
    }

    private static void addHandle(JsonObject ev, JsonObject h) {
        if (!ev.has("handles")) ev.add("handles", new JsonArray());
        ev.getAsJsonArray("handles").add(h);
    }

    /** The one who last handed the event on; replies and rejections go back to them. */
    private static String lastSender(JsonObject ev) {
        JsonArray hs = ev.has("handles") ? ev.getAsJsonArray("handles") : new JsonArray();
        for (int i = hs.size() - 1; i >= 0; i--) {
            JsonObject h = hs.get(i).getAsJsonObject();
            if (num(h, "type", -1) == 0) return String.valueOf(num(h, "fromId", 0));
        }
        return str(ev, "gpsID");
    }

    /** Whom a hand-over went to: all its targets (toIds), or the one toId of a seeded one. */
    private static List<String> targets(JsonObject h) {
        List<String> ids = new ArrayList<>();
        if (h.has("toIds")) for (JsonElement e : h.getAsJsonArray("toIds")) ids.add(e.getAsString());
        else ids.add(String.valueOf(num(h, "toId", 0)));
        return ids;
    }

    /**
     * An event's 我交办的 / 交办给我的 (its detail's handle): one target per hand-over from or to this
     * user, its id the event's id and the hand-over's index (getHistory answers from it). The
     * statistics part's event detail answers with it too.
     */
    static JsonObject handOvers(JsonObject ev, String gps) {
        JsonObject h = new JsonObject();
        h.add("from", new JsonArray());
        h.add("to", new JsonArray());
        JsonArray hs = ev.has("handles") ? ev.getAsJsonArray("handles") : new JsonArray();
        for (int i = 0; i < hs.size(); i++) {
            JsonObject one = hs.get(i).getAsJsonObject();
            boolean sent = same(String.valueOf(num(one, "fromId", 0)), gps);
            if (num(one, "type", -1) != 0 || !(sent || targets(one).contains(gps))) continue;
            JsonObject t = new JsonObject();
            t.addProperty("name", str(one, sent ? "sendUser" : "operateName"));
            t.addProperty("businessid", str(ev, "eventID") + "-" + i);
            t.addProperty("crowID", str(ev, "eventID") + "-" + i);
            t.addProperty("creatTime", str(one, "timeSpell"));
            h.getAsJsonArray(sent ? "from" : "to").add(t);
        }
        return h;
    }

    /** The event of a hand-over id (event id "-" hand-over index): an event manager's or a statistics one. */
    private static JsonObject handOverEvent(String id) {
        int dash = id.lastIndexOf('-');
        if (dash < 0) return null;
        JsonObject ev = find("biz_events", "eventID", id.substring(0, dash));
        return ev != null ? ev : find("stats_events", "eventID", id.substring(0, dash));
    }

    private static JsonArray fileList(JsonElement files) {
        JsonArray out = new JsonArray();
        if (files == null || files.isJsonNull()) return out;
        JsonArray in = files.isJsonArray() ? files.getAsJsonArray()
                : (files.isJsonPrimitive() ? parseArray(files.getAsString()) : new JsonArray());
        for (JsonElement f : in) {
            JsonObject o = new JsonObject();
            if (f.isJsonObject()) {
                JsonObject src = f.getAsJsonObject();
                String id = has(str(src, "fileOssId")) ? str(src, "fileOssId") : (has(str(src, "id")) ? str(src, "id") : str(src, "path"));
                o.addProperty("fileOssId", id);
                o.addProperty("path", id);
                o.addProperty("name", has(str(src, "fileName")) ? str(src, "fileName") : str(src, "name"));
            } else {
                o.addProperty("fileOssId", f.getAsString());
                o.addProperty("path", f.getAsString());
                o.addProperty("name", f.getAsString());
            }
            out.add(o);
        }
        return out;
    }

    private static void registerEvents() {
        s.on("/hzzby/evManager/base/mlist", r -> {
            String gps = r.param("gpsID", "");
            String type = r.param("type");
            String river = r.param("riverID");
            String key = r.param("key");
            String evType = r.param("evType");
            String source = r.param("source");
            String year = r.param("year");
            String adcd = r.param("adcd");
            boolean all = "1".equals(r.param("isAll"));
            List<JsonObject> list = where("biz_events", ev -> {
                if (type == null) {
                    if (!all && !involved(ev, gps)) return false;
                } else {
                    switch (type) {
                        case "0":
                            if (!(eventValid(ev) && num(ev, "status", 0) != 2 && inList(ev, "todo", gps))) return false;
                            break;
                        case "1":
                            if (!(eventValid(ev) && (inList(ev, "done", gps) || (num(ev, "status", 0) == 2 && involved(ev, gps))))) return false;
                            break;
                        case "2":
                            if (!(!eventValid(ev) && involved(ev, gps))) return false;
                            break;
                        case "3":
                            if (!inList(ev, "cc", gps)) return false;
                            break;
                        default:
                            return false;
                    }
                }
                if (has(river)) {
                    boolean onRiver = false;
                    for (JsonElement rv : ev.getAsJsonArray("rivers")) onRiver |= same(str(rv.getAsJsonObject(), "groupID"), river);
                    if (!onRiver) return false;
                }
                if (has(key) && !(String.valueOf(str(ev, "content")).contains(key) || String.valueOf(str(ev, "address")).contains(key)
                        || String.valueOf(str(ev, "eventNo")).contains(key))) return false;
                if (has(evType) && !same(str(ev, "type"), evType)) return false;
                if (has(source) && !same(str(ev, "source"), source)) return false;
                if (has(year) && !String.valueOf(str(ev, "createDate")).startsWith(year)) return false;
                if (has(adcd) && !String.valueOf(str(ev, "adcd")).startsWith(adcd.replaceAll("0+$", ""))) return false;
                return true;
            });
            list.sort((a, b) -> String.valueOf(str(b, "createDate")).compareTo(String.valueOf(str(a, "createDate"))));
            int pageNum = parseInt(r.param("pageNum"), 1);
            int pageSize = parseInt(r.param("pageSize"), 30);
            JsonArray datas = new JsonArray();
            for (JsonObject ev : page(list, pageNum, pageSize)) datas.add(eventItem(ev));
            JsonObject data = new JsonObject();
            data.addProperty("pageNum", pageNum);
            data.addProperty("pageSize", pageSize);
            data.addProperty("total", list.size());
            data.add("datas", datas);
            JsonObject reply = ok(data);
            JsonObject props = new JsonObject();
            int unread = 0;
            for (JsonObject ev : list) if (num(ev, "readStatus", 0) == 0) unread++;
            props.addProperty("noReadNum", unread);
            reply.add("properties", props);
            return reply;
        });
        s.on("/hzzby/evManager/base/mDetail", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("id"));
            if (ev == null) return fail("事件不存在");
            String gps = r.param("gpsID", "");
            ev.addProperty("readStatus", 1);
            JsonObject d = eventItem(ev);
            d.addProperty("isValid", num(ev, "isValid", 1));
            boolean mine = eventValid(ev) && num(ev, "status", 0) != 2 && inList(ev, "todo", gps);
            int can = mine ? 1 : 0;
            for (String flag : new String[]{"canAssigend", "canSend", "canReply", "canFinish", "canInVaild", "canProxy"}) d.addProperty(flag, can);
            d.addProperty("canSave", 0);
            JsonArray before = new JsonArray();
            JsonArray imgs = ev.has("img") ? ev.getAsJsonArray("img") : new JsonArray();
            for (JsonElement i : imgs) {
                JsonObject p = new JsonObject();
                p.addProperty("fileName", str(i.getAsJsonObject(), "name"));
                p.addProperty("fileOssId", str(i.getAsJsonObject(), "path"));
                p.addProperty("fileType", 1);
                before.add(p);
            }
            d.add("beforeData", before);
            d.add("afterData", new JsonArray());
            d.add("handles", ev.has("handles") ? ev.get("handles").deepCopy() : new JsonArray());
            d.add("handle", handOvers(ev, gps));
            return ok(d);
        });
        s.on("/hzzby/evManager/base/type", r -> ok(s.data.get("biz_event_maps")));
        s.on("/hzzby/evManager/base/getUserEventAdcds", r -> ok(s.data.get("biz_event_adcds")));
        s.on("/hzzby/evMgtCs/dic/getDicItem", r -> ok(s.data.getAsJsonObject("biz_event_maps").get("source")));
        s.on("/hzzby/evManager/handle/getAllSendObj", r -> {
            String key = r.param("key");
            JsonArray out = new JsonArray();
            for (JsonElement g : s.data.getAsJsonArray("biz_send_targets")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                if (has(key)) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement item : group.getAsJsonArray("data")) {
                        JsonObject io = item.getAsJsonObject();
                        JsonArray chiefs = new JsonArray();
                        for (JsonElement c : io.getAsJsonArray("chiefObjList")) {
                            if (String.valueOf(str(c.getAsJsonObject(), "gpsName")).contains(key)) chiefs.add(c);
                        }
                        if (String.valueOf(str(io, "groupName")).contains(key) || chiefs.size() > 0) {
                            if (chiefs.size() > 0) io.add("chiefObjList", chiefs);
                            kept.add(io);
                        }
                    }
                    group.add("data", kept);
                }
                out.add(group);
            }
            return ok(out);
        });
        s.on("/hzzby/evManager/handle/getDefault", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("eventId"));
            JsonArray out = new JsonArray();
            if (ev != null) {
                for (JsonElement rv : ev.getAsJsonArray("rivers")) {
                    JsonObject river = rv.getAsJsonObject();
                    for (JsonObject u : where("biz_users", u -> inList(u, "rivers", str(river, "groupID")) && "ROLE_HZ".equals(str(u, "roleCode")))) {
                        if (same(str(u, "gpsID"), r.param("gpsID"))) continue;
                        JsonObject t = new JsonObject();
                        t.addProperty("id", num(u, "gpsID", 0));
                        t.addProperty("name", str(u, "gpsName"));
                        t.addProperty("riverID", num(river, "groupID", 0));
                        t.addProperty("riverName", str(river, "groupName"));
                        t.addProperty("rtype", 0);
                        t.addProperty("type", 0);
                        t.addProperty("adcd", str(u, "adcd"));
                        out.add(t);
                    }
                }
            }
            return ok(out);
        });
        StubServer.Handler send = r -> {
            JsonObject body = form(r);
            String id = str(body, "id");
            String gps = str(body, "gpsID");
            JsonObject ev = find("biz_events", "eventID", id);
            if (ev == null) {
                JsonObject issue = find("biz_issues", "questid", id);
                if (issue == null) return fail("事件不存在");
                ev = eventFromIssue(issue, gps);
            }
            JsonArray users = body.has("users") && body.get("users").isJsonArray() ? body.getAsJsonArray("users") : parseArray(str(body, "users"));
            if (users.size() == 0) return fail("请选择交办对象");
            List<String> names = new ArrayList<>();
            JsonArray toIds = new JsonArray();
            ev.add("todo", new JsonArray());
            for (JsonElement u : users) {
                JsonObject uo = u.getAsJsonObject();
                addTo(ev, "todo", String.valueOf(num(uo, "id", 0)));
                toIds.add(String.valueOf(num(uo, "id", 0)));
                names.add(str(uo, "name"));
            }
            addTo(ev, "done", gps);
            ev.addProperty("status", 1);
            ev.addProperty("detailStatus", 0);
            if (has(str(body, "requireTime"))) ev.addProperty("requireTime", str(body, "requireTime"));
            JsonObject h = handle("0", "交办", gps, String.join(",", names), str(body, "content"), fileList(body.get("files")));
            h.addProperty("toId", num(users.get(0).getAsJsonObject(), "id", 0));
            h.add("toIds", toIds);
            addHandle(ev, h);
            JsonObject data = new JsonObject();
            data.addProperty("eventID", str(ev, "eventID"));
            data.addProperty("eventNo", str(ev, "eventNo"));
            return ok(data);
        };
        s.on("/hzzby/evManager/handle/send", send);
        s.on("/hzzby/evManager/handle/replyOrApply", r -> eventAct(form(r), true));
        s.on("/hzzby/evManager/handle/rejectOrFinsh", r -> eventAct(form(r), false));
        s.on("/hzzby/evManager/base/setInVaild", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("id"));
            if (ev == null) return fail("事件不存在");
            ev.addProperty("isValid", 0);
            ev.add("todo", new JsonArray());
            addHandle(ev, handle("5", "判定无效", r.param("gpsID", ""), "", r.param("invalidReason"), null));
            return ok(null);
        });
        s.on("/hzxh/cbjl/getEventLastCbjl", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("eventid"));
            JsonObject data = new JsonObject();
            JsonArray personals = new JsonArray();
            if (ev != null && ev.has("todo")) {
                for (JsonElement g : ev.getAsJsonArray("todo")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("hzId", g.getAsString());
                    p.addProperty("hznm", userName(g.getAsString()));
                    p.addProperty("id", g.getAsString());
                    p.addProperty("name", userName(g.getAsString()));
                    personals.add(p);
                }
            }
            data.add("depts", new JsonArray());
            data.add("personals", personals);
            data.add("cbjlLogs", remindersOf(r.param("eventid")));
            return ok(data);
        });
        s.on("/hzxh/cbjl/addQuestEventCbjl", r -> {
            JsonObject body = form(r);
            String rel = has(str(body, "eventId")) ? str(body, "eventId") : str(body, "eventid");
            return ok(addReminder(rel, str(body, "gpsnmUnitnm"), describeTargets(body)));
        });
        s.on("/hzxh/event/getEventProcessNew", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("eventid"));
            JsonArray out = new JsonArray();
            if (ev != null && ev.has("handles")) {
                for (JsonElement e : ev.getAsJsonArray("handles")) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("type", num(h, "type", 0) == 0 ? 0 : 1);
                    item.addProperty("content", str(h, "content"));
                    item.addProperty("createTime", str(h, "timeSpell"));
                    item.addProperty("fromName", str(h, "operateName"));
                    item.addProperty("toName", str(h, "sendUser"));
                    item.add("evMaterial", new JsonArray());
                    out.add(item);
                }
            }
            return ok(out);
        });
        // the older event flow
        s.on("/hzzby/evManager/list", r -> oldList(r, "0"));
        s.on("/hzzby/evManager/listHistory", r -> oldList(r, "1"));
        s.on("/hzzby/evManager/ccList", r -> oldList(r, "3"));
        s.on("/hzzby/evManager/send", r -> {
            JsonObject body = form(r);
            JsonObject ev = find("biz_events", "eventID", str(body, "eventID"));
            if (ev == null) return fail("事件不存在");
            JsonArray users = parseArray(str(body, "toUsers"));
            List<String> names = new ArrayList<>();
            ev.add("todo", new JsonArray());
            for (JsonElement u : users) {
                addTo(ev, "todo", String.valueOf(num(u.getAsJsonObject(), "gpsID", 0)));
                names.add(str(u.getAsJsonObject(), "gpsName"));
            }
            addTo(ev, "done", str(body, "gpsID"));
            ev.addProperty("status", 1);
            addHandle(ev, handle("0", "交办", str(body, "gpsID"), String.join(",", names), str(body, "content"), null));
            return ok(null);
        });
        s.on("/hzzby/evManager/detail", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("eventID"));
            if (ev == null) return fail("事件不存在");
            JsonObject d = eventItem(ev);
            d.addProperty("isValid", num(ev, "isValid", 1));
            d.addProperty("systm", isoOf(str(ev, "createDate")));
            d.addProperty("typeName", str(ev, "eventNo"));
            d.addProperty("enterName", userName(str(ev, "gpsID")));
            d.addProperty("sourceName", num(ev, "source", 1) == 2 ? "公众投诉" : "巡河上报");
            d.addProperty("canFinish", inList(ev, "todo", r.param("gpsID", "")) ? 1 : 0);
            d.add("judge", new JsonArray());
            d.add("other", new JsonArray());
            d.add("audio", new JsonArray());
            JsonObject h = new JsonObject();
            h.add("from", new JsonArray());
            h.add("to", new JsonArray());
            d.add("handle", h);
            return ok(d);
        });
        s.on("/hzzby/evManager/closeEvent", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("eventID"));
            if (ev == null) return fail("事件不存在");
            ev.addProperty("status", 2);
            ev.add("todo", new JsonArray());
            return ok(null);
        });
        s.on("/hzzby/evManager/setNotVaild", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("eventid"));
            if (ev == null) return fail("事件不存在");
            ev.addProperty("isValid", 0);
            ev.addProperty("judge", r.param("status"));
            return ok(null);
        });
        s.on("/hzzby/evManager/getHistory", r -> {
            // a hand-over's history: it and what its two sides handled after it, as text messages
            String id = r.param("businessid", "");
            int dash = id.lastIndexOf('-');
            JsonObject ev = handOverEvent(id);
            JsonArray hs = ev != null && ev.has("handles") ? ev.getAsJsonArray("handles") : new JsonArray();
            int first = dash < 0 ? hs.size() : parseInt(id.substring(dash + 1), hs.size());
            JsonArray rows = new JsonArray();
            for (int i = first; i < hs.size(); i++) {
                JsonObject one = hs.get(i).getAsJsonObject(), start = hs.get(first).getAsJsonObject();
                int from = num(one, "fromId", 0);
                if (from != num(start, "fromId", 0) && !targets(start).contains(String.valueOf(from))) continue;
                Date at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str(one, "timeSpell"));
                JsonObject m = new JsonObject();
                m.addProperty("msgidclient", id + "-" + i);
                m.addProperty("teamid", id);
                m.addProperty("from", str(one, "operateName"));
                m.addProperty("fromName", str(one, "operateName"));
                m.addProperty("sendDateFull", str(one, "timeSpell"));
                m.addProperty("sendtime", at.getTime());
                m.addProperty("type", 0);
                m.addProperty("fromclienttype", 1);
                JsonObject body = new JsonObject();
                body.addProperty("msg", str(one, "typeName") + ": " + str(one, "content"));
                m.add("body", body);
                rows.add(m);
            }
            JsonObject props = new JsonObject();
            props.addProperty("size", rows.size());
            props.addProperty("teamName", TEAM_NAME);
            JsonObject reply = ok(rows);
            reply.add("properties", props);
            return reply;
        });
    }

    /** The IM team of a hand-over (event id "-" hand-over index): its name, then its sender's and targets' IM accounts. */
    private static List<String> handOverTeam(String id) {
        int dash = id.lastIndexOf('-');
        JsonObject ev = handOverEvent(id);
        JsonArray hs = ev != null && ev.has("handles") ? ev.getAsJsonArray("handles") : new JsonArray();
        int i = dash < 0 ? -1 : parseInt(id.substring(dash + 1), -1);
        if (i < 0 || i >= hs.size() || num(hs.get(i).getAsJsonObject(), "type", -1) != 0) return null;
        List<String> team = new ArrayList<>(List.of(TEAM_NAME));
        List<String> sides = new ArrayList<>(List.of(String.valueOf(num(hs.get(i).getAsJsonObject(), "fromId", 0))));
        sides.addAll(targets(hs.get(i).getAsJsonObject()));
        for (String gps : sides) {
            for (JsonElement a : s.table("share_accounts")) {
                for (JsonElement u : a.getAsJsonObject().getAsJsonArray("userMap")) {
                    if (same(str(u.getAsJsonObject(), "gpsID"), gps)) team.add(str(u.getAsJsonObject(), "msgAccid"));
                }
            }
        }
        return team.size() < 2 ? null : team;
    }

    private static JsonObject oldList(StubServer.Request r, String type) {
        String gps = r.param("gpsID", "");
        List<JsonObject> list = where("biz_events", ev -> {
            switch (type) {
                case "0":
                    return eventValid(ev) && num(ev, "status", 0) != 2 && inList(ev, "todo", gps);
                case "1":
                    return inList(ev, "done", gps) || (num(ev, "status", 0) == 2 && involved(ev, gps));
                default:
                    return inList(ev, "cc", gps);
            }
        });
        JsonArray datas = new JsonArray();
        for (JsonObject ev : page(list, parseInt(r.param("pageNum"), 1), parseInt(r.param("pageSize"), 30))) datas.add(eventItem(ev));
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", parseInt(r.param("pageNum"), 1));
        data.addProperty("pageSize", parseInt(r.param("pageSize"), 30));
        data.add("datas", datas);
        JsonObject reply = ok(data);
        JsonObject props = new JsonObject();
        props.addProperty("noReadNum", 0);
        reply.add("properties", props);
        return reply;
    }

    private static JsonObject eventAct(JsonObject body, boolean replyOrApply) {
        String id = has(str(body, "eventId")) ? str(body, "eventId") : str(body, "eventID");
        JsonObject ev = find("biz_events", "eventID", id);
        if (ev == null) return fail("事件不存在");
        String gps = str(body, "gpsID");
        if (!inList(ev, "todo", gps)) return fail("当前用户不是该事件的处理人");
        boolean one = "1".equals(str(body, "type"));
        String sender = lastSender(ev);
        String typeName;
        if (replyOrApply) {
            typeName = one ? "回复" : "申请办结";
            ev.add("todo", new JsonArray());
            addTo(ev, "todo", sender);
            if (!one) ev.addProperty("detailStatus", 2);
        } else if (one) {
            typeName = "办结";
            ev.addProperty("status", 2);
            ev.add("todo", new JsonArray());
        } else {
            typeName = "退回";
            ev.addProperty("detailStatus", 1);
            ev.add("todo", new JsonArray());
            addTo(ev, "todo", sender);
        }
        addTo(ev, "done", gps);
        addHandle(ev, handle(replyOrApply ? "1" : (one ? "3" : "4"), typeName, gps, userName(sender), str(body, "content"), fileList(body.get("files"))));
        return ok(null);
    }

    private static JsonObject eventFromIssue(JsonObject issue, String gps) {
        JsonObject ev = new JsonObject();
        String id = nextId("EV");
        ev.addProperty("eventID", id);
        ev.addProperty("eventNo", "SJ" + id);
        ev.addProperty("type", 0);
        ev.addProperty("subType", 0);
        ev.addProperty("source", 2);
        ev.addProperty("status", 0);
        ev.addProperty("detailStatus", 0);
        ev.addProperty("isValid", 1);
        ev.addProperty("readStatus", 0);
        ev.addProperty("content", str(issue, "content"));
        ev.addProperty("address", str(issue, "addr"));
        ev.addProperty("adcd", str(issue, "adcd"));
        ev.addProperty("adcdName", str(issue, "adcdnm"));
        ev.addProperty("createDate", now());
        ev.addProperty("eventLevel", num(issue, "eventLevel", 0));
        ev.addProperty("lat", issue.has("y") ? issue.get("y").getAsDouble() : 0);
        ev.addProperty("lon", issue.has("x") ? issue.get("x").getAsDouble() : 0);
        JsonArray rivers = new JsonArray();
        if (has(str(issue, "groupid"))) {
            JsonObject rv = new JsonObject();
            rv.addProperty("groupID", str(issue, "groupid"));
            rv.addProperty("groupName", str(issue, "groupnm"));
            rivers.add(rv);
        }
        ev.add("rivers", rivers);
        JsonArray img = new JsonArray();
        for (int i = 1; i <= 6; i++) {
            if (has(str(issue, "img" + i))) {
                JsonObject f = new JsonObject();
                f.addProperty("name", str(issue, "img" + i));
                f.addProperty("path", str(issue, "img" + i));
                img.add(f);
            }
        }
        ev.add("img", img);
        ev.addProperty("gpsID", has(gps) ? gps : str(issue, "gpsid"));
        ev.addProperty("questid", str(issue, "questid"));
        table("biz_events").add(ev);
        issue.addProperty("eventid", id);
        issue.addProperty("eventflag", 1);
        issue.addProperty("eventStatus", 0);
        return ev;
    }

    /* ------------------------------------------------------------------ reminders (催办) */

    private static JsonArray remindersOf(String relId) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = where("biz_reminders", o -> same(str(o, "relId"), relId));
        Collections.reverse(list);
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static JsonObject addReminder(String relId, String unit, String relName) {
        JsonObject o = new JsonObject();
        o.addProperty("relId", relId);
        o.addProperty("systm", iso(new Date()));
        o.addProperty("gpsnmUnitnm", unit);
        o.addProperty("relName", relName);
        table("biz_reminders").add(o);
        return o.deepCopy();
    }

    private static String describeTargets(JsonObject body) {
        List<String> names = new ArrayList<>();
        for (String key : new String[]{"depts", "personals", "groupList"}) {
            JsonElement e = body.get(key);
            JsonArray a = e == null ? new JsonArray() : (e.isJsonArray() ? e.getAsJsonArray() : parseArray(e.getAsString()));
            for (JsonElement x : a) {
                if (!x.isJsonObject()) continue;
                JsonObject xo = x.getAsJsonObject();
                for (String n : new String[]{"deptNm", "hznm", "groupnm", "name"}) {
                    if (has(str(xo, n))) {
                        names.add(str(xo, n));
                        break;
                    }
                }
            }
        }
        return String.join(",", names);
    }

    private static JsonObject lastReminder(String relId) {
        JsonArray list = remindersOf(relId);
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    /* ------------------------------------------------------------------ issues */

    private static final String[] ISSUE_FIELDS = {"adcd", "adcdnm", "addr", "audio", "audiotm", "content", "gpsid", "gpsnm",
            "groupid", "groupnm", "hzid", "hznm", "img1", "img2", "img3", "img4", "img5", "img6", "roleCode", "localID", "gjid"};

    private static JsonObject issueFrom(JsonObject body, JsonObject issue) {
        for (String f : ISSUE_FIELDS) {
            if (body.has(f) && !body.get(f).isJsonNull()) issue.addProperty(f, str(body, f));
        }
        if (body.has("x")) issue.addProperty("x", Double.parseDouble(str(body, "x")));
        if (body.has("y")) issue.addProperty("y", Double.parseDouble(str(body, "y")));
        if (body.has("eventLevel")) issue.addProperty("eventLevel", num(body, "eventLevel", 0));
        if (body.has("localTrackId")) issue.addProperty("gjid", str(body, "localTrackId"));
        for (String rel : new String[]{"qusetTypeTempRel", "qusetAttrTempRel"}) {
            for (String name : new String[]{rel, rel + "s"}) {
                JsonElement e = body.get(name);
                if (e == null || e.isJsonNull()) continue;
                issue.add(rel, e.isJsonArray() ? e.deepCopy() : parseArray(e.getAsString()));
            }
        }
        return issue;
    }

    private static JsonObject addIssue(StubServer.Request r, boolean attendance) {
        JsonObject body = form(r);
        if (!has(str(body, "gpsid"))) return fail("缺少上报人");
        JsonObject issue = new JsonObject();
        String id = nextId("Q");
        issue.addProperty("questid", id);
        issue.addProperty("eventflag", 0);
        issue.addProperty("eventStatus", 0);
        issue.addProperty("detailStatus", 0);
        issue.addProperty("opened", 0);
        issue.addProperty("module", 0);
        issue.addProperty("systm", has(str(body, "systm")) ? str(body, "systm").replace('T', ' ') : now());
        issue.addProperty("attendance", attendance);
        issueFrom(body, issue);
        if (!issue.has("qusetTypeTempRel")) issue.add("qusetTypeTempRel", new JsonArray());
        if (!issue.has("qusetAttrTempRel")) issue.add("qusetAttrTempRel", new JsonArray());
        table("biz_issues").add(issue);
        return ok(issue.deepCopy());
    }

    private static JsonObject issueList(Predicate<JsonObject> p) {
        List<JsonObject> list = where("biz_issues", p);
        list.sort((a, b) -> String.valueOf(str(b, "systm")).compareTo(String.valueOf(str(a, "systm"))));
        return ok(array(list));
    }

    private static JsonObject issueDetail(String questid) {
        JsonObject issue = find("biz_issues", "questid", questid);
        // the issues a supervisor found on site (督查问题) are quests of the same store
        if (issue == null) issue = find("collect_dc_quests", "questid", questid);
        if (issue == null) return fail("问题不存在");
        JsonObject d = issue.deepCopy();
        JsonObject ev = has(str(issue, "eventid")) ? find("biz_events", "eventID", str(issue, "eventid")) : null;
        if (ev != null) {
            d.addProperty("eventStatus", num(ev, "status", 0));
            d.addProperty("detailStatus", num(ev, "detailStatus", 0));
            d.addProperty("requireTime", str(ev, "requireTime"));
        }
        d.add("cbjlLogs", remindersOf(str(issue, "eventid")));
        return ok(d);
    }

    private static void registerIssues() {
        s.on("/hzxh/questTempController/getQuestTemp", r -> issueDetail(r.param("questid")));
        s.on("/hzxh/sjXcrecordController/getSjQuestTemp", r -> issueDetail(r.param("questid")));
        s.on("/hzxh/xcyQuest/getXcyQuestInfoById", r -> issueDetail(r.param("id")));
        s.on("/hzxh/questTempController/getXcQuestList", r -> {
            String gps = r.param("gpsid", "");
            JsonObject reply = issueList(i -> same(str(i, "gpsid"), gps) && !i.get("attendance").getAsBoolean());
            JsonArray all = reply.getAsJsonArray("data");
            int current = parseInt(r.param("current"), 1);
            int size = parseInt(r.param("size"), Integer.MAX_VALUE);
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : all) l.add(e.getAsJsonObject());
            reply.add("data", array(page(l, current, size)));
            return reply;
        });
        s.on("/hzxh/eastLake/getUserAttendanceQuest", r -> {
            String gps = r.param("gpsid", "");
            return issueList(i -> same(str(i, "gpsid"), gps) && i.get("attendance").getAsBoolean());
        });
        s.on("/hzxh/questTempController/getXcpathlQuestTemp", r -> issueList(i -> same(str(i, "gjid"), r.param("gjid"))));
        s.on("/hzxh/xcyQuest/getXcyQuestListByGpsid", r -> {
            String gps = r.param("gpsid", "");
            JsonObject data = new JsonObject();
            data.add("records", issueList(i -> same(str(i, "gpsid"), gps)).get("data"));
            return ok(data);
        });
        s.on("/hzxh/questTempController/addQuestTemp", r -> addIssue(r, false));
        s.on("/hzxh/sjXcrecordController/addSjQuestTemp", r -> addIssue(r, false));
        s.on("/hzxh/sjDcQuestController/addSjDcQuestTemp", r -> addIssue(r, false));
        s.on("/hzxh/wsXcjlbl/addQuestTemp", r -> addIssue(r, false));
        s.on("/hzxh/eastLake/addAttendanceQuest", r -> addIssue(r, true));
        StubServer.Handler edit = r -> {
            JsonObject body = form(r);
            JsonObject issue = find("biz_issues", "questid", str(body, "questid"));
            if (issue == null) return fail("问题不存在");
            if (num(issue, "opened", 0) != 0) return fail("问题已提交，不能修改");
            issueFrom(body, issue);
            return ok(issue.deepCopy());
        };
        s.on("/hzxh/questTempController/editQuestTempNew", edit);
        s.on("/hzxh/wsXcjlbl/editQuestTemp", edit);
        s.on("/hzxh/questTempController/openQuestTemp", r -> {
            JsonObject issue = find("biz_issues", "questid", r.param("questid"));
            if (issue == null) return fail("问题不存在");
            issue.addProperty("opened", 1);
            return ok(issue.deepCopy());
        });
        s.on("/hzxh/questTempController/deleteQuestTemp", r -> {
            JsonObject issue = find("biz_issues", "questid", r.param("questid"));
            if (issue == null) return fail("问题不存在");
            if (num(issue, "eventflag", 0) != 0) return fail("问题已交办，不能删除");
            table("biz_issues").remove(issue);
            return ok(null);
        });
        s.on("/hzzby/message/send", r -> {
            JsonObject issue = find("biz_issues", "questid", r.param("questid"));
            if (issue == null) return fail("问题不存在");
            JsonArray users = parseArray(r.param("users"));
            if (users.size() == 0) return fail("请选择交办对象");
            JsonObject ev = has(str(issue, "eventid")) ? find("biz_events", "eventID", str(issue, "eventid")) : null;
            if (ev == null) ev = eventFromIssue(issue, r.param("selfGpsID"));
            List<String> names = new ArrayList<>();
            ev.add("todo", new JsonArray());
            for (JsonElement u : users) {
                addTo(ev, "todo", String.valueOf(num(u.getAsJsonObject(), "gpsID", 0)));
                names.add(str(u.getAsJsonObject(), "gpsName"));
            }
            addTo(ev, "done", r.param("selfGpsID"));
            ev.addProperty("status", 1);
            addHandle(ev, handle("0", "交办", r.param("selfGpsID"), String.join(",", names), str(issue, "content"), null));
            issue.addProperty("opened", 1);
            JsonObject reply = ok(null);
            reply.addProperty("message", "交办成功");
            return reply;
        });
        s.on("/personalinfo/message/sendToPublic", r -> {
            JsonObject issue = find("biz_issues", "questid", r.param("questid"));
            if (issue == null) return fail("问题不存在");
            issue.addProperty("opened", 1);
            return ok(null);
        });
        s.on("/hzzby/evMgtCs/reply/save", r -> {
            JsonObject ev = find("biz_events", "eventID", r.param("eventId"));
            if (ev == null) return fail("事件不存在");
            ev.addProperty("status", 2);
            ev.add("todo", new JsonArray());
            return ok(null);
        });
    }

    /* ------------------------------------------------------------------ patrol tracks */

    private static JsonObject trackDetail(JsonObject t) {
        JsonObject d = t.deepCopy();
        JsonArray issues = new JsonArray();
        for (JsonObject i : where("biz_issues", i -> same(str(i, "gjid"), str(t, "gjid")))) {
            // the track's issues carry their time as a Date
            JsonObject q = i.deepCopy();
            q.addProperty("systm", isoOf(str(i, "systm")));
            issues.add(q);
        }
        d.add("questTempDtos", issues);
        return d;
    }

    private static JsonObject addTrack(StubServer.Request r) {
        JsonObject body = r.json();
        if (!has(str(body, "gpsid"))) return fail("缺少巡查人");
        JsonObject t = new JsonObject();
        String id = nextId("GJ");
        t.addProperty("gjid", id);
        t.addProperty("gcjlid", "GC" + id);
        for (String f : new String[]{"hzid", "hznm", "gpsid", "gpsnm", "groupid", "groupnm", "adcd", "adcdnm", "tm", "km", "startaddr", "endaddr", "localID"}) {
            if (body.has(f) && !body.get(f).isJsonNull()) t.addProperty(f, str(body, f));
        }
        t.addProperty("starttm", isoOf(str(body, "starttm")));
        t.addProperty("endtm", isoOf(str(body, "endtm")));
        t.addProperty("status", 0);
        t.addProperty("neatenflag", 0);
        t.addProperty("opened", 0);
        t.addProperty("archiveflag", 0);
        JsonArray segments = new JsonArray();
        JsonArray src = body.has("xcpathTempSegment") ? body.getAsJsonArray("xcpathTempSegment") : new JsonArray();
        int n = 0;
        for (JsonElement e : src) {
            JsonObject so = e.getAsJsonObject();
            JsonObject seg = new JsonObject();
            seg.addProperty("segmentid", id + "-" + (++n));
            seg.addProperty("gjid", id);
            for (String f : new String[]{"starttm", "tm", "km", "startaddr", "endaddr"}) seg.addProperty(f, str(so, f));
            JsonArray points = new JsonArray();
            if (so.has("gpsPoints")) {
                for (JsonElement p : so.getAsJsonArray("gpsPoints")) {
                    JsonObject po = p.getAsJsonObject();
                    JsonObject pt = new JsonObject();
                    pt.addProperty("systm", isoOf(str(po, "systm")));
                    pt.addProperty("acc", po.has("acc") ? po.get("acc").getAsDouble() : 0);
                    pt.addProperty("latitude", po.get("latitude").getAsDouble());
                    pt.addProperty("longitude", po.get("longitude").getAsDouble());
                    points.add(pt);
                }
            }
            seg.add("gpsPoints", points);
            segments.add(seg);
        }
        t.add("segments", segments);
        t.addProperty("systm", now());
        table("biz_tracks").add(t);
        JsonObject result = t.deepCopy();
        result.remove("segments");
        result.addProperty("starttm", str(body, "starttm"));
        result.addProperty("endtm", str(body, "endtm"));
        return ok(result);
    }

    private static void registerTracks() {
        s.on("/hzxh/xcpathTempController/addXcpathTempNew", BizEndpoints::addTrack);
        s.on("/hzxh/sjXcrecordController/addSjXcpathTemp", BizEndpoints::addTrack);
        StubServer.Handler detail = r -> {
            String id = has(r.param("gjid")) ? r.param("gjid") : r.param("id");
            JsonObject t = find("biz_tracks", "gjid", id);
            return t == null ? fail("轨迹不存在") : ok(trackDetail(t));
        };
        s.on("/hzxh/xcpathTempController/getXcpathTempNew", detail);
        s.on("/hzxh/xcyPath/getXcyPathInfoById", detail);
        s.on("/hzxh/xcpathTempController/getXcPathList", r -> {
            String gps = r.param("gpsid", "");
            List<JsonObject> list = where("biz_tracks", t -> same(str(t, "gpsid"), gps));
            list.sort((a, b) -> String.valueOf(str(b, "starttm")).compareTo(String.valueOf(str(a, "starttm"))));
            return ok(array(page(list, parseInt(r.param("current"), 1), parseInt(r.param("size"), Integer.MAX_VALUE))));
        });
        s.on("/hzxh/xcyPath/getXcyPathsById", r -> {
            String gps = r.param("gpsid", r.param("id", ""));
            JsonObject data = new JsonObject();
            data.add("records", array(where("biz_tracks", t -> same(str(t, "gpsid"), gps))));
            return ok(data);
        });
        s.on("/hzxh/xcpathTempController/neatenXcpathTemp", r -> {
            JsonObject t = find("biz_tracks", "gjid", r.param("gjid"));
            if (t == null) return fail("轨迹不存在");
            for (String f : new String[]{"groupid", "groupnm", "hzid", "hznm"}) {
                if (r.param(f) != null) t.addProperty(f, r.param(f));
            }
            t.addProperty("neatenflag", 1);
            return ok(trackDetail(t));
        });
        s.on("/hzxh/xcpathTempController/openXcpathTemp", r -> {
            JsonObject t = find("biz_tracks", "gjid", r.param("gjid"));
            if (t == null) return fail("轨迹不存在");
            if (!has(str(t, "groupid"))) return fail("请先选择河湖");
            t.addProperty("opened", 1);
            return ok(trackDetail(t));
        });
        s.on("/hzxh/xcpathTempController/deleteXcpathTemp", r -> {
            JsonObject t = find("biz_tracks", "gjid", r.param("gjid"));
            if (t == null) return fail("轨迹不存在");
            table("biz_tracks").remove(t);
            return ok(null);
        });
    }

    /* ------------------------------------------------------------------ records, to-dos and bills */

    private static final Pattern YEAR_MONTH = Pattern.compile("(\\d{4})-(\\d{2})");

    private static void addRecord(Map<String, JsonArray> byMonth, String time, String groupid, String hzid,
                                  String year, List<Integer> months, String filterGroup, String filterHz, JsonObject item) {
        if (!has(time)) return;
        Matcher m = YEAR_MONTH.matcher(time);
        if (!m.find()) return;
        if (has(year) && !year.equals(m.group(1))) return;
        int month = Integer.parseInt(m.group(2));
        if (!months.isEmpty() && !months.contains(month)) return;
        if (has(filterGroup) && !"0".equals(filterGroup) && !same(groupid, filterGroup)) return;
        if (has(filterHz) && !"0".equals(filterHz) && !same(hzid, filterHz)) return;
        String key = m.group(1) + "年" + m.group(2) + "月";
        byMonth.computeIfAbsent(key, k -> new JsonArray()).add(item);
    }

    private static JsonObject recordItem(String id, String title, String type, String createtm) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("type", type);
        o.addProperty("createtm", createtm);
        return o;
    }

    private static String isoToText(String iso) {
        return iso == null ? null : iso.replace('T', ' ').replaceAll("[+-]\\d{2}:\\d{2}$", "");
    }

    private static void registerRecords() {
        s.on("/hzxh/xcrecordNewController/getHzxhXcrecordList", r -> {
            String year = r.param("year");
            List<Integer> months = new ArrayList<>();
            if (has(r.param("months"))) {
                for (String mth : r.param("months").split(",")) if (has(mth.trim())) months.add(parseInt(mth, 0));
            }
            String group = r.param("groupid");
            String hz = r.param("hzid");
            Map<String, JsonArray> byMonth = new java.util.TreeMap<>(Collections.reverseOrder());
            for (JsonElement e : table("biz_issues")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject item = recordItem(str(i, "questid"), str(i, "content"), "问题记录", str(i, "systm"));
                item.addProperty("eventid", str(i, "eventid"));
                item.addProperty("eventflag", num(i, "eventflag", 0));
                item.addProperty("eventStatus", num(i, "eventStatus", 0));
                item.addProperty("questAddr", str(i, "addr"));
                item.add("qusetTypeRels", i.has("qusetTypeTempRel") ? i.get("qusetTypeTempRel").deepCopy() : new JsonArray());
                addRecord(byMonth, str(i, "systm"), str(i, "groupid"), str(i, "hzid"), year, months, group, hz, item);
            }
            for (JsonElement e : table("biz_tracks")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject item = recordItem(str(t, "gjid"), str(t, "startaddr"), "巡查轨迹", isoToText(str(t, "starttm")));
                item.addProperty("startaddr", str(t, "startaddr"));
                item.addProperty("endaddr", str(t, "endaddr"));
                addRecord(byMonth, isoToText(str(t, "starttm")), str(t, "groupid"), str(t, "hzid"), year, months, group, hz, item);
            }
            for (JsonElement e : table("biz_xcjlb")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject item = recordItem(str(x, "xcjlbid"), str(x, "title"), "巡查记录表", str(x, "systm"));
                item.addProperty("stepstatus", num(x, "stepstatus", 0));
                addRecord(byMonth, str(x, "systm"), str(x, "groupid"), str(x, "hzid"), year, months, group, hz, item);
            }
            for (JsonElement e : table("biz_bills")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject item = recordItem(str(b, "supervisionid"), str(b, "title"), "督办单", isoToText(str(b, "systm")));
                item.addProperty("stepstatus", num(b, "stepstatus", 0));
                item.addProperty("supervisionStatus", num(b, "supervisionStatus", 0));
                addRecord(byMonth, isoToText(str(b, "systm")), str(b, "groupid"), str(b, "hzid"), year, months, group, hz, item);
            }
            JsonObject records = new JsonObject();
            int all = 0;
            for (Map.Entry<String, JsonArray> e : byMonth.entrySet()) {
                records.add(e.getKey(), e.getValue());
                all += e.getValue().size();
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", 1);
            data.addProperty("frequency", all);
            data.add("frequencyStatuses", new JsonArray());
            data.addProperty("allnum", all);
            data.addProperty("oknum", all);
            data.addProperty("actNum", all);
            data.add("xcrecords", records);
            return ok(data);
        });
        s.on("/hzxh/xcrecordNewController/getHzTodoXcjlbAndDbd", r -> {
            String hz = r.param("hzid", "");
            JsonArray out = new JsonArray();
            for (JsonObject x : where("biz_xcjlb", x -> same(str(x, "hzid"), hz) && num(x, "stepstatus", 0) < 2)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(x, "xcjlbid"));
                o.addProperty("title", str(x, "title"));
                o.addProperty("type", 0);
                o.addProperty("groupnm", str(x, "groupnm"));
                o.addProperty("stepstatus", num(x, "stepstatus", 0));
                o.addProperty("systm", str(x, "systm"));
                out.add(o);
            }
            for (JsonObject b : where("biz_bills", b -> same(str(b, "hzid"), hz) && num(b, "stepstatus", 0) < 2)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(b, "supervisionid"));
                o.addProperty("title", str(b, "title"));
                o.addProperty("type", 1);
                o.addProperty("groupnm", str(b, "groupnm"));
                o.addProperty("stepstatus", num(b, "stepstatus", 0));
                o.addProperty("systm", isoToText(str(b, "systm")));
                out.add(o);
            }
            return ok(out);
        });
        StubServer.Handler xcjlb = r -> {
            JsonObject x = find("biz_xcjlb", "xcjlbid", r.param("xcjlbid"));
            return x == null ? fail("巡查记录表不存在") : ok(x.deepCopy());
        };
        s.on("/hzxh/xcrecordController/getXcjlbById", xcjlb);
        s.on("/hzxh/wsXcjlbl/getWsXcjlbById", xcjlb);
        s.on("/hzxh/xcrecordController/xcjlbSign", r -> xcjlbStep(r, 2));
        s.on("/hzxh/xcrecordController/submittedXcjlb", r -> xcjlbStep(r, 1));
        s.on("/hzxh/xcrecordController/neatenXcjlb", r -> xcjlbStep(r, 9));
        s.on("/hzxh/xcrecordController/editXcjlb", r -> {
            JsonObject body = form(r);
            JsonObject x = find("biz_xcjlb", "xcjlbid", str(body, "xcjlbid"));
            if (x == null) return fail("巡查记录表不存在");
            for (String f : new String[]{"tq", "xcry", "jbqk", "cydw", "xcqy", "xcnr", "czwt", "hzclyj", "title", "groupid", "groupnm"}) {
                if (has(str(body, f))) x.addProperty(f, str(body, f));
            }
            if (has(str(body, "xcsj"))) x.addProperty("xcsj", isoOf(str(body, "xcsj")));
            return ok(x.deepCopy());
        });
        s.on("/hzxh/wsXcjlbl/editWsXcjlb", r -> {
            JsonObject body = r.json();
            JsonObject x = find("biz_xcjlb", "xcjlbid", str(body, "xcjlbid"));
            if (x == null) return fail("巡查记录表不存在");
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getValue().isJsonNull() && !"xcsj".equals(e.getKey())) x.add(e.getKey(), e.getValue());
            }
            return ok(x.deepCopy());
        });
        s.on("/hzxh/wsXcjlbl/updateWsXcjlbItem", r -> {
            JsonObject body = r.json();
            for (JsonElement e : table("biz_xcjlb")) {
                JsonObject ws = e.getAsJsonObject().getAsJsonObject("wsXcjlbInfo");
                if (ws == null || !ws.has("wsXcjlbCategorys")) continue;
                for (JsonElement c : ws.getAsJsonArray("wsXcjlbCategorys")) {
                    for (JsonElement it : c.getAsJsonObject().getAsJsonArray("wsXcjlbItems")) {
                        JsonObject item = it.getAsJsonObject();
                        if (same(str(item, "id"), str(body, "id"))) {
                            item.addProperty("isproblem", str(body, "isproblem"));
                            item.addProperty("reason", str(body, "reason"));
                            return ok(null);
                        }
                    }
                }
            }
            return fail("检查项不存在");
        });
        s.on("/hzxh/supervisionBill/getSupervisionBill", r -> {
            JsonObject b = find("biz_bills", "supervisionid", r.param("supervisionid"));
            return b == null ? fail("督办单不存在") : ok(b.deepCopy());
        });
        s.on("/hzxh/supervisionBill/neatenSupervisionBill", r -> billStep(r.param("supervisionid"), 9));
        s.on("/hzxh/supervisionBill/submittedSupervisionBill", r -> billStep(r.param("supervisionid"), 1));
        s.on("/hzxh/wsSupervisionBill/submittedWsSupervisionBill", r -> billStep(r.param("supervisionid"), 1));
        s.on("/hzxh/supervisionBill/supervisionBillSign", r -> {
            JsonObject reply = billStep(r.param("supervisionid"), 2);
            JsonObject b = find("biz_bills", "supervisionid", r.param("supervisionid"));
            if (b != null && has(r.param("hzclqm"))) b.addProperty("hzclqm", r.param("hzclqm"));
            return reply;
        });
        StubServer.Handler billEdit = r -> {
            JsonObject body = form(r);
            JsonObject b = find("biz_bills", "supervisionid", str(body, "supervisionid"));
            if (b == null) return fail("督办单不存在");
            for (String f : new String[]{"title", "hzyj", "wtzgzrzt", "jbzgdzywt", "groupid", "groupnm"}) {
                if (has(str(body, f))) b.addProperty(f, str(body, f));
            }
            if (has(str(body, "jbsj"))) b.addProperty("jbsj", isoOf(str(body, "jbsj")));
            return ok(b.deepCopy());
        };
        s.on("/hzxh/supervisionBill/editSupervisionBill", billEdit);
        s.on("/hzxh/wsSupervisionBill/editWsSupervisionBill", billEdit);
        s.on("/hzxh/supervisionBill/supervisionBillHandled", r -> {
            JsonObject body = form(r);
            JsonObject b = find("biz_bills", "supervisionid", str(body, "supervisionid"));
            if (b == null) return fail("督办单不存在");
            b.addProperty("supervisionStatus", 1);
            String ttid = nextId("TT");
            b.addProperty("supervisionTtid", ttid);
            JsonObject mission = new JsonObject();
            mission.addProperty("ttid", ttid);
            mission.addProperty("ttnm", str(b, "title"));
            mission.addProperty("ttdesc", str(b, "jbzgdzywt"));
            mission.addProperty("tttype", 1);
            mission.addProperty("begindt", now());
            mission.addProperty("enddt", has(str(body, "jhwcsj")) ? str(body, "jhwcsj") : now());
            mission.addProperty("systm", now());
            mission.addProperty("prgpercent", 0);
            mission.addProperty("delayflag", 0);
            mission.addProperty("direction", "from");
            mission.addProperty("groupidlist", "");
            table("biz_missions").add(mission);
            return ok(null);
        });
        s.on("/hzxh/cbjl/getXcjlbLastCbjl", r -> ok(lastReminder(r.param("xcjlbid"))));
        s.on("/hzxh/cbjl/getSupervisionBillLastCbjl", r -> ok(lastReminder(r.param("supervisionid"))));
        s.on("/hzxh/cbjl/addCbjl", r -> ok(addReminder(r.param("relId"), r.param("gpsnmUnitnm"), "")));
        s.on("/hzxh/wsSupervisionBill/addWsSupervisionBillSCbjl", r -> ok(addReminder(r.param("relId"), r.param("gpsnmUnitnm"), "")));
        s.on("/hzxh/supervisionBill/getTaskGroupList", r -> ok(s.data.get("biz_deps")));
        s.on("/hzxh/supervisionBill/getDeptDtoByGpsidAndRole", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data.getAsJsonObject("biz_deps").getAsJsonArray("hzList")) {
                JsonObject d = new JsonObject();
                d.addProperty("groupid", str(e.getAsJsonObject(), "groupid"));
                d.addProperty("groupnm", str(e.getAsJsonObject(), "groupname"));
                out.add(d);
            }
            return ok(out);
        });
        s.on("/hzxh/common/getAllHzBygroupid", r -> {
            String group = r.param("groupid", "");
            JsonArray out = new JsonArray();
            for (JsonObject u : where("biz_users", u -> inList(u, "rivers", group) && "ROLE_HZ".equals(str(u, "roleCode")))) {
                JsonObject l = new JsonObject();
                l.addProperty("gpsID", num(u, "gpsID", 0));
                l.addProperty("name", str(u, "gpsName"));
                l.addProperty("adcd", str(u, "adcd"));
                l.addProperty("adName", str(u, "adcdName"));
                out.add(l);
            }
            return ok(out);
        });
    }

    private static JsonObject xcjlbStep(StubServer.Request r, int step) {
        JsonObject x = find("biz_xcjlb", "xcjlbid", r.param("xcjlbid"));
        if (x == null) return fail("巡查记录表不存在");
        if (step == 2 && has(r.param("hzclqm"))) x.addProperty("hzclqm", r.param("hzclqm"));
        x.addProperty("stepstatus", step);
        if (step == 9) x.addProperty("neatenflag", 1);
        return ok(x.deepCopy());
    }

    private static JsonObject billStep(String id, int step) {
        JsonObject b = find("biz_bills", "supervisionid", id);
        if (b == null) return fail("督办单不存在");
        b.addProperty("stepstatus", step);
        if (step == 9) b.addProperty("neatenflag", 1);
        return ok(b.deepCopy());
    }

    /* ------------------------------------------------------------------ missions */

    private static int missionState(JsonObject m) {
        if (num(m, "prgpercent", 0) >= 100) return 1;
        if (num(m, "delayflag", 0) == 1) return 3;
        return 2;
    }

    /**
     * A page of missions. receivers: the ids the list is asked for (a river chief's gpsID, or the
     * quoted unit ids 'a','b'), matched against the mission's groupidlist; sender: the unit that
     * gave the mission; type -1 and state 0 mean all; river is a river id or "QBHH" + an adcd.
     */
    private static JsonObject missionPage(String direction, String receivers, String sender, String type, String state,
                                          String river, String from, String to, int pageNo, int pageSize) {
        List<String> ids = new ArrayList<>();
        if (has(receivers)) {
            for (String id : receivers.split(",")) ids.add(id.replace("'", "").trim());
        }
        List<JsonObject> list = where("biz_missions", m -> {
            if (!direction.equals(str(m, "direction"))) return false;
            if (!ids.isEmpty() && Collections.disjoint(ids, java.util.Arrays.asList(String.valueOf(str(m, "groupidlist")).split(",")))) return false;
            if (has(sender) && !same(sender, str(m, "groupid"))) return false;
            int tt = parseInt(type, -1);
            if (tt != -1 && num(m, "tttype", 0) != tt) return false;
            int st = parseInt(state, 0);
            if (st != 0 && missionState(m) != st) return false;
            if (has(river)) {
                if (river.startsWith("QBHH")) {
                    if (!same(river.substring(4), str(m, "adcd"))) return false;
                } else if (!same(river, str(m, "sshhid"))) {
                    return false;
                }
            }
            String begin = String.valueOf(str(m, "begindt"));
            if (has(from) && begin.compareTo(from) < 0) return false;
            if (has(to) && begin.compareTo(to) > 0) return false;
            return true;
        });
        list.sort((a, b) -> String.valueOf(str(b, "begindt")).compareTo(String.valueOf(str(a, "begindt"))));
        JsonObject o = new JsonObject();
        o.addProperty("recordNumber", list.size());
        o.add("dataList", array(page(list, pageNo, pageSize)));
        return o;
    }

    private static void registerMissions() {
        s.on("/lhHzzTtcServerlet/commonServerlet", r -> {
            String method = r.param("method", "");
            switch (method) {
                case "findTttypeList":
                case "findTttypeListByAdcdLike":
                    return s.data.get("biz_mission_types");
                case "findDoWorkPageListByOrderAPP":
                    // 1 page, 2 size, 3 type, 4 receivers, 5 state, 7 river, 9..10 time range
                    return missionPage("to", r.param("4"), null, r.param("3"), r.param("5"), r.param("7"),
                            r.param("9"), r.param("10"), parseInt(r.param("1"), 1), parseInt(r.param("2"), 10));
                case "findDoWorkSticListByOrder":
                    return missionPage("to", null, null, null, r.param("7"), null, r.param("5"), r.param("6"),
                            parseInt(r.param("3"), 1), parseInt(r.param("4"), 10));
                case "findDoWorkPageListByOrder2":
                    return missionPage("to", null, null, null, r.param("5"), null, r.param("9"), r.param("10"),
                            parseInt(r.param("3"), 1), parseInt(r.param("4"), 10));
                case "findTasktargetbSticListByOrder":
                    // 1 page, 2 size, 3 type, 4 the giving unit, 5..6 time range, 7 state, 8 river
                    return missionPage("from", null, r.param("4"), r.param("3"), r.param("7"), r.param("8"),
                            r.param("5"), r.param("6"), parseInt(r.param("1"), 1), parseInt(r.param("2"), 10));
                case "findTasktargetbByTtid": {
                    JsonObject m = find("biz_missions", "ttid", r.param("1"));
                    return m == null ? new JsonObject() : m.deepCopy();
                }
                case "findTaskTargetPBList": {
                    List<JsonObject> list = where("biz_mission_progress", p -> same(str(p.getAsJsonObject("id"), "ttid"), r.param("1")));
                    list.sort((a, b) -> String.valueOf(str(b, "systm")).compareTo(String.valueOf(str(a, "systm"))));
                    return array(list);
                }
                case "findWorkFileByOrder":
                    return array(where("biz_mission_files", f -> same(str(f.getAsJsonObject("id"), "ttid"), r.param("1"))));
                case "addNewTaskTargetPB":
                    return addProgress(r.param("1"));
                case "addNewTtar": {
                    JsonObject f = JsonParser.parseString(r.param("1", "{}")).getAsJsonObject();
                    table("biz_mission_files").add(f);
                    return ok(null);
                }
                default:
                    return fail("unknown method " + method);
            }
        });
        s.on("/webmvc/v1/hzzdata/findHzByLDBM", r -> ok(s.data.get("biz_mission_hzs")));
        s.on("/webmvc/v1/taskhzz/findHeHuAndBasinByAdcd", r -> ok(s.data.get("biz_adcd_rivers")));
        s.on("/api/v1/business/usertree/getLhUserTree", r -> ok(s.data.get("biz_river_tree")));
        s.on("/hzxh/supervisionBill/getSupervisionBillLastCbjl", r -> {
            String ttid = r.param("supervisionTtid");
            JsonObject data = new JsonObject();
            JsonArray logs = new JsonArray();
            for (JsonElement e : remindersOf(ttid)) {
                JsonObject rem = e.getAsJsonObject();
                JsonObject l = new JsonObject();
                l.addProperty("ttid", ttid);
                l.addProperty("gpsnmUnitnm", str(rem, "gpsnmUnitnm"));
                l.addProperty("groupnm", str(rem, "relName"));
                l.addProperty("systm", str(rem, "systm"));
                logs.add(l);
            }
            data.add("lastSupervisionCbjlLog", logs);
            JsonArray ttgprs = new JsonArray();
            JsonObject m = find("biz_missions", "ttid", ttid);
            if (m != null && has(str(m, "groupidlist"))) {
                String[] ids = str(m, "groupidlist").split(",");
                String[] names = String.valueOf(str(m, "groupnames")).split(",");
                for (int i = 0; i < ids.length; i++) {
                    JsonObject g = new JsonObject();
                    g.addProperty("ttid", ttid);
                    g.addProperty("groupid", ids[i]);
                    g.addProperty("groupnm", i < names.length ? names[i] : ids[i]);
                    g.addProperty("grouptype", 1);
                    g.addProperty("prgpercent", num(m, "prgpercent", 0));
                    ttgprs.add(g);
                }
            }
            data.add("ttgprs", ttgprs);
            return ok(data);
        });
        s.on("/hzxh/supervisionBill/addSupervisionCbjl", r -> {
            JsonObject body = form(r);
            return ok(addReminder(str(body, "ttid"), str(body, "gpsnmUnitnm"), describeTargets(body)));
        });
    }

    private static JsonObject addProgress(String json) {
        JsonObject report = JsonParser.parseString(json == null ? "{}" : json).getAsJsonObject();
        JsonObject id = report.has("id") && report.get("id").isJsonObject() ? report.getAsJsonObject("id") : new JsonObject();
        String ttid = has(str(id, "ttid")) ? str(id, "ttid") : str(report, "ttid");
        JsonObject m = find("biz_missions", "ttid", ttid);
        if (m == null) return fail("任务不存在");
        JsonObject p = report.deepCopy();
        if (!id.has("ttid")) id.addProperty("ttid", ttid);
        if (!id.has("tm")) id.addProperty("tm", now());
        p.add("id", id);
        if (!p.has("systm")) p.addProperty("systm", now());
        table("biz_mission_progress").add(p);
        int percent = num(report, "prgpercent", num(m, "prgpercent", 0));
        m.addProperty("prgpercent", percent);
        return ok(null);
    }

    /* ------------------------------------------------------------------ directory and contacts (API host) */

    private static JsonObject bookNode(JsonObject node, String id) {
        if (id == null || same(str(node, "id"), id)) return node;
        if (node.has("children")) {
            for (JsonElement c : node.getAsJsonArray("children")) {
                JsonObject found = bookNode(c.getAsJsonObject(), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectPersons(JsonObject node, String keyword, JsonArray out) {
        if (node.has("persons")) {
            for (JsonElement p : node.getAsJsonArray("persons")) {
                JsonObject po = p.getAsJsonObject();
                if (String.valueOf(str(po, "name")).contains(keyword) || String.valueOf(str(po, "phoneNo")).contains(keyword)) out.add(po);
            }
        }
        if (node.has("children")) {
            for (JsonElement c : node.getAsJsonArray("children")) collectPersons(c.getAsJsonObject(), keyword, out);
        }
    }

    private static JsonObject shallowNode(JsonObject node) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(node, "id"));
        o.addProperty("name", str(node, "name"));
        JsonArray children = new JsonArray();
        if (node.has("children")) {
            for (JsonElement c : node.getAsJsonArray("children")) {
                JsonObject co = new JsonObject();
                co.addProperty("id", str(c.getAsJsonObject(), "id"));
                co.addProperty("name", str(c.getAsJsonObject(), "name"));
                children.add(co);
            }
        }
        o.add("children", children);
        o.add("persons", node.has("persons") ? node.get("persons").deepCopy() : new JsonArray());
        return o;
    }

    private static JsonObject riverNode(JsonArray nodes, String groupId) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (same(str(n, "groupID"), groupId)) return n;
            if (n.has("children")) {
                JsonObject found = riverNode(n.getAsJsonArray("children"), groupId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonArray byAdcd(String table, String adcd) {
        List<JsonObject> list = where(table, u -> !has(adcd) || String.valueOf(str(u, "adcd")).startsWith(adcd.replaceAll("0+$", "")));
        return array(list);
    }

    private static void registerDirectory() {
        s.on("/api/v1/business/hzz/app/getBookByNode", r -> {
            JsonObject node = bookNode(s.data.getAsJsonObject("biz_book"), has(r.param("nodeId")) ? r.param("nodeId") : null);
            return node == null ? fail("节点不存在") : ok(shallowNode(node));
        });
        s.on("/api/v1/business/hzz/app/searchBook", r -> {
            String keyword = r.param("keyword", "");
            JsonArray out = new JsonArray();
            collectPersons(s.data.getAsJsonObject("biz_book"), keyword, out);
            JsonObject reply = ok(out);
            reply.addProperty("keyword", keyword);
            return reply;
        });
        s.on("/api/v1/business/hzz/getLeadingGroups", r -> ok(byAdcd("biz_yp_leaders", r.param("adcd"))));
        s.on("/api/v1/business/hzz/findCydw", r -> ok(byAdcd("biz_yp_cydws", r.param("adcd"))));
        s.on("/api/v1/business/hzz/getHzzHzbcyMlList", r -> ok(byAdcd("biz_yp_hzbs", r.param("adcd"))));
        s.on("/api/v1/business/hzz/getHzzShjdyMlList", r -> ok(byAdcd("biz_yp_jdys", r.param("adcd"))));
        s.on("/api/v1/business/hzz/getUserTreeHhmlInfoList", r -> {
            JsonArray rivers = s.data.getAsJsonArray("biz_yp_rivers");
            if (has(r.param("groupid"))) {
                JsonObject n = riverNode(rivers, r.param("groupid"));
                JsonArray out = new JsonArray();
                if (n != null) out.add(n.deepCopy());
                return ok(out);
            }
            // the rivers of the region: those whose chiefs belong to it
            String region = r.param("adcd", "").replaceAll("0+$", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : rivers) {
                JsonArray persons = e.getAsJsonObject().getAsJsonArray("persons");
                boolean in = !has(region);
                for (int i = 0; persons != null && i < persons.size() && !in; i++) {
                    in = String.valueOf(str(persons.get(i).getAsJsonObject(), "adcd")).startsWith(region);
                }
                if (in) out.add(e.deepCopy());
            }
            return ok(out);
        });
        s.on("/api/v1/business/hzz/getUserTreeHhmlInfoListByCache", r -> {
            JsonObject n = riverNode(s.data.getAsJsonArray("biz_yp_rivers"), r.param("groupid"));
            return n == null ? fail("河湖不存在") : ok(n.deepCopy());
        });
        s.on("/api/v1/business/hzz/getNextHhmlInfoList", r -> {
            JsonObject n = riverNode(s.data.getAsJsonArray("biz_yp_rivers"), r.param("groupid"));
            JsonArray out = new JsonArray();
            if (n != null && n.has("children")) {
                for (JsonElement c : n.getAsJsonArray("children")) {
                    JsonObject co = c.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("groupID", num(co, "groupID", 0));
                    item.addProperty("name", str(co, "name"));
                    item.addProperty("type", num(co, "type", 0));
                    item.add("persons", co.has("persons") ? co.get("persons").deepCopy() : new JsonArray());
                    JsonObject subs = new JsonObject();
                    subs.addProperty("count", co.has("children") ? co.getAsJsonArray("children").size() : 0);
                    item.add("subs", subs);
                    out.add(item);
                }
            }
            return ok(out);
        });
        s.on("/api/v1/business/hzz/getHhmlHzDetailInfo", r -> {
            JsonObject n = riverNode(s.data.getAsJsonArray("biz_yp_rivers"), r.param("groupid"));
            if (n == null) return fail("河湖不存在");
            JsonObject d = new JsonObject();
            d.addProperty("groupID", str(n, "groupID"));
            d.addProperty("name", str(n, "name"));
            d.add("hzs", n.has("persons") ? n.get("persons").deepCopy() : new JsonArray());
            d.add("llys", new JsonArray());
            d.add("dczs", new JsonArray());
            JsonObject reply = ok(d);
            reply.addProperty("detailMsg", "");
            return reply;
        });
        s.on("/api/v1/business/hzz/getRecommendObjects", r -> {
            JsonObject data = s.data.getAsJsonObject("biz_recommend").deepCopy();
            String self = r.param("gpsid");
            for (String key : new String[]{"onwerhzllys", "nexthzllys", "hzbs", "xcy"}) {
                if (!data.has(key)) continue;
                JsonArray kept = new JsonArray();
                for (JsonElement t : data.getAsJsonArray(key)) {
                    if (!same(str(t.getAsJsonObject(), "gpsID"), self)) kept.add(t);
                }
                data.add(key, kept);
            }
            JsonObject reply = ok(data);
            reply.addProperty("dataType", "1");
            return reply;
        });
    }

    /* ------------------------------------------------------------------ file store */

    static void serveFile(String id, byte[] bytes, String type) {
        s.on(BH_OSS + "/" + id, r -> new StubServer.Raw(200, type, bytes));
        // the media list's built-in videos name the same files under /center (NewsListActivity)
        s.on("/center/api/v1/oss/" + id, r -> new StubServer.Raw(200, type, bytes));
    }

    private static void registerFiles() {
        // biz.json's files, and oss.json's plain placeholder for each file id that the other seeds name
        s.seed("oss.json");
        for (String store : new String[] {"biz_files", "oss_files"}) {
            for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject(store).entrySet()) {
                JsonObject f = e.getValue().getAsJsonObject();
                byte[] bytes = java.util.Base64.getDecoder().decode(str(f, "base64"));
                serveFile(e.getKey(), bytes, str(f, "type"));
            }
        }
        s.on(BH_OSS, r -> {
            byte[] body = r.body;
            String ct = r.contentType == null ? "" : r.contentType;
            int i = ct.indexOf("boundary=");
            if (!"POST".equals(r.method) || i < 0) return new StubServer.Raw(400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
            byte[] content = multipartFile(body, ct.substring(i + 9).replace("\"", ""));
            if (content == null) return new StubServer.Raw(400, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
            String id = nextId("oss");
            JsonObject meta = new JsonObject();
            meta.addProperty("size", content.length);
            table("biz_uploads").add(meta);
            meta.addProperty("id", id);
            serveFile(id, content, "application/octet-stream");
            return new StubServer.Raw(200, "text/plain;charset=utf-8", id.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The bytes of the part named "file" of a multipart/form-data body. */
    static byte[] multipartFile(byte[] body, String boundary) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = 0;
        while ((pos = latin.indexOf(delimiter, pos)) >= 0) {
            int headerStart = pos + delimiter.length();
            int headerEnd = latin.indexOf("\r\n\r\n", headerStart);
            if (headerEnd < 0) return null;
            String headers = latin.substring(headerStart, headerEnd);
            int next = latin.indexOf("\r\n" + delimiter, headerEnd + 4);
            if (next < 0) return null;
            if (headers.contains("name=\"file\"")) {
                return latin.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            pos = next + 2;
        }
        return null;
    }
}
