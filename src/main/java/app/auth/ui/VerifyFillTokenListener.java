/*
 * Caches a token on VerifyActivity, or sets it to null on failure. VerifySubmitClickListener
 * reuses a non-empty cached token instead of fetching a new one.
 */
package app.auth.ui;

import com.auth.sdk.demo.VerifyActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class VerifyFillTokenListener implements TokenResultListener {

    public final VerifyActivity activity;

    public VerifyFillTokenListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public void onTokenSuccess(final String ret) {
        VerifyActivity.setToken(activity, ret);
    }

    @Override
    public void onTokenFailed(final String ret) {
        VerifyActivity.setToken(activity, null);
    }
}
