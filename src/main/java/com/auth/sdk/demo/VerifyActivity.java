/*
 * Runs the number-verification screen: it lays out the input and logo and gets the phone-number
 * auth helper. Once READ_PHONE_STATE is held, it initialises the helper and, if the InitResult
 * allows 4G auth, requests a token into VerifyFillTokenListener. Without the permission it prompts
 * through requestPermissionsCompat, and onRequestPermissionsResult invokes the stored
 * VerifyPermissionCallback. Setting pendingInit makes the next onResume re-run initialisation.
 * Static getters and setters expose the token, time, helper, listeners and init result to other
 * classes.
 */
package com.auth.sdk.demo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth.ui.PhoneNumberTextWatcher;
import app.auth.ui.RoamingSettingsClickListener;
import app.auth.ui.VerifyCloseClickListener;
import app.auth.ui.VerifyFillTokenListener;
import app.auth.ui.VerifyPermissionCallback;
import app.auth.ui.VerifyResultListener;
import app.auth.ui.VerifySubmitClickListener;
import app.auth.ui.VerifyTokenListener;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;

public class VerifyActivity extends BaseActiviy {
    public EditText phoneEditText;
    public Button validButton;
    public ImageView logoView;
    public TextView errorStatusView;
    public long time;
    /**
     * onResume clears this flag before re-initialising, so a later resume does not repeat the
     * work.
     */
    public boolean pendingInit = false;

    public PhoneNumberAuthHelper authHelper;

    /**
     * Both listeners are recreated on each initAuthHelper call and are handed out only through the
     * static getters below.
     */
    public TokenResultListener authListener;
    public TokenResultListener verifyListener;

    public String token;

    /**
     * Post-incremented per permission request; the value before the increment keys the stored
     * callback.
     */
    public int requestCode = 0;

    public SparseArray<PermissionCallback> permissionCallbacks;

    public InitResult initResult;
    public interface PermissionCallback {

        void onPermissionGranted(boolean fromSystem);

        void onPermissionDenied(boolean fromSystem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        phoneEditText = findViewById(R.id.phone_number_et);
        validButton = findViewById(R.id.vaild_button);
        errorStatusView = findViewById(R.id.error_status_tv);
        logoView = findViewById(R.id.verify_logo_iv);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        LinearLayout.LayoutParams logoLP = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        // A 2340 px tall display gives a 117 px top margin.
        logoLP.setMargins(0, height / 20, 0, 0);
        logoView.setLayoutParams(logoLP);


        findViewById(R.id.verify_return_iv).setOnClickListener(new VerifyCloseClickListener(this));
        phoneEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));
        // Runs after the views are bound, because initAuthHelper sets listeners and state on
        // validButton and errorStatusView.
        initAuthHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingInit) {
            pendingInit = false;
            // If the permission is still missing, initAuthHelper does not reassign initResult, so
            // the value from this call decides the button state there.
            initResult =  authHelper.init();
            initAuthHelper();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback stored under this code is told; grantResults[0] is READ_PHONE_STATE.
        PermissionCallback callback = permissionCallbacks == null ? null : permissionCallbacks.get(requestCode);
        if (callback != null) {
            // Removing the entry first means a repeated result for the same code finds no callback
            // and is ignored.
            permissionCallbacks.remove(requestCode);
            // An empty grantResults, as from a cancelled dialog, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(true);
            } else {
                callback.onPermissionDenied(true);
            }
        }
    }

    /**
     * Runs from onCreate and again from onResume when pendingInit is set; each run replaces both
     * listeners and fetches the helper again.
     */
    public final void initAuthHelper() {
        authListener = new VerifyTokenListener(this);
        verifyListener = new VerifyResultListener(this);
        authHelper = PhoneNumberAuthHelper.getInstance(this);
        authHelper.setDebugMode(true);
        int checkCode = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        // In the request branch initResult is not set here, so the block below uses whatever value
        // it already holds. On a first run, that is null unless the callback has already set it.
        if (checkCode != PackageManager.PERMISSION_GRANTED) {
            String[] requestPermissions = new String[] {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissionsCompat(requestPermissions, new VerifyPermissionCallback(this));
        }else{
            initResult =  authHelper.init();
        }

        // setOnClickListener makes the view clickable, so it must come before the setClickable
        // calls below, or it would undo a false.
        validButton.setOnClickListener(new VerifySubmitClickListener(this));

        // With a null initResult, neither branch runs, so the button and the error view keep their
        // current state.
        if (initResult != null) {
            if (!initResult.isCan4GAuth()) {
                validButton.setClickable(false);
                errorStatusView.setVisibility(View.VISIBLE);
                errorStatusView.setText("请开启移动网络后重试");
                // The error text doubles as a tap target handled by RoamingSettingsClickListener.
                errorStatusView.setOnClickListener(new RoamingSettingsClickListener(this));
            }else{
                validButton.setClickable(true);
                errorStatusView.setVisibility(View.GONE);
                // The token is requested only when 4G auth is possible.
                authHelper.getAuthToken(5000,new VerifyFillTokenListener(this));
            }
        }

    }

    /**
     * This mirrors MainAcitivy.requestPermissionsCompat. result stays PERMISSION_GRANTED only if
     * every permission is held, and below API 23 a missing permission is reported as denied.
     */
    public void requestPermissionsCompat(String[] permissions, PermissionCallback callback) {
        int result = PackageManager.PERMISSION_GRANTED;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result = PackageManager.PERMISSION_DENIED;
            }
        }
        // When every permission is held and a callback is given, the callback is told at once with
        // fromSystem false, and no dialog is shown.
        if (result == PackageManager.PERMISSION_GRANTED && null != callback) {
            callback.onPermissionGranted(false);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (null == permissionCallbacks) {
                    permissionCallbacks = new SparseArray<>();
                }
                permissionCallbacks.put(requestCode, callback);
                // Each request uses a fresh code, so overlapping requests keep separate callbacks
                // in the SparseArray.
                requestPermissions(permissions, requestCode++);
            } else if (null != callback) {
                callback.onPermissionDenied(false);
            }
        }
    }

    public static Button getValidButton(VerifyActivity activity) {
        return activity.validButton;
    }

    public static EditText getPhoneEditText(VerifyActivity activity) {
        return activity.phoneEditText;
    }

    public static String getToken(VerifyActivity activity) {
        return activity.token;
    }

    public static PhoneNumberAuthHelper getAuthHelper(VerifyActivity activity) {
        return activity.authHelper;
    }

    public static TokenResultListener getVerifyListener(VerifyActivity activity) {
        return activity.verifyListener;
    }

    public static TokenResultListener getAuthListener(VerifyActivity activity) {
        return activity.authListener;
    }

    public static long getTime(VerifyActivity activity) {
        return activity.time;
    }

    /**
     * Setting this to true makes the next onResume call init and initAuthHelper again.
     */
    public static void setPendingInit(VerifyActivity activity, boolean pendingInit) {
        activity.pendingInit = pendingInit;
    }

    public static void setToken(VerifyActivity activity, String token) {
        activity.token = token;
    }

    public static void setTime(VerifyActivity activity, long time) {
        activity.time = time;
    }

    public static void setInitResult(VerifyActivity activity, InitResult initResult) {
        activity.initResult = initResult;
    }
}
