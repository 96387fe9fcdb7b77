/*
 * A pre-login callback that stores the reported vendor in the static DemoApplication.mVendor on
 * both success and failure, then logs the outcome. Code that reads that field sees the vendor from
 * the latest pre-login.
 */
package app.auth.ui;

import android.util.Log;

import com.auth.sdk.demo.DemoApplication;
import com.auth.sdk.demo.MainAcitivy;
import com.mobile.auth.gatewayauth.PreLoginResultListener;

public class PreLoginVendorListener implements PreLoginResultListener {

    public PreLoginVendorListener(MainAcitivy mainActivity) {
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
