// Stand-in for the Android Support Library class that the served SmartRefreshLayout 2.x kernel
// (io.github.scwang90:refresh-layout-kernel:2.0.6) was compiled against: that AAR predates
// AndroidX and the support AARs clash with the AndroidX ones, so these names hand on to AndroidX.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Only checked against (instanceof) inside a CoordinatorLayout; the app uses the material one.
 */
public abstract class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Abstract here; the support class implements it.
     */
    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public abstract int getTotalScrollRange();

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
