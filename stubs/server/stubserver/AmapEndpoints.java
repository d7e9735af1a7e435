/*
 * Registers three AMap-like paths on a StubServer and answers them from its guard_features and
 * share_regions tables. Each request builds its Place list with places(), finds each place's
 * province, city and district with levels() by walking parent codes, and turns matches into POI
 * objects with poi(), paged by pois().
 */
package stubserver;

import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.MapLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap's web services (restapi.amap.com/v3, an outside server): place search around
 * a point and by keyword, and reverse geocoding, over the places the other parts' data already has
 * (the one-map features of stubs/data/guard.json, WGS-84, and the regions of share.json). Points
 * come and go in GCJ-02 as AMap's do; distances are from the asked point, the address is the
 * region of the nearest place.
 */
final class AmapEndpoints {

    private AmapEndpoints() {
    }

    /** A named place of the seed data with its region names. */
    private static final class Place {
        String id;
        String name;
        WgsLocation wgs;
        String township;
        String district;
        String adcd;
        double distance;
    }

    static void register(StubServer s) {
        s.on("/v3/place/around", r -> {
            WgsLocation center = wgs(r.param("location", ""));
            if (center == null) return invalid();
            int radius = GuardEndpoints.intParam(r.param("radius"), 3000);
            List<Place> found = new ArrayList<>();
            for (Place p : places(s, center)) {
                if (p.distance <= radius && matches(p, r.param("keywords", ""))) found.add(p);
            }
            return pois(s, found, r);
        });

        s.on("/v3/place/text", r -> {
            String keywords = r.param("keywords", "");
            if (keywords.isEmpty()) return invalid();
            String city = r.param("city", "");
            List<Place> found = new ArrayList<>();
            for (Place p : places(s, null)) {
                JsonObject[] levels = levels(s, p);
                if (matches(p, keywords) && (city.isEmpty() || city.equals(name(levels[2]))
                        || levels[2] != null && code(str(levels[2], "adcd")).equals(city))) found.add(p);
            }
            return pois(s, found, r);
        });

        // single ("lng,lat") or batch ("lng,lat|lng,lat", batch=true) as the app's own regeo calls ask
        s.on("/v3/geocode/regeo", r -> {
            int radius = GuardEndpoints.intParam(r.param("radius"), 1000);
            JsonArray regeocodes = new JsonArray();
            for (String location : r.param("location", "").split("\\|")) {
                if (location.trim().isEmpty()) continue;
                WgsLocation at = wgs(location);
                if (at == null) return invalid();
                regeocodes.add(regeocode(s, at, radius));
            }
            if (regeocodes.size() == 0) return invalid();
            JsonObject reply = status("1", "OK");
            if ("true".equals(r.param("batch"))) {
                reply.add("regeocodes", regeocodes);
            } else {
                reply.add("regeocode", regeocodes.get(0));
            }
            return reply;
        });
    }

    private static JsonObject regeocode(StubServer s, WgsLocation at, int radius) {
        List<Place> all = places(s, at);
        Place nearest = null;
        for (Place p : all) {
            // The address comes from the nearest place that has a district or area code, however
            // far away it is, whereas AMap addresses the asked point itself.
            if (!p.district.isEmpty() || !p.adcd.isEmpty()) {
                nearest = p;
                break;
            }
        }
        JsonArray pois = new JsonArray();
        for (Place p : all) {
            if (p.distance <= radius) pois.add(poi(s, p));
        }
        JsonObject[] levels = levels(s, nearest);
        JsonObject component = new JsonObject();
        component.addProperty("country", "中国");
        component.addProperty("province", name(levels[1]));
        component.addProperty("city", name(levels[2]));
        // The citycode and towncode fields are always empty here, whereas AMap fills them for a
        // matched area.
        component.addProperty("citycode", "");
        component.addProperty("district", name(levels[3]));
        component.addProperty("adcode", levels[3] == null ? "" : code(str(levels[3], "adcd")));
        String township = nearest == null ? "" : nearest.township;
        component.addProperty("township", township);
        component.addProperty("towncode", "");
        JsonObject regeocode = new JsonObject();
        regeocode.addProperty("formatted_address", name(levels[1]) + name(levels[2]) + name(levels[3]) + township
                + (pois.size() > 0 ? str(pois.get(0).getAsJsonObject(), "name") : ""));
        regeocode.add("addressComponent", component);
        regeocode.add("pois", pois);
        // The aois list is always empty, unlike AMap, which lists the areas that contain the
        // point.
        regeocode.add("aois", new JsonArray());
        return regeocode;
    }

    private static JsonObject pois(StubServer s, List<Place> found, StubServer.Request r) {
        int size = Math.max(1, GuardEndpoints.intParam(r.param("offset"), 20));
        int page = Math.max(1, GuardEndpoints.intParam(r.param("page"), 1));
        JsonArray pois = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            pois.add(poi(s, found.get(i)));
        }
        JsonObject reply = status("1", "OK");
        reply.addProperty("count", String.valueOf(found.size()));
        reply.add("pois", pois);
        return reply;
    }

    private static JsonObject poi(StubServer s, Place p) {
        GcjLocation gcj = GcjLocation.fromWgs84(p.wgs);
        JsonObject[] levels = levels(s, p);
        JsonObject poi = new JsonObject();
        poi.addProperty("id", p.id);
        poi.addProperty("name", p.name);
        poi.addProperty("address", name(levels[3]) + p.township);
        poi.addProperty("location", gcj.getLongitude() + "," + gcj.getLatitude());
        if (!Double.isNaN(p.distance)) poi.addProperty("distance", String.valueOf(Math.round(p.distance)));
        poi.addProperty("pname", name(levels[1]));
        poi.addProperty("cityname", name(levels[2]));
        poi.addProperty("adname", name(levels[3]));
        poi.addProperty("adcode", levels[3] == null ? "" : code(str(levels[3], "adcd")));
        return poi;
    }

    /** The named places of the one-map features, nearest first when a point is given. */
    private static List<Place> places(StubServer s, WgsLocation from) {
        List<Place> places = new ArrayList<>();
        for (JsonElement e : s.table("guard_features")) {
            JsonObject f = e.getAsJsonObject();
            for (String part : new String[]{null, "vector", "group"}) {
                JsonObject o = part == null ? f : f.getAsJsonObject(part);
                if (o == null || str(o, "name").isEmpty()) continue;
                double lon = GuardEndpoints.coordinate(o, "lgtd", "wfrscslgtd");
                double lat = GuardEndpoints.coordinate(o, "lttd", "wfrscslttd");
                if (Double.isNaN(lon) || Double.isNaN(lat)) continue;
                Place p = new Place();
                p.name = str(o, "name");
                p.id = !str(o, "pmid").isEmpty() ? str(o, "pmid") : !str(o, "groupId").isEmpty() ? str(o, "groupId") : p.name;
                p.wgs = new WgsLocation(lat, lon);
                p.township = str(o, "ssxz");
                p.district = str(o, "ssxq");
                p.adcd = str(o, "adcd");
                p.distance = from == null ? Double.NaN : MapLocation.distanceBetween(from, p.wgs);
                places.add(p);
                break;
            }
        }
        if (from != null) places.sort(Comparator.comparingDouble(p -> p.distance));
        return places;
    }

    private static boolean matches(Place p, String keywords) {
        // Every word must occur in the place name as a plain substring, unlike AMap's own text
        // search.
        for (String word : keywords.split("[|\\s]+")) {
            if (!word.isEmpty() && !p.name.contains(word)) return false;
        }
        return true;
    }

    /** The place's own region (district by name, else its area code) from share.json. */
    private static JsonObject region(StubServer s, Place p) {
        for (JsonElement e : s.table("share_regions")) {
            JsonObject region = e.getAsJsonObject();
            if (p.district.isEmpty() ? str(region, "adcd").equals(p.adcd) : str(region, "name").equals(p.district)) {
                return region;
            }
        }
        return null;
    }

    private static JsonObject parent(StubServer s, JsonObject region) {
        for (JsonElement e : s.table("share_regions")) {
            if (str(e.getAsJsonObject(), "adcd").equals(str(region, "parent"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The place's region and those above it by level (1 province, 2 city, 3 district). */
    private static JsonObject[] levels(StubServer s, Place p) {
        JsonObject[] levels = new JsonObject[4];
        for (JsonObject r = p == null ? null : region(s, p); r != null; r = parent(s, r)) {
            int level = r.has("adcdLevel") ? r.get("adcdLevel").getAsInt() : 0;
            if (level >= 1 && level <= 3) levels[level] = r;
        }
        return levels;
    }

    /** AMap's six-digit area code of a fifteen-digit one. */
    private static String code(String adcd) {
        return adcd.length() > 6 ? adcd.substring(0, 6) : adcd;
    }

    /** "lng,lat" (GCJ-02) to WGS-84; null when it can't be read. */
    private static WgsLocation wgs(String location) {
        String[] lngLat = location.trim().split(",");
        if (lngLat.length != 2) return null;
        try {
            return WgsLocation.fromGcj02(new GcjLocation(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject status(String status, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        // No key parameter is checked, and every failure gets INVALID_PARAMS, whereas AMap rejects
        // a request without a valid key with its own error code.
        o.addProperty("infocode", "1".equals(status) ? "10000" : "20000");
        return o;
    }

    private static JsonObject invalid() {
        return status("0", "INVALID_PARAMS");
    }

    private static String name(JsonObject region) {
        return region == null ? "" : str(region, "name");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
