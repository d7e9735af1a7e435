/*
 * Maps fourteen entry-type key strings to a display label and a drawable icon id. The same key
 * strings drive the switch in YhydUtil that builds the detail tables. A key with no map entry gets
 * null from this lookup, while a key with no case there gets an empty table. The static block
 * fills the map once, when the class loads.
 */
package com.belrania.rl.info.yhyd;

import androidx.core.util.Pair;

import com.belrania.rl.info.R;

import java.util.HashMap;
import java.util.Map;

public class EntryKeyConstant {

    public static final String KEY_WAIN = "wain";    //取水口信息
    public static final String KEY_WENV = "wenv";    //饮用水水源地
    public static final String KEY_PDO = "pdo";     //排水口信息
    public static final String KEY_WATFUN = "watfun";  //水功能区水质目标
    public static final String KEY_PORT = "port";    //港口码头
    public static final String KEY_PARTZONE = "partzone";//水生态保护区
    public static final String KEY_IMPSPOT = "impspot"; //风景名胜区
    public static final String KEY_RESBUD = "resbud";  //拦河建筑物
    public static final String KEY_HYST = "hyst";  //水库
    public static final String KEY_BUNNEAR = "bunnear";  //临河建筑物
    public static final String KEY_DIKEBASE = "dikebase";  //堤防
    public static final String KEY_WAGA = "waga";  //水闸
    public static final String KEY_PUST = "pust";  //泵站
    public static final String KEY_LKBUD = "lkbud";  //临湖建筑



    /**
     * Pair.first holds the label and Pair.second the drawable resource id. The map is public and
     * static, so every caller reads the same Pair instances.
     */
    public static Map<String, Pair<String, Integer>> sEntryMaps = new HashMap<>();
    static {
        // Each put runs once at class load. All fourteen keys are distinct, so no put overwrites
        // an earlier one.
        sEntryMaps.put(KEY_WAIN, new Pair<>("取水口", R.drawable.ic_yhyd_icon_wain));
        sEntryMaps.put(KEY_WENV, new Pair<>("饮用水", R.drawable.ic_yhyd_icon_wenv));
        sEntryMaps.put(KEY_PDO, new Pair<>("排水口", R.drawable.ic_yhyd_icon_pdo));
        sEntryMaps.put(KEY_WATFUN, new Pair<>("水功能区", R.drawable.ic_yhyd_icon_watfun));
        sEntryMaps.put(KEY_PORT, new Pair<>("港口码头", R.drawable.ic_yhyd_icon_port));
        sEntryMaps.put(KEY_PARTZONE, new Pair<>("水生态保护区", R.drawable.ic_yhyd_icon_partzone));
        sEntryMaps.put(KEY_IMPSPOT, new Pair<>("风景名胜区", R.drawable.ic_yhyd_icon_impspot));
        sEntryMaps.put(KEY_RESBUD, new Pair<>("拦河建筑物", R.drawable.ic_yhyd_icon_resbud));
        sEntryMaps.put(KEY_HYST, new Pair<>("水库", R.drawable.ic_yhyd_icon_hyst));
        sEntryMaps.put(KEY_BUNNEAR, new Pair<>("临河建筑物", R.drawable.ic_yhyd_icon_bunnear));
        sEntryMaps.put(KEY_DIKEBASE, new Pair<>("堤防", R.drawable.ic_yhyd_icon_dikebase));
        sEntryMaps.put(KEY_WAGA, new Pair<>("水闸", R.drawable.ic_yhyd_icon_waga));
        sEntryMaps.put(KEY_PUST, new Pair<>("泵站", R.drawable.ic_yhyd_icon_pust));
        sEntryMaps.put(KEY_LKBUD, new Pair<>("临湖建筑", R.drawable.ic_yhyd_icon_lkbud));
    }


    /**
     * Returns null for any key not put in the static block, including a null key, since a HashMap
     * lookup accepts null.
     */
    public static Pair<String, Integer> getEntryIconAndLabel(String key) {
        return sEntryMaps.get(key);
    }

}
