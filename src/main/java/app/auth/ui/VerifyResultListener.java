/*
 * Receives the number verification reply and posts each outcome with runOnUiThread. There, a
 * Runnable closes the dialog and updates the activity: failures go to VerifyResultParser, and
 * success goes to VerifySuccessReporter.
 */
package app.auth.ui;

import com.auth.sdk.demo.VerifyActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class VerifyResultListener implements TokenResultListener {

    public final VerifyActivity activity;

    public VerifyResultListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public void onTokenFailed(String result) {

        activity.runOnUiThread(new VerifyResultParser(this, result));
    }

    @Override
    public void onTokenSuccess(String result) {
        activity.runOnUiThread(new VerifySuccessReporter(this));
    }

}
