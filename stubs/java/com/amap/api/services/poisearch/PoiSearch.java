// Stand-in for the AMap search SDK's place search (the served one asks AMap's servers): asks AMap's web place search around a point or by keyword (place/around, place/text), which the server stand-in answers.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.WebService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        /**
         * Nothing in this stub calls this, as it has no search by id; in the AMap SDK
         * searchPOIIdAsyn reports through it.
         */
        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Searches on a worker thread; the listener gets the page on the main thread. */
    public void searchPOIAsyn() {
        Query q = query;
        SearchBound b = bound;
        OnPoiSearchListener l = listener;
        new Thread(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = search(q, b);
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            PoiResult page = result;
            int status = code;
            WebService.onMain(() -> {
                if (l != null) {
                    l.onPoiSearched(page, status);
                }
            });
        }, "poi-search").start();
    }

    private static PoiResult search(Query q, SearchBound b) throws AMapException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", q.query == null ? "" : q.query);
        params.put("types", q.category == null ? "" : q.category);
        params.put("offset", String.valueOf(q.pageSize));
        params.put("page", String.valueOf(q.pageNum));
        JsonObject reply;
        if (b != null) {
            params.put("location", WebService.location(b.center));
            params.put("radius", String.valueOf(b.radius));
            reply = WebService.get("place/around", params);
        } else {
            params.put("city", q.city == null ? "" : q.city);
            reply = WebService.get("place/text", params);
        }
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject();
            PoiItem item = new PoiItem(WebService.text(p, "id"), WebService.point(WebService.text(p, "location")),
                    WebService.text(p, "name"), WebService.text(p, "address"));
            item.setProvinceName(WebService.text(p, "pname"));
            item.setCityName(WebService.text(p, "cityname"));
            item.setAdName(WebService.text(p, "adname"));
            item.setAdCode(WebService.text(p, "adcode"));
            if (!WebService.text(p, "distance").isEmpty()) {
                item.setDistance(Integer.parseInt(WebService.text(p, "distance")));
            }
            pois.add(item);
        }
        return new PoiResult(q, pois);
    }
}
