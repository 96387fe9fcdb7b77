/*
 * Moves the banner's mVp_dataset one item forward, for example from item 2 to item 3, passing true
 * as the second argument.
 */
package app.auth.ui;

public class BannerPageAdvanceRunnable implements Runnable {

  public final BannerTimerTask timerTask;

  public BannerPageAdvanceRunnable(BannerTimerTask bannerTimerTask) {
    timerTask = bannerTimerTask;
  }

  @Override
  public void run() {
    timerTask.banner.mVp_dataset.setCurrentItem(
        timerTask.banner.mVp_dataset.getCurrentItem() + 1, true);
  }
}
