// Part of the AMap search SDK stand-ins (PoiSearch, GeocodeSearch): one GET to AMap's web service (restapi.amap.com/v3), answered by the server stand-in; its JSON reply, or the SDK's AMapException.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class WebService {

    private static final String HOST = "http://restapi.amap.com/v3/";

    private WebService() {
    }

    public static JsonObject get(String path, Map<String, String> params) throws AMapException {
        StringBuilder url = new StringBuilder(HOST).append(path).append("?output=json");
        try {
            for (Map.Entry<String, String> p : params.entrySet()) {
                url.append('&').append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AMapException(AMapException.AMAP_CLIENT_NETWORK_EXCEPTION);
            }
            JsonObject reply;
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonElement body = JsonParser.parseReader(in);
                reply = body.isJsonObject() ? body.getAsJsonObject() : null;
            }
            if (reply == null || !reply.has("status")) {
                throw new AMapException(AMapException.AMAP_ENGINE_RESPONSE_DATA_ERROR);
            }
            if (!"1".equals(reply.get("status").getAsString())) {
                throw new AMapException(AMapException.AMAP_SERVICE_INVALID_PARAMS);
            }
            return reply;
        } catch (IOException e) {
            throw new AMapException(AMapException.AMAP_CLIENT_NETWORK_EXCEPTION);
        }
    }

    /** "lng,lat" of the web service to a point. */
    public static LatLonPoint point(String location) {
        String[] lngLat = location.split(",");
        return new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
    }

    public static String location(LatLonPoint point) {
        return point.getLongitude() + "," + point.getLatitude();
    }

    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The SDK's listeners are called on the main thread. */
    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
