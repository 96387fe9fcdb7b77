/*
 * getKey returns a fresh random UUID on each call. buildToken puts the key, the package name and
 * the request in an ordered map and serializes it, so the request nests as an object, unlike the
 * string in buildTokenRequest.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.VaildRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tokens are the request as JSON, with the key that names them and the app that asked.
 */
public class TokenUtils {
    public static String getKey() {
        return RequestUtils.generateId();
    }

    public static String buildToken(Context context, String key, VaildRequest request) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("key", key);
        token.put("package", context.getPackageName());
        token.put("request", request);
        return JSON.toJSONString(token);
    }
}
