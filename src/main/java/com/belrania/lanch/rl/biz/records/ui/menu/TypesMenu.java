/*
 * Shows a drop-down panel of record-type filters and works the same way as the state menu. A
 * SlideMenuView slides in from the top over a caller-supplied FrameLayout, and an inner
 * TypeAdapter inflates three tagged options and recolours them. A TypeMenuListener receives the
 * chosen TypeMenuItem. Clicks and highlighting both read the type code from each TextView's tag.
 * The outer class sets the parent frame's visibility on show and dismiss, and the adapter hides
 * the frame again when the slider reports it is hidden.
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

public class TypesMenu {
    private TypeMenuListener listener;
    private SlideMenuView mSlideView;
    private View mParentView;
    private TypeAdapter mAdapter;

    public TypesMenu(Context context, FrameLayout parent, TypeMenuListener listener) {
        this.mParentView = parent;
        this.listener = listener;
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mAdapter = new TypeAdapter(context, parent);
        // Three item heights, one per option; zero margins and full screen width make the panel
        // span the top edge.
        int height = context.getResources().getDimensionPixelSize(R.dimen.menu_item_height) * 3;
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
     * Closes the slider and hides the frame; onSliderHidden also hides the frame and calls
     * onTypeMenuDismiss.
     */
    public void dismiss() {
        mSlideView.dismiss();
        mParentView.setVisibility(View.GONE);
    }

    /**
     * Opens the menu and highlights the option whose type equals current: show(0) marks all types,
     * show(1) the issue option and show(2) the track option, while an unmatched value leaves all
     * three in the normal colour.
     */
    public void show(int current) {
        mSlideView.show();
        mParentView.setVisibility(View.VISIBLE);
        if (null != mAdapter) {
            mAdapter.updateTextStyle(current);
        }
    }

    class TypeAdapter implements SlideMenuView.ISlideMenuViewAdapter {
        Context mContext;
        ViewHolder mHolder;
        View mViewRoot;
        FrameLayout mParent;
        public TypeAdapter(Context ctx, FrameLayout parent) {
            this.mContext = ctx;
            this.mParent = parent;
        }

        @Override
        public View inflaterView() {
            // Inflated without a parent; the holder binds the tags and click handlers on this new
            // root.
            mViewRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_types, null);
            mHolder = new ViewHolder(mViewRoot);
            return mViewRoot;
        }

        /**
         * Returns early until inflaterView has set mViewRoot. It scans only direct children of the
         * root and skips any view whose tag is not a TypeMenuItem.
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
                if (obj instanceof TypeMenuItem) {
                    TypeMenuItem typeItem = (TypeMenuItem) obj;
                    // Options that do not match are reset to the normal colour so an old highlight
                    // does not linger.
                    if (typeItem.type == current) {
                        tv.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                    } else {
                        tv.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
                    }
                }
            }
        }

        @Override
        public FrameLayout getContentLayout() {
            return mParent;
        }

        @Override
        public void onSliderHidden() {
            mParent.setVisibility(View.GONE);
            if (null != listener) {
                listener.onTypeMenuDismiss();
            }
        }

        class ViewHolder {
            TextView mTvAll, mTvTypeTrack, mTvTypeIssue;

            public ViewHolder(View rootView) {
                mTvAll = rootView.findViewById(R.id.tv_type_all);
                // Codes are 0 for all, 1 for issue and 2 for track; the track view is bound before
                // the issue view, so the code numbers do not follow the binding order here.
                mTvAll.setTag(new TypeMenuItem(0, "全部类型"));
                mTvTypeTrack = rootView.findViewById(R.id.tv_type_track);
                mTvTypeTrack.setTag(new TypeMenuItem(2, "轨迹"));
                mTvTypeIssue = rootView.findViewById(R.id.tv_type_issue);
                mTvTypeIssue.setTag(new TypeMenuItem(1, "问题"));

                mTvAll.setOnClickListener(onTypeChangeListener);
                mTvTypeTrack.setOnClickListener(onTypeChangeListener);
                mTvTypeIssue.setOnClickListener(onTypeChangeListener);
            }

            /**
             * Shared by the three options: reports the tapped view's TypeMenuItem and then
             * dismisses the menu, even when no listener is set.
             */
            View.OnClickListener onTypeChangeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onTypeSelected((TypeMenuItem) v.getTag());
                    }
                    dismiss();
                }
            };
        }
    }

    /**
     * Option value: type is the filter code and typeName is its label. The constructor's parameter
     * names come from the state item, but they fill these two fields.
     */
    public static class TypeMenuItem {
        public int type;
        public String typeName;

        public TypeMenuItem(int stateNo, String stateName) {
            this.type = stateNo;
            this.typeName = stateName;
        }
    }

    public interface TypeMenuListener {
        void onTypeSelected(TypeMenuItem item);
        void onTypeMenuDismiss();
    }

}
