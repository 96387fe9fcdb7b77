/*
 * Hosts the demo's start screen: two entries get click listeners, a banner is fed two animated
 * drawables, and the phone-number auth helper is initialised and asked to pre-login.
 * Initialisation runs at once when READ_PHONE_STATE is already held. Otherwise it runs after the
 * permission dialog reports the first permission as granted. The resulting InitResult gates the
 * mobile-network toast and the carrier check in onResume. That check tears the helper down and
 * rebuilds it when the carrier no longer matches DemoApplication.mVendor.
 */
package com.auth.sdk.demo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.auth.ui.MainLoginClickListener;
import app.auth.ui.MainPermissionCallback;
import app.auth.ui.MainVerifyClickListener;
import app.auth.ui.PreLoginLogListener;
import app.auth.ui.PreLoginVendorListener;
import app.auth.ui.PreLoginVendorLogListener;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.InitResult;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MainAcitivy extends BaseActiviy implements GetViewPagerItemView {
    /**
     * Scheme prefix for resource URIs; idToUri appends the package name and the resource id.
     */
    public static final String RESOURCE = "android.resource://";

    public Banner banner;
    /**
     * Post-incremented on each request made through requestPermissionsCompat.
     */
    public int requestCode = 0;
    public SparseArray<PermissionCallback> permissionCallbacks;
    public interface PermissionCallback {

        void onPermissionGranted(boolean fromSystem);

        void onPermissionDenied(boolean fromSystem);
    }

    /**
     * Filled in onCreate with one resource URI per entry of imageResIds, in the same order, so
     * list index and array index line up.
     */
    public List<String> imageUris = new ArrayList<String>();
    public final int[] imageResIds = new int[]{R.drawable.verify_gif, R.drawable.logo_gif};
    public PhoneNumberAuthHelper authHelper;

    public InitResult initResult;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        banner = findViewById(R.id.banner);
        findViewById(R.id.verify_ll).setOnClickListener(new MainVerifyClickListener(this));
        findViewById(R.id.login_ll).setOnClickListener(new MainLoginClickListener(this));
        authHelper = PhoneNumberAuthHelper.getInstance(this);

        authHelper.setDebugMode(true);

        // Only READ_PHONE_STATE is checked here, although the request below also asks for storage
        // write access.
        int checkCode = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        if (checkCode != PackageManager.PERMISSION_GRANTED){
            String[] requestPermissions = new String[] {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissionsCompat(requestPermissions, new MainPermissionCallback(this));
        }else{
            // In the request branch, init is not called here; it runs in
            // onRequestPermissionsResult once the first permission is granted.
            initResult =  authHelper.init();
        }

        // A null result skips the toast; the toast shows only for a known result that cannot do 4G
        // auth.
        if (initResult != null && !initResult.isCan4GAuth()) {
            showToast("请开启移动网络后重试");
        }

        authHelper.preLogin(10, new PreLoginVendorListener(this));

        for (int i = 0; i < imageResIds.length; i++) {
            Uri uri = idToUri(this, imageResIds[i]);
            imageUris.add(uri.toString());
        }

        // The cast needs imageUris to be an ArrayList, which the field initializer provides.
        banner.setDataSet((ArrayList<String>) imageUris, this);
    }

    public static InitResult getInitResult(MainAcitivy activity) {
        return activity.initResult;
    }

    public static void setInitResult(MainAcitivy activity, InitResult initResult) {
        activity.initResult = initResult;
    }

    public static PhoneNumberAuthHelper getAuthHelper(MainAcitivy activity) {
        return activity.authHelper;
    }

    public static Uri idToUri(Context context, int drawableRes) {
        return Uri.parse(RESOURCE + context.getPackageName() + "/" + drawableRes);
    }

    @Override
    public void onDestroy() {
        authHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 0, the first request made by this instance, is handled. Only grantResults[0]
        // is checked, which is READ_PHONE_STATE as ordered in onCreate.
        if (requestCode == 0){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Init and pre-login run here after a grant, because onCreate skipped init in that
                // case.
                initResult = authHelper.init();
                authHelper.preLogin(10, new PreLoginLogListener(this));
            }else{
                showToast("请赋予APP相应的权限后重试");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // The carrier check runs only with an available network and a prior InitResult that allows
        // 4G auth.
        if (networkInfo != null && networkInfo.isAvailable() && initResult != null && initResult.isCan4GAuth()) {
            String nt = DemoApplication.getCarrierType(this);
            // Re-initialise the helper when the SIM used for data has changed
            if (!TextUtils.isEmpty(nt) && !TextUtils.isEmpty(DemoApplication.mVendor) && !nt.equals(DemoApplication.mVendor)) {
                authHelper.onDestroy();
                // The new SIM's init result replaces the old one, so later 4G checks use it.
                authHelper = PhoneNumberAuthHelper.getInstance(this);
                initResult = authHelper.init();
                authHelper.preLogin(10, new PreLoginVendorLogListener(this));
            }
        }
    }

    @Override
    public View getViewPagerItemView(String uri, int i) {
        // The view is picked by index i from imageResIds rather than by the URI argument, so i
        // must be 0 or 1 for the two drawables.
        GifImageView imageView = new GifImageView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageResIds[i]);
        return imageView;
    }

    @Override
    public void setItemBackground(ViewGroup imageView, String uri) {
        // Every item container gets the same accent color, regardless of uri.
        imageView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * result stays PERMISSION_GRANTED only if every permission is held. Below API 23 a missing
     * permission is reported as denied without prompting. With a null callback, the request is
     * still sent on API 23 and above.
     */
    public void requestPermissionsCompat(String[] permissions, PermissionCallback callback) {
        int result = PackageManager.PERMISSION_GRANTED;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result = PackageManager.PERMISSION_DENIED;
            }
        }
        if (result == PackageManager.PERMISSION_GRANTED && null != callback) {
            callback.onPermissionGranted(false);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (null == permissionCallbacks) {
                    permissionCallbacks = new SparseArray<>();
                }
                // The callback is filed under the code before the increment, so the result can be
                // matched back to it.
                permissionCallbacks.put(requestCode, callback);
                requestPermissions(permissions, requestCode++);
            } else if (null != callback) {
                callback.onPermissionDenied(false);
            }
        }
    }
}
