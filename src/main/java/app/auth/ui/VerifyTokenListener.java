/*
 * Receives the token fetched for number verification and continues on the UI thread. A token
 * starts VerifyNumberRunnable; a failure runs TokenFailedRunnable, which ignores the SDK's ret.
 */
package app.auth.ui;

import com.auth.sdk.demo.VerifyActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class VerifyTokenListener implements TokenResultListener {

    public final VerifyActivity activity;

    public VerifyTokenListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public void onTokenSuccess(final String ret) {
        activity.runOnUiThread(new VerifyNumberRunnable(this, ret));
    }

    @Override
    public void onTokenFailed(final String ret) {
        activity.runOnUiThread(new TokenFailedRunnable(this));
    }
}
