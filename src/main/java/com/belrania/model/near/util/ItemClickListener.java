/*
 * Turns single taps on a RecyclerView into onItemClick calls, passing the tapped adapter position
 * and child view. The RecyclerView and a GestureDetector are captured lazily on the first
 * intercepted event. Because of this, one instance serves only the first list that delivers events
 * to it.
 */
package com.belrania.model.near.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

  private RecyclerView recyclerView;
  private GestureDetector mGestureDetector;

  private void initDetector(Context context){
    mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onSingleTapUp(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
          final View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
          final int position = recyclerView.getChildAdapterPosition(childView);
          // A tap that lands between items, or on a view with no adapter position, gives a
          // negative value and is not reported.
          if (position >= 0) {
            onItemClick(position, childView);
            return true;
          }
        }
        return super.onSingleTapUp(e);
      }
    });
  }

  @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    if (recyclerView == null) {
      recyclerView = rv;
    }
    if (mGestureDetector == null) {
      initDetector(rv.getContext());
    }
    return mGestureDetector.onTouchEvent(e);
  }

  public abstract void onItemClick(int position, View view);

}
