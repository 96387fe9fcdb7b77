/*
 * Permission callback for MainAcitivy. A denial shows a long toast. A grant runs the auth helper's
 * init and stores the result, which the main screen's click listeners check; when no result is
 * stored, they skip their network check.
 */
package app.auth.ui;

import android.widget.Toast;

import com.auth.sdk.demo.MainAcitivy;

public class MainPermissionCallback implements MainAcitivy.PermissionCallback {

    public final MainAcitivy activity;

    public MainPermissionCallback(MainAcitivy mainAcitivy) {
        this.activity = mainAcitivy;
    }

    @Override
    public void onPermissionDenied(boolean readPhoneState) {
        Toast.makeText(activity, "请允许相关权限", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPermissionGranted(boolean readPhoneState) {
        MainAcitivy.setInitResult(activity, MainAcitivy.getAuthHelper(activity).init());
    }

}
