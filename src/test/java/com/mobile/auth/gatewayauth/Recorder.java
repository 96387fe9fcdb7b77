/*
 * Lets one object act as token, pre-login and general result listener, so tests read a single
 * ordered list of answers whichever path the SDK takes.
 */
package com.mobile.auth.gatewayauth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records what each listener was told, as "success:..." and "failed:...".
 */
public class Recorder implements TokenResultListener, PreLoginResultListener, ResultListener {
    /**
     * Copy-on-write, because answers can arrive on other threads while a test's waitFor loop reads
     * the list.
     */
    public final List<String> answers = new CopyOnWriteArrayList<>();

    /**
     * Null before any answer, so callers that call a method on the result need at least one answer
     * first.
     */
    public String last() {
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    @Override
    public void onTokenSuccess(String ret) {
        answers.add("success:" + ret);
    }

    @Override
    public void onTokenFailed(String ret) {
        answers.add("failed:" + ret);
    }

    @Override
    public void onTokenFailed(String vendor, String ret) {
        answers.add("failed:" + vendor + ":" + ret);
    }

    @Override
    public void onSuccess(String ret) {
        // General results are stored in the same success:/failed: form as token results, so
        // assertions cannot tell the two kinds apart.
        onTokenSuccess(ret);
    }

    @Override
    public void onFailure(String ret) {
        onTokenFailed(ret);
    }
}
