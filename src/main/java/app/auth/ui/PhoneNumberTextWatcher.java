/*
 * Watches VerifyActivity's phone field. It enables the valid button whenever the field is
 * non-empty, and groups an unspaced 11-digit number starting with 1 as 3-4-4 digits.
 */
package app.auth.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.auth.sdk.demo.VerifyActivity;

public class PhoneNumberTextWatcher implements TextWatcher {

    public final VerifyActivity activity;

    public PhoneNumberTextWatcher(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //no-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneNumber = TextUtils.isEmpty(s) ? "" : s.toString().replace(" ", "");
        if (s.length() > 0) {
            VerifyActivity.getValidButton(activity).setEnabled(true);
        } else {
            VerifyActivity.getValidButton(activity).setEnabled(false);
        }

        // Both lengths being 11 means the text has no spaces yet. For example, "13812345678"
        // becomes "138 1234 5678", and the call that this setText triggers sees 13 characters and
        // leaves the text alone.
        if (s.length() == 11 && phoneNumber.length() == 11) {
            if (phoneNumber.startsWith("1")) {
                VerifyActivity.getPhoneEditText(activity).setText(s.subSequence(0, 3) + " " + s.subSequence(3, 7) + " " + s.subSequence(7, 11));
            } else {
                // An 11-digit number that does not start with 1 gets only a toast. The typed text
                // is kept.
                activity.showToast("请输入正确的手机号码");
            }
        }
    }
}
