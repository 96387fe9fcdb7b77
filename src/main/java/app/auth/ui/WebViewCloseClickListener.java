/*
 * Finishes AuthWebVeiwActivity on any click of the view this listener is attached to.
 */
package app.auth.ui;

import android.view.View;

import com.auth.sdk.demo.AuthWebVeiwActivity;

public class WebViewCloseClickListener implements View.OnClickListener {

    public final AuthWebVeiwActivity activity;

    public WebViewCloseClickListener(AuthWebVeiwActivity authWebVeiwActivity) {
        activity = authWebVeiwActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
