/*
 * Converts between JSON and Java objects through one shared Gson instance, which Gson allows to be
 * reused across calls and threads.
 */
package com.belrania.lanch.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 的 JSON 与对象互转。
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T json2Bean(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * A TypeToken keeps generic type arguments that a Class loses, as for a list of beans.
     */
    public static <T> T json2Bean(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static <T> List<T> json2List(String json, TypeToken<List<T>> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String bean2Json(Object bean) {
        return GSON.toJson(bean);
    }

    public static String list2Json(List<?> list) {
        return GSON.toJson(list);
    }
}
