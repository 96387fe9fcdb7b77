/*
 * The second step of number verification, posted once a token arrives. It reads the phone field
 * again at run time, strips spaces ("138 1234 5678" becomes "13812345678"), and asks the auth
 * helper to verify that number with the token.
 */
package app.auth.ui;

import com.auth.sdk.demo.VerifyActivity;

public class VerifyNumberRunnable implements Runnable {

    public final VerifyTokenListener    listener;
    public final String                 token;

    public VerifyNumberRunnable(final VerifyTokenListener listener, final String token) {
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void run() {

        String phoneNumber = VerifyActivity.getPhoneEditText(listener.activity).getText().toString().replace(" ", "");
        VerifyActivity.getAuthHelper(listener.activity).verfiyNumber(phoneNumber, token, VerifyActivity.getVerifyListener(listener.activity));
    }
}
