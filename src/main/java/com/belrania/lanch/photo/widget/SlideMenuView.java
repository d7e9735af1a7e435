/*
 * A slide-in menu panel that an adapter places on top of a content FrameLayout, with a full-size
 * mask view added beneath it. The margins, sizes, offset and position are read once, when
 * setAdapter attaches the panel, to size it and park it mostly off-screen by scrolling its
 * content. show and dismiss start a Scroller animation between that parked scroll offset and zero.
 * computeScroll applies each step of that animation and keeps mIsMoving current, while mShow holds
 * the logical open state that the mask's visibility follows.
 */
package com.belrania.lanch.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.belrania.lanch.photo.R;
import com.belrania.lanch.photo.helper.LonHDisplayHelper;

/**
 * 自定义popwindow
 */
public class SlideMenuView extends RelativeLayout {

    private ISlideMenuViewAdapter mAdapter;
    private Context mContext;
    //背景遮罩颜色
    private int mMaskColor = -1;
    //左边距或右边距
    private int mMarginLeft = 0, mMarginRight = 0;
    //上边距和下边距
    private int mMarginTop = 0, mMarginBottom = 0;
    //可滑动容器宽度，高度
    private int mSlideWidth = 0, mSlideHeight = 0;
    //偏移长度，即显示窗口的可见区域宽度或高度
    private int mOffsetLength = 0;
    //显示菜单项布局的宽度
    private int mMenuWidth = 0, mMenuHeight = 0;
    private View mMenuView;
    private View mMaskView;
    /**
     * True while a Scroller animation runs; set by the start methods and cleared by computeScroll
     * once the Scroller reports it has finished.
     */
    private boolean mIsMoving = false;
    private boolean mShow = false;
    private int mDuration = 600;
    //显示位置
    private Position mPosition = Position.Left;
    //点击遮罩层后，自动隐藏
    private boolean mAutoHidden = true;
    /**
     * Created only when attaching succeeds, so it stays null until then, which computeScroll
     * checks before using it.
     */
    private Scroller mScroller;

    /**
     * Only read by the mask's click handler; when false, tapping the mask leaves the menu open.
     */
    public void setAutoHidden(boolean autoHidden) {
        mAutoHidden = autoHidden;
    }

    public static SlideMenuView create(Context context) {
        return create(context, Position.Left);
    }


    /**
     * The position has no setter, so it can only be chosen here, before an adapter attaches the
     * panel.
     */
    public static SlideMenuView create(Context context, Position position) {
        SlideMenuView view = new SlideMenuView(context, null, 0);
        view.mPosition = position;
        return view;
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

    public SlideMenuView setMenuWidth(int mMenuWidth) {
        this.mMenuWidth = mMenuWidth;
        return this;
    }

    public SlideMenuView setMenuHeight(int menuHeight) {
        this.mMenuHeight = menuHeight;
        return this;
    }

    public SlideMenuView setOffsetLength(int mOffsetLength) {
        this.mOffsetLength = mOffsetLength;
        return this;
    }

    /**
     * Also recolors an already attached mask, unlike the size and margin setters, which have no
     * effect after setAdapter.
     */
    public SlideMenuView setMaskColor(int maskColor) {
        this.mMaskColor = maskColor;
        if (this.mMaskView != null) {
            this.mMaskView.setBackgroundColor(maskColor);
        }
        return this;
    }

    /**
     * Attaches at once, so every sizing, margin and offset setter must be called before this; a
     * null adapter leaves the view unattached.
     */
    public void setAdapter(ISlideMenuViewAdapter adapter) {
        this.mAdapter = adapter;
        attchToContentView();
    }

    public SlideMenuView(Context context) {
        super(context);
        init(context);
    }

    public SlideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SlideMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Lets the menu's children take focus first, with this layout focusable as a fallback.
     */
    private void init(Context context) {
        this.mContext = context;
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.setFocusable(true);
    }

    /**
     * 计算菜单布局的宽高
     */
    private void calMenuSize() {
        // Example: a screen width of 1080 with margins 40 and 0 gives a slide width of 1040; a
        // menu width of 0 becomes 1040, and 1200 is clamped to 1040.
        int screeWidth = LonHDisplayHelper.getScreenWidth(mContext);
        int screenHeight = LonHDisplayHelper.getScreenHeight(mContext);

        mSlideWidth = screeWidth - mMarginLeft - mMarginRight;
        mSlideHeight = screenHeight - mMarginTop - mMarginBottom;
        if (mMenuWidth == 0) {
            mMenuWidth = mSlideWidth;
        } else if (mSlideWidth < mMenuWidth) {
            mMenuWidth = mSlideWidth;
        }
        if (mMenuHeight == 0) {
            mMenuHeight = mSlideHeight;
        } else if (mSlideHeight < mMenuHeight) {
            mMenuHeight = mSlideHeight;
        }
    }

    /**
     * Nothing is added unless the adapter returns both a content layout and a menu view.
     */
    private void attchToContentView() {
        if (mAdapter == null)
            return;
        FrameLayout contentLayout = mAdapter.getContentLayout();
        View view = mAdapter.inflaterView();
        if (contentLayout != null && view != null) {
            // -1 marks the color as unset, so a requested color equal to -1 is replaced by the
            // resource color here.
            if (mMaskColor == -1) {
                mMaskColor = getResources().getColor(R.color.photo_color_half_translate);
            }
            mScroller = new Scroller(mContext);
            mMaskView = new View(mContext);
            mMaskView.setBackgroundColor(mMaskColor);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The mask is added before this view, so it lies beneath the panel and covers the rest
            // of the content.
            contentLayout.addView(mMaskView, params);
            this.mMaskView.setVisibility(View.GONE);
            // Being clickable, the mask consumes touches so the content under it does not receive
            // them while it is visible.
            this.mMaskView.setClickable(true);
            this.mMaskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOpen() && mAutoHidden) {
                        dismiss();
                    }
                }
            });
            // Must run before infaterMenu, which sizes the menu view from mMenuWidth and
            // mMenuHeight.
            this.calMenuSize();

            FrameLayout.LayoutParams slideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            switch (mPosition) {
                case Left:
                    slideParams.gravity = Gravity.LEFT;
                    break;
                case Right:
                    slideParams.gravity = Gravity.RIGHT;
                    break;
                case Top:
                    slideParams.gravity = Gravity.TOP;
                case Bottom:
                    slideParams.gravity = Gravity.BOTTOM;
                    break;
            }
            slideParams.leftMargin = mMarginLeft;
            slideParams.rightMargin = mMarginRight;
            slideParams.topMargin = mMarginTop;
            slideParams.bottomMargin = mMarginBottom;
            contentLayout.addView(this, slideParams);
            infaterMenu(view);
        }
    }

    /**
     * 重新布局高度
     *
     * @param height
     * @return 返回之前的高度与新高度的差值
     */
    public int resetHeight(int height) {
        // Example: an old height of 1200 and a request for 2000 with a slide height of 1800 give
        // 1800 and return -600.
        int oldHeight = this.mMenuHeight;
        this.mMenuHeight = height;
        if (this.mMenuHeight > this.mSlideHeight) {
            this.mMenuHeight = this.mSlideHeight;
        }
        ViewGroup.LayoutParams params = mMenuView.getLayoutParams();
        params.height = this.mMenuHeight;
        this.mMenuView.setLayoutParams(params);
        return oldHeight - this.mMenuHeight;
    }

    /**
     * 菜单未打开时上下滚动菜单
     *
     * @param offset          偏移量
     */
    public void changPosition(int offset) {
        // Works only while closed; it shifts the vertical scroll by offset and sets the horizontal
        // scroll to 0.
        if (!isOpen()) {
            int y = this.getScrollY() + offset;
            scrollTo(0, y);
        }
    }

    public void infaterMenu(View view) {
        this.mMenuView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mMenuWidth, mMenuHeight);
        switch (mPosition) {
            case Left:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case Right:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case Top:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case Bottom:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        addView(mMenuView, params);
        // Posted so the initial hidden scroll runs on a later message-queue pass, after the menu
        // view was added.
        mMenuView.post(new Runnable() {
            @Override
            public void run() {
                switch (mPosition) {
                    case Left:
                        // Example: menu width 800 and offset 100 give a scrollX of 700, leaving a
                        // 100-pixel strip visible; slide height 1800 and menu height 1200 give a
                        // scrollY of -300, centering the menu vertically.
                        scrollTo(mMenuWidth - mOffsetLength, -(mSlideHeight - mMenuHeight) / 2);
                        break;
                    case Right:
                        scrollTo(-mSlideWidth, 0);
                        break;
                    case Top:
                        scrollTo(0, mSlideHeight);
                        break;
                    case Bottom:
                        scrollTo(-(mSlideWidth - mMenuWidth) / 2, -(mMenuHeight - mOffsetLength));
                        break;
                }
            }
        });
    }

    /**
     * 显示菜单
     */
    public void show() {
        // Does nothing before a successful attach, since the menu and mask are created there.
        if (mMenuView == null || this.mMaskView == null) {
            return;
        }
        // A call while already open is ignored unless an animation is still running, in which case
        // the scroll restarts from the hidden position.
        if (isOpen() && !mIsMoving) {
            return;
        }
        switch (mPosition) {
            case Left:
                // Example: with menu width 800 and offset 100, the scroll runs from x 700 by -700
                // to 0, revealing the whole menu.
                startHorScroll(mMenuWidth - mOffsetLength, -(mMenuWidth - mOffsetLength), this.mDuration);
                break;
            case Right:
                startHorScroll(-(mMenuWidth - mOffsetLength), mMenuWidth - mOffsetLength, this.mDuration);
                break;
            case Top:
                startVerScroll(mMenuHeight - mOffsetLength, -(mMenuHeight - mOffsetLength), this.mDuration);
                break;
            case Bottom:
                startVerScroll(-(mMenuHeight - mOffsetLength), mMenuHeight - mOffsetLength, this.mDuration);
                break;
        }
        swithMask(true);
        this.mShow = true;
    }

    /**
     * The fade animation is started on this slide view itself, while the mask only changes
     * visibility.
     */
    private void swithMask(boolean isShow) {
        if (isShow) {
            this.mMaskView.setVisibility(View.VISIBLE);
            startAnimation(new AlphaAnimation(0f, 1.0f));
        } else {
            this.mMaskView.setVisibility(View.GONE);
        }
    }

    public boolean isOpen() {
        return this.mShow;
    }

    public void dismiss() {
        // Goes ahead if the menu is open or still animating, and starts from the current scroll
        // position, not the fully open one.
        if (!isOpen() && !mIsMoving) {
            return;
        }
        switch (mPosition) {
            case Left:
                startHorScroll(getScrollX(), mMenuWidth - mOffsetLength, this.mDuration);
                break;
            case Right:
                startHorScroll(getScrollX(), -(mMenuWidth - mOffsetLength), this.mDuration);
                break;
            case Top:
                startVerScroll(getScrollY(), mMenuHeight - mOffsetLength, this.mDuration);
                break;
            case Bottom:
                startVerScroll(getScrollY(), -(mMenuHeight - mOffsetLength), this.mDuration);
                break;
        }
        swithMask(false);
        this.mShow = false;
        // The adapter is notified as soon as the hide animation starts, not when it ends.
        this.mAdapter.onSliderHidden();
    }

    private void startHorScroll(int curX, int dx, int duration) {
        this.mIsMoving = true;
        // The vertical start is fixed at the centering offset, so horizontal slides keep the menu
        // vertically centered.
        mScroller.startScroll(curX, -(this.mSlideHeight - this.mMenuHeight) / 2, dx, 0, duration);
        invalidate();
    }

    private void startVerScroll(int curY, int dy, int duration) {
        this.mIsMoving = true;
        // The horizontal start is fixed at the centering offset, so vertical slides keep the menu
        // horizontally centered.
        mScroller.startScroll(-(this.mSlideWidth - this.mMenuWidth) / 2, curY, 0, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // 调用startScroll的时候scroller. computeScrollOffset()返回true
        if (mScroller != null && mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's current position, and postInvalidate schedules
            // another frame until the Scroller finishes.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // 通过重绘来不断调用computeScroll
            postInvalidate();
            this.mIsMoving = true;
        } else {
            this.mIsMoving = false;
        }
        super.computeScroll();
    }

    public interface ISlideMenuViewAdapter {

        /**
         * 获取内容层
         *
         * @return
         */
        public FrameLayout getContentLayout();

        public View inflaterView();

        public void onSliderHidden();
    }

    public enum Position {
        Left,
        Right,
        Top,
        Bottom
    }

}
