// Stand-in for the Android Support Library class that the served SmartRefreshLayout 2.x kernel
// (io.github.scwang90:refresh-layout-kernel:2.0.6) was compiled against: that AAR predates
// AndroidX and the support AARs clash with the AndroidX ones, so these names hand on to AndroidX.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Only checked against (instanceof); the app uses the AndroidX coordinator layout.
 */
public abstract class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
