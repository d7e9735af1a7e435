/*
 * Static helpers for an inspection feature: they total track distance and elapsed time across the
 * parts of a record, copy reverse-geocoded address fields into location entities, and turn
 * location parts into coordinate lines drawn on a map off the main thread.
 * getDistance(InspectRecord) passes each part's location list to the list overload. drawLine runs
 * transformLocation inside a background Flowable and then hands the result to the MapBuilder. The
 * other methods are independent small conversions over strings, Context and power settings.
 */
package com.belrania.lanch.inspect.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lh.features.LhCoordinate;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.lh.LhMap;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.develop.map.util.LhMapUtils;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.module.issue.entity.RegeocodeAddress;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class InspectUtils {

    /**
     * Removes the hyphens from a random UUID, giving a 32-character hex id.
     */
    public static String createId(){
        return UUID.randomUUID().toString().replace("-", "");
    }
    /**
     * Adds up the per-part distances; a null record or one with no parts gives 0.
     */
    public static float getDistance(InspectRecord record){
        float distance = 0.0f;
        if (record != null && !ArrayUtil.isEmpty(record.getParts())) {
            for (LocationPart part : record.getParts()) {
                distance += getDistance(part.getLocations());
            }
        }
        return distance;
    }

    /**
     * Walks consecutive pairs of points and adds only segments longer than 2, as returned by
     * calculateLineDistance, so small jitter between fixes is not counted; e.g. gaps of 1.5 and 10
     * total 10. The list must not be null, and fewer than two points give 0.
     */
    public static float getDistance(List<InspectLocation> locations) {
        float distance = 0.0f;
        LhCoordinate last = null;
        for (InspectLocation location : locations) {
            if (last != null) {
                float dis = LhMapUtils.calculateLineDistance(last,LhCoordinate.fromDegrees(location.getLatitude(), location.getLongitude()));
                if(dis > 2){
                    distance += dis;
                }
            }
            // last moves forward even after a skipped short segment, so small steps are dropped
            // rather than added together into one longer segment.
            last = LhCoordinate.fromDegrees(location.getLatitude(), location.getLongitude());
        }
        return distance;
    }

    /**
     * Adds end minus start for each part whose two times both parse to positive values; parts with
     * a non-positive parsed time are left out. A null record or one with no parts returns 0.
     */
    public static long getTotalDuration(InspectRecord record){
        long ms ;
        int total = 0;
        if(record != null && !ArrayUtil.isEmpty(record.getParts())){
            for(LocationPart part : record.getParts()){
                long startTime = DateUtils.parseServer(part.getStartTime());
                long endTime = DateUtils.parseServer(part.getEndTime());
                if(startTime >0 && endTime >0) {
                    ms = endTime - startTime;
                    total = (int) (total + ms);
                }
            }
            ms = total;
        }else{
            ms = 0;
        }
        return ms;
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/c.jpg" gives "c.jpg"; with no slash
     * lastIndexOf gives -1, so the whole url comes back.
     */
    public static String getOssIdFromUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Reads the leading decimal digits and stops at the first non-digit, e.g. "12s" gives 12.
     * Null, empty, non-numeric or zero input returns -1.
     */
    public static int getAudioDuration(String audioTime) {
        if (null != audioTime && audioTime.length() > 0) {
            int length = audioTime.length();
            int duration = 0;

            for (int i = 0; i < length; ++i) {
                try {
                    int charactor = Integer.parseInt(audioTime.substring(i, i + 1));
                    // Each digit shifts the running value one decimal place, so "123" gives 123.
                    duration = duration * 10 + charactor;
                } catch (Exception e) {
                    break;
                }
            }

            if (duration != 0) {
                return duration;
            }
        }
        return -1;
    }

    /**
     * Joins city, district and AOI name with no separator and skips empty ones; null input gives
     * an empty string.
     */
    public static String getAddress(InspectLocation inspectLocation){
        if(inspectLocation!=null){
            StringBuilder address=new StringBuilder();
            if(!TextUtils.isEmpty(inspectLocation.getCity())){
                address.append(inspectLocation.getCity());
            }
            if(!TextUtils.isEmpty(inspectLocation.getDistrict())){
                address.append(inspectLocation.getDistrict());
            }
            if(!TextUtils.isEmpty(inspectLocation.getAioName())){
                address.append(inspectLocation.getAioName());
            }

            return address.toString();
        }

        return "";
    }

    /**
     * Copies reverse-geocode fields into the recorder location and turns nulls into empty strings.
     * It does nothing when address is null; otherwise location must be non-null.
     */
    public static void parseIssue (RegeocodeAddress address, RecorderLocation location){
        if (address != null) {
            String province = address.getProvince();
            String city = address.getCity();
            String cityCode = address.getCityCode();
            String region = address.getDistrict();
            String township = address.getTownship();
            String adCode = address.getAdCode();
            String twonCode = address.getTowncode();
            String detailAddress = address.getFormatAddress();

            if (province == null) province = "";
            if (city == null) city = "";
            if (region == null) region = "";
            if (township == null) township = "";
            if (cityCode == null) cityCode = "";
            if (adCode == null) adCode = "";
            if (twonCode == null) twonCode = "";
            if (detailAddress == null) detailAddress = "";

            //去除重复部分
            detailAddress = detailAddress.replaceFirst(province, "");
            detailAddress = detailAddress.replaceFirst(city, "");
            detailAddress = detailAddress.replaceFirst(region, "");
            detailAddress = detailAddress.replaceFirst(township, "");

            // When stripping leaves nothing, falls back from the finest to the coarsest non-empty
            // level. E.g. a formatted address equal to province plus city, with empty region and
            // township, strips to "" and then becomes the city.
            if (TextUtils.isEmpty(detailAddress)) {
                detailAddress = township;
            }
            if (TextUtils.isEmpty(detailAddress)) {
                detailAddress = region;
            }
            if (TextUtils.isEmpty(detailAddress)) {
                detailAddress = city;
            }
            if (TextUtils.isEmpty(detailAddress)) {
                detailAddress = province;
            }

            // The first POI name, when any POI exists, replaces the detail address as both title
            // and AOI name.
            String title = detailAddress;
            if (!ArrayUtil.isEmpty(address.getPois())) {
                title = address.getPois().get(0).getName();
            }

            location.setProvince(province);
            location.setCity(city);
            location.setCityCode(cityCode);
            location.setRegion(region);
            location.setAdCode(adCode);
            location.setTwonShip(township);
            location.setTwonCode(twonCode);

            location.setTitle(title);

            location.setAoiName(title);
            location.setDetailAddress(detailAddress);
        }
    }


    /**
     * Unlike parseIssue, copies fields as they are, nulls included. The AOI name comes from the
     * first AOI, else the first POI, and is left unchanged when both lists are empty. Both
     * arguments must be non-null.
     */
    public static void parseTrackLocation(InspectLocation trackLocation, RegeocodeAddress address){
        trackLocation.setProvince(address.getProvince());
        trackLocation.setCity(address.getCity());
        trackLocation.setDistrict(address.getDistrict());
        trackLocation.setAddress(address.getFormatAddress());
        if (!ArrayUtil.isEmpty(address.getAois())) {
            trackLocation.setAioName(address.getAois().get(0).getName());
        }else if (!ArrayUtil.isEmpty(address.getPois())) {
            trackLocation.setAioName(address.getPois().get(0).getName());
        }
    }

    /**
     * 判断app是否是debug版本，true为debug，false为release
     */
    public static boolean isDebug(Context pContext) {
        return 0 != (pContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * On API 23 and later, opens the system request to exempt this package from battery
     * optimization, and only when it is not exempt already; on older versions it does nothing.
     */
    public void showIgnoreBatteryDialog(Context context){
        if (Build.VERSION.SDK_INT >= 23) {
            String packageName = context.getPackageName();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(packageName);
            if(!hasIgnored) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:"+packageName));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns null for null or empty parts. Otherwise it converts the parts on a new thread and
     * calls drawAllLine from another new thread rather than the main thread, printing any error.
     * The caller holds the returned Disposable and can dispose it to cancel the draw.
     */
    public static Disposable drawLine(final MapBuilder builder, final List<LocationPart> parts, final boolean dotted) {
        if (ArrayUtil.isEmpty(parts)) return null;
        return Flowable.just(parts)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map((partList) -> transformLocation(partList))

                .observeOn(Schedulers.newThread())
                .subscribe((list) -> {
                    if (builder != null) {
                        builder.drawAllLine(list, dotted);
                    }
                }, Throwable::printStackTrace);

    }

    /**
     * Copies the input list before iterating and builds one WGS84-converted coordinate list per
     * part. Parts with no locations are skipped, so the result can be shorter than the input.
     */
    private static List<List<LhCoordinate>> transformLocation(List<LocationPart> partList) {
        List<LocationPart> locationList = new ArrayList<>(partList);
        List<List<LhCoordinate>> lineList = new ArrayList<>();
        for (LocationPart partInfo : locationList) {
            List<InspectLocation> locations = partInfo.getLocations();
            if (ArrayUtil.size(locations) > 0) {
                List<LhCoordinate> list = new ArrayList<>();
                for (InspectLocation location : locations) {
                    list.add(LhMap.coordinateFromWgs84(new WgsLocation(location.getLatitude(), location.getLongitude())));
                }
                lineList.add(list);
            }
        }
        return lineList;
    }

    /**
     * Returns the last path segment through File.getName, or "" for a null or empty path.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        return new File(path).getName();
    }
}
