/*
 * Opens the system data roaming settings from VerifyActivity. Before launching, it marks an init
 * as pending on the activity.
 */
package app.auth.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.auth.sdk.demo.VerifyActivity;

public class RoamingSettingsClickListener implements View.OnClickListener {

    public final VerifyActivity activity;

    public RoamingSettingsClickListener(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag is set before the launch, so it stays true even when startActivity throws.
            VerifyActivity.setPendingInit(activity, true);
            // If no activity handles the data roaming settings, the exception is only printed.
            activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
