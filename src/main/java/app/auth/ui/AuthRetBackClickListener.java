/*
 * Finishes the given AuthRetAcitivity whenever the view this listener is attached to is clicked.
 */
package app.auth.ui;

import android.view.View;

import com.auth.sdk.demo.AuthRetAcitivity;

public class AuthRetBackClickListener implements View.OnClickListener {

    public final AuthRetAcitivity activity;

    public AuthRetBackClickListener(AuthRetAcitivity authRetAcitivity) {
        activity = authRetAcitivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
