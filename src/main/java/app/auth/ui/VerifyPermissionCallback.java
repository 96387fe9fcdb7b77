/*
 * Permission callback for VerifyActivity. A denial shows a long toast asking for permissions. A
 * grant runs the auth helper's init and stores the result on the activity.
 */
package app.auth.ui;

import android.widget.Toast;

import com.auth.sdk.demo.VerifyActivity;

public class VerifyPermissionCallback implements VerifyActivity.PermissionCallback {
    public final VerifyActivity activity;

    public VerifyPermissionCallback(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public void onPermissionDenied(boolean readPhoneState) {
        Toast.makeText(activity, "请允许相关权限", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPermissionGranted(boolean readPhoneState) {
        VerifyActivity.setInitResult(activity, VerifyActivity.getAuthHelper(activity).init());
    }

}
