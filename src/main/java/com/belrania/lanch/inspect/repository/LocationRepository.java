/*
 * Converts WGS84 locations to GCJ coordinates and reverse-geocodes them, either in one batch
 * request or one point at a time, through the inspect API's regeo call. Each regeocode JSON object
 * is parsed into a RegeocodeAddress. Requests use execute() and so block the calling thread, which
 * means callers need a background thread. Any exception is printed and the method returns null.
 */
package com.belrania.lanch.inspect.repository;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.JsonUtil;
import com.belrania.lanch.inspect.http.HttpApiHelper;
import com.belrania.lanch.inspect.module.issue.entity.RegeocodeAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationRepository {
    /**
     * 批量地址转换
     */
    public List<RegeocodeAddress> getRegeocodeAddress(List<? extends WgsLocation> wgsList) {
        // Each point adds lng,lat followed by a bar, so two points give lng1,lat1|lng2,lat2| with
        // a trailing bar.
        StringBuilder builder = new StringBuilder();
        for(WgsLocation location : wgsList) {
            // Coordinates are converted to GCJ before sending, so the request never carries the
            // raw WGS84 values.
            GcjLocation gcj = GcjLocation.fromWgs84(location);
            builder.append(gcj.getLongitude()).append(",").append(gcj.getLatitude()).append("|");
        }
        Map<String, Object> param = new HashMap<>(3);
        param.put("location", builder.toString());
        param.put("radius", 400);
        param.put("extensions", "all");
        param.put("key", "YOUR_AMAP_KEY");
        param.put("batch", true);
        try {
            // This blocks until the response arrives. A null body or a missing status field throws
            // inside the try and ends in a null result.
            JsonObject obj = HttpApiHelper.getInspectApi().getAmapRegeo(param).execute().body().getAsJsonObject();
            JsonPrimitive status = obj.getAsJsonPrimitive("status");
            // Only status 1 is handled. Any other status, or a missing or empty regeocodes array,
            // returns null rather than an empty list.
            if(status.getAsInt() == 1) {
                JsonArray regeocodes = obj.getAsJsonArray("regeocodes");
                if(regeocodes != null && regeocodes.size() > 0) {
                    List<RegeocodeAddress> addressList = new ArrayList<>();
                    int size = regeocodes.size();
                    for(int i = 0; i < size; i++) {
                        // Addresses are parsed in array order. Because one malformed entry throws,
                        // the whole batch result becomes null.
                        addressList.add(parseRegeocodeAddress(regeocodes.get(i).getAsJsonObject()));
                    }
                    return addressList;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 地址转换
     */
    public static RegeocodeAddress getRegeocodeAddress(WgsLocation location) {
        GcjLocation gcj = GcjLocation.fromWgs84(location);
        double longitude = gcj.getLongitude();
        double latitude = gcj.getLatitude();
        Map<String, Object> param = new HashMap<>(3);
        // The single-point request uses the same format with a trailing bar and batch false, and
        // the reply is read from the singular regeocode field.
        param.put("location", longitude + "," + latitude + "|");
        param.put("radius", 400);
        param.put("extensions", "all");
        param.put("key", "YOUR_AMAP_KEY");
        param.put("batch", false);
        try {
            JsonElement obj = HttpApiHelper.getInspectApi().getAmapRegeo(param).execute().body();
            // A null body returns null without parsing. A missing regeocode field throws inside
            // parsing and is caught.
            if(obj != null) {
                JsonObject root = obj.getAsJsonObject();
                JsonPrimitive status = root.getAsJsonPrimitive("status");
                if(status.getAsInt() == 1) {
                    JsonElement regeocode = root.get("regeocode");
                    return parseRegeocodeAddress(regeocode);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static RegeocodeAddress parseRegeocodeAddress(JsonElement regeocode) {
        RegeocodeAddress address = new RegeocodeAddress();
        JsonObject json = regeocode.getAsJsonObject();
        // Each getAsJsonPrimitive call throws if its field is missing or is not a primitive. That
        // exception propagates to the caller's catch, which returns null.
        address.setFormatAddress(json.getAsJsonPrimitive("formatted_address").getAsString());
        JsonObject component = json.getAsJsonObject("addressComponent");
        address.setCountry(component.getAsJsonPrimitive("country").getAsString());
        address.setProvince(component.getAsJsonPrimitive("province").getAsString());
        JsonElement cityElement = component.get("city");
        // The city field is missing, JSON null or an array for municipalities, so the province name
        // is used as the city there.
        if(cityElement == null || !cityElement.isJsonPrimitive()){//直辖市没有 city 时使用省名
            address.setCity(address.getProvince());
        } else {
            address.setCity(cityElement.getAsString());
        }
        address.setDistrict(component.getAsJsonPrimitive("district").getAsString());
        address.setTownship(component.getAsJsonPrimitive("township").getAsString());
        address.setTowncode(component.getAsJsonPrimitive("towncode").getAsString());
        address.setAdCode(component.getAsJsonPrimitive("adcode").getAsString());
        address.setCityCode(component.getAsJsonPrimitive("citycode").getAsString());
        // pois and aois are turned back into JSON text and parsed by JsonUtil into typed lists.
        address.setPois(JsonUtil.json2List(json.get("pois").toString(), new TypeToken<List<RegeocodeAddress.PoiItem>>(){}));
        address.setAois(JsonUtil.json2List(json.get("aois").toString(), new TypeToken<List<RegeocodeAddress.AoiItem>>(){}));
        return address;
    }

}
