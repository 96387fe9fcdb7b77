/*
 * A dialog in the LoadingDialog style that spins a waiting icon. onCreate inflates dialog_loading
 * and starts the animation on iv_loading. dismiss stops that animation before closing.
 */
package app.auth.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.auth.sdk.demo.R;

public class LoadingDialog extends Dialog {

  public Context context;
  public Animation loadingAnimation;

  /**
   * The context is kept so the animation resource can be loaded in onCreate.
   */
  public LoadingDialog(@NonNull Context context) {
    super(context, R.style.LoadingDialog);
    this.context = context;
  }

  @Override
  public void dismiss() {
    // loadingAnimation is assigned only in onCreate, so dismiss relies on the dialog having been
    // created, which showing it does.
    loadingAnimation.cancel();
    super.dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_loading);
    // A cancel, such as the back key, goes through dismiss, so the override above also stops the
    // animation in that case.
    setCancelable(true);
    ImageView loadingImageView = findViewById(R.id.iv_loading);
    loadingImageView.setImageResource(R.drawable.waiting_icon);
    // 加载动画
    loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.authsdk_anim_loading);
    // 使用ImageView显示动画
    // A linear interpolator keeps the spin at constant speed instead of easing in and out.
    loadingAnimation.setInterpolator(new LinearInterpolator());
    loadingImageView.startAnimation(loadingAnimation); // 开始动画
  }
}
