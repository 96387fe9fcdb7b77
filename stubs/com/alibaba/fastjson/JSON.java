/*
 * Stand-in for fastjson's JSON (the SDK maker's own library, not fetched): only the members that
 * this project calls, handed on to Gson.
 */
package com.alibaba.fastjson;

import com.google.gson.Gson;

public class JSON {
    private static final Gson GSON = new Gson();

    /**
     * Null for null or empty text; a RuntimeException for text that is not JSON of that shape.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return GSON.fromJson(text, clazz);
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }
}
