/*
 * Drives the cells of a PlayWindow, where each window index has a WindowChannelInfo holding the
 * camera and its flags, a started flag and a cell state, kept in three arrays sized by init.
 * playSingle stores a camera and calls play, which asks for an asynchronous stream.
 * PlayWindowListener then reports back through showPlayRequest, showStreamPlayed, showPlayStop,
 * setPlayed and setPlaying, which update the arrays and the cell on screen. init must come first,
 * because play and the listener setters use the window and listener it creates. uninit stops every
 * stream and empties the arrays, and stopAll(true) marks started windows so replay restarts them.
 */
package com.android.dahua.playmanager;

import android.content.Context;

import com.android.dahua.playmanager.IMediaPlayListener.PlayStatusType;
import com.android.dahua.playmanager.inner.PlayWindowListener;
import com.android.dahua.playmanager.inner.WindowChannelInfo;
import com.mm.Api.Camera;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSPBCameraParam;
import com.mm.Api.DPSRTCamera;
import com.mm.uc.PlayWindow;

import java.io.File;
import java.util.List;

/**
 * Plays cameras in the windows of a PlayWindow and keeps each window's state: played, playing,
 * audio, PTZ, electronic zoom, and whether a stopAll(true) should resume it. Status and times
 * reach the listeners through PlayWindowListener. Call it on the main thread.
 */
public class PlayManager {

    /** Cell states, as ControlImageStrategy shows them. */
    private static final int STATE_EMPTY = 0;
    /**
     * These values go unchanged to PlayWindow.setCellState and are kept in mStates so a page
     * switch can show them again; 4 is not used here.
     */
    private static final int STATE_PRE_PLAY = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_STOP = 3;
    private static final int STATE_ERROR = 5;

    private PlayWindow mPlayWindow;
    private PlayWindowListener mWindowListener;
    /**
     * Starting empty makes isWindow reject every index and the loops do nothing before init.
     */
    private WindowChannelInfo[] mWindows = new WindowChannelInfo[0];
    /**
     * True from a play request until the window is stopped or ends or fails; stopAll reads it to
     * choose which windows replay will restart.
     */
    private boolean[] mStarted = new boolean[0];
    /**
     * The last state set for each window, drawn again by showRanderCurPage.
     */
    private int[] mStates = new int[0];

    /** windowCount windows, splitNumber cells per page; returns 0. */
    public int init(Context context, int windowCount, int splitNumber, PlayWindow playWindow) {
        mPlayWindow = playWindow;
        mPlayWindow.init(windowCount, splitNumber);
        // The arrays are sized from the page handle's count, not from windowCount, so their
        // indexes match the windows PlayWindow actually made.
        int count = mPlayWindow.getPageHandle().getWindowCount();
        mWindows = new WindowChannelInfo[count];
        mStarted = new boolean[count];
        mStates = new int[count];
        // The listener gets this manager so its callbacks can update the states, and it must exist
        // before any of the listener setters below is called.
        mWindowListener = new PlayWindowListener(this);
        mPlayWindow.setWindowListener(mWindowListener);
        return 0;
    }

    public void uninit() {
        if (mPlayWindow == null) {
            return;
        }
        // Streams are stopped while the listener and the window still exist, because stop uses
        // both of them.
        stopAll(false);
        mWindowListener.uninit();
        mPlayWindow.setWindowListener(null);
        mPlayWindow.uninit();
        mPlayWindow = null;
        // Empty arrays make later calls with any index return early or do nothing.
        mWindows = new WindowChannelInfo[0];
        mStarted = new boolean[0];
        mStates = new int[0];
    }

    /** Seconds a window may wait for its first frame before eStatusTimeOut. */
    public void setVideoTimeOut(int seconds) {
        // Called before init this meets a null listener, since the listener is created there.
        mWindowListener.setVideoTimeOut(seconds);
    }

    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        mWindowListener.setOnMediaPlayListener(listener);
    }

    public void setOnOperationListener(IOperationListener listener) {
        mWindowListener.setOnOperationListener(listener);
    }

    public void setOnPTZListener(IPTZListener listener) {
        mWindowListener.setOnPTZListener(listener);
    }

    private boolean isWindow(int index) {
        return index >= 0 && index < mWindows.length;
    }

    // ---- playing ----------------------------------------------------------------------------

    /**
     * Puts the cameras into windows 0, 1, ... and plays them; the windows after them are emptied.
     */
    public void playBatch(List<Camera> cameras) {
        // The loop runs over the windows, not the list, so cameras past the window count are
        // ignored; for example, 6 cameras on 4 windows play only the first 4.
        for (int i = 0; i < mWindows.length; i++) {
            if (cameras != null && i < cameras.size()) {
                playSingle(i, cameras.get(i));
            } else if (mWindows[i] != null) {
                stop(i);
                mWindows[i] = null;
                mPlayWindow.getPageHandle().setCamera(i, null);
                setState(i, STATE_EMPTY);
            }
        }
    }

    public int playSingle(int index, Camera camera) {
        // A bad index or a null camera returns -1 and leaves the window as it was.
        if (!isWindow(index) || camera == null) {
            return -1;
        }
        // The old stream is stopped before its info is replaced, so stop still finds the old info
        // and clears its flags.
        stop(index);
        WindowChannelInfo info = new WindowChannelInfo(camera);
        // For a playback camera the record span is kept on the window, either as the requested
        // begin and end or as the first listed file's begin to the last listed file's end; for
        // example, files from 10:00 to 10:30 and from 11:00 to 11:20 give 10:00 to 11:20.
        if (camera instanceof DPSPBCamera) {
            DPSPBCameraParam param = ((DPSPBCamera) camera).getCameraParam();
            if (param.isPlayBackByTime()) {
                info.setRecordStartTime(param.getBeginTime());
                info.setRecordEndTime(param.getEndTime());
            } else if (param.getDPSRecordFiles() != null && !param.getDPSRecordFiles().isEmpty()) {
                info.setRecordStartTime(param.getDPSRecordFiles().get(0).getBeginTime());
                info.setRecordEndTime(param.getDPSRecordFiles().get(param.getDPSRecordFiles().size() - 1).getEndTime());
            }
        }
        mWindows[index] = info;
        return play(index);
    }

    /** Plays the camera the window holds; -1 when it holds none or the stream cannot be opened. */
    public int play(int index) {
        if (!isWindow(index) || mWindows[index] == null) {
            return -1;
        }
        WindowChannelInfo info = mWindows[index];
        // The flags are cleared before the request, and the listener's callbacks set them again as
        // status arrives.
        info.setPlaying(false);
        info.setPlayed(false);
        info.setFirstPlayResult(true);
        // The window is marked started before the request and cleared again if playAsync returns
        // non-zero, so only requests that went out count for stopAll.
        mStarted[index] = true;
        int rt = mPlayWindow.playAsync(index, info.getCameraParam());
        if (rt != 0) {
            mStarted[index] = false;
            // A refused request shows the error state at once instead of waiting for a callback.
            setState(index, STATE_ERROR);
        }
        return rt;
    }

    /** Plays again the windows that stopAll(true) stopped. */
    public void replay() {
        for (int i = 0; i < mWindows.length; i++) {
            // Each flag is cleared before playing, so a second replay does not restart the same
            // window again.
            if (mWindows[i] != null && mWindows[i].isResumeFlag()) {
                mWindows[i].setResumeFlag(false);
                play(i);
            }
        }
    }

    public int stop(int index) {
        if (!isWindow(index)) {
            return -1;
        }
        mWindowListener.reSetState(index);
        mStarted[index] = false;
        WindowChannelInfo info = mWindows[index];
        if (info != null) {
            info.setPlaying(false);
            info.setPlayed(false);
            info.setOpenAudio(false);
            info.setOpenPtz(false);
        }
        // stopAsync is called even for an empty window, but the stop state is shown only when a
        // camera is held, so an empty cell keeps its state.
        int rt = mPlayWindow.stopAsync(index);
        if (info != null) {
            setState(index, STATE_STOP);
        }
        return rt;
    }

    /** Stops every window; with resume, those that were started play again on replay(). */
    public void stopAll(boolean resume) {
        for (int i = 0; i < mWindows.length; i++) {
            if (mWindows[i] != null) {
                // The resume flag is set before stop because stop clears mStarted; for example, a
                // window that failed already has mStarted false and is not resumed.
                mWindows[i].setResumeFlag(resume && mStarted[i]);
                stop(i);
            }
        }
    }

    public boolean isPlaying(int index) {
        return isWindow(index) && mWindows[index] != null && mWindows[index].isPlaying();
    }

    public boolean isPlayed(int index) {
        return isWindow(index) && mWindows[index] != null && mWindows[index].isPlayed();
    }

    public void setResumeFlag(int index, boolean resume) {
        if (isWindow(index) && mWindows[index] != null) {
            mWindows[index].setResumeFlag(resume);
        }
    }

    // ---- windows ----------------------------------------------------------------------------

    public int getSelectedWindowIndex() {
        // Returns 0 before init and after uninit.
        return mPlayWindow == null ? 0 : mPlayWindow.getSelectedWindowIndex();
    }

    public int getPageCellNumber() {
        return mPlayWindow == null ? 0 : mPlayWindow.getSplitNumber();
    }

    public void maximizeWindow(int index) {
        if (isWindow(index)) {
            mPlayWindow.maximizeWindow(index);
        }
    }

    public boolean isWindowMax() {
        return mPlayWindow != null && mPlayWindow.isWindowMaximized();
    }

    public void setEnableElectronZoom(int index, boolean enable) {
        if (!isWindow(index)) {
            return;
        }
        // The flag is kept on the info when there is one, but the window's zoom is set in either
        // case.
        if (mWindows[index] != null) {
            mWindows[index].setElectronZoom(enable);
        }
        mPlayWindow.setEnableElectronZoom(index, enable);
    }

    public WindowChannelInfo getWindowChannelInfo(int index) {
        return isWindow(index) ? mWindows[index] : null;
    }

    // ---- audio ------------------------------------------------------------------------------

    /** This player offers no talk-back, so no window is ever talking. */
    public boolean hasTalking() {
        return false;
    }

    public boolean isOpenAudio(int index) {
        return isWindow(index) && mWindows[index] != null && mWindows[index].isOpenAudio();
    }

    public int openAudio(int index) {
        // Audio needs a window that is playing, and the flag is set only when PlayWindow accepts
        // the change.
        if (!isPlaying(index) || mPlayWindow.setAudio(index, true) != 0) {
            return -1;
        }
        mWindows[index].setOpenAudio(true);
        return 0;
    }

    public int closeAudio(int index) {
        if (!isOpenAudio(index)) {
            return -1;
        }
        // The result of setAudio is ignored, and the flag is cleared regardless.
        mPlayWindow.setAudio(index, false);
        mWindows[index].setOpenAudio(false);
        return 0;
    }

    /**
     * This only records the wish; nothing in this class opens audio from it.
     */
    public void setNeedOpenAudio(int index, boolean need) {
        if (isWindow(index) && mWindows[index] != null) {
            mWindows[index].setNeedOpenAudio(need);
        }
    }

    public boolean isNeedOpenAudio(int index) {
        return isWindow(index) && mWindows[index] != null && mWindows[index].isNeedOpenAudio();
    }

    // ---- PTZ and snapshot -------------------------------------------------------------------

    public boolean isOpenPtz(int index) {
        return isWindow(index) && mWindows[index] != null && mWindows[index].isOpenPtz();
    }

    /**
     * PTZ mode is only for live video that is playing; turning it on turns electronic zoom off.
     * Returns 0 when the mode was set.
     */
    public int setEnablePtz(int index, boolean enable) {
        if (!isWindow(index) || mWindows[index] == null) {
            return -1;
        }
        if (enable) {
            // Only turning PTZ on is checked; turning it off works for any window that holds a
            // camera, playing or not.
            if (!isPlaying(index) || !(mWindows[index].getCameraParam() instanceof DPSRTCamera)) {
                return -1;
            }
            // Electronic zoom is switched off on both the info and the window before the PTZ flag
            // is set.
            setEnableElectronZoom(index, false);
        }
        mWindows[index].setOpenPtz(enable);
        return 0;
    }

    /**
     * Saves the window's picture as a JPEG at path (creating its folders when createDir is set).
     * Returns 0 on success, -1 when the window has not played or the file cannot be written.
     */
    public int snapShot(int index, String path, boolean createDir) {
        if (!isPlayed(index) || path == null) {
            return -1;
        }
        // getParentFile returns null for a bare file name, and then no folder is made.
        File parent = new File(path).getParentFile();
        if (createDir && parent != null && !parent.exists()) {
            // The result of mkdirs is not checked, and what PlayWindow.snapShot returns is passed
            // back as is.
            parent.mkdirs();
        }
        return mPlayWindow.snapShot(index, path);
    }

    // ---- callbacks of PlayWindowListener ----------------------------------------------------

    private void setState(int index, int state) {
        if (isWindow(index)) {
            // Both the stored state and the cell are updated, so a later redraw shows the same
            // value.
            mStates[index] = state;
            mPlayWindow.setCellState(index, state);
        }
    }

    public void showPlayRequest(int index) {
        setState(index, STATE_PRE_PLAY);
    }

    public void showStreamPlayed(int index) {
        setState(index, STATE_PLAYING);
    }

    /** Terminal statuses end the stream; the end of a record stops it, a failure shows replay. */
    public void showPlayStop(int index, PlayStatusType status) {
        if (!isWindow(index) || mWindows[index] == null) {
            return;
        }
        // ePlayEnd shows the stopped state and the failures show the error state, while other
        // statuses such as ePlayFirstFrame change nothing; both ending branches clear mStarted, so
        // a later stopAll(true) will not resume the window.
        switch (status) {
            case ePlayEnd:
                mStarted[index] = false;
                mWindows[index].setPlaying(false);
                setState(index, STATE_STOP);
                break;
            case eNetworkaAbort:
            case ePlayFailed:
            case eBadFile:
            case eStatusTimeOut:
                mStarted[index] = false;
                mWindows[index].setPlaying(false);
                setState(index, STATE_ERROR);
                break;
            default:
                break;
        }
    }

    public void setPlayed(int index, boolean played) {
        if (isWindow(index) && mWindows[index] != null) {
            mWindows[index].setPlayed(played);
        }
    }

    public void setPlaying(int index, boolean playing) {
        if (isWindow(index) && mWindows[index] != null) {
            mWindows[index].setPlaying(playing);
        }
    }

    /** Shows again the states of the windows on the page now shown. */
    public void showRanderCurPage(int curCellNumber, int preCellNumber, int curSel) {
        if (mPlayWindow == null) {
            return;
        }
        // Every window is redrawn, not just the current page, and the three arguments are not
        // used.
        for (int i = 0; i < mWindows.length; i++) {
            mPlayWindow.setCellState(i, mStates[i]);
        }
    }
}
