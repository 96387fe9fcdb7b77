/*
 * Sends gateway requests as form-encoded HTTPS POSTs. postRequest turns a JSON-object body into a
 * string map and hands it to post. post joins the usable pairs into a query string, writes it as
 * the body and reads the reply as one string. Failures are printed, not thrown, so callers see
 * null instead of an exception.
 */
package com.mobile.auth.gatewayauth.network;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.utils.RequestUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Requests to the gateway as plain HTTPS form POSTs. The gateway's address is the system property
 * GATEWAY_URL.
 */
public final class HttpPoster {
    /**
     * The value is the property's name, not an address, and it is read on each postRequest.
     */
    public static final String GATEWAY_URL = "auth.gateway.url";

    /**
     * Posts a request body to the gateway; null when it cannot be reached.
     */
    public static String postRequest(String requestBody) {
        try {
            return post(new URL(System.getProperty(GATEWAY_URL)), toParams(requestBody));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static native String a(String cryptKey,  String url);
    public static native String a(Map<String, String> parasMap, String algoJid, String custom);
    public static native String a(byte[] bytesIn);
    public static native String b(String url);
    public static native byte[] b(String result, String cryptKey);
    public static native byte[] b(byte[] fis);
    /**
     * Posts an encoded upload.
     */
    public static String postUpload(String requestBody) {
        // The upload is wrapped as an "upload" request whose "data" field holds the given body,
        // under a fresh id, then sent like any other request.
        return postRequest(RequestUtils.buildRequest("upload", RequestUtils.generateId(), "data", requestBody));
    }

    /**
     * The form parameters of a request body.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> toParams(String req) {
        // Top-level keys of the JSON object become form field names.
        return JSON.parseObject(req, Map.class);
    }

    public static boolean isNotEmpty(String val) {
        return val != null && !val.isEmpty();
    }

    public static String post(URL url, Map<String, String> realParas) throws IOException {
        String queryStr = null;
        // A null or empty map leaves queryStr null, so a body of zero bytes is sent.
        if (realParas != null && !realParas.isEmpty()) {
            StringBuilder subSB = new StringBuilder();
            boolean appended = false;
            for (Map.Entry<String, String> entry : realParas.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                // A pair is kept only if isNotEmpty accepts both key and value; only the value is
                // URL-encoded, so {a: "x y"} gives "a=x+y".
                if (isNotEmpty(key) && isNotEmpty(val)) {
                    if (appended) {
                        subSB.append("&");
                    } else {
                        appended = true;
                    }
                    subSB.append(key);
                    subSB.append("=");
                    subSB .append(URLEncoder.encode(val, "utf-8"));
                }
            }
            queryStr = subSB.toString();
        }
        byte[] bytes = new byte[0];
        if (queryStr != null) {
            bytes = queryStr.getBytes("utf-8");
        }
        HttpsURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String ret = null;
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            // Null key and trust managers make init fall back to the platform defaults, so server
            // certificates are checked against the system trust store.
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        SSLSocketFactory ssf = sslContext.getSocketFactory();
        try {
            conn = (HttpsURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setSSLSocketFactory(ssf);
            // Each of the connect and read limits is 3000 ms, and a timeout ends in the catch
            // below with a null result.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestProperty("Host", url.getHost());
            conn.setRequestProperty("Accept", "text/xml,text/javascript");
            conn.setRequestProperty("User-Agent", "top-sdk-java");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            conn.connect();
            os = conn.getOutputStream();
            // The form body is written before the response stream is opened, which is when the
            // request completes.
            os.write(bytes);
            is = conn.getInputStream();
            isr = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String temp;
            // readLine drops line breaks, so a reply of "a\nb" comes back as "ab".
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            ret = new String(sb);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A close that throws leaves post with an IOException, which postRequest turns into
            // null.
            if (is != null) {
                is.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (br != null) {
                br.close();
            }
            if (os != null) {
                os.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ret;
    }
}
