package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the river-information endpoints (part "info") on the cms, api, business, hzzcms,
 * sysconfig and hzzui hosts: CMS columns (banners), column contents and river news, a river's
 * basic profile and its chiefs, vector locations, water-quality sites with their monthly grades
 * and readings, the document library (folders, files, one-river-one-policy groups, a river's
 * policies), river query media (hhcx), inflow/outflow records (yhyd) and the big-event file.
 * Data: stubs/data/info.json. Water-quality readings are seeded relative to the current year
 * ("yearsAgo"), so the screens that ask for "this year" always find the three latest years.
 */
final class InfoEndpoints {

    private static final String PROJECT = "hzzzhxxglxt";

    private InfoEndpoints() {
    }

    static void register(StubServer s) {
        s.seed("info.json");

        // ---- CMS: columns of the river information module, their contents, river news ----
        s.on("/module/findCmsBannerAppByTag", r -> banners(s, r.param("project", ""), r.param("fromadcd", ""),
                r.param("showmoduleid", ""), r.param("rolecode", "")));

        s.on("/lhcms/findLhcmscontentrListByBannerid", r -> {
            String banner = r.param("pbannerid", "");
            String group = r.param("ownergroupid", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : rows(s, "info_contents")) {
                if (!banner.equals(str(c, "pbannerid"))) continue;
                if (!group.isEmpty() && !str(c, "ownergroupid").isEmpty() && !group.equals(str(c, "ownergroupid"))) continue;
                rows.add(c);
            }
            rows.sort(Comparator.comparing((JsonObject c) -> str(c, "modifytm")).reversed());
            return page(rows, intParam(r, "pageIndex", 1), intParam(r, "pageSize", 20), "pageIndex", "pageSize", "recordNumber");
        });

        s.on("/module/getArticleAPPByGroupAndAdcd", r -> {
            String group = r.param("groupid", "");
            String adcd = r.param("adcd", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : rows(s, "info_news")) {
                if (!group.equals(str(n, "groupid"))) continue;
                if (!adcd.isEmpty() && !sameBranch(adcd, str(n, "adcd"))) continue;
                rows.add(n);
            }
            rows.sort(Comparator.comparing((JsonObject n) -> str(n, "upflag")).thenComparing(
                    Comparator.comparing((JsonObject n) -> str(n, "modifytm")).reversed()));
            return page(rows, intParam(r, "current", 1), intParam(r, "size", 20), "current", "size", "total");
        });

        // ---- API host: basic profile, chiefs, vector location, one-river-one-policy groups ----
        StubServer.Handler baseInfo = r -> {
            if (!PROJECT.equals(r.param("projectid", ""))) return StubServer.fail("项目不存在");
            String group = r.param("groupid", "");
            JsonObject river = s.data.getAsJsonObject("info_river_base").getAsJsonObject(group);
            if (river == null) return StubServer.fail("没有相关信息");
            JsonObject profile = new JsonObject();
            profile.add("base", river.get("base"));
            JsonArray positions = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> level : chiefsByLevel(s, group).entrySet()) {
                JsonObject pos = new JsonObject();
                pos.addProperty("adlevel", level.getKey());
                pos.addProperty("adlevelName", str(level.getValue().get(0), "levelName"));
                JsonArray list = new JsonArray();
                for (JsonObject chief : level.getValue()) list.add(chief);
                pos.add("list", list);
                positions.add(pos);
            }
            profile.add("postion", positions);
            profile.add("files", river.get("files"));
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject n : rows(s, "info_news")) {
                if (group.equals(str(n, "groupid"))) news.add(n);
            }
            JsonObject newsPage = page(news, intParam(r, "pageIndex", 1), intParam(r, "pageSize", 20), "pageIndex", "pageSize", "recordNumber");
            profile.add("news", newsPage);
            return StubServer.ok(profile);
        };
        s.on("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoNew", baseInfo);
        s.on("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoYns", baseInfo);

        s.on("/api/v1/business/hzz/getHzInfoListBySuperGroupIDGroupByAdcdLevel", r -> {
            if (!PROJECT.equals(r.param("projectid", ""))) return StubServer.fail("项目不存在");
            JsonArray levels = new JsonArray();
            JsonObject names = new JsonObject();
            JsonObject map = new JsonObject();
            for (Map.Entry<String, List<JsonObject>> level : chiefsByLevel(s, r.param("groupid", "")).entrySet()) {
                levels.add(level.getKey());
                names.addProperty(level.getKey(), str(level.getValue().get(0), "levelName"));
                JsonArray list = new JsonArray();
                for (JsonObject chief : level.getValue()) list.add(chief);
                JsonObject holder = new JsonObject();
                holder.add("list", list);
                map.add(level.getKey(), holder);
            }
            JsonObject data = new JsonObject();
            data.add("adlevels", levels);
            data.add("adlevelNmMap", names);
            data.add("hzMap", map);
            return StubServer.ok(data);
        });

        s.on("/api/v1/business/hzz/findVectorMaxLocationByPmid", r -> {
            String pmid = r.param("pmid", "");
            for (JsonObject v : rows(s, "info_vectors")) {
                if (pmid.equals(str(v, "pmid"))) return StubServer.ok(v.get("points"));
            }
            return StubServer.fail("没有矢量数据");
        });

        s.on("/api/v1/business/hzz/app/getYhycList", r -> {
            String word = r.param("word", "");
            List<String> rivers = new ArrayList<>();
            String riverParam = r.param("rivers", "");
            if (!riverParam.isEmpty()) {
                for (JsonElement e : JsonParser.parseString(riverParam).getAsJsonArray()) rivers.add(e.getAsString());
            }
            List<Integer> dics = dicTree(s, intParam(r, "dicId", 0));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject file : rows(s, "info_zlk_files")) {
                String group = str(file, "ownergroupid");
                if (group.isEmpty() || !dics.contains(file.get("gfzdDicId").getAsInt())) continue;
                if (!rivers.isEmpty() && !rivers.contains(group)) continue;
                if (!regionOk(r.param("adcd", ""), str(file, "owneradcd"))) continue;
                if (!word.isEmpty() && !str(file, "name").contains(word)) continue;
                JsonObject g = groups.computeIfAbsent(group, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k);
                    o.addProperty("name", str(file, "ownergroupnm"));
                    o.add("fgzdList", new JsonArray());
                    return o;
                });
                g.getAsJsonArray("fgzdList").add(file);
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return out;
        });

        // ---- business host: water-quality sites, monthly grades, monthly readings ----
        s.on("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2", r -> {
            String adcd = r.param("adcd", "");
            String type = r.param("stationtype", "");
            List<String> rivers = idList(r.param("sshhid", ""));
            String name = r.param("stnm", "");
            JsonArray out = new JsonArray();
            for (JsonObject site : rows(s, "info_wq_sites")) {
                if (!type.isEmpty() && !type.equals(str(site, "stationtype"))) continue;
                if (!within(adcd, str(site, "adcd"))) continue;
                if (!rivers.isEmpty() && !rivers.contains(str(site, "sshhid"))) continue;
                if (!name.isEmpty() && !str(site, "stnm").contains(name)) continue;
                out.add(site);
            }
            return out;
        });

        s.on("/monitor/dtjc/stationwqddatacontroller/findStationOtherqListByOrder", r -> {
            String gpsid = r.param("gpsid", "");
            int year = intParam(r, "year", thisYear());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject reading : rows(s, "info_wq_readings")) {
                if (!gpsid.equals(str(reading, "gpsid"))) continue;
                int y = thisYear() - reading.get("yearsAgo").getAsInt();
                if (y > year || y < year - 2) continue;
                JsonObject row = reading.deepCopy();
                row.remove("yearsAgo");
                row.addProperty("yearstr", String.valueOf(y));
                row.addProperty("tm", String.format("%d-%02d-15 00:00:00", y, Integer.parseInt(str(reading, "monthstr"))));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "yearstr")).reversed()
                    .thenComparing(o -> Integer.parseInt(str(o, "monthstr"))));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        });

        s.on("/monitor/dtjc/stationwqddatacontroller/findWqddetailListByMonthTime", r -> {
            String gpsid = r.param("gpsid", "");
            String time = r.param("time", "");
            JsonArray out = new JsonArray();
            if (time.length() < 7) return out;
            int year = Integer.parseInt(time.substring(0, 4));
            int month = Integer.parseInt(time.substring(5, 7));
            for (JsonObject d : rows(s, "info_wq_details")) {
                if (!gpsid.equals(str(d, "gpsid")) || d.get("month").getAsInt() != month
                        || thisYear() - d.get("yearsAgo").getAsInt() != year) continue;
                JsonObject row = new JsonObject();
                row.add("tname", d.get("tname"));
                row.add("tunit", d.get("tunit"));
                row.add("tvalue", d.get("tvalue"));
                out.add(row);
            }
            return out;
        });

        // ---- business host: document library ----
        s.on("/hzzby/fgzddic/getFzdDicTab", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject dic : dics(s, 0, r.param("adcd", ""), "")) out.add(dicRow(dic));
            return out;
        });

        s.on("/hzzby/fgzddic/loadChild", r -> {
            String adcd = r.param("adcd", "");
            String word = r.param("word", "");
            int parent = intParam(r, "pId", 0);
            JsonArray dicChild = new JsonArray();
            for (JsonObject dic : dics(s, parent, adcd, word)) {
                JsonObject row = dicRow(dic);
                row.addProperty("parentId", parent);
                row.addProperty("seq", dic.get("seq").getAsInt());
                dicChild.add(row);
            }
            JsonArray fileChild = new JsonArray();
            for (JsonObject file : rows(s, "info_zlk_files")) {
                if (file.get("gfzdDicId").getAsInt() != parent || !regionOk(adcd, str(file, "owneradcd"))) continue;
                if (!word.isEmpty() && !str(file, "name").contains(word)) continue;
                fileChild.add(file);
            }
            JsonObject data = new JsonObject();
            data.add("dicChild", dicChild);
            data.add("fileChild", fileChild);
            return data;
        });

        s.on("/hzzby/fgzdm/getFgzdListBygroupId", r -> {
            if (!PROJECT.equals(r.param("projectId", ""))) return new JsonArray();
            String group = r.param("ownergroupid", "");
            JsonArray out = new JsonArray();
            for (int dicId : dicTree(s, intParam(r, "fgzdDicId", 0))) {
                JsonObject dic = dic(s, dicId);
                JsonObject row = dicRow(dic);
                row.addProperty("dicType", "1");
                row.addProperty("seq", dic.get("seq").getAsInt());
                JsonArray docs = new JsonArray();
                for (JsonObject file : rows(s, "info_zlk_files")) {
                    if (file.get("gfzdDicId").getAsInt() == dicId && group.equals(str(file, "ownergroupid"))) docs.add(file);
                }
                row.add("fgzds", docs);
                out.add(row);
            }
            return out;
        });

        s.on("/hzzby/fgzdm/getFgzdListByGroupidWithsub", r -> {
            if (!PROJECT.equals(r.param("projectID", ""))) return new JsonArray();
            String group = r.param("ownergroupid", "");
            Map<Integer, JsonArray> sections = new TreeMap<>();
            for (JsonObject file : rows(s, "info_zlk_files")) {
                if (!group.equals(str(file, "ownergroupid"))) continue;
                JsonObject policy = file.deepCopy();
                policy.addProperty("dicName", str(dic(s, file.get("gfzdDicId").getAsInt()), "dicName"));
                sections.computeIfAbsent(file.get("gfzdDicId").getAsInt(), k -> new JsonArray()).add(policy);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, JsonArray> section : sections.entrySet()) {
                JsonObject dic = dic(s, section.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("dicName", str(dic, "dicName"));
                row.addProperty("level", dic.get("parentId").getAsInt() == 0 ? 1 : 2);
                row.add("fgzds", section.getValue());
                out.add(row);
            }
            return out;
        });

        // ---- hzzcms host: river query media ----
        s.on("/api/v2/hhcx/findHhcxDetail", r -> {
            String key = r.param("key", "");
            JsonObject detail = new JsonObject();
            detail.add("imgList", new JsonArray());
            detail.add("videoList", new JsonArray());
            detail.add("pdfList", new JsonArray());
            for (JsonObject item : rows(s, "info_hhcx")) {
                if (!key.equals(str(item, "key"))) continue;
                JsonObject row = item.deepCopy();
                row.remove("key");
                row.remove("kind");
                detail.getAsJsonArray(str(item, "kind") + "List").add(row);
            }
            return StubServer.ok(detail);
        });

        // ---- sysconfig host: inflow/outflow records ----
        s.on("/api/v1/hdhc/findRecordStatis", r -> {
            JsonObject data = null;
            for (JsonObject river : rows(s, "info_yhyd")) {
                if (!r.param("groupid", "").equals(str(river, "groupid"))) continue;
                data = new JsonObject();
                data.addProperty("code", str(river, "code"));
                data.addProperty("type", river.get("type").getAsInt());
                for (Map.Entry<String, JsonElement> records : river.getAsJsonObject("records").entrySet()) {
                    data.addProperty(records.getKey(), records.getValue().getAsJsonArray().size());
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return reply;
        });

        s.on("/api/v1/hdhc/findRecordByType", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject river : rows(s, "info_yhyd")) {
                if (!r.param("code", "").equals(str(river, "code"))
                        || !r.param("type", "").equals(String.valueOf(river.get("type").getAsInt()))) continue;
                JsonElement records = river.getAsJsonObject("records").get(r.param("recordType", ""));
                if (records != null) rows = records.getAsJsonArray();
            }
            JsonObject reply = new JsonObject();
            reply.add("data", rows);
            return reply;
        });

        // ---- hzzui host: the big-event file ----
        s.on("/js/hhcx/bigeventdata.json", r -> s.table("info_big_events"));
    }

    /**
     * The columns configured for the nearest region at or above fromadcd (a county without its
     * own configuration gets its city's), for the project, module and role.
     */
    private static JsonArray banners(StubServer s, String project, String adcd, String module, String role) {
        String best = null;
        for (JsonObject b : rows(s, "info_banners")) {
            if (!project.equals(str(b, "projectid")) || !module.equals(str(b, "showmoduleid"))) continue;
            if (!within(str(b, "fromadcd"), adcd)) continue;
            if (best == null || trim(str(b, "fromadcd")).length() > trim(best).length()) best = str(b, "fromadcd");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : rows(s, "info_banners")) {
            if (best == null || !best.equals(str(b, "fromadcd")) || !project.equals(str(b, "projectid"))
                    || !module.equals(str(b, "showmoduleid"))) continue;
            if (!str(b, "rolecode").isEmpty() && !str(b, "rolecode").equals(role)) continue;
            rows.add(b);
        }
        rows.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The chiefs of a river by administrative level, highest level first. */
    private static Map<String, List<JsonObject>> chiefsByLevel(StubServer s, String group) {
        Map<String, List<JsonObject>> levels = new TreeMap<>();
        for (JsonObject chief : rows(s, "info_hz")) {
            if (!group.equals(str(chief, "groupid"))) continue;
            JsonObject row = chief.deepCopy();
            row.remove("groupid");
            levels.computeIfAbsent(str(chief, "adcdLevel"), k -> new ArrayList<>()).add(row);
        }
        return levels;
    }

    private static JsonObject page(List<JsonObject> rows, int index, int size, String indexKey, String sizeKey, String totalKey) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (index - 1) * size);
        for (int i = from; i < rows.size() && i < from + size; i++) list.add(rows.get(i));
        JsonObject page = new JsonObject();
        page.addProperty(indexKey, index);
        page.addProperty(sizeKey, size);
        page.addProperty(totalKey, rows.size());
        page.add("dataList", list);
        return page;
    }

    /** Folders under a parent for a region, optionally by a word in their name, in their order. */
    private static List<JsonObject> dics(StubServer s, int parent, String adcd, String word) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dic : rows(s, "info_zlk_dics")) {
            if (dic.get("parentId").getAsInt() != parent || !regionOk(adcd, str(dic, "adcd"))) continue;
            if (!word.isEmpty() && !str(dic, "dicName").contains(word)) continue;
            out.add(dic);
        }
        out.sort(Comparator.comparingInt(d -> d.get("seq").getAsInt()));
        return out;
    }

    private static JsonObject dic(StubServer s, int id) {
        for (JsonObject dic : rows(s, "info_zlk_dics")) {
            if (dic.get("id").getAsInt() == id) return dic;
        }
        return null;
    }

    /** A folder and all folders below it. */
    private static List<Integer> dicTree(StubServer s, int id) {
        List<Integer> ids = new ArrayList<>();
        if (dic(s, id) == null) return ids;
        ids.add(id);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject dic : rows(s, "info_zlk_dics")) {
                if (dic.get("parentId").getAsInt() == ids.get(i)) ids.add(dic.get("id").getAsInt());
            }
        }
        return ids;
    }

    private static JsonObject dicRow(JsonObject dic) {
        JsonObject row = new JsonObject();
        row.addProperty("id", dic.get("id").getAsInt());
        row.addProperty("dicName", str(dic, "dicName"));
        return row;
    }

    /** "'a','b'", "a,b" or "a" as a list of ids. */
    private static List<String> idList(String raw) {
        List<String> ids = new ArrayList<>();
        for (String part : raw.split(",")) {
            String id = part.trim().replace("'", "");
            if (!id.isEmpty()) ids.add(id);
        }
        return ids;
    }

    /**
     * Whether an item of region "item" belongs to the asked region "asked": an item without a
     * region is everyone's, and a region includes the regions below it.
     */
    private static boolean regionOk(String asked, String item) {
        if (item == null || item.isEmpty() || asked.isEmpty()) return true;
        return trim(item).startsWith(trim(asked)) || trim(asked).startsWith(trim(item));
    }

    private static boolean sameBranch(String a, String b) {
        return regionOk(a, b);
    }

    /** Whether "item" is the region "region" or lies below it; an empty side matches all. */
    private static boolean within(String region, String item) {
        if (item == null || item.isEmpty() || region.isEmpty()) return true;
        return trim(item).startsWith(trim(region));
    }

    /** An area code without its trailing zero levels: 530100000000000 -> 5301. */
    private static String trim(String adcd) {
        String t = adcd;
        while (t.endsWith("00")) t = t.substring(0, t.length() - 2);
        return t;
    }

    private static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private static int intParam(StubServer.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<JsonObject> rows(StubServer s, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
