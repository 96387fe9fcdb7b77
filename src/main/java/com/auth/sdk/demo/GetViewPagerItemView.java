/*
 * Callbacks that build an item view from a URI and index, and color its container.
 */
package com.auth.sdk.demo;

import android.view.View;
import android.view.ViewGroup;

public interface GetViewPagerItemView {
    View getViewPagerItemView(String uri, int i);
    void setItemBackground(ViewGroup imageView, String uri);
}
