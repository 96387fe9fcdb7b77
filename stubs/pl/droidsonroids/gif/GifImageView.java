/*
 * Stand-in for android-gif-drawable's GifImageView, whose decoder is native code built for Android
 * and cannot load on the JVM: a plain ImageView, which shows a GIF's first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    /**
     * Only the Context constructor is here; the library's GifImageView also has AttributeSet
     * constructors for XML layouts.
     */
    public GifImageView(Context context) {
        super(context);
    }
}
