/*
 * Turns a downward drag at the top of a RecyclerView into a pull-to-refresh gesture by resizing a
 * header view. When the header is the first attached child, or the list cannot scroll up, a drag
 * past the touch slop is intercepted. The header height then follows 0.3 of the finger travel,
 * added to its height when the touch began. On release, reaching the trigger height starts
 * refreshing: the header animates to that height and the listener's onRefresh runs when the
 * animation ends. Otherwise the header animates back to zero. All height changes pass through
 * setHeaderViewHeight, which keeps mCurrentOffsetTop in step, and ensureTarget must bind the
 * header before any of them.
 */
package com.belrania.lanch.common.widget.recycler.listener;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.refresh.RefreshingView;

/**
 * Simple RecyclerView下拉刷新
 */
public class PullRefreshTouch extends RecyclerView.SimpleOnItemTouchListener {
    private static final String LOG_TAG = "PullRefreshTouch";

    // offset animation constants
    private static final long ANIMATE_TO_START_DURATION = 100;

    // Duration of the animation to the refresh distance
    private static final long ANIMATE_TO_TRIGGER_DURATION = 200;

    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;

    private static final float DRAG_RATE = .3f;

    // Set while the header animates back; touches are swallowed until the next ACTION_DOWN.
    private boolean mReturningToStart;
    private boolean mIsBeingDragged = false;
    private boolean mRefreshing = false;
    /**
     * Trigger height in pixels; a release at or past it starts refreshing, and while refreshing
     * the header is held at this height.
     */
    private int mTotalDragDistance;
    private int mTouchSlop;
    /**
     * Mirror of the last height written to the header; animations start from it.
     */
    private int mCurrentOffsetTop;
    /**
     * Header height captured on ACTION_DOWN, so a new drag during refresh grows from the current
     * height rather than from zero.
     */
    private int mSpinnerFinalOffset;
    /**
     * Start height read by both offset animations on every frame; set just before each animation
     * starts.
     */
    private int mFrom;
    private float mInitialDownY;
    private float mInitialMotionY;

    private Context mContext;
    private WrapperRecyclerView mWrapperRecyclerView;
    private RecyclerView mRecyclerView;
    private RecyclerView.ChildDrawingOrderCallback mChildDrawingOrderCallback;
    private DecelerateInterpolator mDecelerateInterpolator;
    private View mHeaderView;
    private WrapperRecyclerView.OnRefreshingListener mListener;

    private static final int INVALID_POINTER = -1;
    private int mActivePointerId = INVALID_POINTER;
    public PullRefreshTouch(WrapperRecyclerView wrapperRecyclerView, WrapperRecyclerView.OnRefreshingListener onRefreshingListener) {
        this.mWrapperRecyclerView = wrapperRecyclerView;
        this.mListener = onRefreshingListener;
        this.mContext = mWrapperRecyclerView.getContext();
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // 64dp in pixels, e.g. density 3 gives 192.
        mTotalDragDistance = (int) (64 * this.mContext.getResources().getDisplayMetrics().density);
        mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
        final int action = ev.getAction();
        ensureTarget(rv);

        // A new ACTION_DOWN is the only event that ends the swallowing phase set by moveToStart.
        if (mReturningToStart && action == MotionEvent.ACTION_DOWN) {
            mReturningToStart = false;
        }

        if (mReturningToStart) {
            // Claiming the event keeps child views from receiving touches while the header shrinks
            // back.
            return true;
        }

        // Pull gestures are considered only once a header exists and the list is at its top;
        // otherwise events pass through untouched.
        if (mHeaderView != null && !canChildScrollUp()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mIsBeingDragged = false;
                    mActivePointerId = ev.getPointerId(0);
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    mSpinnerFinalOffset = mCurrentOffsetTop;

                    if (pointerIndex < 0) {
                        return true;
                    }

                    mInitialDownY = ev.getY(pointerIndex);

                } break;

                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);

                    if (pointerIndex < 0) {
                        Log.e(LOG_TAG, "onInterceptTouchEvent Got ACTION_MOVE event but have an invalid active pointer id.");
                        return false;
                    }

                    final float y = ev.getY(pointerIndex);
                    startDragging(y);
                } break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    mIsBeingDragged = false;
                    mActivePointerId = INVALID_POINTER;
                } break;
            }

            // Once startDragging flags a drag, returning true routes the rest of the gesture to
            // onTouchEvent.
            return mIsBeingDragged;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent ev) {
        final int action = ev.getAction();
        ensureTarget(rv);

        if (mReturningToStart && action == MotionEvent.ACTION_DOWN) {
            mReturningToStart = false;
        }

        if (mReturningToStart) {
            return;
        }

        if (mHeaderView != null && !canChildScrollUp()) {

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mIsBeingDragged = false;
                    mActivePointerId = ev.getPointerId(0);
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);

                    if (pointerIndex < 0) {
                        return;
                    }
                    mInitialDownY = ev.getY(pointerIndex);
                }
                    break;

                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);

                    if (pointerIndex < 0) {
                        Log.e(LOG_TAG, "onTouchEvent Got ACTION_MOVE event but have an invalid active pointer id.");
                        return;
                    }

                    final float y = ev.getY(pointerIndex);
                    startDragging(y);
                    if (mIsBeingDragged) {
                        // Finger travel is measured from the slop boundary and damped, e.g. down
                        // at 100, slop 24, so mInitialMotionY is 124; y 224 gives (224 - 124) *
                        // 0.3 = 30.
                        final float overScroll = (y - mInitialMotionY) * DRAG_RATE;

                        // Dragging back above the start point clamps the pull to zero instead of
                        // passing a negative height.
                        if (overScroll < 0) {
                            moveSpinner(0);
                        } else {
                            moveSpinner(overScroll);
                        }
                    }
                }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);

                    if (pointerIndex < 0) {
                        Log.e(LOG_TAG, "onTouchEvent Got ACTION_UP event but don't have an active pointer id.");
                        return;
                    }

                    // Only a recognized drag is resolved on release; a tap or short move leaves
                    // the header as it is.
                    if (mIsBeingDragged) {
                        final float y = ev.getY(pointerIndex);
                        final float overScroll = (y - mInitialMotionY) * DRAG_RATE;
                        mIsBeingDragged = false;

                        if (overScroll < 0) {
                            finishSpinner(0);
                        } else {
                            finishSpinner(overScroll);
                        }
                    }
                    mActivePointerId = INVALID_POINTER;

                }
                    break;
            }
        }
    }

    /**
     * Binds the RecyclerView and header lazily on first use; if the wrapper has no refreshing
     * view, the header stays null and binding is retried on the next call.
     */
    private void ensureTarget(RecyclerView rv) {
        if (mHeaderView == null) {
            mRecyclerView = rv;
            RefreshingView refreshingView = mWrapperRecyclerView.getRefreshingView();
            mHeaderView = refreshingView != null ? refreshingView.getView() : null;
            addChildDrawingOrderCallback();
        }
    }

    /**
     * Only downward movement beyond the slop starts a drag, and only once per gesture. Placing
     * mInitialMotionY at down + slop makes the pull start at zero instead of jumping by the slop.
     */
    private void startDragging(float y) {
        final float yDiff = y - mInitialDownY;

        if (yDiff > mTouchSlop && !mIsBeingDragged) {
            mInitialMotionY = mInitialDownY + mTouchSlop;
            mIsBeingDragged = true;
        }
    }

    private void moveSpinner(float overScroll) {
        int targetY = (int) (mSpinnerFinalOffset + overScroll);

        // During a refresh the header cannot be dragged below the trigger height, and the
        // refreshing view's drag feedback is not updated.
        if (mRefreshing && targetY <= mTotalDragDistance) {
            setHeaderViewHeight(mTotalDragDistance);
            return;
        }

        if (!mRefreshing) {
            mWrapperRecyclerView.getRefreshingView().moveSpinner(targetY, mTotalDragDistance);
        }
        setHeaderViewHeight(targetY);
    }

    private void finishSpinner(float overScroll) {
        int targetY = (int) (mSpinnerFinalOffset + overScroll);

        // Example with a trigger of 192: a start of 0 plus a pull of 200 reaches it and refreshes;
        // a pull of 150 animates back to 0, and reset runs at the end.
        if (targetY >= mTotalDragDistance) {
            // Here we create a Y offset animation to the refresh distance
            setRefreshing(true);
        } else {
            animateOffsetToStartPosition(targetY, mRefreshListener);
        }
    }

    public void setRefreshing(boolean refreshing) {
        // The wrapper itself is passed as the target, so refreshing can be switched on from code
        // before any touch has bound the header.
        ensureTarget(mWrapperRecyclerView);
        if (mRefreshing != refreshing) {
            mRefreshing = refreshing;

            if (mRefreshing) {
                mWrapperRecyclerView.getRefreshingView().startAnimation();
                // Animate offset to the refreshing distance
                animateOffsetToCorrectPosition(mCurrentOffsetTop, mRefreshListener);
            } else {
                Log.i(LOG_TAG, "mCurrentOffsetTop " + mCurrentOffsetTop);
                mActivePointerId = INVALID_POINTER;
                mWrapperRecyclerView.getRefreshingView().stopAnimation();
                // Animate offset to start distance
                animateOffsetToStartPosition(mCurrentOffsetTop, null);
            }
        } else {
            // Already refreshing: animate back to the refreshing distance
            if (mRefreshing) {
                // Re-settles the header at the trigger height with no listener, so onRefresh is
                // not called a second time.
                animateOffsetToCorrectPosition(mCurrentOffsetTop, null);
            }
        }
    }

    /**
     * The header's layout params must be RecyclerView.LayoutParams, so the header has to be a
     * child of the RecyclerView.
     */
    private void setHeaderViewHeight(int height) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.requestLayout();
        mCurrentOffsetTop = height;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private void addChildDrawingOrderCallback() {
        if (mChildDrawingOrderCallback == null) {
            mChildDrawingOrderCallback = new RecyclerView.ChildDrawingOrderCallback() {
                @Override
                public int onGetChildDrawingOrder(int childCount, int i) {
                    // Reverses the draw order so the first child, the header, is drawn last and on
                    // top; with 3 children, position 0 draws index 2.
                    return childCount - i - 1;
                }
            };
        }

        mRecyclerView.setChildDrawingOrderCallback(mChildDrawingOrderCallback);
    }

    private void removeChildDrawingOrderCallback() {
        if (mChildDrawingOrderCallback != null) {
            mRecyclerView.setChildDrawingOrderCallback(null);
        }
    }

    public boolean canChildScrollUp() {
        View firstChild = mRecyclerView.getChildAt(0);
        // The header being the first attached child counts as being at the top, whatever the
        // scroll offset reports.
        if (mHeaderView == firstChild && mHeaderView.getHeight() >= 0) {
            return false;
        }
        return ViewCompat.canScrollVertically(mRecyclerView, -1);
    }

    /**
     * 归位动画
     */
    private final Animation mAnimateToStartPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            moveToStart(interpolatedTime);
        }
    };

    /**
     * 刷新动画
     */
    private final Animation mAnimateToCorrectPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates from mFrom toward the trigger height; e.g. from 250 to 192 at time 0.5
            // gives 250 + (192 - 250) * 0.5 = 221.
            int targetTop = (int) (mFrom + (mTotalDragDistance - mFrom) * interpolatedTime);
            setHeaderViewHeight(targetTop);
        }
    };

    /**
     * 动画停止监听器
     */
    private Animation.AnimationListener mRefreshListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // At the end of the grow animation onRefresh is notified; at the end of the shrink
            // animation after a short pull, the state is cleared.
            if (mRefreshing) {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            } else {
                reset();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private void moveToStart(float interpolatedTime) {
        mReturningToStart = true;
        // Shrinks linearly in interpolated time, e.g. from 100 at 0.25 gives 75. Each frame
        // re-arms mReturningToStart so touches stay swallowed.
        int targetTop = (int) (mFrom - mFrom * interpolatedTime);
        setHeaderViewHeight(targetTop);
    }

    private void animateOffsetToCorrectPosition(int from, Animation.AnimationListener listener) {
        mFrom = from;
        mAnimateToCorrectPosition.reset();
        mAnimateToCorrectPosition.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        mAnimateToCorrectPosition.setInterpolator(mDecelerateInterpolator);
        mAnimateToCorrectPosition.setAnimationListener(listener);
        // Clearing any running animation first keeps it from writing heights over the new one.
        mHeaderView.clearAnimation();
        mHeaderView.startAnimation(mAnimateToCorrectPosition);
    }

    private void animateOffsetToStartPosition(int from, Animation.AnimationListener listener) {
        mFrom = from;
        mHeaderView.clearAnimation();
        mAnimateToStartPosition.reset();
        mAnimateToStartPosition.setDuration(ANIMATE_TO_START_DURATION);
        mAnimateToStartPosition.setInterpolator(mDecelerateInterpolator);
        mAnimateToStartPosition.setAnimationListener(listener);
        mRecyclerView.startAnimation(mAnimateToStartPosition);
    }

    public void setOnRefreshingListener(WrapperRecyclerView.OnRefreshingListener listener) {
        this.mListener = listener;
    }

    private void reset() {
        Log.i(LOG_TAG, "reset");
        // Only the recorded offset and pointer are cleared; the header's layout height is left as
        // the last animation frame set it.
        mCurrentOffsetTop = 0;
        mActivePointerId = INVALID_POINTER;

        if (mHeaderView == null) {
            return;
        }
        mHeaderView.clearAnimation();
    }
}
