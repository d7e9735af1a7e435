/*
 * Builds a panel that slides in from one screen edge over a FrameLayout supplied by an adapter,
 * with a tinted mask behind it that can dismiss it on tap. The setters configure margins, menu
 * size, offset and top-bar height. setAdapter then measures the slide area, adds the mask and this
 * view to the adapter's layout, and places the menu off-screen. show and dismiss start Scroller
 * animations, which computeScroll plays frame by frame through scrollTo. mShow and mIsMoving
 * together decide whether a new show or dismiss goes ahead.
 */
package com.belrania.lanch.rl.biz.base.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.share.util.Utils;

/**
 * 可滑动布局控件
 */

public class SlideMenuView extends RelativeLayout {

    public enum Position {
        Left, Right, Top, Bottom
    }

    public interface ISlideMenuViewAdapter {
        FrameLayout getContentLayout();

        View inflaterView();

        void onSliderHidden();
    }

    private Context mContext;
    private Scroller mScroller;

    /**
     * 设置蒙版颜色
     */
    private int mMaskColor = -1;
    private View mMenuView;
    private View mMaskView;
    /**
     * 左边间距 ，默认无
     */
    private int mMarginLeft = 0;
    /**
     * 右边间距，默认无
     */
    private int mMarginRight = 0;

    /**
     * 上边间距
     */
    private int mMarginTop = 0;

    /**
     * 下边间距
     */
    private int mMarginBottom = 0;

    /**
     * Screen width minus the left and right margins, set by calMenuSize; it is the upper bound for
     * mMenuWidth.
     */
    private int mSlideWidth = 0;

    /**
     * Screen height minus the top bar and the top and bottom margins; it is the upper bound for
     * mMenuHeight and for resetHeight.
     */
    private int mSlideHeight = 0;

    /**
     * 设置偏差的移动大小，默认无
     */
    private int mOffsetLength = 0;

    /**
     * 0 means fill the slide width; calMenuSize turns it into a real size when the adapter is set.
     */
    private int mMenuWidth = 0;

    private int mMenuHeight = 0;

    /**
     * True while a Scroller animation is running; it lets show and dismiss restart a scroll that
     * is still moving.
     */
    private boolean mIsMoving = false;

    /**
     * 是否在显示
     */
    private boolean mShow = false;

    /**
     * 设置动画时间，默认 600毫秒
     */
    private int mDuration = 600;

    /**
     * Menu所在界面顶部栏的高度
     */
    private int mTopBarHeight = 0;

    /**
     * Picks the edge, gravity, alignment and scroll directions; only create assigns it, so a view
     * built with a constructor slides from the left.
     */
    private Position mPosition = Position.Left;

    private ISlideMenuViewAdapter mAdapter;

    /**
     * 点击隐藏自身
     */
    private boolean mAutoHidden = true;

    /**
     * Only the mask's click listener reads this; calling dismiss directly ignores it.
     */
    public void setAutoHidden(boolean autoHidden) {
        mAutoHidden = autoHidden;
    }

    public SlideMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SlideMenuView(Context context) {
        this(context, null, 0);
    }

    public static SlideMenuView create(Context context) {
        return create(context, Position.Left);
    }

    public static SlideMenuView create(Context context, Position position) {
        SlideMenuView view = new SlideMenuView(context, null, 0);
        view.mPosition = position;
        return view;
    }

    public SlideMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideMenuView setMarginLeft(int marginLeft) {
        this.mMarginLeft = marginLeft;
        return this;
    }

    public SlideMenuView setMarginRight(int marginRight) {
        this.mMarginRight = marginRight;
        return this;
    }

    public SlideMenuView setMarginTop(int marginTop) {
        this.mMarginTop = marginTop;
        return this;
    }

    public SlideMenuView setmMarginBottom(int marginBottom) {
        this.mMarginBottom = marginBottom;
        return this;
    }

    public SlideMenuView setMenuWidth(int menuWidth) {
        this.mMenuWidth = menuWidth;
        return this;
    }

    public SlideMenuView setMenuHeight(int menuHeight) {
        this.mMenuHeight = menuHeight;
        return this;
    }

    public SlideMenuView setOffsetLength(int offsetLength) {
        this.mOffsetLength = offsetLength;
        return this;
    }

    /**
     * Works before or after the adapter is set; once attached, it recolors the existing mask
     * directly.
     */
    public SlideMenuView setMaskColor(int maskColor) {
        mMaskColor = maskColor;
        if(mMaskView!=null){
            mMaskView.setBackgroundColor(mMaskColor);
        }
        return this;
    }

    public SlideMenuView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * @param isHiddenTopBar 是否隐藏Menu的topbar,true隐藏，false不隐藏
     * @return
     */
    public SlideMenuView setIsHiddenTopBar(boolean isHiddenTopBar) {
        // Only affects sizing if called before setAdapter, since calMenuSize reads mTopBarHeight
        // when attaching. True reserves just the status bar height; false also reserves 56dp, the
        // same default that init sets.
        if (isHiddenTopBar) {
            mTopBarHeight = Utils.getStatusBarHeight(mContext);
        } else {
            mTopBarHeight = Utils.getStatusBarHeight(mContext) + Utils.dp2px(mContext, 56);
        }
        return this;
    }

    /**
     * Attaching happens right here, so margins, menu size, offset and top-bar height must already
     * be set before this call.
     */
    public void setAdapter(ISlideMenuViewAdapter adapter) {
        mAdapter = adapter;
        attchToContentView();
    }

    private void init(Context context) {
        mContext = context;
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        mTopBarHeight = Utils.getStatusBarHeight(mContext) + Utils.dp2px(mContext, 56);
    }

    /**
     * Example: a 1080x1920 screen with a 200px top bar and no margins gives a 1080x1720 slide
     * area. A menu width of 0 becomes 1080, a requested 1200 is clamped to 1080, and a requested
     * 800 stays 800.
     */
    private void calMenuSize() {
        int deviceWidth = Utils.getScreenWidth(mContext);
        int deviceHeight = Utils.getScreenHeight(mContext) - mTopBarHeight;
        mSlideWidth = deviceWidth - mMarginLeft - mMarginRight;
        mSlideHeight = deviceHeight - mMarginTop - mMarginBottom;

        if (mMenuWidth == 0) {
            mMenuWidth = mSlideWidth;
        } else {
            if (mSlideWidth < mMenuWidth) {
                mMenuWidth = mSlideWidth;
            }
        }

        if (mMenuHeight == 0) {
            mMenuHeight = mSlideHeight;
        } else {
            if (mSlideHeight < mMenuHeight) {
                mMenuHeight = mSlideHeight;
            }
        }
    }


    private void attchToContentView() {

        // Without an adapter nothing is attached, and show later returns early because the mask
        // and menu are still null.
        if (null == mAdapter) {
            return;
        }

        FrameLayout contentLayout = mAdapter.getContentLayout();
        View slideView = mAdapter.inflaterView();
        if (contentLayout != null && slideView != null) {
            // -1 is the unset marker for mMaskColor, so only then is the color_half_tras resource
            // used.
            if (mMaskColor == -1) {
                //蒙版
                mMaskColor = getResources().getColor(R.color.color_half_tras);
            }

            // The Scroller exists only after a successful attach; until then computeScroll sees it
            // as null and does nothing.
            mScroller = new Scroller(mContext);

            mMaskView = new View(mContext);
            mMaskView.setBackgroundColor(mMaskColor);
            FrameLayout.LayoutParams maskParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Added before this view, so inside the FrameLayout the mask draws underneath the
            // sliding panel and over the rest of the content.
            contentLayout.addView(mMaskView, maskParam);
            mMaskView.setVisibility(GONE);
            mMaskView.setClickable(true);
            mMaskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOpen() && mAutoHidden) {
                        dismiss();
                    }
                }
            });

            // Sizes must be known here because infaterMenu uses them for the menu's layout params.
            calMenuSize();
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            switch (mPosition) {
                case Left:
                    param.gravity = Gravity.LEFT;
                    break;
                case Right:
                    param.gravity = Gravity.RIGHT;
                    break;
                case Top:
                    param.gravity = Gravity.TOP;
                    break;
                case Bottom:
                    param.gravity = Gravity.BOTTOM;
                default:
                    break;
            }

            // All four margins apply whatever the position, shrinking the area this view occupies.
            param.leftMargin = mMarginLeft;
            param.rightMargin = mMarginRight;
            param.topMargin = mMarginTop;
            param.bottomMargin = mMarginBottom;

            contentLayout.addView(this, param);
            infaterMenu(slideView);
        }

    }

    /**
     * Clamps the new height to the slide height and returns how much the menu shrank. Example: old
     * height 600, requested 800, slide height 700 gives 700 and returns -100. It needs the menu
     * view, so call it only after the adapter is attached.
     */
    public int resetHeight(int newHeight) {
        int oldHeight = mMenuHeight;
        mMenuHeight = newHeight;
        if (mMenuHeight > mSlideHeight) {
            mMenuHeight = mSlideHeight;
        }

        ViewGroup.LayoutParams param = mMenuView.getLayoutParams();
        param.height = mMenuHeight;
        mMenuView.setLayoutParams(param);
        return oldHeight - mMenuHeight;
    }


    /**
     * 根据滑动距离，单位像素
     */
    public void changPosition(int offset) {
        //-offset表示向下滑动，即menu高度更高
        if (!isOpen()) {
            // Moves only while closed. A larger scroll Y shifts the content up, so a negative
            // offset shifts it down.
            this.scrollTo(0, getScrollY() + offset);
        }
    }

    /**
     * 初始化内部视图
     */
    public void infaterMenu(View menuView) {
        mMenuView = menuView;

        // The size comes from calMenuSize, not from the menu view's own layout.
        LayoutParams param = new LayoutParams(mMenuWidth, mMenuHeight);

        switch (mPosition) {
            case Left:
                //控件左侧
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case Right:
                //控件右侧
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case Top:
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case Bottom:
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                break;
        }
        addView(mMenuView, param);

        // Deferred with post, so the hiding scroll runs on a later pass of the UI thread rather
        // than inside this call. For Left, a scroll X of mMenuWidth - mOffsetLength pushes the
        // panel off its edge and leaves mOffsetLength pixels showing. A Y of -(mSlideHeight -
        // mMenuHeight)/2 centers a shorter menu vertically: 1720 and 1000 give -360.
        mMenuView.post(new Runnable() {
            @Override
            public void run() {
                switch (mPosition) {
                    case Left:
                        //控件左侧
                        SlideMenuView.this.scrollTo(mMenuWidth - mOffsetLength, -(mSlideHeight - mMenuHeight) / 2);
                        break;
                    case Right:
                        //控件右侧
                        SlideMenuView.this.scrollTo(-mSlideWidth, 0);
                        break;
                    case Top:
                        SlideMenuView.this.scrollTo(0, mSlideHeight);
                        break;
                    case Bottom:
                        SlideMenuView.this.scrollTo(-(mSlideWidth - mMenuWidth) / 2, -(mMenuHeight - mOffsetLength));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 显示
     */
    public void show() {
        // Both exist only after a successful attach.
        if (mMenuView == null || mMaskView == null) {
            return;
        }

        // An open, settled panel is left alone, but a show during a running scroll restarts it
        // from the hidden position.
        if (isOpen() && !mIsMoving) {
            return;
        }

        // Scroller takes a distance, not an end point, so each scroll finishes at start plus the
        // second value. Example: Left with menu width 600 and offset 0 goes from X 600 to 0.
        switch (mPosition) {
            case Left:
                this.startHorScroll(mMenuWidth - mOffsetLength, -(mMenuWidth - mOffsetLength), mDuration);
                break;
            case Right:
                this.startHorScroll(-(mMenuWidth - mOffsetLength), mMenuWidth - mOffsetLength, mDuration);
                break;
            case Top:
                this.startVerScroll(mMenuHeight - mOffsetLength, -(mMenuHeight - mOffsetLength), mDuration);
                break;
            case Bottom:
                this.startVerScroll(-(mMenuHeight - mOffsetLength), mMenuHeight - mOffsetLength, mDuration);
                break;
            default:
                break;
        }
        swithMask(true);

        mShow = true;
    }

    private void swithMask(boolean show) {
        if (show) {
            mMaskView.setVisibility(VISIBLE);
            Animation anim = new AlphaAnimation(0, 1);
            startAnimation(anim);
        } else {
            mMaskView.setVisibility(GONE);
        }
    }

    public boolean isOpen() {
        return mShow;
    }

    /**
     * 慢慢隐藏
     */
    public void dismiss() {
        // A closed, settled panel is left alone; a dismiss during any running scroll starts the
        // hide from the current scroll position.
        if (!isOpen() && !mIsMoving) {
            return;
        }
        Utils.hideKeyboard(this);
        switch (mPosition) {
            case Left:
                // Starts at the current X and moves by the menu width minus the offset. A fully
                // open panel at 0 with a 600 menu and no offset ends at 600, the same place show
                // starts from.
                this.startHorScroll(this.getScrollX(), mMenuWidth - mOffsetLength, mDuration);
                break;
            case Right:
                this.startHorScroll(this.getScrollX(), -(mMenuWidth - mOffsetLength), mDuration);
                break;
            case Top:
                this.startVerScroll(this.getScrollY(), mMenuHeight - mOffsetLength, mDuration);
                break;
            case Bottom:
                this.startVerScroll(this.getScrollY(), -(mMenuHeight - mOffsetLength), mDuration);
                break;
            default:
                break;
        }
        swithMask(false);
        mShow = false;
        // The adapter is told as soon as the hide scroll starts, not when it finishes; this line
        // needs a non-null adapter.
        mAdapter.onSliderHidden();
    }


    private void startHorScroll(int start, int end, int duration) {
        mIsMoving = true;
        // Keeps Y at the centering value used when the menu was placed, so a horizontal slide
        // doesn't jump vertically.
        mScroller.startScroll(start, -(mSlideHeight - mMenuHeight) / 2, end, 0, duration);
        invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }

    private void startVerScroll(int start, int end, int duration) {
        mIsMoving = true;
        // Keeps X at the horizontal centering value: a 1080 slide width and an 800 menu width give
        // -140.
        mScroller.startScroll(-(mSlideWidth - mMenuWidth) / 2, start, 0, end, duration);
        invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs. Each frame scrolls to the
        // current point and requests another frame, and the first frame after the animation ends
        // clears mIsMoving.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            this.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            mIsMoving = true;
        } else {
            mIsMoving = false;
        }
        super.computeScroll();
    }

}
