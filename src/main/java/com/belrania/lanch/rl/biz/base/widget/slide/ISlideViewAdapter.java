/*
 * Supplies the container a SlideView attaches to and the view it slides in.
 */
package com.belrania.lanch.rl.biz.base.widget.slide;

import android.view.View;
import android.widget.FrameLayout;

public interface ISlideViewAdapter {

    // 被依附的contentview
    FrameLayout getContentLayout();

    // slideview内部视图
    View infaterView();
}
