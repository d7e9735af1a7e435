package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the endpoints of point collection (专题采集), field supervision (督查) and the
 * nine-lakes supervision RPC (九湖督查整改) on the business and api hosts. Data: stubs/data/collect.json.
 * Collected points are stored when uploaded, listed by area and deleted by their owner; supervision
 * records are filtered by area, year, level, leader and river; the nine-lakes servlet dispatches on
 * bean.method and filters the tasks by the positional arguments. The nine-lakes data-entry clerk
 * account (ROLE_JHTBY) joins the share part's accounts, and "the session" is the share part's last
 * login, which the stand-in reads to restrict a clerk to his own groups.
 */
final class CollectEndpoints {

    private static final String POINTS = "collect_points";
    private static final String NINE_DEPTS = "collect_nine_lake_depts";
    private static final String DC_QUESTS = "collect_dc_quests";
    private static final String SUP_LEVELS = "collect_sup_levels";
    private static final String SUP_PERSONS = "collect_sup_persons";
    private static final String SUP_RECORDS = "collect_sup_records";
    private static final String NINE_TYPES = "collect_nine_types";
    private static final String NINE_BASINS = "collect_nine_basins";
    private static final String NINE_ITEMS = "collect_nine_items";
    private static final String NINE_REPORTS = "collect_nine_reports";
    private static final String NINE_APPROVALS = "collect_nine_approvals";

    private static final Pattern QUERY_PAIR = Pattern.compile("(\\w+)\\s*:\\s*\"([^\"]*)\"");

    private CollectEndpoints() {
    }

    static void register(StubServer s) {
        s.seed("collect.json");
        // The seed's dates are of "this year" (2024) and "last year" (2023): move them to now
        // (values that begin with the year, so an event number such as SJ2024... stays the event's).
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (String key : new String[]{SUP_RECORDS, NINE_ITEMS, NINE_REPORTS, NINE_APPROVALS}) {
            String text = s.data.get(key).toString().replace("\"2023", "\"" + (year - 1))
                    .replace("\"2024", "\"" + year);
            s.data.add(key, JsonParser.parseString(text));
        }
        // The nine-lakes clerk logs in like every account, through the share part's login.
        for (JsonElement account : s.table("collect_accounts")) s.table("share_accounts").add(account);

        // each seeded point's photo: the plain placeholder that oss.json holds under its file name
        JsonObject placeholders = s.data.getAsJsonObject("oss_files");
        for (JsonElement point : s.table(POINTS)) {
            for (JsonElement photo : point.getAsJsonObject().getAsJsonArray("photos")) {
                String path = URI.create(photo.getAsJsonObject().get("photoPath").getAsString()).getPath();
                JsonObject file = placeholders.getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
                if (file != null) s.on(path, r -> new StubServer.Raw(200, file.get("type").getAsString(),
                        Base64.getDecoder().decode(file.get("base64").getAsString())));
            }
        }
        registerCollection(s);
        registerSupervision(s);
        // the servlet also carries other parts' calls (missions, mission statistics): those go on
        StubServer.Handler earlier = s.handler("/lhHzzTtcServerlet/commonServerlet");
        s.on("/lhHzzTtcServerlet/commonServerlet", r -> earlier != null
                && !r.param("bean", "").matches("LakeWorkSS|CommonUtilSS") ? earlier.handle(r) : nineLakes(s, r));
    }

    /* ------------------------------------------------------------------ point collection */

    private static void registerCollection(StubServer s) {
        // Issue points of the inspection part and collected points (those with a special type) share
        // the upload path: collected points are kept here, the others go on to the inspect part.
        String uploadPath = "/collect/api/v1/data/uploadPoints";
        StubServer.Handler inspectUpload = s.handler(uploadPath);
        s.on(uploadPath, r -> {
            JsonArray list = parseList(r.param("data"));
            boolean special = list != null && list.size() > 0 && list.get(0).isJsonObject()
                    && !str(list.get(0).getAsJsonObject(), "specTypeCode").isEmpty();
            if (!special) {
                return inspectUpload != null ? inspectUpload.handle(r) : collect(0, "参数错误", null);
            }
            if (r.param("userId", "").isEmpty()) return collect(0, "缺少用户", null);
            for (JsonElement e : list) {
                JsonObject point = e.getAsJsonObject();
                if (str(point, "id").isEmpty() || str(point, "adCode").isEmpty()) return collect(0, "采集数据不完整", null);
                point.addProperty("uploaderId", r.param("userId"));
                upsert(s.table(POINTS), point);
            }
            return collect(1, "上传成功", null);
        });

        s.on("/collect/api/v1/data/queryTypePointsPage", r -> {
            String adcd = r.param("adcd", "");
            if (adcd.isEmpty()) return collect(0, "缺少区域编码", null);
            String type = r.param("type", "");
            List<String[]> conditions = new ArrayList<>();
            Matcher m = QUERY_PAIR.matcher(r.param("query", ""));
            while (m.find()) conditions.add(new String[]{m.group(1), m.group(2)});
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table(POINTS)) {
                JsonObject p = e.getAsJsonObject();
                if (!type.isEmpty() && !type.equals(str(p, "type"))) continue;
                if (!inArea(str(p, "adCode"), adcd)) continue;
                boolean match = true;
                for (String[] c : conditions) match &= c[1].equals(str(p, c[0]));
                if (match) rows.add(p);
            }
            String[] sort = r.param("sort", "createTime:-1").split(":");
            Comparator<JsonObject> order = Comparator.comparing(p -> str(p, sort[0]));
            rows.sort(sort.length > 1 && sort[1].trim().startsWith("-") ? order.reversed() : order);
            int page = Math.max(1, num(r.param("page"), 1));
            int size = Math.max(1, num(r.param("pageSize"), 20));
            JsonObject data = new JsonObject();
            data.addProperty("currentPage", page);
            data.addProperty("pageSize", size);
            data.addProperty("totalSize", rows.size());
            data.addProperty("totalPage", (rows.size() + size - 1) / size);
            data.add("dataList", page(rows, page, size));
            return collect(1, "查询成功", data);
        });

        s.on("/collect/api/v1/data/deletePoints", r -> {
            String userId = r.param("userId", "");
            String ids = r.param("recorderIds", "");
            if (userId.isEmpty() || ids.isEmpty()) return collect(0, "参数错误", null);
            JsonArray points = s.table(POINTS);
            List<JsonObject> doomed = new ArrayList<>();
            for (String id : ids.split(",")) {
                JsonObject p = find(points, "id", id.trim());
                if (p == null) return collect(0, "数据不存在或已删除", null);
                if (!userId.equals(str(p, "userId"))) return collect(0, "只能删除自己采集的数据", null);
                doomed.add(p);
            }
            for (JsonObject p : doomed) points.remove(p);
            return collect(1, "删除成功", null);
        });

        // The nine lake a unit is in charge of: the first of the unit ids that has one.
        s.on("/api/v1/business/hzz/app/findNineLakeIdByDeptId", r -> {
            for (String dept : r.param("deptId", "").split(",")) {
                JsonObject row = find(s.table(NINE_DEPTS), "deptId", dept.trim());
                if (row != null) return StubServer.ok(str(row, "riverId"));
            }
            return StubServer.fail("该单位未负责九湖");
        });
    }

    /* ------------------------------------------------------------------ supervision */

    private static void registerSupervision(StubServer s) {
        // Issues found in field supervision, by the supervisor who reported them.
        s.on("/hzxh/sjDcQuestController/getDcQuestList", r -> {
            String gpsId = r.param("gpsid", "");
            if (gpsId.isEmpty()) return biz(1, "缺少用户", null);
            List<JsonObject> rows = filter(s.table(DC_QUESTS), q -> gpsId.equals(str(q, "gpsid")));
            // and the issues he saved on the supervision map (addSjQuestTemp) in his office role
            rows.addAll(filter(s.table("biz_issues"), q -> gpsId.equals(str(q, "gpsid")) && "ROLE_HZB".equals(str(q, "roleCode"))));
            rows.sort(Comparator.comparing((JsonObject q) -> str(q, "systm")).reversed());
            return biz(0, "success", page(rows, Math.max(1, num(r.param("current"), 1)), Math.max(1, num(r.param("size"), 20))));
        });

        s.on("/hzzby/inspection/base/list", r -> {
            String adcd = r.param("adcd", "");
            if (adcd.isEmpty()) return result(false, "缺少区域编码", null);
            String year = r.param("year", "");
            String level = r.param("supLevel", "");
            String supId = r.param("supId", "");
            String river = r.param("riverID", "");
            List<JsonObject> rows = filter(s.table(SUP_RECORDS), rec -> inArea(str(rec, "adcd"), adcd)
                    && (year.isEmpty() || str(rec, "startTm").startsWith(year))
                    && (level.isEmpty() || level.equals(str(rec, "supLevel")))
                    && (supId.isEmpty() || supId.equals(str(rec, "supId")))
                    && (river.isEmpty() || hasObject(rec, river)));
            rows.sort(Comparator.comparing((JsonObject rec) -> str(rec, "startTm")).reversed());
            int pageNum = Math.max(1, num(r.param("pageNum"), 1));
            int size = Math.max(1, num(r.param("pageSize"), 20));
            JsonArray records = new JsonArray();
            for (JsonElement e : page(rows, pageNum, size)) {
                JsonObject rec = e.getAsJsonObject().deepCopy();
                rec.remove("mevents");
                records.add(rec);
            }
            JsonObject data = new JsonObject();
            data.addProperty("current", pageNum);
            data.addProperty("size", size);
            data.addProperty("total", rows.size());
            data.add("records", records);
            return result(true, "成功", data);
        });

        s.on("/hzzby/inspection/base/detail", r -> {
            JsonObject rec = find(s.table(SUP_RECORDS), "id", r.param("id", ""));
            if (rec == null) return result(false, "督察记录不存在", null);
            JsonObject detail = rec.deepCopy();
            if (!"1".equals(r.param("hasPic"))) detail.add("files", new JsonArray());
            return result(true, "成功", detail);
        });

        s.on("/hzzby/inspection/base/type", r -> {
            if (r.param("adcd", "").isEmpty()) return result(false, "缺少区域编码", null);
            JsonObject data = new JsonObject();
            data.add("levels", s.table(SUP_LEVELS));
            return result(true, "成功", data);
        });

        // The supervising leaders or units of a level, of the area or above it.
        s.on("/hzzby/inspection/base/person", r -> {
            String adcd = r.param("adcd", "");
            String type = r.param("type", "");
            if (adcd.isEmpty() || type.isEmpty()) return result(false, "缺少参数", null);
            JsonArray out = new JsonArray();
            for (JsonObject p : filter(s.table(SUP_PERSONS), p -> type.equals(str(p, "type"))
                    && (inArea(adcd, str(p, "adcd")) || inArea(str(p, "adcd"), adcd)))) {
                JsonObject person = new JsonObject();
                person.addProperty("id", str(p, "id"));
                person.addProperty("name", str(p, "name"));
                out.add(person);
            }
            return result(true, "成功", out);
        });
    }

    /* ------------------------------------------------------------------ nine lakes */

    private static Object nineLakes(StubServer s, StubServer.Request r) {
        if (!"lhHzzTtcManager".equals(r.param("prj"))) return error(400, "unknown prj");
        String call = r.param("bean", "") + "." + r.param("method", "");
        switch (call) {
            case "CommonUtilSS.findDictionaryTreeListByOrderType":
                return "LakeWorkSource".equals(r.param("1")) ? s.table(NINE_TYPES) : new JsonArray();
            case "LakeWorkSS.findLakemanagerrelationListByOrder": {
                List<JsonObject> basins = filter(s.table(NINE_BASINS), b -> true);
                basins.sort(Comparator.comparingInt(b -> num(str(b, "sortindex"), 0)));
                return toArray(basins);
            }
            case "LakeWorkSS.findDoLakeWorkList":
                return clerkList(s, r);
            case "LakeWorkSS.findSendLakeWorkListCtr":
                return reviewList(s, JsonParser.parseString(r.param("1", "{}")).getAsJsonObject());
            case "LakeWorkSS.findLWStatusSticForAPPHh": {
                // a lake's tasks of the year: all, and by state [待整改, 执行中, 已完成, 下次督办]
                List<JsonObject> items = lakeTasks(s, r.param("1", ""), "", "", r.param("2", ""));
                JsonArray mums = new JsonArray();
                for (String state : new String[]{"2", "3", "4", "5"}) {
                    mums.add(filter(toArray(items), item -> state.equals(str(item, "tteffecttype"))).size());
                }
                JsonObject stc = new JsonObject();
                stc.addProperty("sshhid", r.param("1", ""));
                stc.addProperty("allnum", items.size());
                stc.add("mums", mums);
                return stc;
            }
            case "LakeWorkSS.findAPPLakeWorkList":
                return listData(s, lakeTasks(s, r.param("3", ""), r.param("4", ""), r.param("5", ""), r.param("6", "")),
                        num(r.param("1"), 1), num(r.param("2"), 20));
            case "LakeWorkSS.findLakeworkbaseById": {
                JsonObject item = find(s.table(NINE_ITEMS), "ttid", r.param("1", ""));
                return item == null ? error(404, "任务不存在") : withReportCount(s, item);
            }
            case "LakeWorkSS.findLakeWorkReportHis": {
                String ttid = r.param("1", "");
                List<JsonObject> reports = reportsOf(s, ttid);
                reports.sort(Comparator.comparing((JsonObject rep) -> reportTime(rep)).reversed());
                return toArray(reports);
            }
            case "LakeWorkSS.findLakeworkapprovalLogList": {
                String ttid = r.param("1", "");
                String phase = r.param("2", "");
                List<JsonObject> logs = filter(s.table(NINE_APPROVALS), a -> ttid.equals(str(a.getAsJsonObject("id"), "ttid"))
                        && (phase.isEmpty() || phase.equals(str(a, "remark"))));
                logs.sort(Comparator.comparing((JsonObject a) -> str(a, "systm")));
                return toArray(logs);
            }
            default:
                return error(404, "no method " + call);
        }
    }

    /**
     * A data-entry clerk's tasks: those of his groups ("4" narrows to one group), by lake ("3"),
     * type ("5"), state ("6"), year ("7") and tab ("9": 101 no report this month, 102 overdue,
     * -1 last report rejected).
     */
    private static Object clerkList(StubServer s, StubServer.Request r) {
        List<String> groups = sessionGroups(s);
        if (groups == null) return error(401, "登录已失效");
        String lake = r.param("3", "");
        String group = r.param("4", "");
        String type = r.param("5", "");
        String state = r.param("6", "");
        String year = r.param("7", "");
        String tab = r.param("9", "");
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        List<JsonObject> rows = filter(s.table(NINE_ITEMS), item -> groups.contains(str(item, "groupid"))
                && (lake.isEmpty() || lake.equals(str(item, "sshhid")))
                && (group.isEmpty() || group.equals(str(item, "groupid")))
                && (type.isEmpty() || type.equals(str(item, "ttresourceid")))
                && (state.isEmpty() || state.equals(str(item, "tteffecttype")))
                && (year.isEmpty() || year.equals(str(item, "jobyear"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : rows) {
            boolean done = "4".equals(str(item, "tteffecttype"));
            List<JsonObject> reports = reportsOf(s, str(item, "ttid"));
            JsonObject last = latest(reports);
            boolean reportedThisMonth = false;
            for (JsonObject rep : reports) reportedThisMonth |= reportTime(rep).startsWith(month);
            boolean keep;
            switch (tab) {
                case "101":
                    keep = !done && !reportedThisMonth;
                    break;
                case "102":
                    keep = !done && str(item, "followdt").compareTo(today) < 0;
                    break;
                case "-1":
                    keep = last != null && num(str(last, "approvalflag"), 0) < 0;
                    break;
                default:
                    keep = true;
            }
            if (keep) out.add(item);
        }
        return listData(s, out, num(r.param("1"), 1), num(r.param("2"), 20));
    }

    /**
     * The tasks a reviewer or river-chief office sees: those of the area ("orderadcd") and groups,
     * filtered like the clerk's list; the to-do tab keeps the tasks whose last report waits at the
     * reviewer's level ("approvalflag") or came back from the level above ("approvallevelback").
     */
    private static Object reviewList(StubServer s, JsonObject q) {
        String area = str(q, "orderadcd");
        List<String> groups = str(q, "groupids").isEmpty() ? null : Arrays.asList(str(q, "groupids").split(","));
        String lake = str(q, "sshhid");
        String type = str(q, "ttresourceid");
        String state = str(q, "tteffecttype");
        String year = str(q, "jobyear");
        String flag = str(q, "approvalflag");
        String back = str(q, "approvallevelback");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : filter(s.table(NINE_ITEMS), item -> (area.isEmpty() || inArea(str(item, "adcd"), area))
                && (groups == null || groups.contains(str(item, "groupid")))
                && (lake.isEmpty() || lake.equals(str(item, "sshhid")))
                && (type.isEmpty() || type.equals(str(item, "ttresourceid")))
                && (state.isEmpty() || state.equals(str(item, "tteffecttype")))
                && (year.isEmpty() || year.equals(str(item, "jobyear"))))) {
            if (!flag.isEmpty() || !back.isEmpty()) {
                JsonObject last = latest(reportsOf(s, str(item, "ttid")));
                String lastFlag = last == null ? "" : str(last, "approvalflag");
                if (last == null || !(lastFlag.equals(flag) || lastFlag.equals(back))) continue;
            }
            out.add(item);
        }
        return listData(s, out, num(str(q, "pageIndex"), 1), num(str(q, "pageSize"), 20));
    }

    private static JsonObject listData(StubServer s, List<JsonObject> items, int page, int size) {
        items.sort(Comparator.comparing((JsonObject i) -> str(i, "systm")).reversed());
        JsonArray list = new JsonArray();
        for (JsonElement e : page(items, Math.max(1, page), Math.max(1, size))) {
            list.add(withReportCount(s, e.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", page);
        data.addProperty("pageSize", size);
        data.addProperty("total", items.size());
        data.add("dataList", list);
        return data;
    }

    /** The tasks of a lake (the 督查整改 column of its information), by type, state and year. */
    private static List<JsonObject> lakeTasks(StubServer s, String lake, String type, String state, String year) {
        return filter(s.table(NINE_ITEMS), item -> lake.equals(str(item, "sshhid"))
                && (type.isEmpty() || type.equals(str(item, "ttresourceid")))
                && (state.isEmpty() || state.equals(str(item, "tteffecttype")))
                && (year.isEmpty() || year.equals(str(item, "jobyear"))));
    }

    private static JsonObject withReportCount(StubServer s, JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("reportnum", reportsOf(s, str(item, "ttid")).size());
        return copy;
    }

    private static List<JsonObject> reportsOf(StubServer s, String ttid) {
        return filter(s.table(NINE_REPORTS), rep -> ttid.equals(str(rep.getAsJsonObject("id"), "ttid")));
    }

    private static String reportTime(JsonObject report) {
        return str(report.getAsJsonObject("id"), "tm");
    }

    private static JsonObject latest(List<JsonObject> reports) {
        JsonObject last = null;
        for (JsonObject rep : reports) {
            if (last == null || reportTime(rep).compareTo(reportTime(last)) > 0) last = rep;
        }
        return last;
    }

    /** Group ids of the role the share part's last login is in, or null without a login. */
    private static List<String> sessionGroups(StubServer s) {
        JsonElement token = s.data.get("share_current_token");
        JsonObject sessions = s.data.has("share_sessions") ? s.data.getAsJsonObject("share_sessions") : null;
        if (token == null || token.isJsonNull() || sessions == null || !sessions.has(token.getAsString())) return null;
        JsonObject account = find(s.table("share_accounts"), "phone", sessions.get(token.getAsString()).getAsString());
        if (account == null) return null;
        List<String> groups = new ArrayList<>();
        for (JsonElement u : account.getAsJsonArray("userMap")) {
            JsonObject user = u.getAsJsonObject();
            for (JsonElement role : user.getAsJsonArray("roles")) {
                JsonObject ro = role.getAsJsonObject();
                if (!str(ro, "roleID").equals(str(user, "curentRoleID")) || !ro.has("groupList")) continue;
                for (JsonElement g : ro.getAsJsonArray("groupList")) groups.add(str(g.getAsJsonObject(), "groupId"));
            }
        }
        return groups;
    }

    /* ------------------------------------------------------------------ helpers */

    /** The collect API's envelope: code 1 is success. */
    private static JsonObject collect(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** The envelope of the hzxh APIs (BaseBizInfo): code 0 is success. */
    private static JsonObject biz(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** The envelope of the inspection-base APIs (ResultData): succeed says whether data is valid. */
    private static JsonObject result(boolean succeed, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", succeed ? 200 : 500);
        o.addProperty("succeed", succeed);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static StubServer.Raw error(int code, String msg) {
        return new StubServer.Raw(code, "text/plain;charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    /** An area code covers the codes below it: 530100000000000 covers 530102000000000. */
    private static boolean inArea(String code, String area) {
        String prefix = area.replaceAll("0+$", "");
        return !code.isEmpty() && code.startsWith(prefix);
    }

    private static boolean hasObject(JsonObject record, String objId) {
        if (!record.has("supObjs")) return false;
        for (JsonElement o : record.getAsJsonArray("supObjs")) {
            if (objId.equals(str(o.getAsJsonObject(), "objId"))) return true;
        }
        return false;
    }

    private static List<JsonObject> filter(JsonArray table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            if (e.isJsonObject() && keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
        return out;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) out.add(o);
        return out;
    }

    private static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static void upsert(JsonArray table, JsonObject row) {
        JsonObject old = find(table, "id", str(row, "id"));
        if (old != null) table.remove(old);
        table.add(row);
    }

    private static JsonArray parseList(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    private static int num(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
