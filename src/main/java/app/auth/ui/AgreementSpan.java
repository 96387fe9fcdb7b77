/*
 * Makes a stretch of agreement text clickable. A tap opens AuthWebVeiwActivity and passes this
 * span's url under the "url" extra. The text is drawn in the span's own color, with no underline.
 */
package app.auth.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.auth.sdk.demo.AuthWebVeiwActivity;
import com.auth.sdk.demo.LoginActivity;

public class AgreementSpan extends ClickableSpan {

    public final LoginActivity activity;
    public final String        url;
    public final int           color;

    public AgreementSpan(LoginActivity loginActivity, String agreementUrl, int agreementUrlColor) {
        activity = loginActivity;
        url = agreementUrl;
        color = agreementUrlColor;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AuthWebVeiwActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // These run after super, so they replace the link color and the underline that
        // ClickableSpan's default drawing applies.
        ds.setUnderlineText(false);
        ds.setColor(color);
    }
}
