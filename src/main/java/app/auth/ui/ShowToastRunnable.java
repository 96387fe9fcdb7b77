/*
 * Shows a long toast with the given message on the activity. It is wrapped as a Runnable so it can
 * be posted, for example with runOnUiThread.
 */
package app.auth.ui;

import android.widget.Toast;

import com.auth.sdk.demo.BaseActiviy;

public class ShowToastRunnable implements Runnable {

  public final BaseActiviy activity;

  public final String message;

  public ShowToastRunnable(BaseActiviy activityContext, String msg) {
    activity = activityContext;
    message = msg;
  }

  @Override
  public void run() {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
  }
}
