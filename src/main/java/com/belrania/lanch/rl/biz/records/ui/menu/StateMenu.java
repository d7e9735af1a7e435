/*
 * Shows a drop-down panel of record-state filters that slides in from the top over a
 * caller-supplied FrameLayout and reports the chosen state to a StateMenuListener. The outer class
 * configures a SlideMenuView and switches the parent frame's visibility on show and dismiss. The
 * inner StateAdapter inflates the option layout, recolours the options to mark the current state,
 * and hides the frame when the slider reports it is hidden. Each option TextView carries a
 * StateMenuItem tag, so clicks and highlighting both read the state number from the tag rather
 * than from the view id. Highlighting only takes effect once the adapter has inflated its layout.
 */
package com.belrania.lanch.rl.biz.records.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.share.util.Utils;

public class StateMenu {
    private StateMenuListener listener;
    private SlideMenuView mSlideView;
    private View mParentView;
    private StateAdapter mAdapter;

    public StateMenu(Context context, FrameLayout parent, StateMenuListener listener) {
        this.mParentView = parent;
        this.listener = listener;
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mAdapter = new StateAdapter(context, parent);
        // Menu height is five item heights, one per option (all states plus four single states);
        // with zero margins and full screen width the panel spans the top edge.
        int height = context.getResources().getDimensionPixelSize(R.dimen.menu_item_height) * 5;
        mSlideView.setMarginLeft(Utils.dp2px(context, 0))
                .setMarginRight(Utils.dp2px(context, 0))
                .setmMarginBottom(Utils.dp2px(context, 0))
                .setMarginTop(Utils.dp2px(context, 0))
                .setMenuWidth(Utils.getScreenWidth(context))
                .setMenuHeight(height)
                .setIsHiddenTopBar(false)
                .setAdapter(mAdapter);
    }

    public boolean isShow() {
        return mSlideView.isOpen();
    }

    /**
     * Closes the slider and hides the frame; the adapter's onSliderHidden also hides the frame and
     * notifies the listener.
     */
    public void dismiss() {
        mSlideView.dismiss();
        mParentView.setVisibility(View.GONE);
    }

    /**
     * Opens the menu and marks the option whose stateNo equals current: show(1) colours the
     * committed option and show(-1) the all-states option, while an unmatched value leaves every
     * option in the normal colour.
     */
    public void show(int current) {
        mSlideView.show();
        mParentView.setVisibility(View.VISIBLE);
        if (null != mAdapter) {
            mAdapter.updateTextStyle(current);
        }
    }

    class StateAdapter implements SlideMenuView.ISlideMenuViewAdapter {
        Context mContext;
        ViewHolder mHolder;
        View mViewRoot;
        FrameLayout mParent;
        public StateAdapter(Context ctx, FrameLayout parent) {
            this.mContext = ctx;
            this.mParent = parent;
        }

        /**
         * Does nothing until inflaterView has set mViewRoot. Only direct children of the root are
         * checked, so option TextViews must sit at the top level of the layout; views without a
         * StateMenuItem tag are left untouched.
         */
        private void updateTextStyle(int current) {
            if (mViewRoot == null || !(mViewRoot instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) mViewRoot;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child == null || !(child instanceof TextView)) {
                    continue;
                }
                TextView tv = (TextView) child;
                Object obj = tv.getTag();
                if (obj instanceof StateMenuItem) {
                    StateMenuItem stateItem = (StateMenuItem) obj;
                    // The theme main colour marks the selected state, and every other option is
                    // reset to the normal text colour so an earlier highlight is cleared.
                    if (stateItem.stateNo == current) {
                        tv.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                    } else {
                        tv.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
                    }
                }
            }
        }

        @Override
        public View inflaterView() {
            // Inflated without a parent; each call creates a new root and rebinds the holder, so
            // updateTextStyle works on the most recently inflated layout.
            mViewRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_states, null);
            mHolder = new ViewHolder(mViewRoot);
            return mViewRoot;
        }

        @Override
        public FrameLayout getContentLayout() {
            return mParent;
        }

        /**
         * Hides the frame and tells the listener that the menu has closed.
         */
        @Override
        public void onSliderHidden() {
            mParent.setVisibility(View.GONE);
            if (null != listener) {
                listener.onStateMenuDismiss();
            }
        }

        class ViewHolder {
            TextView mTvAll, mTvStateUncommit, mTvStateCommitted, mTvStateUnhandover, mTvStateHandovered;

            public ViewHolder(View rootView) {
                mTvAll = rootView.findViewById(R.id.tv_state_all);
                // The all-states entry uses -1 and the four single states use 0 to 3; these
                // numbers are matched in updateTextStyle and passed to onStateSelected.
                mTvAll.setTag(new StateMenuItem(-1, "全部状态"));
                mTvStateUncommit = rootView.findViewById(R.id.tv_state_uncommit);
                mTvStateUncommit.setTag(new StateMenuItem(0, "未提交"));
                mTvStateCommitted = rootView.findViewById(R.id.tv_state_committed);
                mTvStateCommitted.setTag(new StateMenuItem(1, "已提交"));
                mTvStateUnhandover = rootView.findViewById(R.id.tv_state_unhandover);
                mTvStateUnhandover.setTag(new StateMenuItem(2, "未交办"));
                mTvStateHandovered = rootView.findViewById(R.id.tv_state_handovered);
                mTvStateHandovered.setTag(new StateMenuItem(3, "已交办"));

                mTvAll.setOnClickListener(onStateChangeListener);
                mTvStateUncommit.setOnClickListener(onStateChangeListener);
                mTvStateCommitted.setOnClickListener(onStateChangeListener);
                mTvStateUnhandover.setOnClickListener(onStateChangeListener);
                mTvStateHandovered.setOnClickListener(onStateChangeListener);
            }

            /**
             * Shared by all five options: the listener receives the clicked view's tag, and the
             * menu then closes even when no listener is set.
             */
            View.OnClickListener onStateChangeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onStateSelected((StateMenuItem) v.getTag());
                    }
                    dismiss();
                }
            };
        }
    }

    /**
     * Value for one option: stateNo is the filter code and stateName is its label.
     */
    public static class StateMenuItem {
        public int stateNo;
        public String stateName;

        public StateMenuItem(int stateNo, String stateName) {
            this.stateNo = stateNo;
            this.stateName = stateName;
        }

        @Override
        public String toString() {
            return "StateMenuItem{" +
                    "stateName='" + stateName + '\'' +
                    ", stateNo=" + stateNo +
                    '}';
        }
    }

    /**
     * Host callbacks for a selection and for the menu closing.
     */
    public interface StateMenuListener {
        void onStateSelected(StateMenuItem item);

        void onStateMenuDismiss();
    }

}
