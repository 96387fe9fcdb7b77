/*
 * Stand-in for the CUCC SDK's AccessCodeListener: only the member that this project calls.
 */
package com.unicom.xiaowo.login;

public interface AccessCodeListener {
    void onAccessCodeReceived(String result);
}
