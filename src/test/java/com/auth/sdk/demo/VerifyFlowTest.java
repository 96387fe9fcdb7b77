/*
 * Tests the number verification screen. The verify helper walks from the main screen through
 * VerifyActivity to the result screen for a typed number. Other tests cover three things: going
 * ahead after the permission is granted, formatting and validating the input, and the error label
 * shown without mobile data. That label opens the data roaming settings and disappears on resume
 * once the network is back.
 */
package com.auth.sdk.demo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyFlowTest extends AppTestBase {

    /**
     * Returns the result title and detail joined by one space, for example 本机号码认证失败 认证号码不一致 for a
     * rejected number.
     */
    public String verify(String number) throws Exception {
        VerifyActivity verify = click(main(), R.id.verify_ll, VerifyActivity.class);
        ((EditText) verify.findViewById(R.id.phone_number_et)).setText(number);
        AuthRetAcitivity ret = click(verify, R.id.vaild_button, AuthRetAcitivity.class);
        return ((TextView) ret.findViewById(R.id.ret_title_tv)).getText() + " " + ((TextView) ret.findViewById(R.id.ret_detail_tv)).getText();
    }

    @Test
    public void theSimsOwnNumberPasses() throws Exception {
        // Typing the SIM's own number, NUMBER, with the default SIM gives a success title.
        assertTrue(verify(NUMBER).startsWith("本机号码认证成功"));
    }

    @Test
    public void anotherNumberIsRejected() throws Exception {
        // Switching to SIM code 46000 first runs the check through the CMCC manager; a number
        // other than the SIM's is rejected with 认证号码不一致.
        sim("46000");
        assertEquals("本机号码认证失败 认证号码不一致", verify("13900139000"));
    }

    @Test
    public void grantingThePermissionOnTheVerifyScreenInitsIt() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // With the permission denied, the screen asks for it on creation; Robolectric records the
        // request as a started activity with the REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The requested names come back from the shadow, while the result array also carries a
        // second, denied entry; the screen must still initialise, since verification then
        // succeeds.
        verify.onRequestPermissionsResult(0, shadowOf(verify).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ((EditText) verify.findViewById(R.id.phone_number_et)).setText(NUMBER);
        AuthRetAcitivity ret = click(verify, R.id.vaild_button, AuthRetAcitivity.class);
        assertEquals("本机号码认证成功", ((TextView) ret.findViewById(R.id.ret_title_tv)).getText().toString());
    }

    @Test
    public void typingFormatsTheNumberAndWrongNumbersGetAToast() throws Exception {
        VerifyActivity verify = click(main(), R.id.verify_ll, VerifyActivity.class);
        EditText phone = verify.findViewById(R.id.phone_number_et);
        phone.setText("13800138000");
        // The input is grouped 3-4-4 while typing: 13800138000 becomes 138 0013 8000.
        assertEquals("138 0013 8000", phone.getText().toString());
        phone.setText("23800138000");
        // An 11-digit number starting with 2 is rejected as soon as it is typed, before any button
        // is pressed.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        phone.setText("");
        // An empty field is rejected by the button with the same toast; the reset above shows this
        // is a new toast.
        verify.findViewById(R.id.vaild_button).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMobileDataTheErrorOpensRoamingSettingsAndResumeReInits() throws Exception {
        VerifyActivity verify = click(main(), R.id.verify_ll, VerifyActivity.class);
        // Waits for the screen's own initialisation to obtain a token, so the forced
        // re-initialisation below starts from a known state.
        waitFor(() -> verify.token != null);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The mobile network info is kept so it can be restored after noNetwork.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        noNetwork();
        // Clearing token and calling initAuthHelper again repeats initialisation without mobile
        // data, which must show the error label.
        verify.token = null;
        verify.initAuthHelper();
        TextView error = verify.findViewById(R.id.error_status_tv);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请开启移动网络后重试", error.getText().toString());
        error.performClick();
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        // With the network restored, onResume must hide the label and obtain a new token before it
        // returns.
        verify.onResume();
        assertEquals(View.GONE, error.getVisibility());
        assertNotNull(verify.token);
    }
}
