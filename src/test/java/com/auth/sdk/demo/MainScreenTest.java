/*
 * Checks the demo's main screen under Robolectric: its two entries and banner, and pre-login
 * recording the carrier in DemoApplication.mVendor. It also covers the phone-state permission
 * request, behaviour without mobile data, re-initialisation after a SIM switch, and the
 * connectivity receiver. Tests change the SIM with sim and drop the network with noNetwork from
 * the shared base. They then either rebuild the screen with main() or call lifecycle methods such
 * as onResume and onRequestPermissionsResult by hand. Results that arrive later are awaited with
 * waitFor rather than asserted at once.
 */
package com.auth.sdk.demo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.ui.BannerTimerTask;

import com.mobile.auth.gatewayauth.cmcc.CmccAuthManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startsToMainScreenWithTwoBannerPagesThatAdvance() throws Exception {
        MainAcitivy main = main();
        assertEquals("本机号码认证", ((TextView) ((ViewGroup) main.findViewById(R.id.verify_ll)).getChildAt(0)).getText());
        assertEquals("一键登录/注册", ((TextView) ((ViewGroup) main.findViewById(R.id.login_ll)).getChildAt(0)).getText());
        Banner banner = main.findViewById(R.id.banner);
        assertEquals(2, main.imageUris.size());
        assertEquals(0, banner.mVp_dataset.getCurrentItem());
        // Runs one timer tick by hand instead of waiting for a schedule; the page change is then
        // awaited, since it need not be visible as soon as run returns.
        new BannerTimerTask(banner).run();
        waitFor(() -> banner.mVp_dataset.getCurrentItem() == 1);
        ViewGroup page = (ViewGroup) banner.mVp_dataset.getChildAt(1);
        assertEquals(R.drawable.logo_gif, shadowOf(((ImageView) page.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertNull(page.getBackground());
    }

    @Test
    public void preLoginRecordsTheCarrier() throws Exception {
        main();
        // With the default SIM, pre-login records CUCC; after switching the SIM code to 46000, a
        // freshly built screen records CMCC.
        waitFor(() -> "CUCC".equals(DemoApplication.mVendor));
        sim("46000");
        main();
        waitFor(() -> "CMCC".equals(DemoApplication.mVendor));
    }

    @Test
    public void asksForThePhoneStatePermissionAndInitsOnGrant() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainAcitivy main = main();
        // With the permission denied, creation requests it and leaves initResult null until a
        // result arrives.
        assertNull(main.initResult);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not answer permission requests itself, so the grant is recorded on the
        // shadow first and the callback is then called by hand with request code 0.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(main.initResult.isCan4GAuth());
        assertNotNull(main.authHelper.manager.uStruct);
    }

    @Test
    public void withoutMobileDataAsksToTurnItOnAndLoginLeavesNoSpinner() {
        noNetwork();
        MainAcitivy main = main();
        assertEquals("请开启移动网络后重试", ShadowToast.getTextOfLatestToast());
        // Clears the toast from creation, so the next assertion shows that the click itself toasts
        // again.
        ShadowToast.reset();
        main.findViewById(R.id.login_ll).performClick();
        assertEquals("请开启移动网络后重试", ShadowToast.getTextOfLatestToast());
        // Passes whether no dialog was ever created or one exists but is not showing.
        assertFalse(main.loadingDialog != null && main.loadingDialog.isShowing());
    }

    @Test
    public void simSwitchReInitsOnResume() throws Exception {
        MainAcitivy main = main();
        waitFor(() -> "CUCC".equals(DemoApplication.mVendor));
        sim("46000");
        // onResume is called directly; the manager must already be the CMCC one when it returns,
        // while the vendor change arrives later and is awaited.
        main.onResume();
        assertTrue(main.authHelper.manager instanceof CmccAuthManager);
        waitFor(() -> "CMCC".equals(DemoApplication.mVendor));
    }

    @Test
    public void receiverAsksToRestartAfterASimSwitchAndToastsWithoutNetwork() {
        // Presets the recorded vendor to CMCC while the default SIM is one that pre-login records
        // as CUCC, so the connectivity broadcast sees a mismatch and shows the restart dialog.
        DemoApplication.mVendor = "CMCC";
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, which is idled before the dialog is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到切换上网卡操作", shadowOf(dialog).getTitle());
        noNetwork();
        // The receiver is called directly here, without a broadcast, to check the toast shown when
        // no network is available.
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }
}
