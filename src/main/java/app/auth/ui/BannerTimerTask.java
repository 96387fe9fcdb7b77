/*
 * A timer task that, while banner.mScrollFlag is true, posts a BannerPageAdvanceRunnable to the UI
 * thread of banner.mContext, which must be an Activity.
 */
package app.auth.ui;

import android.app.Activity;

import com.auth.sdk.demo.Banner;

import java.util.TimerTask;

public class BannerTimerTask extends TimerTask {
  public final Banner banner;

  public BannerTimerTask(Banner banner) {
    this.banner = banner;
  }

  @Override
  public void run() {

    // When scrolling is off, this tick does nothing and the task stays scheduled for the next one.
    if (!banner.mScrollFlag) {
      return;
    }

    ((Activity) banner.mContext).runOnUiThread(new BannerPageAdvanceRunnable(this));
  }
}
