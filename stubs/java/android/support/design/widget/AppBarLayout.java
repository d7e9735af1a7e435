// Stand-in for the Android Support Library class that the served SmartRefreshLayout 2.x kernel
// (io.github.scwang90:refresh-layout-kernel:2.0.6) was compiled against: that AAR predates
// AndroidX, so its listener for app bars inside a coordinator parent needs these names to load.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The app bar the kernel looks for inside a CoordinatorLayout; it keeps the offset listeners.
 */
public class AppBarLayout extends LinearLayout {

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
