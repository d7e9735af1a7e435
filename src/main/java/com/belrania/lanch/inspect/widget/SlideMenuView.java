/*
 * Builds a slide-in menu panel that places itself in a FrameLayout supplied by an adapter. A
 * full-size mask view goes under the panel, and a click on it dismisses the open menu. The panel
 * moves by changing this layout's own scroll offset: a Scroller animates it, and computeScroll
 * applies each step. Positions parked off screen come from the slide area, which is the screen
 * minus margins and the top bar. Position, margins, sizes, offset and top-bar choice must all be
 * set before setAdapter, because attaching reads them once to size and place everything.
 */
package com.belrania.lanch.inspect.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.belrania.lanch.common.helper.KeyboardHelper;
import com.belrania.lanch.common.util.DisplayUtils;
import com.belrania.lanch.inspect.R;

/**
 * The menu child is placed once with fixed LayoutParams and then only the scroll offset of this
 * container changes, so each show and dismiss distance is written as a scroll delta rather than a
 * child position.
 */
public class SlideMenuView extends RelativeLayout {

    /**
     * getContentLayout receives the mask and this view, inflaterView supplies the menu child, and
     * onSliderHidden is called at the end of every dismiss that gets past its early return.
     */
    public interface ISlideMenuViewAdapter {
        View inflaterView();
        FrameLayout getContentLayout();
        void onSliderHidden();
    }

    public enum Position {
        Left,
        Right,
        Top,
        Bottom
    }

    /**
     * White is kept as the "not set" value and is swapped for the resource colour during attach,
     * so passing plain white to setMaskColor before attach cannot stick.
     */
    private int mMaskColor = Color.WHITE;
    private int mMarginLeft = 0;
    private int mMarginRight = 0;
    private int mMarginTop = 0;
    private int mMarginBottom = 0;

    /**
     * Space left inside the margins and below the top bar, filled in by calMenuSize and used to
     * clamp the menu size and centre the menu on the cross axis.
     */
    private int mSlideWidth = 0;
    private int mSlideHeight = 0;

    /**
     * Subtracted from the menu size in every show and dismiss distance, so this many pixels travel
     * less than the full menu.
     */
    private int mOffsetLength = 0;
    private int mMenuWidth = 0;
    private int mMenuHeight = 0;

    /**
     * Set by both start methods and cleared in computeScroll once the Scroller finishes, so show
     * and dismiss can act while an animation is still running.
     */
    private boolean mIsMoving = false;
    private boolean mShow = false;
    private int mDuration = 600;

    /**
     * Subtracted from the screen height in calMenuSize; the default counts the status bar plus a
     * 56dp bar.
     */
    private int mTopBarHeight = 0;

    private Position mPosition = Position.Left;
    private boolean mAutoHidden = true;

    private Scroller mScroller;
    private ISlideMenuViewAdapter mAdapter;
    private View mMaskView, mMenuView;
    private Context mContext;

    public SlideMenuView(Context context) {
        super(context);
        init(context);
    }

    public SlideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SlideMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setAutoHidden(boolean mAutoHidden) {
        this.mAutoHidden = mAutoHidden;
    }

    public static SlideMenuView create(Context context) {
        return create(context, Position.Left);
    }

    /**
     * The position is read only inside attach and infaterMenu, so it has to be fixed here, before
     * setAdapter.
     */
    public static SlideMenuView create(Context context, Position position) {
        SlideMenuView slideMenuView = new SlideMenuView(context, null, 0);
        slideMenuView.mPosition = position;
        return slideMenuView;
    }

    public SlideMenuView setMarginLeft(int margin) {
        mMarginLeft = margin;
        return this;
    }

    public SlideMenuView setMarginRight(int margin) {
        mMarginRight = margin;
        return this;
    }

    public SlideMenuView setMarginTop(int margin) {
        mMarginTop = margin;
        return this;
    }

    public SlideMenuView setmMarginBottom(int margin) {
        mMarginBottom = margin;
        return this;
    }

    /**
     * Zero means "fill the slide width", and larger values are clamped in calMenuSize, which only
     * runs during setAdapter.
     */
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

    public SlideMenuView setMaskColor(int color) {
        this.mMaskColor = color;
        if (mMaskView != null) {
            mMaskView.setBackgroundColor(mMaskColor);
        }
        return this;
    }

    /**
     * With true only the status bar height is subtracted, giving the menu 56dp more height; it
     * affects nothing once setAdapter has run.
     */
    public SlideMenuView setIsHiddenTopBar(boolean isHidden) {
        if (isHidden) {
            mTopBarHeight = DisplayUtils.getStatusBarHeight(mContext);
        } else {
            mTopBarHeight = DisplayUtils.getStatusBarHeight(mContext) + DisplayUtils.dp2px(mContext, 56.0F);
        }
        return this;
    }

    /**
     * Attaching happens right away, so every sizing and colour setter meant to apply must come
     * before this call.
     */
    public void setAdapter(ISlideMenuViewAdapter adapter) {
        mAdapter = adapter;
        attchToContentView();
    }

    /**
     * FOCUS_AFTER_DESCENDANTS lets the menu's own fields take focus first, and only when none
     * wants it does this layout take it.
     */
    private void init(Context context) {
        mContext = context;
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        mTopBarHeight = DisplayUtils.getStatusBarHeight(mContext) + DisplayUtils.dp2px(mContext, 56.0F);
    }

    /**
     * Example: screen 1080 by 2340 with a 248px top bar and 40px left and right margins gives a
     * slide width of 1000 and a height of 2092. A menu width of 0 becomes 1000, and a width of
     * 1200 is clamped to 1000.
     */
    private void calMenuSize() {
        int screenWidth = DisplayUtils.getScreenWidth(mContext);
        int screenHeight = DisplayUtils.getScreenHeight(mContext) - mTopBarHeight;

        mSlideWidth = screenWidth - mMarginLeft - mMarginRight;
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
     * Does nothing unless the adapter returns both a content layout and a menu view. Otherwise the
     * mask is added first, so this view, added later, draws above it.
     */
    private void attchToContentView() {
        if (mAdapter == null)
            return;

        FrameLayout contentLayout = mAdapter.getContentLayout();
        View menuView = mAdapter.inflaterView();
        if (contentLayout == null || menuView == null)
            return;

        // White (-1) marks "not set"; fall back to the default half-transparent mask
        if (mMaskColor == Color.WHITE) {
            mMaskColor = getResources().getColor(R.color.color_half_tras);
        }
        mScroller = new Scroller(mContext);

        mMaskView = new View(mContext);
        mMaskView.setBackgroundColor(mMaskColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(mMaskView, params);
        mMaskView.setVisibility(GONE);
        // Being clickable, the GONE-then-visible mask swallows touches meant for the content below
        // it; the listener only dismisses when open and auto-hide is on.
        mMaskView.setClickable(true);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen() && mAutoHidden) {
                    dismiss();
                }
            }
        });

        // Must run before infaterMenu, whose LayoutParams use the clamped mMenuWidth and
        // mMenuHeight.
        calMenuSize();
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        switch (mPosition) {
            case Left:
                params.gravity = Gravity.LEFT;
                break;
            case Right:
                params.gravity = Gravity.RIGHT;
                break;
            case Top:
                params.gravity = Gravity.TOP;
                break;
            case Bottom:
                params.gravity = Gravity.BOTTOM;
                break;
        }

        params.leftMargin = mMarginLeft;
        params.rightMargin = mMarginRight;
        params.topMargin = mMarginTop;
        params.bottomMargin = mMarginBottom;
        contentLayout.addView(this, params);

        infaterMenu(menuView);

    }

    /**
     * Needs infaterMenu to have run first. Example: old height 800, request 1000, slide height 900
     * gives a height of 900 and returns -100, which is negative when the menu grew.
     */
    public int resetHeight(int menuHeight) {
        int oldHeight = this.mMenuHeight;
        mMenuHeight = menuHeight;
        if (mMenuHeight > mSlideHeight) {
            mMenuHeight = mSlideHeight;
        }

        ViewGroup.LayoutParams params = mMenuView.getLayoutParams();
        params.height = this.mMenuHeight;
        mMenuView.setLayoutParams(params);

        return oldHeight - mMenuHeight;
    }

    /**
     * Shifts the hidden panel vertically by margin pixels, and only while closed, so an open menu
     * is not pushed out of place.
     */
    public void changPosition(int margin) {
        if (!isOpen()) {
            scrollTo(0, getScrollY() + margin);
        }

    }

    public void infaterMenu(View v) {
        mMenuView = v;

        RelativeLayout.LayoutParams params = new LayoutParams(mMenuWidth,
                mMenuHeight);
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

        // The initial scroll waits for a post so the menu has been added and laid out before the
        // view is pushed off screen. Bottom keeps mOffsetLength pixels visible, for example a menu
        // height of 800 and an offset of 120 give a vertical scroll of -680.
        mMenuView.post(new Runnable() {
            @Override
            public void run() {
                switch (mPosition) {
                    case Left:
                        // Left leaves mOffsetLength pixels showing on the left and uses the same
                        // vertical centring that startHorScroll applies.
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
     * Each case starts from the parked offset rather than the current scroll and ends at scroll 0.
     * For Right with w = 600 and o = 0, the scroll runs from -600 by +600.
     */
    public void show() {
        if (mMenuView == null || mMaskView == null)
            return;

        // Returns only when the menu is open and no animation is running; while a scroll is in
        // progress show restarts it.
        if (isOpen() && !mIsMoving)
            return;

        switch (mPosition) {
            case Left:
                startHorScroll(mMenuWidth - mOffsetLength, -(mMenuWidth - mOffsetLength), mDuration);
                break;
            case Right:
                startHorScroll(-(mMenuWidth - mOffsetLength), mMenuWidth - mOffsetLength, mDuration);
                break;
            case Top:
                startVerScroll(mMenuHeight - mOffsetLength, -(mMenuHeight - mOffsetLength), mDuration);
                break;
            case Bottom:
                startVerScroll(-(mMenuHeight - mOffsetLength), mMenuHeight - mOffsetLength, mDuration);
                break;
        }
        swithMask(true);
        mShow = true;
    }

    /**
     * The fade-in runs on this panel, not on the mask, which simply becomes visible; hiding has no
     * animation.
     */
    private void swithMask(boolean isShow) {
        if (isShow) {
            mMaskView.setVisibility(VISIBLE);
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            startAnimation(alpha);
        } else {
            mMaskView.setVisibility(GONE);
        }
    }

    public boolean isOpen() {
        return mShow;
    }

    /**
     * Unlike show, it starts from the current scroll. For Left from scroll 0 with w = 600 and o =
     * 100, it moves +500 back to the parked offset. The keyboard is hidden first so it does not
     * stay over content being uncovered.
     */
    public void dismiss() {
        if (!isOpen() && !mIsMoving)
            return;

        KeyboardHelper.hideKeyboard(this);

        switch (mPosition) {
            case Left:
                startHorScroll(getScrollX(), mMenuWidth - mOffsetLength, mDuration);
                break;
            case Right:
                startHorScroll(getScrollX(), -(mMenuWidth - mOffsetLength), mDuration);
                break;
            case Top:
                startVerScroll(getScrollY(), mMenuHeight - mOffsetLength, mDuration);
                break;
            case Bottom:
                startVerScroll(getScrollY(), -(mMenuHeight - mOffsetLength), mDuration);
                break;
        }
        swithMask(false);
        mShow = false;
        // The callback runs as soon as the animation starts, not when it finishes.
        mAdapter.onSliderHidden();
    }

    private void startHorScroll(int fromX, int dx, int duration) {
        mIsMoving = true;
        // Scroller.startScroll takes a start and a distance, so dx is added to fromX; show() for
        // Left passes (w, -w) and ends at scroll 0, with the menu fully visible. The y start
        // re-centres a menu shorter than the slide area.
        mScroller.startScroll(fromX, -(mSlideHeight - mMenuHeight) / 2, dx, 0, duration);
        invalidate();
    }

    private void startVerScroll(int fromY, int dy, int duration) {
        mIsMoving = true;
        // dy is a distance added to fromY, not an end point; the x start centres a menu
        // narrower than the slide area.
        mScroller.startScroll(-(mSlideWidth - mMenuWidth) / 2, fromY, 0, dy, duration);
        invalidate();
    }

    /**
     * Called by the framework while drawing. Each unfinished Scroller step applies its position
     * and posts another invalidate to get the next frame, and mScroller stays null until attach
     * has run.
     */
    public void computeScroll() {
        if (mScroller != null && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            mIsMoving = true;
        } else {
            mIsMoving = false;
        }
        super.computeScroll();

    }

}
