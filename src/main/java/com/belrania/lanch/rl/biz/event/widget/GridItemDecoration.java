/*
 * Spaces grid items by giving each one a fixed left and top offset, and drops the top offset on
 * the first row so the grid starts flush.
 */
package com.belrania.lanch.rl.biz.event.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

      private int spaceInHorizontal;
      private int spaceInVertical;

      public GridItemDecoration(int spaceInHorizontal, int spaceInVertical) {
            this.spaceInHorizontal = spaceInHorizontal;
            this.spaceInVertical = spaceInVertical;
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spaceInVertical;
            outRect.left = spaceInHorizontal;

            // Assumes three columns: positions 0 to 2 divide to 0, while position 3 gives 1. A
            // view with no adapter position returns -1, which also divides to 0.
            if ((parent.getChildAdapterPosition(view)) / 3 == 0) {
                  // 按每行3列计算，第一行不留顶部间距
                  outRect.top = 0;
            }
      }

}
