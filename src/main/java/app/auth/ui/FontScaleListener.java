/*
 * A component callback. On any configuration change whose fontScale is positive, it copies the
 * application's current scaledDensity into the static BaseActiviy.baseScaledDensity, so later
 * reads of that field see the density after a font size change.
 */
package app.auth.ui;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.auth.sdk.demo.BaseActiviy;

public final class FontScaleListener implements ComponentCallbacks {
    public final Application application;

    public FontScaleListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null && newConfig.fontScale > 0) {
            final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
            BaseActiviy.baseScaledDensity = displayMetrics.scaledDensity;
        }
    }

    @Override
    public void onLowMemory() {
    }
}
