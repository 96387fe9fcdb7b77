/*
 * The middle step of one-tap login. A token from getLoginToken is passed on to getMobileNumber,
 * whose reply LoginMobileTokenListener handles.
 */
package app.auth.ui;

import com.auth.sdk.demo.LoginActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class LoginTokenListener implements TokenResultListener {

    public final LoginButtonClickListener listener;

    public LoginTokenListener(LoginButtonClickListener loginButtonClickListener) {
        this.listener = loginButtonClickListener;
    }

    @Override
    public void onTokenSuccess(final String ret) {
        LoginActivity.getAuthHelper(listener.activity).getMobileNumber(ret, new LoginMobileTokenListener(this));
    }

    @Override
    public void onTokenFailed(final String ret) {
        listener.activity.dismissLoadingDialog();
        // A failure reports a fixed retry message rather than the SDK's ret, then closes
        // LoginActivity.
        listener.activity.onLoginFailed("一键登录/注册", "请求失败了，请稍微重试");
        listener.activity.finish();
    }
}
