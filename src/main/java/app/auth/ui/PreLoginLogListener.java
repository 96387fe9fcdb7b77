/*
 * A pre-login callback that only writes the outcome to the error log under tag "xxxxxx". It
 * appends the vendor, plus the SDK's ret on failure.
 */
package app.auth.ui;

import android.util.Log;

import com.auth.sdk.demo.MainAcitivy;
import com.mobile.auth.gatewayauth.PreLoginResultListener;

public class PreLoginLogListener implements PreLoginResultListener {

    public PreLoginLogListener(MainAcitivy mainActivity) {
    }

    @Override
    public void onTokenFailed(String vendor, String ret) {
        Log.e("xxxxxx", "preLogin fail:" + vendor + ret);
    }

    @Override
    public void onTokenSuccess(String vendor) {
        Log.e("xxxxxx", "preLogin success:" + vendor);
    }
}
