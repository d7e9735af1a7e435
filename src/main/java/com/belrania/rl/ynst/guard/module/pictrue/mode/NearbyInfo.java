/*
 * Turns nearby map items into icons and detail screens. Each item carries a type string, one of
 * the constants below, and a map of string fields. getIcon derives a mipmap name from the type,
 * while startRiverLakeUI and startInfoUI choose which screen to open. River and lake items with a
 * group map go to the river picture screen. Point items are packed into a PointInfoData, the type
 * picks its type-specific setter, and then the point info screen opens.
 */
package com.belrania.rl.ynst.guard.module.pictrue.mode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrania.rl.collection.activity.PointInfoActivity;
import com.belrania.rl.collection.mode.PointInfoData;
import com.belrania.rl.info.river.activity.PictureRiverInfoActivity;
import com.belrania.rl.info.river.mode.PictureRiver;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.pictrue.NearbyType;

import java.util.Locale;
import java.util.Map;

public class NearbyInfo {
    public static final String KEY_DATA_TYPE = "DATA_TYPE";
    /**
     * Item type strings; startInfoUI handles ten of these, while provincelake, provinceriver and
     * topic make it return without opening a screen.
     */
    public static final String TYPE_DRAINOUTLET = "drainoutlet";
    public static final String TYPE_HD = "hd";
    public static final String TYPE_HDSWENZ = "hdswenz";
    public static final String TYPE_HDSWZ = "hdswz";
    public static final String TYPE_HK = "hk";
    public static final String TYPE_HKSZMB = "hkszmb";
    public static final String TYPE_HLSZMB = "hlszmb";
    public static final String TYPE_PROVINCELAKE = "provincelake";
    public static final String TYPE_PROVINCERIVER = "provinceriver";
    public static final String TYPE_RESERVOIR_POINT = "reservoir_point";
    public static final String TYPE_SKSWENZ = "skswenz";
    public static final String TYPE_SZMBJCZ = "szmbjcz";
    public static final String TYPE_TOPIC = "topic";

    /**
     * Falls back to the generic map location drawable when no type-specific icon exists.
     */
    public static int getIcon(Context context, String name) {
        return getIcon(context, name, R.drawable.ic_map_location);
    }

    /**
     * Looks up a mipmap named ic_rl_map_ followed by the type, so "hk" looks for ic_rl_map_hk;
     * getIdentifier gives 0 when no such resource exists, and then defResId is returned.
     */
    public static int getIcon(Context context, String name, int defResId) {
        int icon = context.getResources().getIdentifier(String.format(Locale.getDefault(), "ic_rl_map_%s", new Object[]{name}), "mipmap", context.getPackageName());
        return icon <= 0 ? defResId : icon;
    }

    /**
     * Gives -1 for every name; as an Android ARGB color int that is opaque white.
     */
    public static int getFontColor(String name) {
        return -1;
    }

    /**
     * Prefers x and falls back to y only when x is null or empty; ("", "102.5") gives 102.5, while
     * ("abc", "102.5") gives 0.0 because a non-empty but unparseable x is not replaced.
     */
    private static double parseDouble(String x, String y) {
        if (TextUtils.isEmpty(x)) {
            x = y;
        }
        if (TextUtils.isEmpty(x)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(x);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Reservoir points without a group map open the point screen from their vector fields; any
     * type with a non-empty group map opens the river picture screen; everything else does
     * nothing.
     */
    public static void startRiverLakeUI(Context context, String type, NearbyRiverLake riverLake) {
        if (riverLake == null) {
            return;
        }
        Map<String, String> map = riverLake.getGroup();
        if (TYPE_RESERVOIR_POINT.equals(type) && (map == null || map.isEmpty())) {
            startInfoUI(context, type, riverLake.getVector());
        } else if (map != null && !map.isEmpty()) {
            PictureRiver pictureRiver = new PictureRiver();
            pictureRiver.setAdCode(map.get("adcd"));
            pictureRiver.setRiveName(map.get("name"));
            pictureRiver.setRiverId(map.get("groupId"));
            // Only lake items get this type code; rivers keep whatever PictureRiver holds by
            // default.
            if (TextUtils.equals("provincelake", type)) {
                pictureRiver.setType(11);
            }
            PictureRiverInfoActivity.start(context, pictureRiver);
        }
    }

    public static void startInfoUI(Context context, String type, Map<String, String> mapInfo) {
        if (mapInfo == null || mapInfo.isEmpty()) {
            return;
        }
        Log.e("", mapInfo.toString());
        // Coordinates come from lgtd/lttd, or from the wfrscs-prefixed keys when those are empty,
        // and become 0.0 if neither parses.
        double lgtd = parseDouble(mapInfo.get("lgtd"), mapInfo.get("wfrscslgtd"));
        double lttd = parseDouble(mapInfo.get("lttd"), mapInfo.get("wfrscslttd"));
        String id = mapInfo.get("pmid");
        String name = mapInfo.get("name");
        // Latitude goes first in this constructor, longitude second.
        PointInfoData data = new PointInfoData(lttd, lgtd, id, name, type);
        switch (type) {
            case TYPE_DRAINOUTLET:
                data.setDrainOutLetInfo(mapInfo);
                break;
            case TYPE_HD:
                data.setHdInfo(mapInfo);
                break;
            case TYPE_HDSWENZ:
                data.setHdSwenZInfo(mapInfo);
                break;
            case TYPE_HDSWZ:
                data.setHdSwzInfo(mapInfo);
                break;
            case TYPE_HK:
                data.setHkInfo(mapInfo);
                break;
            case TYPE_HLSZMB:
                data.setHlSzMbInfo(mapInfo);
                break;
            case TYPE_HKSZMB:
                data.setHkSzMbInfo(mapInfo);
                break;
            case TYPE_SKSWENZ:
                data.setSkSwenZInfo(mapInfo);
                break;
            case TYPE_SZMBJCZ:
                data.setSzMbJczInfo(mapInfo);
                break;
            case TYPE_RESERVOIR_POINT:
                data.setShuiKuInfo(mapInfo);
                break;
            // Unknown types leave without opening any screen, so the data built above is dropped.
            default:
                return;
        }
        // The screen title comes from NearbyType for the same type string.
        PointInfoActivity.Start(context, NearbyType.getName(type), data);
    }
}
