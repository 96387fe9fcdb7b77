/*
 * Starts number verification. It checks the typed number and shows the loading dialog, then
 * verifies at once with a cached token or fetches a new token first.
 */
package app.auth.ui;

import android.text.TextUtils;
import android.view.View;

import com.auth.sdk.demo.VerifyActivity;

public class VerifySubmitClickListener implements View.OnClickListener {

    public final VerifyActivity activity;

    public VerifySubmitClickListener(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public void onClick(View vi) {
        // The start time is stamped even when validation fails below. VerifySuccessReporter
        // subtracts it to get the elapsed time.
        VerifyActivity.setTime(activity, System.currentTimeMillis());
        String phoneNumber = VerifyActivity.getPhoneEditText(activity).getText().toString().replace(" ", "");
        // After spaces are removed, the number must be 11 characters starting with 1. For example,
        // "138 1234 5678" passes and "238 1234 5678" does not.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
            activity.showToast("请输入正确的手机号码");
            return;
        }
        activity.showLoadingDialog();
        // A cached token comes from VerifyFillTokenListener. An empty one leads to getAuthToken
        // with 5000 and the activity's auth listener.
        if (!TextUtils.isEmpty(VerifyActivity.getToken(activity))) {
            VerifyActivity.getAuthHelper(activity).verfiyNumber(phoneNumber, VerifyActivity.getToken(activity), VerifyActivity.getVerifyListener(activity));
        } else {
            VerifyActivity.getAuthHelper(activity).getAuthToken(5000, VerifyActivity.getAuthListener(activity));
        }
    }
}
