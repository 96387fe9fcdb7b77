/*
 * Reacts to a broadcast by checking the active network. With a usable network, it compares the
 * current carrier type with DemoApplication.mVendor, and if they differ it shows a confirmation
 * dialog whose confirm button gets an ExitAppClickListener. With no usable network, it shows a
 * long toast.
 */
package com.auth.sdk.demo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import app.auth.ui.ExitAppClickListener;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            String nt = DemoApplication.getCarrierType(context);
            // The dialog needs both carrier values to be non-empty, and its negative button has no
            // listener, so it only closes the dialog.
            if (!TextUtils.isEmpty(nt) && !TextUtils.isEmpty(DemoApplication.mVendor) && !nt.equals(DemoApplication.mVendor)) {
                new AlertDialog.Builder(context)
                        .setTitle("检测到切换上网卡操作")
                        .setIcon(R.drawable.icon_launcher)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new ExitAppClickListener(this))
                        .setMessage("是否重启应用")
                        .create().show();
            }
        } else {
            Toast.makeText(context, "网络不可用", Toast.LENGTH_LONG).show();
        }
    }
}
