// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh.layout), which no registry
// serves: the default header and footer that 1.x came with. The served 2.x kernel has none, and
// without a header its autoRefresh() ends without calling onRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A plain header/footer: one line of text telling the pull state, empty while closed.
 */
public abstract class StateTextComponent extends SimpleComponent {

    protected final TextView text;

    protected StateTextComponent(Context context) {
        super(context, null, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF666666);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(text, params);
    }

    /** The pull-down header. */
    public static class Header extends StateTextComponent implements RefreshHeader {

        public Header(Context context) {
            super(context);
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (newState == RefreshState.PullDownToRefresh) {
                text.setText("下拉刷新");
            } else if (newState == RefreshState.ReleaseToRefresh) {
                text.setText("释放立即刷新");
            } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
                text.setText("正在刷新…");
            } else if (newState == RefreshState.RefreshFinish) {
                text.setText("刷新完成");
            } else if (newState == RefreshState.None) {
                text.setText("");
            }
        }
    }

    /** The pull-up footer. */
    public static class Footer extends StateTextComponent implements RefreshFooter {

        private boolean noMoreData;

        public Footer(Context context) {
            super(context);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            text.setText(noMoreData ? "没有更多数据了" : "");
            return true;
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (noMoreData) {
                return;
            }
            if (newState == RefreshState.PullUpToLoad) {
                text.setText("上拉加载更多");
            } else if (newState == RefreshState.ReleaseToLoad) {
                text.setText("释放立即加载");
            } else if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
                text.setText("正在加载…");
            } else if (newState == RefreshState.LoadFinish || newState == RefreshState.None) {
                text.setText("");
            }
        }
    }
}
