/*
 * A pre-login callback that records the vendor in the static DemoApplication.mVendor whether
 * pre-login succeeds or fails, then writes the outcome and vendor to the error log.
 */
package app.auth.ui;

import android.util.Log;

import com.auth.sdk.demo.DemoApplication;
import com.auth.sdk.demo.MainAcitivy;
import com.mobile.auth.gatewayauth.PreLoginResultListener;

public class PreLoginVendorLogListener implements PreLoginResultListener {

    public PreLoginVendorLogListener(MainAcitivy mainActivity) {
    }

    @Override
    public void onTokenFailed(String vendor, String ret) {
        DemoApplication.mVendor = vendor;
        Log.e("xxxxxx", "preLogin fail:" + vendor + ret);
    }

    @Override
    public void onTokenSuccess(String vendor) {
        DemoApplication.mVendor = vendor;
        Log.e("xxxxxx", "preLogin success:" + vendor);
    }
}
