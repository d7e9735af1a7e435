package com.android.dahua.playmanager;

import com.mm.uc.IWindowListener;

/**
 * What the user does with the play window: selecting, paging, splitting, tapping a cell's
 * control, double tapping and dragging windows.
 */
public interface IOperationListener {

    void onWindowSelected(int winIndex);

    void onPageChange(int curPage, int lastPage, int pageSize);

    void onSplitNumber(int curCellNumber, int preCellNumber, int totalCellNumber, int curSel);

    void onControlClick(int winIndex, IWindowListener.ControlType controlType);

    void onSelectWinIndexChange(int curWinIndex, int preWinIndex);

    void onWindowDBClick(int winIndex, int type);

    void onMoveWindowBegin(int winIndex);

    void onMovingWindow(int winIndex, float x, float y);

    /**
     * Unlike the other callbacks this one returns a value, so every implementation must decide how
     * to answer the end of a drag.
     */
    boolean onMoveWindowEnd(int winIndex, float x, float y);
}
