/*
 * Turns a failed verification reply into a message for VerifyActivity. After closing the loading
 * dialog, it parses the JSON into VRBInfo. It reports a number mismatch when the module's
 * verify_result is "REJECT", and a generic retry failure otherwise.
 */
package app.auth.ui;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.VRBInfo;

public class VerifyResultParser implements Runnable {
    public final VerifyResultListener listener;
    public final String               resultJson;

    public VerifyResultParser(VerifyResultListener resultListener, String result) {
        this.listener = resultListener;
        this.resultJson = result;
    }

    @Override
    public void run() {
        listener.activity.dismissLoadingDialog();
        try {
            VRBInfo vrbInfo = JSON.parseObject(resultJson, VRBInfo.class);
            // A null at any level of the reply falls through to the generic failure.
            if (vrbInfo != null && vrbInfo.getAlibaba_aliqin_pns_number_verify_response() != null && vrbInfo.getAlibaba_aliqin_pns_number_verify_response().getResult() != null && vrbInfo.getAlibaba_aliqin_pns_number_verify_response().getResult().getModule() != null) {
                if ("REJECT".equals(vrbInfo.getAlibaba_aliqin_pns_number_verify_response().getResult().getModule().getVerify_result())) {
                    listener.activity.onLoginFailed("本机号码认证", "认证号码不一致");
                    return;
                }
            }
            // Any verify_result other than REJECT ends here, with the generic message.
            listener.activity.onLoginFailed("本机号码认证", "认证失败，请重试！");
        }catch (Exception e){
            // A parse exception is printed and ends in the same generic failure, so a malformed
            // reply is still reported.
            e.printStackTrace();
            listener.activity.onLoginFailed("本机号码认证", "认证失败，请重试！");
        }
    }
}
