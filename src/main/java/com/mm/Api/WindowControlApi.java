package com.mm.Api;

/**
 * The play window's page handle: how many windows there are, how many cells a page shows (the
 * split number), which window sits at which cell position, which window is selected, whether a
 * cell is maximised, and the camera each window holds. Positions run across pages: with 4 cells
 * per page, page 1 holds positions 4..7.
 */
public class WindowControlApi {

    private final int mWindowCount;
    private int mSplitNumber;
    private final int[] mPositions;
    private final Camera[] mCameras;
    private int mSelectWinIndex;
    private boolean mMaxingCell;

    public WindowControlApi(int windowCount, int splitNumber) {
        // Counts below 1 become 1, so the arrays are never empty and page arithmetic never divides
        // by zero.
        mWindowCount = Math.max(1, windowCount);
        mSplitNumber = Math.max(1, splitNumber);
        mPositions = new int[mWindowCount];
        mCameras = new Camera[mWindowCount];
        for (int i = 0; i < mWindowCount; i++) {
            // Each window starts at the position equal to its index. Swaps only permute these, so
            // every position holds exactly one window.
            mPositions[i] = i;
        }
    }

    public int getWindowCount() {
        return mWindowCount;
    }

    public int getSplitNumber() {
        return mSplitNumber;
    }

    public void setSplitNumber(int splitNumber) {
        mSplitNumber = Math.max(1, splitNumber);
    }

    /** Pages needed to show every window, at least 1. */
    public int getTotalPageNumber() {
        // Ceiling division: 10 windows with 4 per page give (10 + 3) / 4 = 3 pages.
        return (mWindowCount + mSplitNumber - 1) / mSplitNumber;
    }

    /** The page that shows the selected window. */
    public int getCurrentPage() {
        // Window at position 6 with 4 cells per page is on page 1. The selection starts at window
        // 0.
        return getPositionByWinIndex(mSelectWinIndex) / mSplitNumber;
    }

    public boolean isMaxingCell() {
        return mMaxingCell;
    }

    public void setMaxingCell(boolean maxing) {
        mMaxingCell = maxing;
    }

    public int getSelectWinIndex() {
        return mSelectWinIndex;
    }

    /** Indexes outside the windows are ignored. */
    public void setSelectWinIndex(int winIndex) {
        if (winIndex >= 0 && winIndex < mWindowCount) {
            mSelectWinIndex = winIndex;
        }
    }

    /** The window at the position, or -1 when no window is there. */
    public int getWinIndexByPostion(int position) {
        // Linear search. Positions form a permutation, so at most one window matches.
        for (int i = 0; i < mWindowCount; i++) {
            if (mPositions[i] == position) {
                return i;
            }
        }
        return -1;
    }

    /** The window's position, or -1 for an unknown window. */
    public int getPositionByWinIndex(int winIndex) {
        if (winIndex < 0 || winIndex >= mWindowCount) {
            return -1;
        }
        return mPositions[winIndex];
    }

    /** Exchanges the windows at the two positions; a position without a window is left alone. */
    public void doSwapCell(int srcPosition, int destPosition) {
        int src = getWinIndexByPostion(srcPosition);
        int dest = getWinIndexByPostion(destPosition);
        if (src < 0 || dest < 0) {
            return;
        }
        // Both windows exist here, so each position still holds one window after the exchange.
        mPositions[src] = destPosition;
        mPositions[dest] = srcPosition;
    }

    public boolean isCellEmpty(int position) {
        int winIndex = getWinIndexByPostion(position);
        // A position with no window counts as empty, as does a window without a camera.
        return winIndex < 0 || mCameras[winIndex] == null;
    }

    public void setCamera(int winIndex, Camera camera) {
        if (winIndex >= 0 && winIndex < mWindowCount) {
            mCameras[winIndex] = camera;
        }
    }

    public Camera getCamera(int winIndex) {
        if (winIndex < 0 || winIndex >= mWindowCount) {
            return null;
        }
        return mCameras[winIndex];
    }

    /**
     * Only cameras are dropped; positions, selection and split number stay.
     */
    public void clearCamera() {
        for (int i = 0; i < mWindowCount; i++) {
            mCameras[i] = null;
        }
    }
}
