/*
 * Every body is an ordered map serialized by fastjson: method and id first, then the caller's
 * name/value pairs. buildTokenRequest wraps a VaildRequest as a nested JSON string, while
 * buildUploadRequest nests the UStruct record as an object.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.model.VaildRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Request bodies for the gateway: a JSON object of the form parameters, which HttpPoster.toParams reads.
 */
public class RequestUtils {
    /**
     * A new random UUID on every call, used for request ids, session ids and token keys.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The method, the request id and the given name/value pairs.
     */
    public static String buildRequest(String method, String id, String... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", method);
        params.put("id", id);
        // Pairs are read two at a time and an odd trailing name is dropped, so (a, 1, b) gives
        // only a=1; a repeated name, even "method" or "id", overwrites the value but keeps its
        // first position.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return JSON.toJSONString(params);
    }

    public static String buildTokenRequest(Context context, String id, VaildRequest request) {
        return buildRequest("alibaba.aliqin.pns.csrf.token", id,
                "package", context.getPackageName(), "request", JSON.toJSONString(request));
    }

    /**
     * One record to upload, with its session; HttpPoster.postUpload sends it once encoded.
     */
    public static String buildUploadRequest(Context context, String sessionId, UStruct struct, String vendorKey, String requestId) {
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("sessionId", sessionId);
        upload.put("package", context.getPackageName());
        upload.put("vendorKey", vendorKey);
        upload.put("requestId", requestId);
        upload.put("record", struct);
        return JSON.toJSONString(upload);
    }
}
