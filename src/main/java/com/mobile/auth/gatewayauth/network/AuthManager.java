/*
 * Queues gateway work on one shared pool of five threads, with one manager per process. record and
 * its callers report and reportSuccess queue a NativeRecordTask, which stores a UStruct through
 * UStructStorage and then calls flushPendingData. That drains the whole stored list, posts each
 * entry and stores again only the entries whose answer fails verify. requestCsrfToken and send
 * queue CsrfTokenTask and NativeSendTask. Those tasks reach the manager's state through the static
 * getContext and flushPendingData.
 */
package com.mobile.auth.gatewayauth.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.ResultListener;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.unicom.xiaowo.login.a.b_2;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records requests and sends them to the gateway, each on the executor.
 */
public class AuthManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    public static volatile AuthManager instance;
    public Context context;
    public ExecutorService executor;

    /**
     * One per process, on the application context.
     */
    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                // The second check under the lock stops two threads that both saw null from each
                // building a manager and its own pool.
                if (instance == null) {
                    // The application context is kept so the singleton does not hold an Activity
                    // alive.
                    instance = new AuthManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AuthManager(Context context) {
        this.context = context;
        // Tasks beyond five running ones wait in the pool's queue, and callbacks run on these pool
        // threads, not the caller's.
        executor = Executors.newFixedThreadPool(5);
    }

    public final void requestCsrfToken(ResultListener callback, String sessionId) {
        executor.execute(new CsrfTokenTask(this, sessionId, callback));
    }

    public final void report(UStruct struct) {
        // Records with an empty action and a freshly generated id in place of a session id.
        record(struct, "", RequestUtils.generateId());
    }

    public final void reportSuccess(UStruct struct, String accessCode, String vendorKey) {
        report(struct);
    }

    /**
     * Stores the record and uploads the pending ones.
     */
    public final void record(UStruct struct, String action, String sessionId) {
        executor.execute(new NativeRecordTask(this, struct, action, sessionId));
    }

    /**
     * True when the gateway's answer to an upload says OK.
     */
    public static boolean verify(String response) {
        try {
            // The code is read at upload_response.result.code, and any missing level, non-JSON
            // text or a null response throws and yields false, so failed posts count as rejected.
            return "OK".equals(new JSONObject(response).getJSONObject("upload_response").getJSONObject("result").getString("code"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * synchronized on the manager, so two record tasks running at once cannot both read, clear and
     * upload the same stored list.
     */
    private synchronized void uploadPendingData(String sessionId) {
        List<UStruct> pendingUploadDataList = UStructStorage.readAll(context);
        // readAll returns an empty list rather than null when nothing is stored, so this returns
        // early on an empty store.
        if (pendingUploadDataList == null || pendingUploadDataList.size() <= 0) {
            return;
        }
        // 清空本地缓存，再逐条重新上报
        SharedPreferences preferences = context.getSharedPreferences("AUTH_UT_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The store is cleared before any upload, so an entry survives only if the write after the
        // loop puts it back.
        editor.clear();
        editor.apply();
        List<UStruct> dataListNew = new ArrayList<>();
        for (int i = 0; i < pendingUploadDataList.size(); i++) {
            UStruct pendingUploadData = pendingUploadDataList.get(i);
            try {
                String requestBody = RequestUtils.buildUploadRequest(context, sessionId, pendingUploadData, "", "");
                String encryptData = b_2.a(requestBody.getBytes("UTF-8"));
                String response = HttpPoster.postUpload(encryptData);
                // A null or non-OK answer keeps the entry for the next flush.
                if (!verify(response)) {
                    dataListNew.add(pendingUploadData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 将上报校验失败的数据再次存入本地
        if (dataListNew.size() > 0) {
            UStructStorage.write(context, "AUTH_UT_DATA", "AUTH_UT_DATA_KEY", JSON.toJSONString(dataListNew));
        }
    }

    public static Context getContext(AuthManager authManager) {
        return authManager.context;
    }

    public static void flushPendingData(AuthManager authManager, String sessionId) {
        authManager.uploadPendingData(sessionId);
    }

    public final native void a(String requestBody, ResultListener nonceCallback);

    /**
     * Sends a request body to the gateway; the callback gets the answer.
     */
    public final void send(String type, String requestBody, ResultListener callback) {
        // The callback is answered later on a pool thread, not inside this call.
        executor.execute(new NativeSendTask(this, type, requestBody, callback));
    }
}
