/*
 * Base for the Robolectric tests. Before each test it starts Gateway, clears every static
 * singleton, and sets up a 46001 SIM with NUMBER and READ_PHONE_STATE granted. Helpers change the
 * SIM or the network, build the main screen, click through to the next screen and poll for
 * asynchronous results.
 */
package com.auth.sdk.demo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.cmcc.CmccAuthManager;
import com.mobile.auth.gatewayauth.cucc.CuccAuthManager;
import com.mobile.auth.gatewayauth.network.AuthManager;

import gateway.Gateway;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as StartApp runs it: the gateway stand-in, a CUCC SIM with its number, the permission.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String NUMBER = "13800138000";
    public Application app;

    @Before
    public void startApp() throws Exception {
        Gateway.start();
        // The singletons keep their first context and manager, so without this reset one test's
        // SIM and state would carry into the next test.
        PhoneNumberAuthHelper.instance = null;
        CmccAuthManager.instance = null;
        CuccAuthManager.instance = null;
        AuthManager.instance = null;
        DemoApplication.mVendor = null;
        app = RuntimeEnvironment.getApplication();
        // 46001 matches the pattern that selects CuccAuthManager in init.
        sim("46001");
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(NUMBER);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    public void sim(String operator) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(operator);
    }

    public void noNetwork() {
        // A null active network makes init report no 4G auth, even with a matching SIM.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    public MainAcitivy main() {
        return Robolectric.buildActivity(MainAcitivy.class).setup().get();
    }

    /**
     * Clicks the view and opens the screen that the app starts in answer.
     */
    public <T extends Activity> T click(Activity screen, int id, Class<T> next) throws Exception {
        screen.findViewById(id).performClick();
        Intent intent = Screens.waitForStart(app);
        // Fails when nothing starts within the wait or when a different activity starts.
        assertTrue("no screen opened", intent != null && intent.getComponent().getClassName().equals(next.getName()));
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that is already true returns at once;
        // there are at most 100 rounds of 50 ms.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Asserting after the loop turns a timeout into a test failure.
        assertTrue(condition.getAsBoolean());
    }
}
