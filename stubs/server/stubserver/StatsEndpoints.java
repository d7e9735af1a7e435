package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints of the statistics part (water quality and volume, river-chief, patrol, event
 * and mission statistics) and of the river-leader directory, answering from stubs/data/stats.json.
 * Years in the seed are relative to the current year, so the screens' default year always has data.
 * Paths shared with other parts (commonServerlet, evManager/detail, findContactPerson, findNextAdcd)
 * are chained: a request this part does not know goes on to the handler registered before.
 */
final class StatsEndpoints {

    private static final String BIZ = "/monitor/dtjc/";
    private static final String API = "/api/v1/business/";
    private static final Gson GSON = new Gson();

    private StatsEndpoints() {
    }

    static void register(StubServer s) {
        s.seed("stats.json");
        StatsEndpoints e = new StatsEndpoints();
        e.s = s;

        // water quality / volume (business host)
        s.on(BIZ + "appWaterQualityController/findWaterQualityStatisticsForApp", e::waterQuality);
        s.on(BIZ + "appWaterQuantityController/findWaterRateOfFlowFirstPageDataForApp", e::volumeHome);
        s.on(BIZ + "appWaterQuantityController/findWaterRateOfFlowDetailsPageDataForApp", e::volumeRiver);
        s.on(BIZ + "czdatastatisticscontroller/statisticSzByHhList", e::waterQualityList);
        // river-chief statistics (api host)
        s.on(API + "hzz/getHzStatisticsGroupByAdcd4App", e::hzByAdcd);
        s.on(API + "hzz/getHzInfoListBySuperGroupIDGroupByAdcdLevel", e::hzByRiverLevel);
        s.on(API + "hzz/getHzStatisticsGroupList4App", e::hzNumDetail);
        s.on(API + "hzz/findHzListByAdcdEffective", e::hzListByAdcd);
        s.on(API + "hzz/findOnwerHzListByGroupID", e::hzListByRiver);
        s.on(API + "hzz/getHzStatisticsGroupByUserTreeHhkq", e::hzRivers);
        s.on(API + "hzz/findHzListByGroupIDAndAdcdLevel4App", e::hzRiverSegments);
        // patrol statistics
        s.on("/hzxh/sjXcrecordController/getSjHzxhStatistics", e::patrolStats);
        s.on("/hzxh/hzFrequency/getGroupStatisticsByYear", e::patrolByChief);
        s.on("/hzxh/hzFrequency/getHzxhStatisticsByGroupids", e::patrolByRivers);
        s.on(API + "alias/findSubAdcdListToLevelResult", e::subRegions);
        // event statistics (business host, relative paths)
        s.on("/hzzby/statistics/statistics", e::eventStatistics);
        s.on("/hzzby/statistics/list", e::eventList);
        s.on("/hzzby/statistics/getLxbm", e::eventUnits);
        chain(s, "/hzzby/evManager/detail", e::eventDetail, false);
        // mission statistics
        chain(s, "/lhHzzTtcServerlet/commonServerlet", e::missionServlet, false);
        chain(s, API + "findContactPerson", e::contactPerson, false);
        // river leaders (api host); findNextAdcd is share's, this part only fills in its regions
        chain(s, API + "hzz/getUserTreeHhmlInfoList", e::riversOfRegion, false);
        s.on(API + "hzz/app/getHzInfoListBySuperGroupIDGroup", e::leaderTree);
        chain(s, API + "findNextAdcd", e::nextRegions, true);
    }

    private StubServer s;

    // ------------------------------------------------------------------ chaining

    /** A handler that answers null for requests that are not this part's. */
    private interface Partial {
        Object handle(StubServer.Request r) throws Exception;
    }

    /**
     * Registers a handler on a path another part may serve too. With prevFirst the earlier handler
     * answers first and this one only when that one has no data for the request.
     */
    private static void chain(StubServer s, String path, Partial mine, boolean prevFirst) {
        StubServer.Handler prev = s.handler(path);
        final StubServer.Handler before = prev;
        s.on(path, r -> {
            if (prevFirst && before != null) {
                Object o = before.handle(r);
                if (o instanceof JsonObject && hasData((JsonObject) o)) return o;
            }
            Object o = mine.handle(r);
            if (o != null) return o;
            if (!prevFirst && before != null) return before.handle(r);
            return new StubServer.Raw(404, "text/plain", ("no stand-in for " + r.path).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static boolean hasData(JsonObject o) {
        JsonElement status = o.get("status");
        JsonElement data = o.get("data");
        return (status == null || status.getAsInt() == 0) && data != null && !data.isJsonNull();
    }

    // ------------------------------------------------------------------ data helpers

    private static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The seed key of a requested year ("2024", "2024年"), relative to this year: "0", "-1"... */
    private static String yearKey(String year) {
        if (year == null || year.length() < 4) return null;
        try {
            return String.valueOf(Integer.parseInt(year.substring(0, 4)) - thisYear());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonArray t(String name) {
        return s.table(name);
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : t(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private JsonObject region(String adcd) {
        return adcd == null ? null : find("stats_regions", "adcd", adcd);
    }

    private String adnm(String adcd) {
        JsonObject r = region(adcd);
        return r == null ? "" : r.get("adnm").getAsString();
    }

    private int regionLevel(String adcd) {
        JsonObject r = region(adcd);
        return r == null ? 0 : r.get("level").getAsInt();
    }

    /** Whether adcd is root or lies under it. */
    private boolean under(String adcd, String root) {
        String a = adcd;
        for (int i = 0; a != null && i < 10; i++) {
            if (a.equals(root)) return true;
            JsonObject r = region(a);
            a = r == null ? null : r.get("parent").getAsString();
        }
        return false;
    }

    private List<JsonObject> children(String adcd) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t("stats_regions")) {
            if (e.getAsJsonObject().get("parent").getAsString().equals(adcd)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private List<JsonObject> chiefs() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t("stats_chiefs")) list.add(e.getAsJsonObject());
        return list;
    }

    private static boolean hasRiver(JsonObject chief, String riverId) {
        for (JsonElement e : chief.getAsJsonArray("rivers")) if (e.getAsString().equals(riverId)) return true;
        return false;
    }

    private String projectError(StubServer.Request r) {
        String p = r.param("projectid");
        if (p == null) p = r.param("projectId");
        if (p != null && !p.equals(s.data.get("stats_project").getAsString())) return "项目不存在";
        return null;
    }

    private static JsonObject volumeEnvelope(Object data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject statsEnvelope(Object data, int errorCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", errorCode);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject esEnvelope(Object data, String msg) {
        JsonObject o = new JsonObject();
        boolean ok = msg == null;
        o.addProperty("code", ok ? 0 : 1);
        o.addProperty("succeed", ok);
        o.addProperty("success", ok);
        o.addProperty("msg", ok ? "成功" : msg);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static String roman(int level) {
        switch (level) {
            case 1: return "Ⅰ";
            case 2: return "Ⅱ";
            case 3: return "Ⅲ";
            case 4: return "Ⅳ";
            case 5: return "Ⅴ";
            default: return ">Ⅴ";
        }
    }

    // ------------------------------------------------------------------ water quality / volume

    /** The river asked for, or the first river of the region when hhId is empty. */
    private JsonObject riverFor(String hhId, String adcd) {
        if (hhId != null && !hhId.isEmpty()) return find("stats_rivers", "id", hhId);
        for (JsonElement e : t("stats_rivers")) {
            JsonObject river = e.getAsJsonObject();
            if (adcd == null || under(river.get("adcd").getAsString(), adcd)) return river;
        }
        return null;
    }

    private static JsonObject yearData(JsonObject river, String key) {
        JsonObject years = river.getAsJsonObject("years");
        return key != null && years.has(key) ? years.getAsJsonObject(key) : null;
    }

    private static String monthLevel(JsonObject year, int month) {
        return year == null ? "-" : String.valueOf(year.getAsJsonArray("levels").get(month).getAsInt());
    }

    /** Share of months whose class meets the river's target, in percent. */
    private static double metShare(JsonObject year, int target) {
        if (year == null) return 0;
        int met = 0;
        JsonArray levels = year.getAsJsonArray("levels");
        for (JsonElement l : levels) if (l.getAsInt() <= target) met++;
        return Math.round(met * 1000.0 / levels.size()) / 10.0;
    }

    private Object waterQuality(StubServer.Request r) {
        String key = yearKey(r.param("years"));
        JsonObject river = riverFor(r.param("hhId"), r.param("adcd"));
        JsonObject cur = river == null ? null : yearData(river, key);
        if (cur == null) return volumeEnvelope(null, "该年度无水质数据");
        JsonObject before = yearData(river, String.valueOf(Integer.parseInt(key) - 1));
        JsonObject beforeLast = yearData(river, String.valueOf(Integer.parseInt(key) - 2));
        int target = Integer.parseInt(river.get("target").getAsString());

        JsonObject q = new JsonObject();
        q.addProperty("sshhid", river.get("id").getAsString());
        q.addProperty("sshhname", river.get("name").getAsString());
        q.addProperty("yeardescribe", roman(target) + "类");
        q.addProperty("stationName", "水质类别");
        q.addProperty("currentTotalQuality", metShare(cur, target));
        q.addProperty("beforeTotalQuality", metShare(before, target));

        JsonArray months = new JsonArray();
        JsonArray monthDesc = new JsonArray();
        int sum = 0;
        for (int m = 0; m < 12; m++) {
            JsonObject y = new JsonObject();
            y.addProperty("months", m + 1);
            y.addProperty("currentLevels", monthLevel(cur, m));
            y.addProperty("beforeLevels", monthLevel(before, m));
            y.addProperty("beforeLastLevels", monthLevel(beforeLast, m));
            months.add(y);
            int level = cur.getAsJsonArray("levels").get(m).getAsInt();
            sum += level;
            monthDesc.add(desc((m + 1) + "月水质" + roman(level) + "类", level <= target, 0));
        }
        q.add("threeYearDatas", months);

        JsonArray quarters = new JsonArray();
        for (int qt = 0; qt < 4; qt++) {
            int w = 0;
            for (int m = qt * 3; m < qt * 3 + 3; m++) w = Math.max(w, cur.getAsJsonArray("levels").get(m).getAsInt());
            quarters.add(desc("第" + (qt + 1) + "季度水质" + roman(w) + "类", w <= target, qt + 1));
        }
        JsonArray years = new JsonArray();
        // the year is assessed on its mean, not on its worst month
        int year = Math.round(sum / 12f);
        years.add(desc("年度水质" + roman(year) + "类，目标" + roman(target) + "类", year <= target, 0));
        JsonObject description = new JsonObject();
        description.add("yearsWaterQuality", years);
        description.add("quarterWaterQuality", quarters);
        description.add("monthsWaterQuality", monthDesc);
        q.add("waterQualityDesc", description);

        JsonArray monitors = new JsonArray();
        for (JsonElement e : river.getAsJsonArray("stations")) {
            JsonObject st = e.getAsJsonObject();
            String id = st.get("id").getAsString();
            JsonObject m = new JsonObject();
            m.addProperty("tid", id);
            m.addProperty("tname", st.get("name").getAsString());
            m.addProperty("currentQuality", cur.getAsJsonObject("stations").get(id).getAsDouble());
            m.addProperty("beforeQuality", before == null ? 0 : before.getAsJsonObject("stations").get(id).getAsDouble());
            monitors.add(m);
        }
        q.add("monitoringIndex", monitors);
        return volumeEnvelope(q, "成功");
    }

    private static JsonObject desc(String text, boolean flag, int quarter) {
        JsonObject d = new JsonObject();
        d.addProperty("desc", text);
        d.addProperty("flag", flag);
        d.addProperty("quarter", quarter);
        return d;
    }

    /** The old bare list: one row per river of the region with its monthly classes. */
    private Object waterQualityList(StubServer.Request r) {
        String key = yearKey(r.param("yeartm"));
        JsonArray list = new JsonArray();
        for (JsonElement e : t("stats_rivers")) {
            JsonObject river = e.getAsJsonObject();
            JsonObject cur = yearData(river, key);
            if (cur == null || !under(river.get("adcd").getAsString(), r.param("adcd", ""))) continue;
            JsonObject w = new JsonObject();
            w.addProperty("hhid", river.get("id").getAsString());
            w.addProperty("hhnm", river.get("name").getAsString());
            w.addProperty("yeardescribe", "年度目标" + roman(Integer.parseInt(river.get("target").getAsString())) + "类");
            JsonArray months = new JsonArray();
            JsonArray levels = new JsonArray();
            int worse = 0;
            for (int m = 0; m < 12; m++) {
                int level = cur.getAsJsonArray("levels").get(m).getAsInt();
                months.add(roman(level));
                levels.add(String.valueOf(level));
                if (level > Integer.parseInt(river.get("target").getAsString())) worse++;
            }
            w.addProperty("blakdescribe", worse == 0 ? "-" : worse + "个月未达标");
            w.add("monthwqd", months);
            w.add("monthwqdLevel", levels);
            list.add(w);
        }
        return list;
    }

    private static double sum(JsonObject year) {
        double total = 0;
        if (year != null) for (JsonElement v : year.getAsJsonArray("volume")) total += v.getAsDouble();
        return total;
    }

    /** Volume per water-quality class ("1".."6") of one river and year. */
    private static double[] byClass(JsonObject year) {
        double[] v = new double[7];
        if (year == null) return v;
        for (int m = 0; m < 12; m++) {
            v[year.getAsJsonArray("levels").get(m).getAsInt()] += year.getAsJsonArray("volume").get(m).getAsDouble();
        }
        return v;
    }

    private static JsonArray classLevels(double[] cur, double[] before) {
        JsonArray levels = new JsonArray();
        for (int c = 1; c <= 6; c++) {
            JsonObject l = new JsonObject();
            l.addProperty("levels", String.valueOf(c));
            l.addProperty("currentRateOfFlow", cur[c]);
            l.addProperty("beforeRateOfFlow", before[c]);
            levels.add(l);
        }
        return levels;
    }

    private Object volumeHome(StubServer.Request r) {
        String key = yearKey(r.param("years"));
        String adcd = r.param("adcd", "");
        if (key == null) return volumeEnvelope(null, "年份错误");
        String beforeKey = String.valueOf(Integer.parseInt(key) - 1);
        double[] cur = new double[7];
        double[] before = new double[7];
        JsonArray rivers = new JsonArray();
        double all = 0;
        double allBefore = 0;
        for (JsonElement e : t("stats_rivers")) {
            JsonObject river = e.getAsJsonObject();
            if (!under(river.get("adcd").getAsString(), adcd)) continue;
            JsonObject y = yearData(river, key);
            if (y == null) continue;
            JsonObject b = yearData(river, beforeKey);
            double[] c1 = byClass(y);
            double[] b1 = byClass(b);
            for (int c = 1; c <= 6; c++) {
                cur[c] += c1[c];
                before[c] += b1[c];
            }
            JsonObject rl = new JsonObject();
            rl.addProperty("sshhid", river.get("id").getAsString());
            rl.addProperty("sshhname", river.get("name").getAsString());
            rl.addProperty("currentRateOfFlow", sum(y));
            rl.addProperty("beforeRateOfFlow", sum(b));
            rivers.add(rl);
            all += sum(y);
            allBefore += sum(b);
        }
        if (rivers.size() == 0) return volumeEnvelope(null, "该年度无水量数据");
        JsonObject home = new JsonObject();
        JsonObject total = new JsonObject();
        total.addProperty("currentRateOfFlow", all);
        total.addProperty("beforeRateOfFlow", allBefore);
        home.add("all", total);
        home.add("level", classLevels(cur, before));
        home.add("hhQuantity", rivers);
        return volumeEnvelope(home, "成功");
    }

    private Object volumeRiver(StubServer.Request r) {
        String key = yearKey(r.param("years"));
        JsonObject river = find("stats_rivers", "id", r.param("hhId", ""));
        JsonObject y = river == null ? null : yearData(river, key);
        if (y == null) return volumeEnvelope(null, "该年度无水量数据");
        JsonObject b = yearData(river, String.valueOf(Integer.parseInt(key) - 1));
        JsonObject detail = new JsonObject();
        detail.add("levels", classLevels(byClass(y), byClass(b)));
        JsonArray months = new JsonArray();
        for (int m = 0; m < 12; m++) {
            JsonObject mo = new JsonObject();
            mo.addProperty("months", m + 1);
            mo.addProperty("sshhid", river.get("id").getAsString());
            mo.addProperty("sshhname", river.get("name").getAsString());
            mo.addProperty("currentRateOfFlow", y.getAsJsonArray("volume").get(m).getAsDouble());
            mo.addProperty("currentLevels", monthLevel(y, m));
            mo.addProperty("beforeRateOfFlow", b == null ? 0 : b.getAsJsonArray("volume").get(m).getAsDouble());
            mo.addProperty("beforeLevels", monthLevel(b, m));
            months.add(mo);
        }
        detail.add("months", months);
        return volumeEnvelope(detail, "成功");
    }

    // ------------------------------------------------------------------ river-chief statistics

    private static final String[] PREFIX = {"", "sheng", "shi", "xian", "xiang", "cun", "zu"};
    private static final String[] LEVEL_NAME = {"", "省级", "市级", "县级", "乡级", "村级", "村民小组"};

    private static JsonObject levelMap(List<Integer> levels, String[] values) {
        JsonObject m = new JsonObject();
        for (int l : levels) m.addProperty(String.valueOf(l), values[l]);
        return m;
    }

    /** Levels from the region's own level down to the village. */
    private List<Integer> levelsFrom(String adcd) {
        List<Integer> levels = new ArrayList<>();
        int root = Math.max(regionLevel(adcd), 2);
        for (int l = root; l <= 5; l++) levels.add(l);
        return levels;
    }

    private Object hzByAdcd(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String adcd = r.param("adcd", "");
        if (region(adcd) == null) return statsEnvelope(null, 1, "行政区划不存在");
        List<Integer> levels = levelsFrom(adcd);
        int hz = 0;
        int zhz = 0;
        Set<String> rivers = new LinkedHashSet<>();
        JsonObject row = new JsonObject();
        for (int level : levels) {
            int lhz = 0;
            int lzhz = 0;
            Set<String> lrivers = new LinkedHashSet<>();
            for (JsonObject c : chiefs()) {
                if (c.get("level").getAsInt() != level || !under(c.get("adcd").getAsString(), adcd)) continue;
                if (c.get("roleType").getAsInt() == 1) {
                    lhz++;
                } else {
                    lzhz++;
                    for (JsonElement rv : c.getAsJsonArray("rivers")) lrivers.add(rv.getAsString());
                }
            }
            // "Zhz" counts the general (总、副总) chiefs, "Hz" the chiefs responsible for rivers,
            // "Zrhh" the rivers they are responsible for.
            row.addProperty(PREFIX[level] + "Zhz", String.valueOf(lhz));
            row.addProperty(PREFIX[level] + "Hz", String.valueOf(lzhz));
            row.addProperty(PREFIX[level] + "Zrhh", String.valueOf(lrivers.size()));
            hz += lhz;
            zhz += lzhz;
            rivers.addAll(lrivers);
        }
        row.addProperty("totalZhz", String.valueOf(hz));
        row.addProperty("totalHz", String.valueOf(zhz));
        row.addProperty("totalZrhh", String.valueOf(rivers.size()));
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject d = new JsonObject();
        d.add("data", data);
        d.add("levels", s.gson.toJsonTree(levels));
        d.add("leveNmMap", levelMap(levels, LEVEL_NAME));
        d.add("levePrefixMap", levelMap(levels, PREFIX));
        return statsEnvelope(d, 0, "成功");
    }

    private Object hzByRiverLevel(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String riverId = r.param("groupid", "");
        JsonObject river = find("stats_rivers", "id", riverId);
        if (river == null) return statsEnvelope(null, 1, "河湖不存在");
        List<Integer> levels = levelsFrom(river.get("adcd").getAsString());
        JsonObject map = new JsonObject();
        int total = 0;
        for (int level : levels) {
            int n = 0;
            for (JsonObject c : chiefs()) if (c.get("level").getAsInt() == level && hasRiver(c, riverId)) n++;
            JsonObject count = new JsonObject();
            count.addProperty("count", String.valueOf(n));
            map.add(String.valueOf(level), count);
            total += n;
        }
        JsonObject d = new JsonObject();
        d.add("hzMap", map);
        d.add("levels", s.gson.toJsonTree(levels));
        d.add("leveNmMap", levelMap(levels, LEVEL_NAME));
        d.addProperty("hzTotalCount", String.valueOf(total));
        return statsEnvelope(d, 0, "成功");
    }

    /** Counts per level of one region's subtree, and the same for each child region below it. */
    private JsonObject numResult(String adcd, int roleType, int depth) {
        JsonObject o = new JsonObject();
        o.addProperty("adcd", adcd);
        o.addProperty("name", adnm(adcd));
        o.addProperty("adcdLevel", regionLevel(adcd));
        for (int level = 2; level <= 6; level++) {
            int n = 0;
            for (JsonObject c : chiefs()) {
                if (c.get("level").getAsInt() == level && c.get("roleType").getAsInt() == roleType
                        && under(c.get("adcd").getAsString(), adcd)) n++;
            }
            o.addProperty("level" + level, level < regionLevel(adcd) ? "-" : String.valueOf(n));
        }
        if (depth > 0) {
            JsonArray sub = new JsonArray();
            for (JsonObject child : children(adcd)) sub.add(numResult(child.get("adcd").getAsString(), roleType, depth - 1));
            o.add("sub", sub);
        }
        return o;
    }

    private Object hzNumDetail(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String adcd = r.param("filteradcd");
        if (adcd == null || adcd.isEmpty()) adcd = r.param("adcd", "");
        if (region(adcd) == null) return statsEnvelope(null, 1, "行政区划不存在");
        int roleType = Integer.parseInt(r.param("roletype", "2"));
        JsonObject d = new JsonObject();
        d.add("data", numResult(adcd, roleType, 2));
        List<Integer> levels = levelsFrom(adcd);
        d.add("levels", s.gson.toJsonTree(levels));
        d.add("leveNmMap", levelMap(levels, LEVEL_NAME));
        return statsEnvelope(d, 0, "成功");
    }

    private JsonObject person(JsonObject c) {
        JsonObject u = new JsonObject();
        u.addProperty("gpsID", Integer.parseInt(c.get("gpsID").getAsString().substring(1)));
        u.addProperty("gpsName", c.get("gpsName").getAsString());
        u.addProperty("gpsAdcd", c.get("adcd").getAsString());
        u.addProperty("gpsAdnm", adnm(c.get("adcd").getAsString()));
        u.addProperty("gpsUnit", c.get("unit").getAsString());
        u.addProperty("adPosition", c.get("adPosition").getAsString());
        u.addProperty("hzPosition", c.get("hzPosition").getAsString());
        u.addProperty("adcdFullName", adnm(c.get("adcd").getAsString()));
        JsonArray rivers = new JsonArray();
        for (JsonElement rv : c.getAsJsonArray("rivers")) {
            JsonObject river = find("stats_rivers", "id", rv.getAsString());
            JsonObject g = new JsonObject();
            g.addProperty("groupID", rv.getAsString());
            g.addProperty("groupName", river == null ? rv.getAsString() : river.get("name").getAsString());
            rivers.add(g);
        }
        u.add("list", rivers);
        return u;
    }

    private JsonObject page(List<JsonObject> people, StubServer.Request r) {
        int pageNum = Math.max(1, Integer.parseInt(r.param("currentpage", "1")));
        int pageSize = Math.max(1, Integer.parseInt(r.param("pagesize", "20")));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(people.size(), pageNum * pageSize); i++) list.add(person(people.get(i)));
        JsonObject p = new JsonObject();
        p.addProperty("pageNum", pageNum);
        p.addProperty("pageSize", pageSize);
        p.addProperty("total", people.size());
        p.addProperty("hasNextPage", pageNum * pageSize < people.size());
        p.addProperty("nextPage", pageNum * pageSize < people.size() ? pageNum + 1 : 0);
        p.add("list", list);
        return p;
    }

    private Object hzListByAdcd(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String adcd = r.param("adcd", "");
        int level = Integer.parseInt(r.param("adcdlevel", "0"));
        int roleType = Integer.parseInt(r.param("roletype", "2"));
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject c : chiefs()) {
            if (under(c.get("adcd").getAsString(), adcd) && c.get("level").getAsInt() == level
                    && c.get("roleType").getAsInt() == roleType) people.add(c);
        }
        return statsEnvelope(page(people, r), 0, "成功");
    }

    private Object hzListByRiver(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String riverId = r.param("groupid", "");
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject c : chiefs()) if (hasRiver(c, riverId)) people.add(c);
        return statsEnvelope(page(people, r), 0, "成功");
    }

    private String chiefNames(String riverId, String adcd, boolean exactRegion) {
        StringBuilder names = new StringBuilder();
        for (JsonObject c : chiefs()) {
            String ca = c.get("adcd").getAsString();
            if (!hasRiver(c, riverId) || (exactRegion ? !ca.equals(adcd) : !under(ca, adcd))) continue;
            if (names.length() > 0) names.append("、");
            names.append(c.get("gpsName").getAsString());
        }
        return names.toString();
    }

    private JsonObject riverCounts(JsonObject river, String adcd, String name, String groupId) {
        String riverId = river.get("id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("groupId", groupId);
        o.addProperty("adcd", adcd);
        o.addProperty("name", name);
        o.addProperty("zrhz", chiefNames(riverId, adcd, false));
        for (int level = 2; level <= 6; level++) {
            int n = 0;
            for (JsonObject c : chiefs()) {
                if (c.get("level").getAsInt() == level && hasRiver(c, riverId) && under(c.get("adcd").getAsString(), adcd)) n++;
            }
            o.addProperty("level" + level, String.valueOf(n));
        }
        return o;
    }

    private Object hzRivers(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String adcd = r.param("adcd", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : t("stats_rivers")) {
            JsonObject river = e.getAsJsonObject();
            String ra = river.get("adcd").getAsString();
            if (!under(ra, adcd) && !under(adcd, ra)) continue;
            list.add(riverCounts(river, adcd, river.get("name").getAsString(), river.get("id").getAsString()));
        }
        List<Integer> levels = new ArrayList<>();
        for (int l = Math.max(regionLevel(adcd) + 1, 3); l <= 5; l++) levels.add(l);
        JsonObject d = new JsonObject();
        d.add("data", list);
        d.add("levels", s.gson.toJsonTree(levels));
        d.add("leveNmMap", levelMap(levels, LEVEL_NAME));
        return statsEnvelope(d, 0, "成功");
    }

    /** One river split into its segments by region, each segment split again one level down. */
    private JsonObject segment(JsonObject river, String adcd, int depth) {
        String riverId = river.get("id").getAsString();
        JsonObject o = riverCounts(river, adcd, river.get("name").getAsString() + "（" + adnm(adcd) + "段）", riverId + "-" + adcd);
        o.addProperty("zrhz", chiefNames(riverId, adcd, true));
        if (depth > 0) {
            JsonArray sub = new JsonArray();
            for (JsonObject child : children(adcd)) {
                String ca = child.get("adcd").getAsString();
                if (!chiefNames(riverId, ca, false).isEmpty()) sub.add(segment(river, ca, depth - 1));
            }
            o.add("sub", sub);
        }
        return o;
    }

    private Object hzRiverSegments(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String groupId = r.param("groupid");
        String adcd = r.param("adcd", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : t("stats_rivers")) {
            JsonObject river = e.getAsJsonObject();
            String riverId = river.get("id").getAsString();
            if (groupId != null && !groupId.isEmpty() && !groupId.equals(riverId)) continue;
            if (chiefNames(riverId, adcd, false).isEmpty()) continue;
            JsonObject o = riverCounts(river, adcd, river.get("name").getAsString(), riverId);
            JsonArray sub = new JsonArray();
            for (JsonObject child : children(adcd)) {
                String ca = child.get("adcd").getAsString();
                if (!chiefNames(riverId, ca, false).isEmpty()) sub.add(segment(river, ca, 1));
            }
            o.add("sub", sub);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        return statsEnvelope(d, 0, "成功");
    }

    // ------------------------------------------------------------------ patrol statistics

    private static final String[] LEVEL_KEY = {"", "province", "city", "county", "town"};

    /** One chief's patrols of a year: [required, done], or null without data. */
    private static int[] patrols(JsonObject chief, String key) {
        JsonObject p = chief.getAsJsonObject("patrol");
        if (key == null || !p.has(key)) return null;
        return new int[]{p.getAsJsonArray(key).get(0).getAsInt(), p.getAsJsonArray(key).get(1).getAsInt()};
    }

    private static JsonObject patrolItem(String hzId, String name, int chiefs, int all, int ok, List<String> groupIds) {
        JsonObject o = new JsonObject();
        o.addProperty("hzid", hzId);
        o.addProperty("hznm", name);
        o.addProperty("hznum", String.valueOf(chiefs));
        o.addProperty("allnum", String.valueOf(all));
        o.addProperty("oknum", String.valueOf(ok));
        o.addProperty("nonum", String.valueOf(all - ok));
        o.addProperty("percentage", all == 0 ? "0" : String.format(Locale.US, "%.1f", ok * 100.0 / all));
        if (groupIds != null) {
            o.add("groupids", GSON.toJsonTree(groupIds));
            if (groupIds.size() == 1) o.addProperty("groupid", groupIds.get(0));
        }
        return o;
    }

    private JsonObject chiefItem(JsonObject c, int[] p, String riverId) {
        JsonObject item = patrolItem(c.get("gpsID").getAsString(), c.get("gpsName").getAsString(), 1, p[0], p[1], null);
        if (riverId != null) {
            item.addProperty("groupid", riverId);
            item.addProperty("groupnm", find("stats_rivers", "id", riverId).get("name").getAsString());
        }
        return item;
    }

    /** Sum of the patrols of the chiefs at one level under a region (optionally of one river). */
    private JsonObject levelTotal(String adcd, int level, String key, String riverId) {
        int n = 0;
        int all = 0;
        int ok = 0;
        Set<String> rivers = new LinkedHashSet<>();
        for (JsonObject c : chiefs()) {
            int[] p = patrols(c, key);
            if (p == null || c.get("level").getAsInt() != level || !under(c.get("adcd").getAsString(), adcd)) continue;
            if (riverId != null && !hasRiver(c, riverId)) continue;
            n++;
            all += p[0];
            ok += p[1];
            for (JsonElement rv : c.getAsJsonArray("rivers")) {
                // a river's row names that river only, not the chiefs' other rivers
                if (riverId == null || riverId.equals(rv.getAsString())) rivers.add(rv.getAsString());
            }
        }
        if (n == 0) return null;
        return patrolItem(null, adnm(adcd), n, all, ok, new ArrayList<>(rivers));
    }

    private Object patrolStats(StubServer.Request r) {
        String adcd = r.param("adcd", "");
        String key = yearKey(r.param("year"));
        if (region(adcd) == null) return statsEnvelope(null, 1, "行政区划不存在");
        int root = regionLevel(adcd);
        List<JsonObject> results = new ArrayList<>();
        // the first result holds the totals of the region per level
        JsonObject totals = new JsonObject();
        totals.addProperty("groupid", adcd);
        totals.addProperty("groupnm", adnm(adcd));
        boolean anyTotal = false;
        for (int level = root; level <= 4; level++) {
            JsonObject total = levelTotal(adcd, level, key, null);
            JsonArray items = new JsonArray();
            if (total != null) items.add(total);
            anyTotal |= total != null;
            totals.add(LEVEL_KEY[level], items);
        }
        // a year without patrols in the region has no results
        if (key == null || !anyTotal) return statsEnvelope(new JsonArray(), 0, "成功");
        results.add(totals);
        // then one result per river: its chiefs at the root level, its regions below
        for (JsonElement e : t("stats_rivers")) {
            JsonObject river = e.getAsJsonObject();
            String riverId = river.get("id").getAsString();
            JsonObject res = new JsonObject();
            res.addProperty("groupid", riverId);
            res.addProperty("groupnm", river.get("name").getAsString());
            boolean any = false;
            for (int level = root; level <= 4; level++) {
                JsonArray items = new JsonArray();
                for (JsonObject c : chiefs()) {
                    int[] p = patrols(c, key);
                    if (p == null || c.get("level").getAsInt() != level || !hasRiver(c, riverId)
                            || !under(c.get("adcd").getAsString(), adcd)) continue;
                    items.add(level == root ? chiefItem(c, p, riverId)
                            : levelTotal(c.get("adcd").getAsString(), level, key, riverId));
                    any = true;
                }
                res.add(LEVEL_KEY[level], items);
            }
            if (any) results.add(res);
        }
        return statsEnvelope(results, 0, "成功");
    }

    private Object patrolByChief(StubServer.Request r) {
        String riverId = r.param("groupid", "");
        String key = yearKey(r.param("year"));
        String adcd = r.param("adcd", "");
        JsonObject river = find("stats_rivers", "id", riverId);
        if (river == null) return statsEnvelope(null, 1, "河湖不存在");
        JsonObject res = new JsonObject();
        for (int level = 2; level <= 4; level++) {
            JsonArray items = new JsonArray();
            for (JsonObject c : chiefs()) {
                int[] p = patrols(c, key);
                if (p == null || c.get("level").getAsInt() != level || !hasRiver(c, riverId)) continue;
                if (!adcd.isEmpty() && !under(c.get("adcd").getAsString(), adcd) && !under(adcd, c.get("adcd").getAsString())) continue;
                items.add(chiefItem(c, p, riverId));
            }
            res.add(LEVEL_KEY[level], items);
        }
        return statsEnvelope(res, 0, "成功");
    }

    private Object patrolByRivers(StubServer.Request r) {
        JsonObject body = r.json();
        String adcd = body.has("adcd") && !body.get("adcd").isJsonNull() ? body.get("adcd").getAsString() : "";
        String key = yearKey(body.has("year") && !body.get("year").isJsonNull() ? body.get("year").getAsString() : null);
        JsonArray results = new JsonArray();
        if (body.has("groupids") && body.get("groupids").isJsonArray()) {
            for (JsonElement g : body.getAsJsonArray("groupids")) {
                String riverId = g.getAsString();
                JsonObject river = find("stats_rivers", "id", riverId);
                if (river == null) continue;
                JsonObject res = new JsonObject();
                res.addProperty("groupid", riverId);
                res.addProperty("groupnm", river.get("name").getAsString());
                JsonArray items = new JsonArray();
                int level = 0;
                for (JsonObject c : chiefs()) {
                    int[] p = patrols(c, key);
                    if (p == null || !hasRiver(c, riverId) || !under(c.get("adcd").getAsString(), adcd)) continue;
                    items.add(chiefItem(c, p, riverId));
                    level = level == 0 ? c.get("level").getAsInt() : Math.min(level, c.get("level").getAsInt());
                }
                res.addProperty("level", level);
                res.add("hzxhData", items);
                results.add(res);
            }
        }
        return statsEnvelope(results, 0, "成功");
    }

    private Object subRegions(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return statsEnvelope(null, 1, err);
        String adcd = r.param("adcd", "");
        int minLevel = Integer.parseInt(r.param("minlevel", "5"));
        JsonArray list = new JsonArray();
        for (JsonElement e : t("stats_regions")) {
            JsonObject reg = e.getAsJsonObject();
            String ra = reg.get("adcd").getAsString();
            if (!under(ra, adcd) || reg.get("level").getAsInt() > minLevel) continue;
            JsonObject c = new JsonObject();
            c.addProperty("alias", reg.get("adnm").getAsString());
            c.addProperty("level", reg.get("level").getAsInt());
            c.addProperty("parentid", Long.parseLong(reg.get("parent").getAsString()));
            JsonObject id = new JsonObject();
            id.addProperty("adcd", ra);
            id.addProperty("groupID", list.size() + 1);
            id.addProperty("projectID", s.data.get("stats_project").getAsString());
            c.add("id", id);
            list.add(c);
        }
        return statsEnvelope(list, 0, "成功");
    }

    // ------------------------------------------------------------------ event statistics

    private List<JsonObject> events(StubServer.Request r, boolean withStatus) {
        String adcd = r.param("adcd", "");
        String key = yearKey(r.param("year"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t("stats_events")) {
            JsonObject ev = e.getAsJsonObject();
            if (!under(ev.get("adcd").getAsString(), adcd)) continue;
            if (key == null || ev.get("yearOffset").getAsInt() != Integer.parseInt(key)) continue;
            if (r.param("type") != null && !r.param("type").equals(ev.get("type").getAsString())) continue;
            if (r.param("groupID") != null && !r.param("groupID").equals(ev.get("groupID").getAsString())) continue;
            if (r.param("riverID") != null && !r.param("riverID").equals(ev.get("riverID").getAsString())) continue;
            if (withStatus && r.param("status") != null && statusGroup(ev) != Integer.parseInt(r.param("status"))) continue;
            list.add(ev);
        }
        return list;
    }

    /** 0 not handled (to accept or to do), 1 in hand, 2 handled: the status codes of the list. */
    private static int statusGroup(JsonObject ev) {
        int st = ev.get("status").getAsInt();
        return st <= 0 ? 0 : st;
    }

    private static JsonObject counts(List<JsonObject> events) {
        int unDeal = 0;
        int dealing = 0;
        int dealed = 0;
        for (JsonObject ev : events) {
            int g = statusGroup(ev);
            if (g == 0) unDeal++;
            else if (g == 1) dealing++;
            else dealed++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("allNum", events.size());
        o.addProperty("unDeal", unDeal);
        o.addProperty("dealing", dealing);
        o.addProperty("dealed", dealed);
        o.addProperty("vaild", events.size());
        o.addProperty("noVaild", 0);
        o.addProperty("dealPercent", events.isEmpty() ? 0 : Math.round(dealed * 100.0 / events.size()) / 100.0);
        return o;
    }

    private Object eventStatistics(StubServer.Request r) {
        if (r.param("gpsID") == null || r.param("roleCode") == null) return esEnvelope(null, "未登录");
        String adcd = r.param("adcd", "");
        int sumType = Integer.parseInt(r.param("sumType", "1"));
        List<JsonObject> events = events(r, false);
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject ev : events) {
            String id;
            String name;
            if (sumType == 2) {
                id = ev.get("groupID").getAsString();
                JsonObject unit = find("stats_units", "groupID", id);
                name = unit == null ? id : unit.get("groupName").getAsString();
            } else if (sumType == 3) {
                // by the child region of the asked one that the event lies in
                id = ev.get("adcd").getAsString();
                for (JsonObject child : children(adcd)) {
                    if (under(id, child.get("adcd").getAsString())) id = child.get("adcd").getAsString();
                }
                name = adnm(id);
            } else {
                id = ev.get("riverID").getAsString();
                name = find("stats_rivers", "id", id).get("name").getAsString();
            }
            groups.computeIfAbsent(id, k -> new ArrayList<>()).add(ev);
            names.put(id, name);
        }
        JsonObject total = counts(events);
        total.addProperty("adcd", adcd);
        total.addProperty("adcdName", adnm(adcd));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            JsonObject row = counts(g.getValue());
            row.addProperty(sumType == 3 ? "adcd" : "groupId", g.getKey());
            row.addProperty(sumType == 3 ? "adcdName" : "groupName", names.get(g.getKey()));
            if (sumType == 3) row.addProperty("groupId", "-1");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("total", total);
        data.add("list", list);
        return esEnvelope(data, null);
    }

    private JsonObject eventRow(JsonObject ev, String detailFor) {
        JsonObject o = new JsonObject();
        o.addProperty("eventID", ev.get("eventID").getAsString());
        o.addProperty("typeName", ev.get("typeName").getAsString());
        o.addProperty("type", ev.get("type").getAsInt());
        o.addProperty("status", ev.get("status").getAsInt());
        o.addProperty("content", ev.get("content").getAsString());
        o.addProperty("address", ev.get("address").getAsString());
        o.addProperty("createDate", (thisYear() + ev.get("yearOffset").getAsInt()) + "-" + ev.get("date").getAsString());
        o.addProperty("readStatus", ev.get("readStatus").getAsInt());
        JsonObject river = find("stats_rivers", "id", ev.get("riverID").getAsString());
        JsonArray rivers = new JsonArray();
        JsonObject rv = new JsonObject();
        rv.addProperty("groupID", river.get("id").getAsString());
        rv.addProperty("groupName", river.get("name").getAsString());
        rivers.add(rv);
        o.add("rivers", rivers);
        // the event's photos and attached files as the seed names them (file-host ids)
        o.add("img", ev.has("img") ? ev.get("img").deepCopy() : new JsonArray());
        if (detailFor != null) {
            o.addProperty("sourceName", ev.get("sourceName").getAsString());
            o.addProperty("lat", ev.get("lat").getAsDouble());
            o.addProperty("lon", ev.get("lon").getAsDouble());
            o.add("other", ev.has("other") ? ev.get("other").deepCopy() : new JsonArray());
            o.add("audio", new JsonArray());
            // 我交办的 / 交办给我的 of the user asking, as the event manager's detail builds them
            o.add("handle", BizEndpoints.handOvers(ev, detailFor));
        }
        return o;
    }

    private Object eventList(StubServer.Request r) {
        if (r.param("gpsID") == null || r.param("roleCode") == null) return esEnvelope(null, "未登录");
        JsonArray list = new JsonArray();
        for (JsonObject ev : events(r, true)) list.add(eventRow(ev, null));
        return esEnvelope(list, null);
    }

    private Object eventUnits(StubServer.Request r) {
        String adcd = r.param("adcd", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : t("stats_units")) {
            JsonObject u = e.getAsJsonObject();
            if (!under(u.get("adcd").getAsString(), adcd)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("groupID", u.get("groupID").getAsInt());
            o.addProperty("groupName", u.get("groupName").getAsString());
            list.add(o);
        }
        return esEnvelope(list, null);
    }

    /** Only the events of this part's seed; other event ids go on to the earlier handler. */
    private Object eventDetail(StubServer.Request r) {
        JsonObject ev = find("stats_events", "eventID", r.param("eventID", ""));
        if (ev == null) return null;
        // reading the detail marks the event read
        ev.addProperty("readStatus", 1);
        return esEnvelope(eventRow(ev, r.param("gpsID", "")), null);
    }

    // ------------------------------------------------------------------ mission statistics

    /** A quoted id list such as "'QBHH5301','R001'" as a set of plain ids. */
    private static Set<String> quoted(String list) {
        Set<String> ids = new LinkedHashSet<>();
        if (list == null) return ids;
        for (String p : list.split(",")) {
            String id = p.trim().replace("'", "");
            if (!id.isEmpty()) ids.add(id);
        }
        return ids;
    }

    private static String date(JsonObject m, String field) {
        return (thisYear() + m.get("yearOffset").getAsInt()) + "-" + m.get(field).getAsString();
    }

    /** 1 done, 3 delayed, 2 running: the status ids of the list filter. */
    private static int missionStatus(JsonObject m) {
        if (m.get("prgpercent").getAsInt() >= 100) return 1;
        return m.get("delayflag").getAsInt() == 1 ? 3 : 2;
    }

    private static boolean inRange(String date, String start, String end) {
        return (start == null || start.isEmpty() || date.compareTo(start) >= 0)
                && (end == null || end.isEmpty() || date.compareTo(end) <= 0);
    }

    /**
     * Missions issued by (fromMe) or sent to a unit, filtered by type, rivers (the region entry
     * 'QBHH..' stands for all rivers) and the date range.
     */
    private List<JsonObject> missions(boolean fromMe, String type, String units, String rivers, String start, String end) {
        Set<String> unitIds = quoted(units);
        Set<String> riverIds = quoted(rivers);
        boolean allRivers = riverIds.isEmpty();
        for (String id : riverIds) if (id.startsWith("QBHH")) allRivers = true;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t("stats_missions")) {
            JsonObject m = e.getAsJsonObject();
            if (type != null && !type.isEmpty() && !"-1".equals(type) && !type.equals(m.get("tttype").getAsString())) continue;
            if (!allRivers && !riverIds.contains(m.get("sshhid").getAsString())) continue;
            if (!inRange(date(m, "sent"), start, end)) continue;
            boolean match;
            if (fromMe) {
                match = unitIds.isEmpty() || unitIds.contains(m.get("fromUnit").getAsString());
            } else {
                match = unitIds.isEmpty();
                for (JsonElement to : m.getAsJsonArray("toUnits")) match |= unitIds.contains(to.getAsString());
            }
            if (match) list.add(m);
        }
        return list;
    }

    private static JsonObject missionCounts(List<JsonObject> missions) {
        int end = 0;
        int run = 0;
        int delay = 0;
        for (JsonObject m : missions) {
            int st = missionStatus(m);
            if (st == 1) end++;
            else if (st == 3) delay++;
            else run++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("allNum", missions.size());
        o.addProperty("endNum", end);
        o.addProperty("runNum", run);
        o.addProperty("delayNum", delay);
        double percent = missions.isEmpty() ? 0 : end * 100.0 / missions.size();
        o.addProperty("prgpercent", end == 0 ? "0" : String.format(Locale.US, "%.1f", percent));
        o.addProperty("perprg", percent);
        return o;
    }

    private String unitName(String id) {
        JsonObject u = find("stats_units", "groupID", id);
        return u == null ? id : u.get("groupName").getAsString();
    }

    private String typeName(String id) {
        JsonObject ty = find("stats_mission_types", "tttypeid", id);
        return ty == null ? id : ty.get("tttypenm").getAsString();
    }

    private String missionStatistics(StubServer.Request r, boolean fromMe) {
        // positional keys: 1 type, 2 unit(s), 3 rivers, 4 start, 5 end, 6 grouping (to me: 0 by type)
        List<JsonObject> list = missions(fromMe, r.param("1"), r.param("2"), r.param("3"), r.param("4"), r.param("5"));
        boolean byType = !fromMe && "0".equals(r.param("6"));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject m : list) {
            if (fromMe) {
                for (JsonElement to : m.getAsJsonArray("toUnits")) groups.computeIfAbsent(to.getAsString(), k -> new ArrayList<>()).add(m);
            } else {
                groups.computeIfAbsent(m.get(byType ? "tttype" : "sshhid").getAsString(), k -> new ArrayList<>()).add(m);
            }
        }
        JsonObject info = missionCounts(list);
        JsonArray sub = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            JsonObject row = missionCounts(g.getValue());
            row.addProperty("groupid", g.getKey());
            row.addProperty("groupnm", fromMe ? unitName(g.getKey())
                    : byType ? typeName(g.getKey()) : g.getValue().get(0).get("sshhname").getAsString());
            row.addProperty("sumnum", g.getValue().size());
            sub.add(row);
        }
        info.add("substiclist", sub);
        return s.gson.toJson(info);
    }

    private static boolean sentTo(JsonObject m, String unit) {
        for (JsonElement to : m.getAsJsonArray("toUnits")) if (to.getAsString().equals(unit)) return true;
        return false;
    }

    private String missionList(StubServer.Request r, boolean fromMe) {
        // positional keys: 1 page, 2 page size, 3 type, 4 unit(s), 5 start, 6 end, 7 status, 8 rivers, 11 group
        List<JsonObject> list = missions(fromMe, r.param("3"), r.param("4"), r.param("8"), r.param("5"), r.param("6"));
        int status = Integer.parseInt(r.param("7", "0"));
        String group = r.param("11");
        JsonArray rows = new JsonArray();
        for (JsonObject m : list) {
            if (status != 0 && missionStatus(m) != status) continue;
            if (group != null && !group.isEmpty() && !sentTo(m, group)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ttid", m.get("ttid").getAsString());
            o.addProperty("ttnm", m.get("ttnm").getAsString());
            o.addProperty("tttype", m.get("tttype").getAsInt());
            o.addProperty("sshhid", m.get("sshhid").getAsString());
            o.addProperty("sshhname", m.get("sshhname").getAsString());
            o.addProperty("systm", date(m, "sent"));
            o.addProperty("enddt", date(m, "end"));
            o.addProperty("prgpercent", m.get("prgpercent").getAsInt());
            o.addProperty("delayflag", m.get("delayflag").getAsInt());
            o.addProperty("groupid", m.get("fromUnit").getAsString());
            o.addProperty("groupnm", unitName(m.get("fromUnit").getAsString()));
            StringBuilder to = new StringBuilder();
            for (JsonElement u : m.getAsJsonArray("toUnits")) to.append(to.length() > 0 ? "、" : "").append(unitName(u.getAsString()));
            o.addProperty("groupnames", to.toString());
            o.addProperty("workgroupid", m.getAsJsonArray("toUnits").get(0).getAsString());
            rows.add(o);
        }
        JsonObject info = new JsonObject();
        info.addProperty("recordNumber", rows.size());
        info.add("dataList", rows);
        return s.gson.toJson(info);
    }

    /** The statistics methods of TtcSticManagerSS and the type list; other calls are not this part's. */
    private Object missionServlet(StubServer.Request r) {
        String method = r.param("method", "");
        if ("TtcSticManagerSS".equals(r.param("bean"))) {
            switch (method) {
                case "findTasktargetbSticByOrder": return missionStatistics(r, true);
                case "findDoWorkSticByOrder": return missionStatistics(r, false);
                case "findTasktargetbSticListByOrder": return missionList(r, true);
                case "findDoWorkSticListByOrder": return missionList(r, false);
                default: return "null";
            }
        }
        if ("findTttypeList".equals(method) && "TtcManagerSS".equals(r.param("bean"))) {
            return t("stats_mission_types");
        }
        return null;
    }

    private Object contactPerson(StubServer.Request r) {
        JsonObject c = find("stats_contacts", "gpsID", r.param("gpsID", ""));
        if (c == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("detailMsg", "成功");
        JsonArray data = new JsonArray();
        JsonObject person = new JsonObject();
        person.add("units", c.getAsJsonArray("units"));
        data.add(person);
        o.add("data", data);
        return o;
    }

    // ------------------------------------------------------------------ river leaders

    private JsonObject leader(JsonObject c, String riverId) {
        JsonObject l = new JsonObject();
        l.addProperty("gpsID", c.get("gpsID").getAsString());
        l.addProperty("gpsName", c.get("gpsName").getAsString());
        l.addProperty("position", c.get("adPosition").getAsString());
        l.addProperty("gpsUnit", c.get("unit").getAsString());
        l.addProperty("groupAdcd", c.get("adcd").getAsString());
        l.addProperty("groupAdnm", adnm(c.get("adcd").getAsString()));
        l.addProperty("groupAdcdLevel", String.valueOf(c.get("level").getAsInt()));
        l.addProperty("adminLevel", c.get("adminLevel").getAsString());
        l.addProperty("ownerPhone", c.get("phone").getAsString());
        l.addProperty("roleCode", c.get("roleCode").getAsString());
        l.addProperty("hzPosition", c.get("hzPosition").getAsString());
        l.addProperty("roleSort", c.get("level").getAsInt());
        if (riverId != null) l.addProperty("groupName", find("stats_rivers", "id", riverId).get("name").getAsString());
        return l;
    }

    /** The rivers whose own region is the asked one, each with its chiefs of that region. */
    private Object riversOfRegion(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return StubServer.fail(err);
        String adcd = r.param("adcd", "");
        JsonArray rivers = new JsonArray();
        for (JsonElement e : t("stats_rivers")) {
            JsonObject river = e.getAsJsonObject();
            if (!river.get("adcd").getAsString().equals(adcd)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("groupID", river.get("id").getAsString());
            o.addProperty("name", river.get("name").getAsString());
            JsonArray persons = new JsonArray();
            for (JsonObject c : chiefs()) {
                if (hasRiver(c, river.get("id").getAsString()) && c.get("adcd").getAsString().equals(adcd)) persons.add(leader(c, null));
            }
            o.add("persons", persons);
            rivers.add(o);
        }
        // a region this part has no rivers of is the directory's (biz) to answer
        if (rivers.size() == 0) return null;
        return StubServer.ok(rivers);
    }

    private JsonObject leaderRegion(String riverId, String adcd) {
        JsonObject reg = new JsonObject();
        reg.addProperty("groupID", riverId + "-" + adcd);
        reg.addProperty("adcd", adcd);
        reg.addProperty("adnm", adnm(adcd));
        reg.addProperty("name", adnm(adcd));
        JsonArray hz = new JsonArray();
        for (JsonObject c : chiefs()) {
            if (hasRiver(c, riverId) && c.get("adcd").getAsString().equals(adcd)) hz.add(leader(c, riverId));
        }
        reg.add("hzinfo", hz);
        JsonArray children = new JsonArray();
        for (JsonObject child : children(adcd)) {
            String ca = child.get("adcd").getAsString();
            if (!chiefNames(riverId, ca, false).isEmpty()) {
                JsonObject sub = leaderRegion(riverId, ca);
                sub.addProperty("parentID", riverId + "-" + adcd);
                children.add(sub);
            }
        }
        reg.add("children", children);
        return reg;
    }

    private Object leaderTree(StubServer.Request r) {
        String err = projectError(r);
        if (err != null) return StubServer.fail(err);
        JsonObject river = find("stats_rivers", "id", r.param("groupid", ""));
        if (river == null) return StubServer.fail("河湖不存在");
        JsonObject root = leaderRegion(river.get("id").getAsString(), river.get("adcd").getAsString());
        root.addProperty("name", river.get("name").getAsString());
        return StubServer.ok(root);
    }

    /** The region with its child regions down to minlevel, for regions of this part's seed. */
    private Object nextRegions(StubServer.Request r) {
        String adcd = r.param("adcd", "");
        JsonObject reg = region(adcd);
        if (reg == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("adcd", adcd);
        o.addProperty("name", reg.get("adnm").getAsString());
        o.addProperty("adcdLevel", reg.get("level").getAsInt());
        JsonArray children = new JsonArray();
        for (JsonObject child : children(adcd)) {
            JsonObject c = new JsonObject();
            c.addProperty("adcd", child.get("adcd").getAsString());
            c.addProperty("name", child.get("adnm").getAsString());
            c.addProperty("adcdLevel", child.get("level").getAsInt());
            c.add("children", new JsonArray());
            c.addProperty("isParent", children(child.get("adcd").getAsString()).isEmpty() ? 0 : 1);
            children.add(c);
        }
        o.add("children", children);
        return StubServer.ok(o);
    }
}
