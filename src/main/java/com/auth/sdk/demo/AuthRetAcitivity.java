/*
 * Reads the starting intent's extras: authType prefixes the title, the boolean "ret" chooses
 * between the success and failure texts, and the two listener objects, built with this activity,
 * handle the back icon and the close button.
 */
package com.auth.sdk.demo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.auth.ui.AuthRetBackClickListener;
import app.auth.ui.AuthRetCloseClickListener;

/**
 * The result screen: the number and the time taken on success, the failure text otherwise.
 */
public class AuthRetAcitivity extends BaseActiviy {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_ret);
        Intent intent = getIntent();
        String authType = intent.getStringExtra("authType");
        TextView titleView = findViewById(R.id.ret_title_tv);
        TextView detailView = findViewById(R.id.ret_detail_tv);
        // A missing "ret" extra counts as failure, and a missing "time" shows as 0 ms.
        if (intent.getBooleanExtra("ret", false)) {
            titleView.setText(authType + "成功");
            detailView.setText("手机号码：" + intent.getStringExtra("number") + "\n耗时：" + intent.getLongExtra("time", 0) + "ms");
        } else {
            titleView.setText(authType + "失败");
            detailView.setText(intent.getStringExtra("failRet"));
        }
        findViewById(R.id.ret_back_iv).setOnClickListener(new AuthRetBackClickListener(this));
        findViewById(R.id.ret_close_btn).setOnClickListener(new AuthRetCloseClickListener(this));
    }
}
