/*
 * A Runnable that can be posted to run later. It attaches a child view to a container, then clears
 * the background of a third view.
 */
package app.auth.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.auth.sdk.demo.Banner;

public class BannerAddViewRunnable implements Runnable {
  public final ViewGroup container;
  public final View childView;
  public final ViewParent parentView;

  public BannerAddViewRunnable(
      final Banner.BannerAdapter adapter, final ViewGroup group, final View view, final ViewParent parent) {
    container = group;
    childView = view;
    parentView = parent;
  }

  @Override
  public void run() {
    // parentView is cast to ViewGroup after the add, so it must be one or run throws
    // ClassCastException.
    this.container.addView(this.childView);
    ((ViewGroup) this.parentView).setBackground(null);
  }
}
