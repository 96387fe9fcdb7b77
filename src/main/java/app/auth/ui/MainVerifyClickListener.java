/*
 * Opens VerifyActivity from the main screen after the same two checks the login button makes: a
 * stored init result must allow 4G auth, and READ_PHONE_STATE must be granted.
 */
package app.auth.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.auth.sdk.demo.MainAcitivy;
import com.auth.sdk.demo.VerifyActivity;

public class MainVerifyClickListener implements View.OnClickListener {

    public final MainAcitivy activity;

    public MainVerifyClickListener(MainAcitivy mainAcitivy) {
        this.activity = mainAcitivy;
    }

    @Override
    public void onClick(View v) {
        // A null init result skips the network check.
        if (MainAcitivy.getInitResult(activity) != null) {
            if (!MainAcitivy.getInitResult(activity).isCan4GAuth()) {
                activity.showToast("请开启移动网络后重试");
                return;
            }
        }
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.showToast("请赋予APP相应的权限后重试");
            return;
        }
        // Unlike the login path, no loading dialog is shown here. The screen simply opens.
        activity.startActivity(new Intent(activity, VerifyActivity.class));
    }
}
