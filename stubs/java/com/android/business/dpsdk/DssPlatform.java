package com.android.business.dpsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DSS video platform as the Dahua DPSDK (native, not served) reaches it. The
 * natives of this package (LoginNativeManager, GroupNativeManager, PtzNativeManager,
 * RecordNativeManager) and the play stand-in com.mm.Api.NativePlayer answer from it.
 *
 * The platforms come from the classpath resource /dahua_dss.json (stubs/data): per platform its
 * address, accounts, organisation tree and devices with their channels. Nothing is contacted: a
 * login succeeds only for a platform address and account of the seed. A channel's "record" plan
 * says which daily window the platform records it in (epoch of "now" is the limit), so record
 * queries answer for any date. PTZ commands are checked (signed in, channel online, PTZ camera)
 * and kept in a command log; preset points are kept per channel.
 *
 * Raw result codes: 0 success, positive = the platform's answer (2003 wrong account or password),
 * negative = SDK failure (see com.android.business.util.ErrorCodeConvertor).
 */
public final class DssPlatform {

    static final int OK = 0;
    static final int CONNECT_FAILED = -2;
    static final int INVALID_PARAM = -3;
    static final int NOT_LOGIN = -5;
    static final int USER_OR_PASSWORD_ERROR = 2003;

    static final int RIGHT_REAL_MONITOR = 0x1;
    static final int RIGHT_RECORD_PLAY = 0x2;
    static final int RIGHT_PTZ = 0x8;

    /** Record source and type codes of the record natives. */
    static final int SOURCE_ALL = 1;
    static final int SOURCE_DEVICE = 2;
    static final int SOURCE_PLATFORM = 3;
    static final int TYPE_ALL = 0;
    static final int TYPE_TIMER = 6;
    static final int STREAM_ALL = 0;
    static final int STREAM_MAIN = 1;

    static final class Platform {
        String ip;
        int port;
        final Map<String, String> users = new HashMap<>();
        JsonObject organization;
        final Map<String, Device> devices = new LinkedHashMap<>();
    }

    static final class Device {
        String id;
        String name;
        String ip;
        int mainType;
        int subType;
        int status;
        final List<Channel> channels = new ArrayList<>();
    }

    static final class Channel {
        String id;
        String name;
        boolean ptz;
        Device device;
        /** Daily record window in seconds of the day; recordSource 0 = not recorded. */
        int recordSource;
        int recordBegin;
        int recordEnd;
        final Map<Integer, String> presets = new LinkedHashMap<>();
    }

    private static List<Platform> sPlatforms;
    private static final Map<Integer, Platform> sSessions = new HashMap<>();
    private static int sNextEntity = 1;
    private static int sCurrentEntity;
    private static final List<String> sCommands = new ArrayList<>();

    private DssPlatform() {
    }

    private static synchronized List<Platform> platforms() {
        if (sPlatforms == null) {
            sPlatforms = new ArrayList<>();
            InputStream in = DssPlatform.class.getResourceAsStream("/dahua_dss.json");
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    for (JsonElement e : root.getAsJsonArray("servers")) {
                        sPlatforms.add(readPlatform(e.getAsJsonObject()));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("bad /dahua_dss.json", e);
                }
            }
        }
        return sPlatforms;
    }

    private static Platform readPlatform(JsonObject o) {
        Platform p = new Platform();
        p.ip = o.get("ip").getAsString();
        p.port = o.get("port").getAsInt();
        for (JsonElement u : o.getAsJsonArray("users")) {
            p.users.put(u.getAsJsonObject().get("name").getAsString(), u.getAsJsonObject().get("password").getAsString());
        }
        p.organization = o.getAsJsonObject("organization");
        for (JsonElement e : o.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            Device device = new Device();
            device.id = d.get("id").getAsString();
            device.name = d.get("name").getAsString();
            device.ip = d.has("ip") ? d.get("ip").getAsString() : "";
            device.mainType = d.has("mainType") ? d.get("mainType").getAsInt() : 1;
            device.subType = d.has("subType") ? d.get("subType").getAsInt() : 0;
            device.status = d.get("status").getAsInt();
            for (JsonElement ce : d.getAsJsonArray("channels")) {
                JsonObject c = ce.getAsJsonObject();
                Channel channel = new Channel();
                channel.id = c.get("id").getAsString();
                channel.name = c.get("name").getAsString();
                channel.ptz = c.has("ptz") && c.get("ptz").getAsBoolean();
                channel.device = device;
                if (c.has("record")) {
                    JsonObject r = c.getAsJsonObject("record");
                    channel.recordSource = "device".equals(r.get("source").getAsString()) ? SOURCE_DEVICE : SOURCE_PLATFORM;
                    channel.recordBegin = secondsOfDay(r.get("begin").getAsString());
                    channel.recordEnd = secondsOfDay(r.get("end").getAsString());
                }
                device.channels.add(channel);
            }
            p.devices.put(device.id, device);
        }
        return p;
    }

    /** "HH:mm" to seconds of the day; "24:00" is the end of the day. */
    private static int secondsOfDay(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
    }

    // ---- sessions -------------------------------------------------------------------------

    static synchronized int createEntity() {
        return sNextEntity++;
    }

    static synchronized int login(int entity, String ip, int port, String user, String password) {
        for (Platform p : platforms()) {
            if (p.ip.equals(ip) && p.port == port) {
                if (user == null || password == null || !password.equals(p.users.get(user))) {
                    return USER_OR_PASSWORD_ERROR;
                }
                sSessions.put(entity, p);
                sCurrentEntity = entity;
                return OK;
            }
        }
        return CONNECT_FAILED;
    }

    static synchronized int logout(int entity) {
        if (sSessions.remove(entity) == null) {
            return NOT_LOGIN;
        }
        if (sCurrentEntity == entity) {
            sCurrentEntity = 0;
        }
        return OK;
    }

    /** The platform of the signed-in session the handle names, or null. */
    static synchronized Platform session(int entity) {
        return sSessions.get(entity);
    }

    static synchronized Platform currentSession() {
        return sSessions.get(sCurrentEntity);
    }

    static Channel findChannel(Platform p, String channelId) {
        if (p == null || channelId == null) {
            return null;
        }
        for (Device d : p.devices.values()) {
            for (Channel c : d.channels) {
                if (c.id.equals(channelId)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Whether the player may open a stream of the channel with this entity handle: 0 when the
     * handle is signed in and the channel is online (and, for playback, recorded), else a raw code.
     */
    public static synchronized int checkStream(int entity, String channelId, boolean playback) {
        Platform p = sSessions.get(entity);
        if (p == null) {
            return NOT_LOGIN;
        }
        Channel c = findChannel(p, channelId);
        if (c == null || (!playback && c.device.status != 1) || (playback && c.recordSource == 0)) {
            return INVALID_PARAM;
        }
        return OK;
    }

    static synchronized void logCommand(String command) {
        sCommands.add(command);
    }

    /**
     * The PTZ and preset commands the platform accepted, oldest first ("ptz dir 1 <channel> 4
     * move").
     */
    public static synchronized List<String> receivedCommands() {
        return Collections.unmodifiableList(new ArrayList<>(sCommands));
    }

    // ---- trees ----------------------------------------------------------------------------

    static String orgTreeXml(Platform p) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Organization>");
        if (p.organization != null) {
            appendDepartment(sb, p.organization);
        }
        return sb.append("</Organization>").toString();
    }

    private static void appendDepartment(StringBuilder sb, JsonObject dep) {
        sb.append("<Department coding=\"").append(esc(dep.get("coding").getAsString()))
                .append("\" name=\"").append(esc(dep.get("name").getAsString())).append("\">");
        if (dep.has("devices")) {
            for (JsonElement id : dep.getAsJsonArray("devices")) {
                sb.append("<Device id=\"").append(esc(id.getAsString())).append("\"/>");
            }
        }
        if (dep.has("children")) {
            JsonArray children = dep.getAsJsonArray("children");
            for (JsonElement child : children) {
                appendDepartment(sb, child.getAsJsonObject());
            }
        }
        sb.append("</Department>");
    }

    static String deviceTreeXml(Platform p, String[] deviceIds) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Organization><Devices>");
        for (String id : deviceIds) {
            Device d = p.devices.get(id);
            if (d == null) {
                continue;
            }
            sb.append("<Device id=\"").append(esc(d.id)).append("\" name=\"").append(esc(d.name))
                    .append("\" type=\"").append((d.mainType << 16) | d.subType)
                    .append("\" status=\"").append(d.status).append("\" ip=\"").append(esc(d.ip))
                    .append("\"><UnitNodes type=\"1\" subType=\"0\" channelnum=\"").append(d.channels.size()).append("\">");
            for (Channel c : d.channels) {
                long rights = RIGHT_REAL_MONITOR | (c.recordSource != 0 ? RIGHT_RECORD_PLAY : 0) | (c.ptz ? RIGHT_PTZ : 0);
                sb.append("<channel id=\"").append(esc(c.id)).append("\" name=\"").append(esc(c.name))
                        .append("\" channelType=\"1\" cameraType=\"").append(c.ptz ? "2" : "1")
                        .append("\" status=\"").append(d.status)
                        .append("\" rights=\"").append(Long.toBinaryString(rights)).append("\"/>");
            }
            sb.append("</UnitNodes></Device>");
        }
        return sb.append("</Devices></Organization>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- records --------------------------------------------------------------------------

    static boolean matches(Channel c, int source, int type, int stream) {
        return c.recordSource != 0
                && (source == SOURCE_ALL || source == c.recordSource)
                && (type == TYPE_ALL || type == TYPE_TIMER)
                && (stream == STREAM_ALL || stream == STREAM_MAIN);
    }

    /** Start of the local day that holds the epoch second. */
    static long dayStart(long epochSec) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(epochSec * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
