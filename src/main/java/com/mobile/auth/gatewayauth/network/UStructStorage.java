/*
 * Keeps pending UStruct records as one JSON array string under AUTH_UT_DATA_KEY in the
 * AUTH_UT_DATA file. append reads that array, adds one record and rewrites the whole string, and
 * readAll parses it back into a list.
 */
package com.mobile.auth.gatewayauth.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.mobile.auth.gatewayauth.model.UStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Storage for UStruct records in SharedPreferences; AuthManager reads its pending list here and
 * writes failed uploads back as JSON.
 */
public final class UStructStorage {
    @SuppressWarnings("unchecked")
    public static <T> T read(Context context, String tableName, String key, T defaultValue) {
        Object value = context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getAll().get(key);
        // The cast is unchecked, so a value of another type fails only where the caller uses it.
        return value == null ? defaultValue : (T) value;
    }

    public static <T> void write(Context context, String tableName, String key, T value) {
        // String.valueOf stores every value as a string, and a null value becomes "null".
        context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * Synchronized on the class so two appends cannot read the same list and lose one record.
     */
    public static synchronized void append(Context context, UStruct struct) {
        List<UStruct> list = readAll(context);
        list.add(struct);
        write(context, "AUTH_UT_DATA", "AUTH_UT_DATA_KEY", JSON.toJSONString(list));
    }

    public static List<UStruct> readAll(Context context) {
        String json = read(context, "AUTH_UT_DATA", "AUTH_UT_DATA_KEY", null);
        List<UStruct> list = new ArrayList<>();
        // Without a stored string the result is an empty ArrayList, so append can add to it
        // directly.
        if (json != null) {
            list.addAll(Arrays.asList(JSON.parseObject(json, UStruct[].class)));
        }
        return list;
    }

}
