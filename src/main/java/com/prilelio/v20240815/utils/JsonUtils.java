/*
 * Holds one shared Gson that writes objects as JSON and reads JSON into maps or given types.
 */
package com.prilelio.v20240815.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.Map;

public class JsonUtils {

    // Whole numbers stay whole (1, not 1.0): pay's count and upload's roleCreateTime parse them.
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Puts the entries of the JSON object into map.
     */
    @SuppressWarnings("unchecked")
    public static void gsonToMap(String json, Map map) {
        // Keys already in map are overwritten and other keys are kept. Example:
        // {"count":1,"price":6.5} adds Long 1 and Double 6.5. An empty or "null" input makes
        // fromJson return null, and putAll then fails with NullPointerException.
        map.putAll(gson.fromJson(json, Map.class));
    }

    public static <T> T stringToObject(String json, Class<T> type, int mode) {
        return gson.fromJson(json, type);
    }
}
