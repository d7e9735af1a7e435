// Stand-in for the AMap search SDK's reverse geocoding (the served one asks AMap's servers): asks AMap's web regeo (geocode/regeo), which the server stand-in answers.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.WebService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address of the query's point (GCJ-02), with the places around it within the query's radius. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        Map<String, String> params = new LinkedHashMap<>();
        // The query's coordinate type is not read in this stub, so the point always goes out as a
        // GCJ-02 location, whereas the SDK's query also takes GeocodeSearch.GPS points and
        // converts them before looking up the address.
        params.put("location", WebService.location(query.getPoint()));
        params.put("radius", String.valueOf((int) query.getRadius()));
        params.put("extensions", "all");
        JsonObject regeocode = WebService.get("geocode/regeo", params).getAsJsonObject("regeocode");
        JsonObject component = regeocode.getAsJsonObject("addressComponent");
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(WebService.text(regeocode, "formatted_address"));
        address.setCountry(WebService.text(component, "country"));
        address.setProvince(WebService.text(component, "province"));
        address.setCity(WebService.text(component, "city"));
        address.setCityCode(WebService.text(component, "citycode"));
        address.setDistrict(WebService.text(component, "district"));
        address.setAdCode(WebService.text(component, "adcode"));
        address.setTownship(WebService.text(component, "township"));
        address.setTowncode(WebService.text(component, "towncode"));
        List<PoiItem> pois = new ArrayList<>();
        for (JsonElement e : regeocode.getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject();
            PoiItem item = new PoiItem(WebService.text(p, "id"), WebService.point(WebService.text(p, "location")),
                    WebService.text(p, "name"), WebService.text(p, "address"));
            item.setDistance((int) Double.parseDouble(WebService.text(p, "distance")));
            pois.add(item);
        }
        address.setPois(pois);
        return address;
    }

    /** Looks up on a worker thread; the listener gets the result on the main thread. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener l = listener;
        new Thread(() -> {
            RegeocodeResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = new RegeocodeResult(query, getFromLocation(query));
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            RegeocodeResult answer = result;
            int status = code;
            WebService.onMain(() -> {
                if (l != null) {
                    l.onRegeocodeSearched(answer, status);
                }
            });
        }, "regeo").start();
    }
}
