package com.mm.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mm.Api.Camera;
import com.mm.Api.NativePlayer;
import com.mm.Api.WindowControlApi;

/**
 * The video view of the player: one page (PageWindow) of cells split 1, 4, 6, 8, 9 or 16 ways,
 * with the page handle that maps windows to cells. It opens and closes the windows' streams on
 * the native player, which reports back to the window listener.
 */
public class PlayWindow extends RelativeLayout {

    /**
     * Ascending split counts that have a layout; init depends on this order to round a request up.
     */
    private static final int[] SPLITS = {1, 4, 6, 8, 9, 16};

    private final WindowCustomResource mResource;
    private final WindowPolicy mPolicy = new WindowPolicy();
    private final WindowEventHandle mEventHandle;
    private WindowControlApi mPageHandle;
    private PageWindow mPageWindow;
    private int[] mPlayHandles = new int[0];

    public PlayWindow(Context context) {
        this(context, null);
    }

    public PlayWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mResource = new WindowCustomResource(context, attrs);
        mEventHandle = new WindowEventHandle(this);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Builds the page for windowCount windows (at most 16), splitNumber cells per page; a split
     * count without a layout is raised to the next one that has one.
     */
    public void init(int windowCount, int splitNumber) {
        // A request above every entry falls back to the largest. Examples: 5 becomes 6, 10 becomes
        // 16, and 0 or less becomes 1.
        int split = SPLITS[SPLITS.length - 1];
        for (int s : SPLITS) {
            if (s >= splitNumber) {
                split = s;
                break;
            }
        }
        // Clamped to 1..16, so a zero or negative count still gives one window.
        int count = Math.min(Math.max(windowCount, 1), CellWindowManager.getInstance().MAX_CELL_WINDOW_NUM);
        // Runs while mPlayHandles still has the old length, so every old stream is closed before
        // the array is replaced.
        uninit();
        mPageHandle = new WindowControlApi(count, split);
        mPlayHandles = new int[count];
        mPageWindow = new PageWindow(getContext());
        mPageWindow.initPageWindow(this, 0, split);
    }

    /** Closes every stream and removes the page. */
    public void uninit() {
        // mPageHandle and mPlayHandles stay in place; every slot ends at 0, so a second call
        // closes nothing.
        for (int i = 0; i < mPlayHandles.length; i++) {
            stopAsync(i);
        }
        removeAllViews();
        mPageWindow = null;
    }

    public void setWindowListener(IWindowListener listener) {
        mEventHandle.setWindowListener(listener);
    }

    public WindowCustomResource getCustomResource() {
        return mResource;
    }

    public WindowEventHandle getEventHandle() {
        return mEventHandle;
    }

    public WindowPolicy getPolicy() {
        return mPolicy;
    }

    public WindowControlApi getPageHandle() {
        return mPageHandle;
    }

    public int getCurrentPage() {
        return mPageHandle == null ? 0 : mPageHandle.getCurrentPage();
    }

    public int getSplitNumber() {
        return mPageHandle == null ? 1 : mPageHandle.getSplitNumber();
    }

    public boolean isWindowMaximized() {
        return mPageHandle != null && mPageHandle.isMaxingCell();
    }

    /** Lays the cells out for the given size now, before the view is measured. */
    public void forceLayout(int width, int height) {
        if (mPageWindow != null) {
            mPageWindow.forceLayout(width, height);
        }
    }

    public int getSelectedWindowIndex() {
        return mPageHandle == null ? 0 : mPageHandle.getSelectWinIndex();
    }

    /** The window's cell, or null when the window is unknown or off the page. */
    public CellWindow getCellWindow(int winIndex) {
        if (mPageWindow == null || mPageHandle == null) {
            return null;
        }
        int position = mPageHandle.getPositionByWinIndex(winIndex);
        // A position outside the grid means the window is not on the shown page.
        if (position < 0 || position >= CellWindowManager.getInstance().MAX_CELL_WINDOW_NUM) {
            return null;
        }
        return mPageWindow.getCellWindowByWinIndex(winIndex);
    }

    public void maximizeWindow(int winIndex) {
        CellWindow cell = getCellWindow(winIndex);
        if (cell == null) {
            return;
        }
        mPageHandle.setSelectWinIndex(winIndex);
        mPageHandle.setMaxingCell(true);
        // Armed before the cell is resized so that the layout this triggers reports the new size.
        mEventHandle.requestSizeNotify(winIndex, true);
        mPageWindow.maxCellWin(cell);
    }

    public void resumeWindow(int winIndex) {
        CellWindow cell = getCellWindow(winIndex);
        if (cell == null) {
            return;
        }
        mPageHandle.setMaxingCell(false);
        // As in maximizeWindow, the size report is armed before the layout change.
        mEventHandle.requestSizeNotify(winIndex, false);
        mPageWindow.resumeCellWin(cell);
    }

    /** Shows the window's play state (a ControlImageStrategy state_* value). */
    public void setCellState(int winIndex, int state) {
        CellWindow cell = getCellWindow(winIndex);
        if (cell != null) {
            cell.setPlayState(state);
        }
    }

    public void setEnableElectronZoom(int winIndex, boolean enable) {
        CellWindow cell = getCellWindow(winIndex);
        if (cell != null) {
            cell.setEnableElectronZoom(enable);
        }
    }

    /**
     * Only windows created by init count; before init the array is empty, so every index fails.
     */
    private boolean isWindow(int winIndex) {
        return winIndex >= 0 && winIndex < mPlayHandles.length;
    }

    /** Opens the camera's stream in the window, closing what it played; 0 when the open started. */
    public int playAsync(int winIndex, Camera camera) {
        if (!isWindow(winIndex) || camera == null) {
            return -1;
        }
        // The previous stream is closed first so its native handle is not lost when the slot is
        // overwritten.
        stopAsync(winIndex);
        mPageHandle.setCamera(winIndex, camera);
        int handle = NativePlayer.open(winIndex, camera.toJsonString(), mEventHandle.getWindowListener());
        // A failed open (0 or negative) is stored as 0, which every other method reads as no
        // stream.
        mPlayHandles[winIndex] = Math.max(handle, 0);
        return handle > 0 ? 0 : -1;
    }

    public int stopAsync(int winIndex) {
        if (!isWindow(winIndex) || mPlayHandles[winIndex] == 0) {
            return -1;
        }
        int rt = NativePlayer.close(mPlayHandles[winIndex]);
        // Cleared whatever close returned, so a failed close is not tried again.
        mPlayHandles[winIndex] = 0;
        return rt;
    }

    /** Writes the window's current picture to path as a JPEG; 0 on success. */
    public int snapShot(int winIndex, String path) {
        if (!isWindow(winIndex) || mPlayHandles[winIndex] == 0) {
            return -1;
        }
        return NativePlayer.snapshot(mPlayHandles[winIndex], path);
    }

    public int setAudio(int winIndex, boolean open) {
        if (!isWindow(winIndex) || mPlayHandles[winIndex] == 0) {
            return -1;
        }
        return NativePlayer.setAudio(mPlayHandles[winIndex], open);
    }
}
