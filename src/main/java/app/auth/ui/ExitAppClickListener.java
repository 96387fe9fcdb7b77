/*
 * A dialog click listener that ends the whole process with System.exit(0), whichever button is
 * pressed.
 */
package app.auth.ui;

import android.content.DialogInterface;

import com.auth.sdk.demo.NetworkReceiver;

public class ExitAppClickListener implements DialogInterface.OnClickListener {

  public ExitAppClickListener(NetworkReceiver networkReceiver) {}

  @Override
  public void onClick(DialogInterface dialog, int which) {
    System.exit(0);
  }
}
