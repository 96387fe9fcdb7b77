/*
 * Finishes LoginActivity on any click of the view it is attached to.
 */
package app.auth.ui;

import android.view.View;

import com.auth.sdk.demo.LoginActivity;

public class LoginCloseClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginCloseClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
