/*
 * Shows a four-choice state filter (all, in progress, delayed, done) that slides down from the top
 * into a FrameLayout given by the caller, built on SlideMenuView. The options are fixed TextViews
 * from a layout, each tagged with a StateMenuItem that holds a MissionConstants state number.
 * show(state) opens the menu and colors the option whose number equals state. A tap reports that
 * option's item to StateMenuListener and closes the menu; hiding the slider hides the frame and
 * calls onStateMenuDismiss.
 */
package com.belrania.lanch.rl.biz.mission.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.biz.mission.util.MissionConstants;
import com.belrania.lanch.rl.share.util.Utils;

/**
 * 状态菜单弹窗
 * 1 状态菜单项类型 StateMenuItem
 * 2 状态菜单监听器 StateMenuListener
 */
public class StateMenu {
    /**
     * Replaced by every constructor call, so it holds the label from the most recently built menu.
     */
    private static StateMenuItem sDefaultItem;

    private SlideMenuView mSlideView;
    private View mParentView;
    private StateMenuListener listener;
    private StateAdapter mAdapter;

    /**
     * 默认的处理任务状态
     */
    public static StateMenuItem getDefaultOne() {
        // Returns null until a StateMenu has been constructed. It is a separate object from the
        // tag on the "all" option, so callers should compare by stateNo rather than by identity.
        return sDefaultItem;
    }

    public interface StateMenuListener {
        void onStateSelected(StateMenuItem item);
        void onStateMenuDismiss();
    }

    public static class StateMenuItem {
        public String stateName;
        public int stateNo;

        public StateMenuItem(int no,String name){
            this.stateNo = no;
            this.stateName = name;
        }

        @Override
        public String toString() {
            return "StateMenuItem{" +
                    "stateName='" + stateName + '\'' +
                    ", stateNo=" + stateNo +
                    '}';
        }
    }

    public StateMenu(Context context, FrameLayout parent, StateMenuListener l) {
        mParentView = parent;
        listener = l;
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mAdapter = new StateAdapter(context, parent);
        // Four rows, one per state option.
        int height = context
                .getResources()
                .getDimensionPixelSize(R.dimen.menu_item_height)
                * 4;
        mSlideView.setMarginLeft(Utils.dp2px(context, 0))
                .setMarginRight(Utils.dp2px(context, 0))
                .setmMarginBottom(Utils.dp2px(context, 0))
                .setMarginTop(Utils.dp2px(context, 0))
                .setMenuWidth(Utils.getScreenWidth(context))
                .setMenuHeight(height)
                .setIsHiddenTopBar(false)
                .setAdapter(mAdapter);
        sDefaultItem = new StateMenuItem(MissionConstants.MENU_STATE_ALL,context.getResources().getString(R.string.menu_state_all));
    }

    public boolean isShow() {
        return mSlideView.isOpen();
    }

    public void dismiss() {
        mSlideView.dismiss();
        mParentView.setVisibility(View.GONE);
    }

    /**
     * Unlike RiversMenu it always opens, because its options are fixed. The state is matched
     * against the MissionConstants MENU_STATE_ values; any other value leaves every option in the
     * normal color.
     */
    public void show(int state) {
        mSlideView.show();
        mParentView.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            mAdapter.updateTextStyle(state);
        }
    }

    class StateAdapter implements SlideMenuView.ISlideMenuViewAdapter {
        Context mContext;
        FrameLayout mParent;
        ViewHolder mHolder;
        /**
         * Root of the inflated layout. It stays null until inflaterView runs, and updateTextStyle
         * does nothing before that.
         */
        View mViewRoot;

        public StateAdapter(Context context, FrameLayout parent){
            this.mContext = context;
            this.mParent = parent;
        }

        private void updateTextStyle(int state) {
            // Only direct children of the root are checked, so the option TextViews must sit
            // directly under it and carry a StateMenuItem tag to be colored.
            if (mViewRoot != null && mViewRoot instanceof ViewGroup) {
                ViewGroup viewRoot = (ViewGroup) mViewRoot;
                int childCount = viewRoot.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View item = viewRoot.getChildAt(i);
                    if (item != null && item instanceof TextView) {
                        TextView tv = (TextView) item;
                        Object tag = tv.getTag();
                        if (tag != null && tag instanceof StateMenuItem) {
                            if (((StateMenuItem) tag).stateNo == state) {
                                tv.setTextColor(BizUtils.getColorFromStyle(mContext,R.attr.attr_rl_color_thumb_main));
                            } else {
                                tv.setTextColor(BizUtils.getColorFromStyle(mContext,R.attr.attr_rl_color_text_normal));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public View inflaterView() {
            mViewRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_mission_menu_states, null);
            mHolder = new ViewHolder(mViewRoot);
            return mViewRoot;
        }

        @Override
        public FrameLayout getContentLayout() {
            return mParent;
        }

        @Override
        public void onSliderHidden() {
            mParent.setVisibility(View.GONE);
            if (null != listener) {
                listener.onStateMenuDismiss();
            }
        }

        class ViewHolder{

            TextView mTvAll;
            TextView mTvStateIng;
            TextView mTvStateDelay;
            TextView mTvStateDone;

            public ViewHolder(View view) {
                Resources resources = view.getContext().getResources();
                mTvAll = view.findViewById(R.id.tv_state_all);
                // Each tag is read back twice: for highlighting in updateTextStyle, and as the
                // item passed to onStateSelected.
                mTvAll.setTag(new StateMenuItem(MissionConstants.MENU_STATE_ALL,resources.getString(R.string.menu_state_all)));
                mTvStateIng = view.findViewById(R.id.tv_state_ing);
                mTvStateIng.setTag(new StateMenuItem(MissionConstants.MENU_STATE_ING, resources.getString(R.string.menu_state_ing)));
                mTvStateDelay = view.findViewById(R.id.tv_state_delay);
                mTvStateDelay.setTag(new StateMenuItem(MissionConstants.MENU_STATE_DELAY, resources.getString(R.string.menu_state_delay)));
                mTvStateDone = view.findViewById(R.id.tv_state_done);
                mTvStateDone.setTag(new StateMenuItem(MissionConstants.MENU_STATE_DONE,resources.getString(R.string.menu_state_done)));

                // onStateChangeListener is a field initializer, which Java runs before this
                // constructor body, so it is already set here.
                mTvAll.setOnClickListener(onStateChangeListener);
                mTvStateIng.setOnClickListener(onStateChangeListener);
                mTvStateDelay.setOnClickListener(onStateChangeListener);
                mTvStateDone.setOnClickListener(onStateChangeListener);
            }

            View.OnClickListener onStateChangeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        StateMenuItem item = (StateMenuItem) v.getTag();
                        listener.onStateSelected(item);
                    }
                    // Even without a listener, a tap still closes the menu.
                    dismiss();
                }
            };
        }

    }

}
