/*
 * Builds a full-height panel that slides in from the left or right edge over a FrameLayout
 * supplied by an ISlideViewAdapter, with a tinted mask that hides it on tap. When the adapter is
 * passed to the constructor, init attaches at once: it adds the mask and this view to the
 * adapter's layout and scrolls the menu off-screen. show and the private dismiss start Scroller
 * animations, which computeScroll plays frame by frame. mShow and mIsMoving decide whether a new
 * call goes ahead.
 */
package com.belrania.lanch.rl.biz.base.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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

public class SlideView extends RelativeLayout {

    public enum Position {
        Left, Right
    }

    private Context mContext;
    private Scroller mScroller;

    private View mMenuView;
    private View mMaskView;

    private int mMenuWidth = 0;

    /**
     * Read once in init; it sets both the menu width and the off-screen starting scroll.
     */
    private int mScreenWidth = 0;

    private boolean mIsMoving = false;

    /**
     * 是否在显示
     */
    private boolean mShow = false;

    /**
     * 设置动画时间，默认 600毫秒
     */
    private int mDuration = 600;

    private Position mPosition = Position.Left;

    private ISlideViewAdapter mAdapter;

    public SlideView(Context context, AttributeSet attrs, int defStyle, int defStyleRes, ISlideViewAdapter adapter) {
        super(context, attrs, defStyle, defStyleRes);
        mAdapter = adapter;
        init(context);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle, ISlideViewAdapter adapter) {
        super(context, attrs, defStyle);
        mAdapter = adapter;
        init(context);
    }

    /**
     * Goes through the constructor chain with a null adapter, so nothing is attached and show
     * returns early.
     */
    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, attrs, defStyle, defStyleRes, null);
        init(context);
    }

    public static SlideView create(Context context, ISlideViewAdapter adapter) {
        return create(context, Position.Left, adapter);
    }

    public static SlideView create(Context context, Position position, ISlideViewAdapter adapter) {
        SlideView view = new SlideView(context, null, 0, adapter);
        view.mPosition = position;
        return view;
    }

    private void init(Context context) {
        mContext = context;
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        mScreenWidth = Utils.getScreenWidth(mContext);
        // Example: a 1080px screen where 72dp is 216px gives an 864px menu, leaving a 216px strip
        // uncovered when open.
        mMenuWidth = mScreenWidth - Utils.dp2px(mContext, 72);

        // Attaching runs inside the constructor, so it can only rely on what init has already set.
        if (mAdapter != null) {
            attchToContentView();
        }
    }

    private void attchToContentView() {
        if (null == mAdapter)
            return;

        FrameLayout contentLayout = mAdapter.getContentLayout();
        View slideView = mAdapter.infaterView();
        if (contentLayout != null && slideView != null) {
            mScroller = new Scroller(mContext);

            mMaskView = new View(mContext);
            mMaskView.setBackgroundColor(getResources().getColor(R.color.color_half_tras));
            FrameLayout.LayoutParams maskParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Added before this view, so inside the FrameLayout the mask draws underneath the
            // panel.
            contentLayout.addView(mMaskView, maskParam);
            mMaskView.setVisibility(GONE);
            mMaskView.setClickable(true);
            mMaskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap closes an open panel; dismiss is private and is called only here.
                    if (isOpen()) {
                        dismiss();
                    }
                }
            });

            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            switch (mPosition) {
                case Left:
                    param.gravity = Gravity.LEFT;
                    param.leftMargin = 0;
                    break;
                case Right:
                    param.gravity = Gravity.RIGHT;
                    param.rightMargin = 0;
                    break;
                default:
                    break;
            }
            param.topMargin = 0;
            contentLayout.addView(this, param);
            infaterMenu(slideView);
        }
    }

    /**
     * 初始化内部视图
     */
    public void infaterMenu(View menuView) {
        mMenuView = menuView;

        // Width is the computed menu width; height fills this view.
        LayoutParams param = new LayoutParams(mMenuWidth, LayoutParams.MATCH_PARENT);
        addView(mMenuView, param);

        // Deferred with post. It scrolls by the full screen width so the panel starts wholly off
        // its edge: scroll X 1080 for Left shifts the content 1080px to the left.
        mMenuView.post(new Runnable() {
            @Override
            public void run() {
                switch (mPosition) {
                    case Left:
                        //控件左侧
                        SlideView.this.scrollTo(mScreenWidth, 0);
                        break;
                    case Right:
                        //控件右侧
                        SlideView.this.scrollTo(-mScreenWidth, 0);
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
        if (mMenuView == null || mMaskView == null) {
            return;
        }

        // An open, settled panel is left alone; a call during a running scroll restarts the
        // opening from the hidden position.
        if (isOpen() && !mIsMoving) {
            return;
        }

        switch (mPosition) {
            case Left:
                // The second value is a distance: Left goes from X 864 to 0 for an 864px menu.
                this.startScroll(mMenuWidth, -(mMenuWidth), mDuration);
                break;
            case Right:
                this.startScroll(-(mMenuWidth), mMenuWidth, mDuration);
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

    private boolean isOpen() {
        return mShow;
    }

    /**
     * 慢慢隐藏
     */
    private void dismiss() {
        if (!isOpen() && !mIsMoving)
            return;
        switch (mPosition) {
            case Left:
                // Moves from the current X by the menu width, so a fully open Left panel ends at
                // 864.
                this.startScroll(this.getScrollX(), mMenuWidth, mDuration);
                break;
            case Right:
                this.startScroll(this.getScrollX(), -(mMenuWidth), mDuration);
                break;
            default:
                break;
        }
        swithMask(false);
        mShow = false;
    }


    private void startScroll(int start, int end, int duration) {
        mIsMoving = true;
        // Y stays 0 for both positions; only X is animated.
        mScroller.startScroll(start, 0, end, 0, duration);
        invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the Scroller's current point and posts another redraw until the
        // animation ends, and that last call clears mIsMoving.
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
