/*
 * Serves home-page news, paged article lists and a polygon feature search from the tables that
 * register seeds from guard.json before it binds the routes. The home route checks the project id,
 * orders the region's sections by sort, sends each to tvNews, imgNews or otherNews by its kind,
 * and adds warnings whose area code starts with the requested code minus trailing zeros. Both list
 * routes split comma-separated section ids and page the filtered articles. The feature search
 * parses the ring, takes coordinates from group, vector or the feature itself, keeps points inside
 * and buckets copies by type.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the CMS host's home news and the api host's nearby-feature search (part "guard"):
 * the home page (banner, TV news, sections, water-quality warnings), paged article lists of one or
 * several sections, and the features inside a map polygon (a river's information columns come from
 * the info part's stand-in). Data: stubs/data/guard.json. CMS replies are bare JSON; the
 * feature search answers { status, msg, data } with data a JSON object string.
 */
final class GuardEndpoints {

    private static final String BANNERS = "guard_banners";
    private static final String ARTICLES = "guard_articles";
    private static final String WARNINGS = "guard_wq_warnings";
    private static final String FEATURES = "guard_features";

    /** Feature types answered as { group, vector } objects; the others are flat attribute maps. */
    private static final List<String> GROUPED = Arrays.asList("provinceriver", "provincelake", "reservoir_point");

    private GuardEndpoints() {
    }

    static void register(StubServer s) {
        s.seed("guard.json");

        s.on("/module/findIndexData", r -> {
            if (!projectOk(s, r.param("projectid"))) return badRequest("projectid 不存在");
            String adcd = r.param("fromadcd", "");
            String module = r.param("showmoduleid", "");
            int imgSize = intParam(r.param("imgPageSize"), 12);
            int size = intParam(r.param("pageSize"), 6);
            JsonObject home = new JsonObject();
            JsonArray others = new JsonArray();
            for (JsonObject banner : banners(s, adcd, module)) {
                String kind = str(banner, "kind");
                if ("tv".equals(kind)) {
                    home.add("tvNews", group(s, banner, size));
                } else if ("img".equals(kind)) {
                    home.add("imgNews", group(s, banner, imgSize));
                } else {
                    others.add(group(s, banner, size));
                }
            }
            home.add("otherNews", others);
            JsonArray warnings = new JsonArray();
            for (JsonElement e : s.table(WARNINGS)) {
                JsonObject w = e.getAsJsonObject();
                if (within(str(w, "adcd"), adcd)) warnings.add(w);
            }
            home.add("ssjs", warnings);
            return home;
        });

        s.on("/module/findMoreArticlePageList", r ->
                articlePage(s, Arrays.asList(r.param("bannerid", "").split(",")), r));

        s.on("/module/findMoreArticlePageListByBannerids", r ->
                articlePage(s, Arrays.asList(r.param("bannerids", "").split(",")), r));

        s.on("/api/v1/business/hzz/findVectorObjectV2", r -> {
            List<double[]> ring = parseRing(r.param("data", ""));
            if (ring == null || ring.size() < 3) return StubServer.fail("范围参数错误");
            JsonObject result = new JsonObject();
            for (JsonElement e : s.table(FEATURES)) {
                JsonObject f = e.getAsJsonObject();
                String type = str(f, "type");
                JsonObject place = GROUPED.contains(type)
                        ? (f.getAsJsonObject("group").size() > 0 ? f.getAsJsonObject("group") : f.getAsJsonObject("vector"))
                        : f;
                double lon = coordinate(place, "lgtd", "wfrscslgtd");
                double lat = coordinate(place, "lttd", "wfrscslttd");
                if (!inside(ring, lon, lat)) continue;
                JsonObject item = f.deepCopy();
                item.remove("type");
                if (!result.has(type)) result.add(type, new JsonArray());
                result.getAsJsonArray(type).add(item);
            }
            return StubServer.ok(result.toString());
        });
    }

    // ------------------------------------------------------------------ news

    private static boolean projectOk(StubServer s, String projectId) {
        return str(s.data, "guard_project").equals(projectId);
    }

    /** The sections of a region shown on a page module, in their order. */
    private static List<JsonObject> banners(StubServer s, String adcd, String module) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table(BANNERS)) {
            JsonObject b = e.getAsJsonObject();
            if (adcd.equals(str(b, "fromadcd")) && module.equals(str(b, "showmoduleid"))) found.add(b);
        }
        found.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        return found;
    }

    private static JsonObject banner(StubServer s, String id) {
        for (JsonElement e : s.table(BANNERS)) {
            if (id.equals(str(e.getAsJsonObject(), "bannerid"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A section with its first articles: NewsGroup { bannerid, bannernm, showbannerid, data }. */
    private static JsonObject group(StubServer s, JsonObject banner, int size) {
        JsonObject group = new JsonObject();
        group.addProperty("bannerid", str(banner, "bannerid"));
        group.addProperty("bannernm", str(banner, "bannernm"));
        group.addProperty("showbannerid", str(banner, "showbannerid"));
        JsonArray data = new JsonArray();
        List<JsonObject> articles = articles(s, List.of(str(banner, "bannerid")), "", "");
        for (int i = 0; i < articles.size() && i < size; i++) data.add(article(articles.get(i)));
        group.add("data", data);
        return group;
    }

    /**
     * Articles of the sections, filtered by title and by river; pinned ones (upflag "0") first,
     * then the newest.
     */
    private static List<JsonObject> articles(StubServer s, List<String> bannerIds, String title, String river) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table(ARTICLES)) {
            JsonObject a = e.getAsJsonObject();
            if (!bannerIds.contains(str(a, "bannerid"))) continue;
            if (!title.isEmpty() && !str(a, "articlenm").contains(title)) continue;
            if (!river.isEmpty() && !river.equals(str(a, "ownergroupid"))) continue;
            found.add(a);
        }
        found.sort(Comparator.comparing((JsonObject a) -> !"0".equals(str(a, "upflag")))
                .thenComparing(a -> str(a, "systm"), Comparator.reverseOrder()));
        return found;
    }

    private static JsonObject article(JsonObject a) {
        JsonObject copy = a.deepCopy();
        copy.remove("bannerid");
        copy.remove("ownergroupid");
        return copy;
    }

    /** NewsBanner { bannerid, bannernm, fromadcd, list: { recordNumber, pageNumber, pageIndex, pageSize, dataList } }. */
    private static JsonObject articlePage(StubServer s, List<String> ids, StubServer.Request r) {
        List<String> names = new ArrayList<>();
        String adcd = "";
        for (String id : ids) {
            // a section this CMS doesn't have simply has no articles
            JsonObject b = banner(s, id);
            if (b == null) continue;
            names.add(str(b, "bannernm"));
            adcd = str(b, "fromadcd");
        }
        int index = Math.max(1, intParam(r.param("pageIndex"), 1));
        int size = Math.max(1, intParam(r.param("pageSize"), 20));
        List<JsonObject> found = articles(s, ids, r.param("articlenm", ""), r.param("ownergroupid", ""));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < found.size() && i < index * size; i++) page.add(article(found.get(i)));
        JsonObject list = new JsonObject();
        list.addProperty("recordNumber", found.size());
        list.addProperty("pageNumber", (found.size() + size - 1) / size);
        list.addProperty("pageIndex", index);
        list.addProperty("pageSize", size);
        list.add("dataList", page);
        JsonObject reply = new JsonObject();
        reply.addProperty("bannerid", String.join(",", ids));
        reply.addProperty("bannernm", String.join(",", names));
        reply.addProperty("fromadcd", adcd);
        reply.add("list", list);
        return reply;
    }

    // ------------------------------------------------------------------ map

    /** "lon lat,lon lat,..." to points; null when a pair can't be read. */
    private static List<double[]> parseRing(String data) {
        List<double[]> ring = new ArrayList<>();
        for (String pair : data.split(",")) {
            String[] p = pair.trim().split("\\s+");
            if (p.length != 2) return null;
            try {
                ring.add(new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])});
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return ring;
    }

    /** Ray casting: whether (lon, lat) lies inside the polygon. */
    private static boolean inside(List<double[]> ring, double lon, double lat) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double[] a = ring.get(i);
            double[] b = ring.get(j);
            if ((a[1] > lat) != (b[1] > lat) && lon < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }

    static double coordinate(JsonObject o, String key, String fallback) {
        String v = str(o, key).isEmpty() ? str(o, fallback) : str(o, key);
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Whether the area code adcd lies in the region of outer (its code without trailing zeros). */
    private static boolean within(String adcd, String outer) {
        return adcd.startsWith(outer.replaceAll("0+$", ""));
    }

    private static StubServer.Raw badRequest(String msg) {
        return new StubServer.Raw(400, "text/plain;charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    static int intParam(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
