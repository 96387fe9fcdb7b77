/*
 * Starts one-tap login from LoginActivity. It shows the loading dialog, stamps the start time,
 * then requests a login token that LoginTokenListener handles.
 */
package app.auth.ui;

import android.view.View;

import com.auth.sdk.demo.LoginActivity;

public class LoginButtonClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginButtonClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        // LoginMobileTokenListener reads this stamp back to report elapsed milliseconds.
        LoginActivity.setTime(activity, System.currentTimeMillis());
        LoginActivity.getAuthHelper(activity).getLoginToken(5000, new LoginTokenListener(this));
    }
}
