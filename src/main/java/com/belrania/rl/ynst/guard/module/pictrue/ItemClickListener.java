/*
 * Turns single taps on a RecyclerView into item clicks. Each intercepted touch goes to a
 * GestureDetector, and a tap-up over a child with a valid adapter position calls the abstract
 * onItemClick with that position. The RecyclerView is taken from the first intercepted event, so
 * the tap callback depends on interception having run first.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector mGestureDetector;

    public ItemClickListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View childViewUnder = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(childViewUnder);
                    // getChildAdapterPosition gives a negative value when the child has no adapter
                    // position; such taps fall through to the default result.
                    if (childAdapterPosition >= 0) {
                        onItemClick(childAdapterPosition);
                        return true;
                    }
                }
                return super.onSingleTapUp(e);
            }
        });
    }


    /**
     * @param rv    当前RecyclerView
     * @param event 触摸事件
     * @return true 拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
        // Only the first RecyclerView is kept, so sharing one instance across lists would resolve
        // every tap against the first list.
        if (recyclerView == null) {
            recyclerView = rv;
        }
        // Returning the detector's result intercepts the event when a tap is recognised; other
        // gestures pass on to the children.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Item点击事件
     *
     * @param position 点击的位置
     */
    public abstract void onItemClick(int position);

}
