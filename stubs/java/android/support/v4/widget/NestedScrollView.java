// Stand-in for the Android Support Library class that the served SmartRefreshLayout 2.x kernel
// (io.github.scwang90:refresh-layout-kernel:2.0.6) was compiled against: that AAR predates
// AndroidX and the support AARs clash with the AndroidX ones, so these names hand on to AndroidX.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Only checked against (instanceof); the app uses the AndroidX view.
 */
public abstract class NestedScrollView extends FrameLayout {

    public NestedScrollView(Context context) {
        super(context);
    }

    /**
     * Abstract; the support view implements fling.
     */
    public abstract void fling(int velocityY);
}
