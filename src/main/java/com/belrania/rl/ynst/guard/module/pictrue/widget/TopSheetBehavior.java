/*
 * Lets a CoordinatorLayout child act as a sheet that hangs from the top edge and slides up until
 * only its bottom mPeekHeight pixels show, so its top ranges from mPeekHeight minus its height
 * when collapsed to 0 when expanded. Movement comes from two paths. Nested pre-scrolls from the
 * first nested-scrolling descendant shift the child directly, and drags are caught by a
 * ViewDragHelper. Both end in startSettlingAnimation, which picks collapsed or expanded from the
 * recorded velocity and current top, slides there frame by frame through SettleRunnable, and then
 * tells the TopSheetCallback which state was reached. onLayoutChild must run first, since it
 * creates the drag helper and finds the scrolling child.
 */
package com.belrania.rl.ynst.guard.module.pictrue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.R;

import java.lang.ref.WeakReference;

public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private static final String TAG = "TopSheetBehavior";
    private int activePointerId;
    private TopSheetCallback mCallback;
    /**
     * Visible height in pixels when collapsed; read from layout attributes, -1 if absent there,
     * and 0 with the no-argument constructor.
     */
    private int mPeekHeight;
    /**
     * Velocity for the current gesture, written by flings and drag releases and read when a nested
     * scroll stops; a negative value settles collapsed.
     */
    private float mVelocityY;
    private float maximumVelocity;
    private TopSheetBehavior<V>.SettleRunnable settleRunnable;
    private VelocityTracker velocityTracker;
    private ViewDragHelper viewDragHelper;
    WeakReference<V> viewRef;
    private WeakReference<View> nestedScrollingChildRef;
    private int collapsedOffset = 0;
    private int halfExpandedOffset = 0;
    private int parentHeight = 0;
    private int initialY = 0;

    public interface TopSheetCallback {
        void onCollapsed();

        void onExpanded();
    }

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the material bottom sheet attributes; index 6 of that styleable supplies the peek
        // height.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        this.mPeekHeight = a.getDimensionPixelSize(6, -1);
        a.recycle();
        this.maximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        // A new layout params binding drops the cached view and drag helper, so the next layout
        // pass rebuilds them for the current child.
        super.onAttachedToLayoutParams(params);
        this.viewRef = null;
        this.viewDragHelper = null;
    }

    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
        this.viewRef = null;
        this.viewDragHelper = null;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (this.viewRef == null) {
            this.viewRef = new WeakReference<>(child);
        }
        // Created lazily here because the helper needs the parent, which is only known during
        // layout.
        if (this.viewDragHelper == null) {
            this.viewDragHelper = ViewDragHelper.create(parent, this.dragCallback);
        }
        // Lets CoordinatorLayout place the child normally before the sheet values are derived from
        // its measured height.
        parent.onLayoutChild(child, layoutDirection);
        this.parentHeight = parent.getHeight();
        // Collapse threshold is 30% of the child height: a 1000 px child gives 300, so a sheet
        // released without velocity and with top between -300 and 0 goes back to expanded.
        this.halfExpandedOffset = (int) ((child.getHeight() * 3) / 10.0d);
        // Searched again on every layout, so a replaced inner list is picked up; the reference may
        // hold null when no descendant scrolls.
        this.nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // A touch scroll starts a new gesture, so the recorded velocity is cleared.
        if (type == ViewCompat.TYPE_TOUCH) {
            this.mVelocityY = 0.0f;
        }
        // Horizontal-only scrolls are ignored.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Non-touch (fling) nested scrolling is skipped; only direct touch scrolls move the sheet.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        // Sheets shorter than the peek never move, and while the inner list can still scroll
        // toward its end it keeps the scroll for itself.
        if (child.getHeight() < this.mPeekHeight || target.canScrollVertically(1)) {
            return;
        }
        View scrollingChild = this.nestedScrollingChildRef != null ? this.nestedScrollingChildRef.get() : null;
        if (target != scrollingChild) {
            return;
        }
        // A positive dy lifts the sheet; with a 1000 px child and 200 px peek, top -100 and dy 50
        // give newTop -150, inside [-800, 0], so all 50 px are consumed.
        int newTop = child.getTop() - dy;
        Log.i(TAG, "onNestedPreScroll dy " + dy + " newTop " + newTop);
        int currentPeekTop = this.mPeekHeight - child.getHeight();
        // Outside the range nothing is consumed and the sheet stays put instead of being clamped
        // to the edge, leaving the whole scroll to the target.
        if (newTop > 0) {
            consumed[1] = 0;
        } else if (newTop < currentPeekTop) {
            consumed[1] = 0;
        } else {
            consumed[1] = dy;
        }
        // Shifts the child by the consumed amount, which is either -dy or 0.
        ViewCompat.offsetTopAndBottom(child, -consumed[1]);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        if (this.nestedScrollingChildRef != null) {
            // Sign is flipped so a fling that moves content toward its end, with positive
            // velocityY, settles collapsed like an upward drag.
            this.mVelocityY = -velocityY;
            if (target == this.nestedScrollingChildRef.get() && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        // Settles with the velocity recorded for the current gesture, or 0 when it did not fling.
        startSettlingAnimation(child, this.mVelocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        int action = event.getAction();
        // The tracker is obtained once and then receives every event passed through interception.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        // The pointer is tracked only when it starts inside the scrolling child.
        if (action == MotionEvent.ACTION_DOWN) {
            int initialX = (int) event.getX();
            this.initialY = (int) event.getY();
            View scroll = this.nestedScrollingChildRef != null ? this.nestedScrollingChildRef.get() : null;
            if (scroll != null && parent.isPointInChildBounds(scroll, initialX, this.initialY)) {
                this.activePointerId = event.getPointerId(event.getActionIndex());
            }
        }
        // The drag helper gets first chance; it intercepts once a drag on the captured child
        // passes its slop.
        if (this.viewDragHelper != null && this.viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        View scrollingChild = this.nestedScrollingChildRef != null ? this.nestedScrollingChildRef.get() : null;
        // A move is intercepted only when it lies outside the scrolling child and has travelled
        // past the touch slop from the down position.
        return (action != MotionEvent.ACTION_MOVE || scrollingChild == null || parent.isPointInChildBounds(scrollingChild, (int) event.getX(), (int) event.getY()) || this.viewDragHelper == null || Math.abs(this.initialY - event.getY()) <= ((double) this.viewDragHelper.getTouchSlop())) ? false : true;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (this.viewDragHelper != null) {
            this.viewDragHelper.processTouchEvent(event);
        }
        return true;
    }

    /**
     * Depth-first search returning the view itself or the first descendant, in child order, with
     * nested scrolling enabled; null if there is none.
     */
    private View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View scroll = findScrollingChild(group.getChildAt(i));
                if (scroll != null) {
                    return scroll;
                }
            }
            return null;
        }
        return null;
    }

    public void setTopSheetCallback(TopSheetCallback callback) {
        this.mCallback = callback;
    }

    private float getYVelocity() {
        if (this.velocityTracker == null) {
            return 0.0f;
        }
        this.velocityTracker.computeCurrentVelocity(1000, this.maximumVelocity);
        return this.velocityTracker.getYVelocity(this.activePointerId);
    }

    private void startSettlingAnimation(View child, float yvel) {
        Log.i(TAG, "startSettlingAnimation yvel" + yvel);
        // Same guards as the nested pre-scroll: no settle for a sheet shorter than the peek or
        // while the child can still scroll down.
        if (child.getHeight() < this.mPeekHeight || child.canScrollVertically(1)) {
            return;
        }
        int top = 0;
        // Upward velocity always collapses and zero velocity collapses only past the 30%
        // threshold; downward velocity, or a small offset with no velocity, targets top 0 and
        // expands.
        if (yvel < 0.0f) {
            top = this.mPeekHeight - child.getHeight();
        } else if (yvel == 0.0f && Math.abs(child.getTop()) > this.halfExpandedOffset) {
            top = this.mPeekHeight - child.getHeight();
        }
        this.viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top);
        // Created once and reused, so it keeps the view it was first created with.
        if (this.settleRunnable == null) {
            this.settleRunnable = new SettleRunnable(child);
        }
        // Runs on the next animation frame; SettleRunnable keeps reposting itself until the slide
        // finishes.
        ViewCompat.postOnAnimation(child, this.settleRunnable);
    }

    /**
     * Returns the behavior installed on the view's layout params, throwing when the view is not in
     * a CoordinatorLayout or carries a different behavior.
     */
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (!(behavior instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (TopSheetBehavior) behavior;
    }

    /**
     * Drag rules for the ViewDragHelper: only the laid-out sheet can be captured, it moves
     * vertically only, and release hands over to the settling logic.
     */
    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return TopSheetBehavior.this.viewRef != null && TopSheetBehavior.this.viewRef.get() == child;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamps to [peek - height, 0]; with height 1000 and peek 200, a top of -900 becomes
            // -800 and a top of 50 becomes 0.
            if (child.getHeight() < TopSheetBehavior.this.mPeekHeight) {
                return child.getTop();
            }
            int maxOffset = TopSheetBehavior.this.mPeekHeight - child.getHeight();
            if (top < maxOffset) {
                return maxOffset;
            }
            return Math.min(top, 0);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Log.i(TopSheetBehavior.TAG, "onViewReleased yvel " + yvel);
            // Also stored so a later nested scroll stop settles the same way; a positive yvel here
            // means a downward drag, which expands.
            TopSheetBehavior.this.mVelocityY = yvel;
            TopSheetBehavior.this.startSettlingAnimation(releasedChild, yvel);
        }
    };

    private class SettleRunnable implements Runnable {
        private boolean isPosted;
        private final View view;

        SettleRunnable(View child) {
            this.view = child;
        }

        @Override
        public void run() {
            // continueSettling advances the slide one step, and true means more frames are still
            // needed.
            if (TopSheetBehavior.this.viewDragHelper != null && TopSheetBehavior.this.viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(this.view, this);
            } else if (TopSheetBehavior.this.mCallback != null) {
                // Any top other than 0 counts as collapsed, so the callback reports only these two
                // states.
                if (this.view.getTop() != 0) {
                    TopSheetBehavior.this.mCallback.onCollapsed();
                } else {
                    TopSheetBehavior.this.mCallback.onExpanded();
                }
            }
            this.isPosted = false;
        }
    }
}
