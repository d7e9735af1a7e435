package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the platform's account API (part "share"): SMS codes, login by code or password,
 * the logged-in user, tokens, password change, web login by QR code, the update check, rivers and
 * lakes by region and chief, administrative regions and map topics. Data: stubs/data/share.json.
 * The app sends its token as a request header, which the stand-in can't see, so "the session" is
 * the last successful login.
 */
final class ShareEndpoints {

    private static final String ACCOUNTS = "share_accounts";
    private static final String REGIONS = "share_regions";
    private static final String RIVERS = "share_rivers";
    private static final String VERSIONS = "share_versions";
    private static final String QRCODES = "share_qrcodes";
    private static final String TOPICS = "share_topics";
    private static final String SMS = "share_sms";
    private static final String SESSIONS = "share_sessions";
    private static final String CURRENT = "share_current_token";

    private static final Random RANDOM = new Random();

    private ShareEndpoints() {
    }

    static void register(StubServer s) {
        s.seed("share.json");
        s.data.add(SMS, new JsonObject());
        s.data.add(SESSIONS, new JsonObject());

        s.on("/api/v1/base/authentication/sendValidateSms", r -> {
            if (!projectOk(s, r.param("projectid"))) return StubServer.fail("项目不存在");
            String phone = r.param("phone", "");
            if (findAccount(s, phone) == null) return StubServer.fail("该手机号未注册");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            s.data.getAsJsonObject(SMS).addProperty(phone, code);
            return StubServer.ok("验证码已发送");
        });

        s.on("/api/v1/base/authentication/vaildateAccout", r -> {
            if (!projectOk(s, r.param("projectid"))) return StubServer.fail("项目不存在");
            String phone = r.param("phone", "");
            String user = r.param("user", "");
            String code = r.param("code", "");
            String password = r.param("password", "");
            JsonObject account;
            if (!code.isEmpty()) {
                JsonObject codes = s.data.getAsJsonObject(SMS);
                JsonElement sent = codes.get(phone);
                if (sent == null || !sent.getAsString().equals(code)) return StubServer.fail("验证码错误");
                codes.remove(phone);
                account = findAccount(s, phone);
            } else if (!password.isEmpty()) {
                account = findAccount(s, phone.isEmpty() ? user : phone);
                if (account == null || !password.equals(str(account, "password"))) return StubServer.fail("账号或密码错误");
            } else {
                return StubServer.fail("请输入验证码或密码");
            }
            if (account == null) return StubServer.fail("账号不存在");
            String token = UUID.randomUUID().toString().replace("-", "");
            s.data.getAsJsonObject(SESSIONS).addProperty(token, str(account, "phone"));
            s.data.addProperty(CURRENT, token);
            return StubServer.ok(serverUser(s, account, token));
        });

        s.on("/api/v1/base/authentication/getUserInfo", r -> {
            JsonObject account = sessionAccount(s);
            if (account == null) return StubServer.fail("登录已失效，请重新登录");
            return StubServer.ok(serverUser(s, account, s.data.get(CURRENT).getAsString()));
        });

        s.on("/api/v1/base/authentication/vailadToken", r -> sessionAccount(s) != null
                ? StubServer.ok("token有效") : StubServer.fail("token已失效"));

        s.on("/api/v1/base/authentication/getRandom", r -> {
            String token = "guest-" + UUID.randomUUID().toString().replace("-", "");
            s.table("share_guest_tokens").add(token);
            return StubServer.ok(token);
        });

        s.on("/api/v1/vaildatePassword", r -> {
            JsonObject account = accountByGpsId(s, r.param("gpsid", ""));
            if (account == null) return StubServer.fail("用户不存在");
            if (!r.param("password", "").equals(str(account, "password"))) return StubServer.fail("原密码错误");
            String newPassword = r.param("newpassword", "");
            if (newPassword.isEmpty()) return okMsg("密码验证成功");
            account.addProperty("password", newPassword);
            return okMsg("密码修改成功");
        });

        s.on("/api/v1/getKeyValueForQRCodeR", r -> {
            String guid = r.param("qrcodeguid", "");
            String gpsId = r.param("gpsid", "");
            if (accountByGpsId(s, gpsId) == null) return StubServer.fail("用户不存在");
            for (JsonElement e : s.table(QRCODES)) {
                JsonObject qr = e.getAsJsonObject();
                if (!guid.equals(str(qr, "guid"))) continue;
                if (!"waiting".equals(str(qr, "status"))) return StubServer.fail("二维码已使用，请刷新网页二维码");
                qr.addProperty("status", "confirmed");
                qr.addProperty("gpsid", gpsId);
                return okMsg("网页端登录成功");
            }
            return StubServer.fail("二维码已失效，请刷新网页二维码");
        });

        s.on("/api/v1/getLastVersion", r -> {
            String appId = r.param("appid", "");
            String specId = r.param("specId", "");
            String version = r.param("version", "0");
            JsonObject latest = null;
            for (JsonElement e : s.table(VERSIONS)) {
                JsonObject v = e.getAsJsonObject();
                if (!appId.equals(str(v, "appid"))) continue;
                String spec = str(v, "specId");
                if (!spec.isEmpty() && !spec.equals(specId)) continue;
                if (latest == null || compareVersion(str(v, "version"), str(latest, "version")) > 0) latest = v;
            }
            if (latest == null || compareVersion(str(latest, "version"), version) <= 0) {
                return StubServer.fail("当前已是最新版本");
            }
            JsonObject id = new JsonObject();
            id.addProperty("projectId", appId);
            id.addProperty("version", str(latest, "version"));
            JsonObject reply = latest.deepCopy();
            reply.remove("appid");
            reply.remove("specId");
            reply.remove("version");
            reply.add("id", id);
            return StubServer.ok(reply);
        });

        s.on("/api/v1/base/authentication/getRivers", r -> {
            String gpsId = r.param("gpsid", "");
            String adcd = r.param("adcd", "");
            boolean chiefs = "1".equals(r.param("hasChiefs"));
            JsonObject info = new JsonObject();
            info.add("myRiver", rivers(s, null, gpsId, null, chiefs));
            info.add("allRiver", rivers(s, adcd, null, null, chiefs));
            info.addProperty("hasHHKQ", 0);
            return StubServer.ok(info);
        });

        s.on("/api/v1/base/authentication/getNextRivers", r -> {
            String adcd = r.param("adcd", "");
            String key = r.param("key", "");
            JsonObject info = new JsonObject();
            if (!key.isEmpty()) {
                // A search covers the whole region below adcd.
                info.add("allRiver", rivers(s, adcd, null, key, true));
            } else {
                String gpsId = r.param("gpsid", "");
                info.add("myRiver", rivers(s, adcd, gpsId, null, true));
                JsonArray here = new JsonArray();
                for (JsonElement e : s.table(RIVERS)) {
                    if (adcd.equals(str(e.getAsJsonObject(), "adcd"))) here.add(river(e.getAsJsonObject(), true));
                }
                info.add("allRiver", here);
                JsonArray adcds = new JsonArray();
                for (JsonObject region : childRegions(s, adcd)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("adcd", str(region, "adcd"));
                    d.addProperty("name", str(region, "name"));
                    d.addProperty("level", region.get("adcdLevel").getAsInt());
                    adcds.add(d);
                }
                info.add("adcds", adcds);
            }
            info.addProperty("hasHHKQ", 0);
            return StubServer.ok(info);
        });

        s.on("/api/v1/base/authentication/getMyRivers", r -> {
            JsonArray mine = rivers(s, null, r.param("gpsid", ""), null, true);
            int num = Integer.parseInt(r.param("num", "0"));
            if (num <= 0 || mine.size() <= num) return StubServer.ok(mine);
            JsonArray first = new JsonArray();
            for (int i = 0; i < num; i++) first.add(mine.get(i));
            return StubServer.ok(first);
        });

        s.on("/api/v1/business/findNextAdcd", r -> {
            if (!projectOk(s, r.param("projectid"))) return StubServer.fail("项目不存在");
            String adcd = r.param("adcd", "");
            int minLevel = Integer.parseInt(r.param("minlevel", "1"));
            JsonObject region = adcd.isEmpty() ? topRegion(s) : region(s, adcd);
            if (region == null) return StubServer.fail("行政区划不存在");
            JsonObject info = adRegion(s, region);
            JsonArray children = new JsonArray();
            for (JsonObject child : childRegions(s, str(region, "adcd"))) {
                if (child.get("adcdLevel").getAsInt() >= minLevel) children.add(adRegion(s, child));
            }
            info.add("children", children);
            return StubServer.ok(info);
        });

        s.on("/api/v1/base/authentication/findTopic", r -> {
            String adcd = r.param("adcd", "");
            JsonObject topics = new JsonObject();
            for (JsonElement e : s.table(TOPICS)) {
                JsonObject t = e.getAsJsonObject();
                String table = str(t, "tableName");
                if (!adcd.isEmpty() && !within(s, adcd, str(t, "adcd"))) continue;
                // The topic of the smallest region holding adcd wins.
                JsonObject old = topics.has(table) ? topics.getAsJsonObject(table) : null;
                if (old == null || prefix(s, str(t, "adcd")).length() > prefix(s, str(old, "adcd")).length()) {
                    topics.add(table, t);
                }
            }
            return StubServer.ok(topics);
        });
    }

    // ------------------------------------------------------------------ accounts

    private static boolean projectOk(StubServer s, String projectId) {
        return str(s.data.getAsJsonObject("share_project"), "projectid").equals(projectId);
    }

    /** The account whose phone or user name is the given login name. */
    private static JsonObject findAccount(StubServer s, String login) {
        if (login == null || login.isEmpty()) return null;
        for (JsonElement e : s.table(ACCOUNTS)) {
            JsonObject a = e.getAsJsonObject();
            if (login.equals(str(a, "phone")) || login.equals(str(a, "user"))) return a;
        }
        return null;
    }

    private static JsonObject accountByGpsId(StubServer s, String gpsId) {
        for (JsonElement e : s.table(ACCOUNTS)) {
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("userMap")) {
                if (gpsId.equals(str(u.getAsJsonObject(), "gpsID"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject sessionAccount(StubServer s) {
        JsonElement token = s.data.get(CURRENT);
        if (token == null || token.isJsonNull()) return null;
        JsonElement phone = s.data.getAsJsonObject(SESSIONS).get(token.getAsString());
        return phone == null ? null : findAccount(s, phone.getAsString());
    }

    /** The login reply: token, project hosts, message accounts and the user's areas with roles. */
    private static JsonObject serverUser(StubServer s, JsonObject account, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        user.add("projectInfo", s.data.getAsJsonObject("share_project").get("projectInfo").deepCopy());
        user.add("neteaseAccout", account.get("neteaseAccout").deepCopy());
        user.add("userMap", account.get("userMap").deepCopy());
        return user;
    }

    // ------------------------------------------------------------------ regions and rivers

    /** The significant part of an area code: 2, 4, 6, 9 or 12 digits for levels 1 to 5. */
    private static String prefix(StubServer s, String adcd) {
        JsonObject region = region(s, adcd);
        int[] lengths = {2, 4, 6, 9, 12, 15};
        if (region != null) {
            int level = region.get("adcdLevel").getAsInt();
            return adcd.substring(0, Math.min(adcd.length(), lengths[Math.max(0, Math.min(level, 6) - 1)]));
        }
        return adcd.replaceAll("0+$", "");
    }

    /** Whether the area adcd lies in the region of the area code outer. */
    private static boolean within(StubServer s, String adcd, String outer) {
        return adcd.startsWith(prefix(s, outer));
    }

    private static JsonObject region(StubServer s, String adcd) {
        for (JsonElement e : s.table(REGIONS)) {
            if (adcd.equals(str(e.getAsJsonObject(), "adcd"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject topRegion(StubServer s) {
        for (JsonElement e : s.table(REGIONS)) {
            if (str(e.getAsJsonObject(), "parent").isEmpty()) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> childRegions(StubServer s, String adcd) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement e : s.table(REGIONS)) {
            if (adcd.equals(str(e.getAsJsonObject(), "parent"))) children.add(e.getAsJsonObject());
        }
        return children;
    }

    private static JsonObject adRegion(StubServer s, JsonObject region) {
        JsonObject info = new JsonObject();
        info.addProperty("adcd", str(region, "adcd"));
        info.addProperty("name", str(region, "name"));
        info.addProperty("adcdLevel", region.get("adcdLevel").getAsInt());
        info.addProperty("isParent", childRegions(s, str(region, "adcd")).isEmpty() ? 0 : 1);
        return info;
    }

    /**
     * Rivers filtered by region (adcd and below), by chief (gpsId) and by a name key; a null or
     * empty filter is not applied.
     */
    private static JsonArray rivers(StubServer s, String adcd, String gpsId, String key, boolean chiefs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(RIVERS)) {
            JsonObject river = e.getAsJsonObject();
            if (adcd != null && !adcd.isEmpty() && !within(s, str(river, "adcd"), adcd)) continue;
            if (key != null && !key.isEmpty() && !str(river, "name").contains(key)) continue;
            if (gpsId != null) {
                if (gpsId.isEmpty() || !hasChief(river, gpsId)) continue;
            }
            out.add(river(river, chiefs));
        }
        return out;
    }

    private static boolean hasChief(JsonObject river, String gpsId) {
        for (JsonElement c : river.getAsJsonArray("riverChiefs")) {
            if (gpsId.equals(c.getAsJsonObject().get("gpsID").getAsString())) return true;
        }
        return false;
    }

    private static JsonObject river(JsonObject river, boolean chiefs) {
        JsonObject copy = river.deepCopy();
        if (!chiefs) copy.remove("riverChiefs");
        return copy;
    }

    // ------------------------------------------------------------------ helpers

    /** Success whose msg is the text the app shows (password and scan-login replies). */
    private static JsonObject okMsg(String msg) {
        JsonObject o = StubServer.ok(msg);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Compares dotted version names part by part as numbers: "2.4.10" is after "2.4.9". */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parse(pa[i]) : 0;
            int y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
