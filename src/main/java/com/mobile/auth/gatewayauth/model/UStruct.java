/*
 * startRequest creates one record per request and stamps its start with TimeUtils.getCurrentTime;
 * the end time, total milliseconds, outcome and failure text are set later, and buildUploadRequest
 * embeds the record under "record". Only the start time can be read back, in TimeUtils' format.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * One request's record: what it was, when it ran, how long it took and how it ended.
 */
public class UStruct {
    private String action;
    private String startTime;
    private String endTime;
    private String wholeMS;
    private boolean success;
    private String failRet;

    public void setAction(String action) {
        this.action = action;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setWholeMS(String wholeMS) {
        this.wholeMS = wholeMS;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFailRet(String failRet) {
        this.failRet = failRet;
    }
}
