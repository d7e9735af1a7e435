/*
 * Loads the tree of special types from a bundled JSON asset and caches it in a static singleton.
 * getTypes and typeMap load lazily on first use, and after any failed load, because a null type
 * list triggers a fresh load. The list keeps the full tree as parsed, while the map indexes only
 * leaf types by code. A missing or empty file leaves both null, so callers of either accessor can
 * receive null.
 */
package com.belrania.rl.collection.mode;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专项资源管理
 */
public class SpecialGlobal {

    ///专项资源文件名称
    private static final String FILENAME = "core_collection_type.json";

    ///单例缓存
    private static SpecialGlobal instance;

    /**
     * An instance whose types are null is replaced, so a failed read is retried on the next access
     * instead of being cached.
     */
    public static void init() {
        if (instance == null || instance.types == null)
            instance = new SpecialGlobal();
    }

    private List<SpecialType> types;
    private Map<String, SpecialType> map;

    public static List<SpecialType> getTypes() {
        if (instance == null || instance.types == null)
            init();
        // This is null when the asset could not be read or parsed to an empty list.
        return instance.types;
    }

    public static Map<String, SpecialType> typeMap() {
        if (instance == null || instance.types == null)
            init();
        // The map is built only when types is non-null, so it is null in exactly the same cases.
        return instance.map;
    }


    private SpecialGlobal() {
        read();
    }

    private void read() {
        // Both fields are cleared first, so every early return leaves them null.
        types = null;
        map = null;
        String json = readerFile();
        if (Helper.isEmpty(json))
            return;
        types = new Gson().fromJson(json, new TypeToken<List<SpecialType>>() {
        }.getType());
        // An empty parsed list is treated like a failure and reset to null, so the map is never
        // built from nothing.
        if (types == null || types.size() == 0) {
            types = null;
            return;
        }
        map = new HashMap<>();
        readMap(types);
    }

    ///只登记叶子类型
    private void readMap(List<SpecialType> types) {
        for (SpecialType type : types) {
            // A type counts as a leaf when its children list is null or empty. Only leaves are
            // registered: for a parent A with children B and C, the map holds B and C but not A. A
            // duplicate code overwrites the earlier entry.
            if (type.getChildren() == null || type.getChildren().size() <= 0) {
                map.put(type.getCode(), type);
                continue;
            }
            readMap(type.getChildren());
        }
    }

    private String readerFile() {
        BufferedReader reader = null;
        StringBuilder ss = new StringBuilder();
        AssetManager assetManager = RlApplication.getInstance().getAssets();
        try {
            // readLine strips line terminators and the lines are appended without a separator, so
            // the JSON arrives as one line. That is harmless unless a string value itself spans
            // lines.
            reader = new BufferedReader(new InputStreamReader(assetManager.open(FILENAME)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                ss.append(line);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed. Whatever text was gathered is still returned, and
            // read() returns early only when that text is empty.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ss.toString();
    }
}
