// Stand-in for the Android Support Library class that the served SmartRefreshLayout 2.x kernel
// (io.github.scwang90:refresh-layout-kernel:2.0.6) was compiled against: that AAR predates
// AndroidX, so its check for a coordinator parent needs the name to load.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Marker: the kernel checks its content against it (instanceof); no layout of the app is one.
 */
public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
