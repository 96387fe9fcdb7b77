/*
 * The last step of one-tap login. It takes the SDK's JSON reply to getMobileNumber and parses it
 * into MRBInfo. It then reports the phone number to LoginActivity, or on failure reports the
 * reason and closes the activity.
 */
package app.auth.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.auth.sdk.demo.LoginActivity;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.MRBInfo;

public class LoginMobileTokenListener implements TokenResultListener {

    public final LoginTokenListener listener;

    public LoginMobileTokenListener(LoginTokenListener loginTokenListener) {
        listener = loginTokenListener;
    }

    @Override
    public void onTokenSuccess(final String ret) {
        // Both callbacks dismiss the dialog before anything else.
        listener.listener.activity.dismissLoadingDialog();
        MRBInfo mrbInfo = JSON.parseObject(ret, MRBInfo.class);
        // Success needs every level of the reply to be non-null, the code to be "OK" and the
        // mobile to be non-empty. Otherwise only the dismissal happens, and the activity stays
        // open.
        if (mrbInfo != null && mrbInfo.getAlibaba_aliqin_pns_mobile_get_response() != null
                && mrbInfo.getAlibaba_aliqin_pns_mobile_get_response().getResult() != null
                && mrbInfo.getAlibaba_aliqin_pns_mobile_get_response().getResult().getModule() != null
                && "OK".equals(mrbInfo.getAlibaba_aliqin_pns_mobile_get_response().getResult().getCode())
                && !TextUtils.isEmpty(mrbInfo.getAlibaba_aliqin_pns_mobile_get_response().getResult().getModule().getMobile())) {
            // The elapsed time is now minus the stamp taken at the button click, for example 10800
            // - 10000 = 800 ms.
            listener.listener.activity.onLoginSuccess(System.currentTimeMillis() - LoginActivity.getTime(listener.listener.activity),
                    mrbInfo.getAlibaba_aliqin_pns_mobile_get_response().getResult().getModule().getMobile(),
                    "一键登录/注册");
        }
    }

    @Override
    public void onTokenFailed(final String ret) {
        listener.listener.activity.dismissLoadingDialog();
        // On failure, the SDK's raw ret string is passed as the reason.
        listener.listener.activity.onLoginFailed("一键登录/注册", ret);
        listener.listener.activity.finish();
    }

}
