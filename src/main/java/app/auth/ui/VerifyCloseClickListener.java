/*
 * Finishes VerifyActivity on any click of the view it is attached to.
 */
package app.auth.ui;

import android.view.View;

import com.auth.sdk.demo.VerifyActivity;

public class VerifyCloseClickListener implements View.OnClickListener {

    public final VerifyActivity activity;

    public VerifyCloseClickListener(VerifyActivity verifyActivity) {
        activity = verifyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
