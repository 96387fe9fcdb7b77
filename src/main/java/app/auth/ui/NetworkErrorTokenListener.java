/*
 * Handles the result of the main screen's getLoginPhone call. Both outcomes close the loading
 * dialog, and a failure also shows a network error toast.
 */
package app.auth.ui;

import com.mobile.auth.gatewayauth.TokenResultListener;

public class NetworkErrorTokenListener implements TokenResultListener {

    public final MainLoginClickListener listener;

    public NetworkErrorTokenListener(MainLoginClickListener mainLoginClickListener) {
        listener = mainLoginClickListener;
    }

    @Override
    public void onTokenSuccess(String ret) {
        listener.activity.dismissLoadingDialog();
    }

    @Override
    public void onTokenFailed(String ret) {
        listener.activity.dismissLoadingDialog();
        listener.activity.showToast("网络异常，请检查网络重试！");
    }
}
