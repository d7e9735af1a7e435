/*
 * Builds a slide-down menu anchored at the top that offers the current year and the two years
 * before it, shown inside a FrameLayout the caller supplies. The constructor configures a
 * SlideMenuView with a TimeAdapter, which inflates the year layout and tags each year TextView
 * with a TimeMenuItem. show highlights the entry whose year matches its argument, and tapping an
 * entry reports that item to the listener and closes the menu. The frame's visibility changes
 * together with the slide view in show, dismiss and the slider-hidden callback.
 */
package com.belrania.lanch.rl.biz.mission.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;
import com.belrania.lanch.rl.share.util.Utils;

public class TimeMenu {

    private SlideMenuView mSlideView;
    /**
     * May be null, so every use checks for null before calling it.
     */
    private TimeMenuListener listener;
    private View mParentView;
    private TimeAdapter mAdapter;

    /**
     * Shared by all instances. It is null until the first TimeMenu is constructed, and each
     * construction replaces it with a new current-year item.
     */
    private static TimeMenuItem sDefaultItem;

    public TimeMenu(Context context, FrameLayout parentView, @Nullable TimeMenuListener listener) {
        this.mParentView = parentView;
        this.listener = listener;
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mAdapter = new TimeAdapter(context, parentView);
        // Fits exactly three rows, one for each year the menu offers.
        int menuHeight = context.getResources().getDimensionPixelSize(R.dimen.menu_item_height)*3;
        // All margins are zero and the width is the full screen width, so the menu spans the top
        // edge of the host frame.
        mSlideView
                .setMarginLeft(Utils.dp2px(context, 0))
                .setMarginRight(Utils.dp2px(context, 0))
                .setmMarginBottom(Utils.dp2px(context, 0))
                .setMarginTop(Utils.dp2px(context, 0))
                .setMenuWidth(Utils.getScreenWidth(context))
                .setMenuHeight(menuHeight)
                .setIsHiddenTopBar(false)
                .setAdapter(mAdapter);

        int currentYear = MissionUtil.getCurrentYear();
        sDefaultItem = new TimeMenuItem(currentYear,getStringYear(currentYear));
    }

    /**
     * Appends a fixed suffix to the year number. The default item and all three menu labels use
     * this helper, so their names match.
     */
    private String getStringYear(int nowYear){
        return nowYear + "年";
    }

    /**
     * Returns null if no TimeMenu has been constructed yet.
     */
    public static TimeMenuItem getDefaultOne(){
        return sDefaultItem;
    }

    public boolean isShow() {
        return mSlideView.isOpen();
    }

    /**
     * Hides the host frame at once instead of waiting for onSliderHidden.
     */
    public void dismiss() {
        mSlideView.dismiss();
        this.mParentView.setVisibility(View.GONE);
    }

    /**
     * The year is compared with each TimeMenuItem.year. If nothing matches, every entry keeps the
     * normal text color.
     */
    public void show(int year) {
        mSlideView.show();
        this.mParentView.setVisibility(View.VISIBLE);
        if(mAdapter != null){
            mAdapter.updateTextStyle(year);
        }
    }

    class TimeAdapter implements SlideMenuView.ISlideMenuViewAdapter{

        ViewHolder mHolder;
        Context mContext;
        FrameLayout mParent;
        View mViewRoot;
        public TimeAdapter(Context context, FrameLayout parent){
            this.mContext = context;
            this.mParent = parent;
        }

        /**
         * Looks only at the direct children of the inflated root, so a year TextView nested deeper
         * would not be recolored. It does nothing until inflaterView has set mViewRoot.
         */
        private void updateTextStyle(int currentYear){
            if(mViewRoot != null && mViewRoot instanceof ViewGroup){
                ViewGroup viewRoot = (ViewGroup) mViewRoot;
                int count = viewRoot.getChildCount();
                for(int index = 0 ; index < count ; index++){
                    View child = viewRoot.getChildAt(index);
                    if(child != null && child instanceof TextView){
                        TextView childView = (TextView) child;
                        Object tagObject = childView.getTag();
                        if(tagObject instanceof TimeMenuItem){
                            TimeMenuItem item = (TimeMenuItem) tagObject;
                            // Example: if the current year is Y, show(Y - 1) gives the middle
                            // entry the accent color and the other two the normal color.
                            if(item.year == currentYear){
                                childView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                            }else{
                                childView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public View inflaterView() {
            // Inflated with no parent, and the content is kept in mViewRoot so updateTextStyle can
            // find the year labels later.
            mViewRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_mission_menu_years, null);
            mHolder = new ViewHolder(mViewRoot);
            return mViewRoot;
        }

        @Override
        public FrameLayout getContentLayout() {
            return this.mParent;
        }

        /**
         * Runs when the slider finishes hiding, however it was closed. It hides the frame and then
         * notifies the listener.
         */
        @Override
        public void onSliderHidden() {
            TimeMenu.this.mParentView.setVisibility(View.GONE);
            if(TimeMenu.this.listener != null){
                TimeMenu.this.listener.onTimeMenuDismiss();
            }
        }

        class ViewHolder{

            TextView mYearNow;
            TextView mYearLast;
            TextView mYearLast1;

            public ViewHolder(View viewRoot){

                // The years are computed when the layout is inflated, not when the menu is shown.
                int nowYear = MissionUtil.getCurrentYear();
                mYearNow = viewRoot.findViewById(R.id.tv_year_now);
                mYearNow.setTag(new TimeMenuItem(nowYear,getStringYear(nowYear)));
                mYearNow.setText(getStringYear(nowYear));

                mYearLast = viewRoot.findViewById(R.id.tv_year_1);
                // Example: with current year Y, the second label is tagged Y - 1 and the third is
                // tagged Y - 2.
                int last1Year = nowYear - 1;
                mYearLast.setTag(new TimeMenuItem(last1Year,getStringYear(last1Year)));
                mYearLast.setText(getStringYear(last1Year));

                mYearLast1 = viewRoot.findViewById(R.id.tv_year_2);
                int last2Year = last1Year - 1;
                mYearLast1.setTag(new TimeMenuItem(last2Year,getStringYear(last2Year)));
                mYearLast1.setText(getStringYear(last2Year));

                mYearNow.setOnClickListener(onStateChangeListener);
                mYearLast.setOnClickListener(onStateChangeListener);
                mYearLast1.setOnClickListener(onStateChangeListener);
            }

            /**
             * One listener serves all three labels; the tag set in the constructor tells which
             * year was tapped. Field initializers run before the constructor body, so this field
             * is already set when the labels receive it.
             */
            View.OnClickListener onStateChangeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Object tagObject = view.getTag();
                    if(TimeMenu.this.listener != null){
                        TimeMenu.this.listener.onYearSelected((TimeMenuItem) tagObject);
                    }
                    // The listener is notified before dismiss runs, so it receives the selection
                    // before the menu starts closing.
                    dismiss();
                }
            };
        }
    }

    /**
     * A mutable year with its display label. It is attached as a view tag and passed to the
     * listener on selection.
     */
    public static class TimeMenuItem {
        public int year;
        public String name;

        public TimeMenuItem(int year, String name) {
            this.year = year;
            this.name = name;
        }

        @Override
        public String toString() {
            return "TimeMenuItem{" +
                    "year='" + year + '\'' +
                    "name='" + name + '\'' +
                    '}';
        }
    }

    public interface TimeMenuListener{
        void onTimeMenuDismiss();
        void onYearSelected(TimeMenuItem item);
    }

}
