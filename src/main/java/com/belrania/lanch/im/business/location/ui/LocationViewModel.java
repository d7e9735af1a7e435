/*
 * Wraps a single lazily created POI search client behind LiveData. It offers a 1000 m nearby
 * search around a point and a keyword search within a city, both with 20 items per page. Each call
 * replaces mPoiItemLiveData and starts an asynchronous search. The shared listener posts the reply
 * to whichever LiveData is current when the reply arrives.
 */
package com.belrania.lanch.im.business.location.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

/**
 * @func 位置选择
 */
public class LocationViewModel extends AndroidViewModel {

    /**
     * Created on first use by either search method and reused, so both searches share one query
     * state and listener.
     */
    private PoiSearch mPoiSearch;
    private MutableLiveData<List<PoiItem>> mPoiItemLiveData;

    public LocationViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<PoiItem>> getLocationInfo(double latitude, double longitude, int pageIndex) {

        // A fresh LiveData per call; the shared listener posts to the latest one and drops
        // replies whose query no longer matches the current one.
        mPoiItemLiveData = new MutableLiveData<>();

        // The listener is attached only once, when the client is created.
        if (mPoiSearch == null) {
            mPoiSearch = new PoiSearch(getApplication(), null);
            mPoiSearch.setOnPoiSearchListener(mPoiSearchListener);
        }

        // Empty keyword, type and city make this a pure nearby search, limited by the bound set
        // below.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageIndex);// 设置查询页码
        mPoiSearch.setQuery(query);
        // 设置周边搜索的中心点以及半径
        mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1_000));

        // Asynchronous: results arrive later through mPoiSearchListener, after this method has
        // returned the LiveData.
        mPoiSearch.searchPOIAsyn();

        return mPoiItemLiveData;
    }

    public MutableLiveData<List<PoiItem>> searchLocation(String keyword, String cityCode, int pageIndex) {

        mPoiItemLiveData = new MutableLiveData<>();

        if (mPoiSearch == null) {
            mPoiSearch = new PoiSearch(getApplication(), null);
            mPoiSearch.setOnPoiSearchListener(mPoiSearchListener);
        }

        // Keyword search limited to the given city code; an empty code applies no city
        // restriction.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageIndex);// 设置查询页码
        mPoiSearch.setQuery(query);

        mPoiSearch.searchPOIAsyn();

        return mPoiItemLiveData;
    }

    private PoiSearch.OnPoiSearchListener mPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int code) {
            // A null result is still posted so observers stop their loading state; a non-null
            // result for an older query is dropped.
            if (poiResult == null) {
                mPoiItemLiveData.postValue(null);
            } else if (mPoiSearch.getQuery() == null || mPoiSearch.getQuery().equals(poiResult.getQuery())) {
                mPoiItemLiveData.postValue(poiResult.getPois());
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };
}
