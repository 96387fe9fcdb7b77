/*
 * Reports a passed verification. It closes the dialog and sends the milliseconds elapsed since the
 * submit click, with an empty number string.
 */
package app.auth.ui;

import com.auth.sdk.demo.VerifyActivity;

public class VerifySuccessReporter implements Runnable {

    public final VerifyResultListener listener;

    public VerifySuccessReporter(VerifyResultListener resultListener) {
        this.listener = resultListener;
    }

    @Override
    public void run() {
        listener.activity.dismissLoadingDialog();
        listener.activity.onLoginSuccess(System.currentTimeMillis() - VerifyActivity.getTime(listener.activity), "", "本机号码认证");
    }
}
