/*
 * Runs on the UI thread after a failed token fetch during number verification. It closes the
 * loading dialog and reports a fixed retry failure.
 */
package app.auth.ui;

public class TokenFailedRunnable implements Runnable {
    public final VerifyTokenListener listener;

    public TokenFailedRunnable(VerifyTokenListener tokenListener) {
        listener = tokenListener;
    }

    @Override
    public void run() {
        listener.activity.dismissLoadingDialog();
        listener.activity.onLoginFailed("本机号码认证", "获取token失败，请重试！");
    }
}
