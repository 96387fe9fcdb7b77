/*
 * Finishes the given AuthRetAcitivity on any click of the view it is attached to, the same as the
 * back listener does.
 */
package app.auth.ui;

import android.view.View;

import com.auth.sdk.demo.AuthRetAcitivity;

public class AuthRetCloseClickListener implements View.OnClickListener {

    public final AuthRetAcitivity activity;

    public AuthRetCloseClickListener(AuthRetAcitivity authRetAcitivity) {
        activity = authRetAcitivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
