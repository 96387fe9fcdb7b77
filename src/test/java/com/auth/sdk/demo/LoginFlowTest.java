/*
 * Drives the login flow end to end under Robolectric. Each test opens a fresh main screen and
 * follows the login entry to LoginActivity, then takes one of three paths: the login button, the
 * agreement link, or the result screen's own buttons. It checks the texts shown and which
 * activities finish. The failure case points the gateway at an unreachable address through the
 * HttpPoster.GATEWAY_URL system property just before the click. AuthRetAcitivity is also built
 * straight from hand-made intents to check how it renders its extras.
 */
package com.auth.sdk.demo;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.network.HttpPoster;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends AppTestBase {

    /**
     * Shared entry for the first three tests: builds the main screen with main() and clicks its
     * login entry, getting back the LoginActivity that the click starts.
     */
    public LoginActivity loginScreen() throws Exception {
        return click(main(), R.id.login_ll, LoginActivity.class);
    }

    @Test
    public void oneTapLoginEndsOnTheResultScreenWithTheFullNumber() throws Exception {
        LoginActivity login = loginScreen();
        // The login screen shows only the masked number from pre-login; the full number is checked
        // later, on the result screen.
        assertEquals("138****8000", ((TextView) login.findViewById(R.id.phone_number_tv)).getText().toString());
        assertEquals("中国联通认证服务协议", login.protocolName);
        AuthRetAcitivity ret = click(login, R.id.login_button, AuthRetAcitivity.class);
        assertEquals("一键登录/注册成功", ((TextView) ret.findViewById(R.id.ret_title_tv)).getText().toString());
        assertTrue(((TextView) ret.findViewById(R.id.ret_detail_tv)).getText().toString().contains(NUMBER));
        // The login screen finishes itself once it hands over to the result screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void unreachableGatewayEndsOnTheResultScreenWithTheFailure() throws Exception {
        LoginActivity login = loginScreen();
        // Set after the login screen is already open, so pre-login has already succeeded and only
        // the login button's request goes to a port nothing listens on.
        System.setProperty(HttpPoster.GATEWAY_URL, "https://localhost:1/router");
        AuthRetAcitivity ret = click(login, R.id.login_button, AuthRetAcitivity.class);
        assertEquals("一键登录/注册失败", ((TextView) ret.findViewById(R.id.ret_title_tv)).getText().toString());
        assertEquals("网络请求失败", ((TextView) ret.findViewById(R.id.ret_detail_tv)).getText().toString());
    }

    @Test
    public void agreementLinkOpensItsPageAndCloseFinishes() throws Exception {
        LoginActivity login = loginScreen();
        Spanned text = (Spanned) ((TextView) login.findViewById(R.id.protocol_tv)).getText();
        // Calls the first clickable span's onClick directly; its only effect checked here is the
        // activity intent read on the next line.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(login.protocolView);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric records started intents without creating their activities, so the intent is
        // replayed into a built AuthWebVeiwActivity.
        AuthWebVeiwActivity web = Robolectric.buildActivity(AuthWebVeiwActivity.class, intent).setup().get();
        assertEquals(login.protocolUrl, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.web_close_btn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void resultScreenShowsSuccessOrFailureAndItsButtonsFinish() {
        Intent success = new Intent(app, AuthRetAcitivity.class).putExtra("ret", true).putExtra("authType", "本机号码认证")
                .putExtra("number", NUMBER).putExtra("time", 120L);
        AuthRetAcitivity ret = Robolectric.buildActivity(AuthRetAcitivity.class, success).setup().get();
        // The detail joins the number and the time extra in milliseconds: time 120L gives the
        // second line 耗时：120ms.
        assertEquals("手机号码：" + NUMBER + "\n耗时：120ms", ((TextView) ret.findViewById(R.id.ret_detail_tv)).getText().toString());
        ret.findViewById(R.id.ret_back_iv).performClick();
        assertTrue(ret.isFinishing());
        // A false ret switches the title to authType followed by 失败 and shows failRet as the
        // detail; no number or time extras are needed.
        Intent failure = new Intent(app, AuthRetAcitivity.class).putExtra("ret", false).putExtra("authType", "本机号码认证")
                .putExtra("failRet", "认证号码不一致");
        ret = Robolectric.buildActivity(AuthRetAcitivity.class, failure).setup().get();
        assertEquals("本机号码认证失败", ((TextView) ret.findViewById(R.id.ret_title_tv)).getText().toString());
        assertEquals("认证号码不一致", ((TextView) ret.findViewById(R.id.ret_detail_tv)).getText().toString());
        ret.findViewById(R.id.ret_close_btn).performClick();
        assertTrue(ret.isFinishing());
    }
}
