/*
 * Starts one-tap login from the main screen. After a network check and a permission check, it
 * shows the loading dialog and asks the auth helper for the login phone, handing it an Intent for
 * LoginActivity.
 */
package app.auth.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.auth.sdk.demo.LoginActivity;
import com.auth.sdk.demo.MainAcitivy;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public class MainLoginClickListener implements View.OnClickListener {

    public final MainAcitivy activity;

    public MainLoginClickListener(MainAcitivy mainAcitivy) {
        this.activity = mainAcitivy;
    }

    @Override
    public void onClick(View v) {
        // The network check applies only when an init result has been stored. A null result lets
        // the click go on to the permission check.
        if (MainAcitivy.getInitResult(activity) != null) {
            if (!MainAcitivy.getInitResult(activity).isCan4GAuth()) {
                activity.showToast("请开启移动网络后重试");
                return;
            }
        }
        // Without READ_PHONE_STATE the click ends at a toast, before any dialog is shown.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.showToast("请赋予APP相应的权限后重试");
            return;
        }
        activity.showLoadingDialog();
        PhoneNumberAuthHelper authHelper = MainAcitivy.getAuthHelper(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // 5000 is passed through unchanged. The reply goes to NetworkErrorTokenListener, which
        // closes the dialog shown above.
        authHelper.getLoginPhone(activity, 5000, intent, new NetworkErrorTokenListener(this));
    }
}
