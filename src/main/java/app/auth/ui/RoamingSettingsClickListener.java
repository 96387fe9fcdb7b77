package app.auth.ui;

import android.content.Intent;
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
            // The flag is set before the settings screen opens. It stays set even if starting the
            // screen throws.
            VerifyActivity.setPendingInit(activity, true);
            // This is the system action for the data roaming settings. If no activity handles it,
            // the exception is only printed.
            String action = "android.settings.DATA_ROAMING_SETTINGS";
            Intent intent = new Intent(action);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
