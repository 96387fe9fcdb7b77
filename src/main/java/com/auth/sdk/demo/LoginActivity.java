/*
 * Shows the login screen: the phone number and protocol name arrive as intent extras, and the
 * protocol name inside the consent sentence becomes a clickable AgreementSpan. The logo is pushed
 * down by a seventh of the screen height. The close and login buttons get listeners that receive
 * this activity. The static accessors expose the auth helper and the time field to other classes.
 */
package com.auth.sdk.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.ui.AgreementSpan;
import app.auth.ui.LoginButtonClickListener;
import app.auth.ui.LoginCloseClickListener;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public class LoginActivity extends BaseActiviy {
    public TextView phoneNumberView;
    public TextView protocolView;
    public ImageView logoView;
    public String protocolName;
    public String protocolUrl;
    public String protocolText;
    public RelativeLayout loginButton;
    public long time;

    public PhoneNumberAuthHelper authHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        protocolView = findViewById(R.id.protocol_tv);
        phoneNumberView = findViewById(R.id.phone_number_tv);
        loginButton = findViewById(R.id.login_button);
        logoView = findViewById(R.id.login_logo_iv);

        // Reads the display height; a 2340 px tall display gives 2340 / 7 = 334 px of top margin
        // for the logo.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        LinearLayout.LayoutParams logoLP = (LinearLayout.LayoutParams) logoView.getLayoutParams();
        logoLP.setMargins(0, height / 7, 0, 0);

        logoView.setLayoutParams(logoLP);
        phoneNumberView.setText(getIntent().getStringExtra("number"));

        protocolName = getIntent().getStringExtra("protocolName");
        protocolUrl = getIntent().getStringExtra("protocolURL");
        // Because the name is embedded in this sentence, indexOf below locates it for the span.
        protocolText = "点击登录并登录表示您已阅读并同意《" + protocolName + "》";
        // Make the protocol name inside the text clickable
        SpannableString spannableString = new SpannableString(protocolText);
        ClickableSpan clickableSpan = createProtocolSpan(protocolUrl, 0xff388ded);
        int start = protocolText.indexOf(protocolName);
        // The span covers exactly the name. A 4-character name starts at index 17, after the
        // 16-character lead-in and the bracket, so the span runs from 17 to 21.
        // EXCLUSIVE_INCLUSIVE extends the span over text inserted at its end.
        spannableString.setSpan(clickableSpan, start, start + protocolName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        protocolView.setText(spannableString);
        protocolView.setLineSpacing(10, 1.0f);
        // A transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // ClickableSpan receive clicks.
        protocolView.setHighlightColor(Color.TRANSPARENT);
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());

        authHelper = PhoneNumberAuthHelper.getInstance(this);

        findViewById(R.id.login_return_iv).setOnClickListener(new LoginCloseClickListener(this));
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    public static long getTime(LoginActivity activity) {
        return activity.time;
    }

    public static void setTime(LoginActivity activity, long time) {
        activity.time = time;
    }

    public static PhoneNumberAuthHelper getAuthHelper(LoginActivity activity) {
        return activity.authHelper;
    }

    /**
     * Delegates to AgreementSpan with this activity, the URL and an ARGB color. The caller passes
     * an opaque color.
     */
    public final ClickableSpan createProtocolSpan(final String appPrivacyUrl, final int color) {
        return new AgreementSpan(this, appPrivacyUrl, color);
    }
}
