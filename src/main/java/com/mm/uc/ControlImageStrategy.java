/*
 * Maps the six playback states of a CellWindow, state_empty to state_error, to what the window
 * should show, using one of three strategy kinds fixed at construction. The control kind shows or
 * hides buttons and the wait progress through doImageAction, and the surface kind plays or stops
 * video through doSurfaceAction. The toolbar kind does nothing in any state. showPlayViewImage
 * picks the per-state method, which reads mStrategyType and the field stored for that state.
 */
package com.mm.uc;

import com.dahua.logmodule.LogHelperEx;

public class ControlImageStrategy {
    static final int Control_Image_Strategy = 0;
    static final int Surface_Image_Strategy = 1;
    static final int Toolbar_Image_Strategy = 2;
    static final int state_empty = 0;
    static final int state_prePlay = 1;
    static final int state_playing = 2;
    static final int state_stop = 3;
    static final int state_pause = 4;
    static final int state_error = 5;

    enum ControlImageType {
        ControlImage_hide,
        Open_Image,
        wait,
        replay_Image,
        reflash_Image
    }
    
    enum ToolbarBtnType{
        Speed,
        Talk,
        Recording,
        Zoom
    }
    
    enum SurfaceType{
        Surface_show,
        Surface_hide
    }

    /**
     * Per-state button actions, read only when mStrategyType is Control_Image_Strategy.
     */
    ControlImageType mCEmpty;
    ControlImageType mCPrePlay;
    ControlImageType mCPlaying;
    ControlImageType mCStop;
    ControlImageType mCPause;
    ControlImageType mCError;
    /**
     * Per-state surface actions, read only when mStrategyType is Surface_Image_Strategy.
     */
    SurfaceType mSEmpty;
    SurfaceType mSPrePlay;
    SurfaceType mSPlaying;
    SurfaceType mSStop;
    SurfaceType mSPause;
    SurfaceType mSError;
    ToolbarBtnType mTType;
    IWindowComponent.FlashMode mTMode;
    
    /**
     * Selects which field set the show*Image methods read; it is set at construction and nothing
     * in this class changes it afterwards.
     */
    int mStrategyType;
    
    public ControlImageStrategy(ControlImageType empty, ControlImageType preplay, ControlImageType playing, ControlImageType stop, ControlImageType pause, ControlImageType error) {
        mStrategyType = Control_Image_Strategy;
        mCEmpty = empty;
        mCPrePlay = preplay;
        mCPlaying = playing;
        mCStop = stop;
        mCPause = pause;
        mCError = error;
    }

    public ControlImageStrategy(SurfaceType empty, SurfaceType preplay, SurfaceType playing, SurfaceType stop, SurfaceType pause, SurfaceType error) {
        mStrategyType = Surface_Image_Strategy;
        mSEmpty = empty;
        mSPrePlay = preplay;
        mSPlaying = playing;
        mSStop = stop;
        mSPause = pause;
        mSError = error;
    }
    
    public ControlImageStrategy(ToolbarBtnType ttype, IWindowComponent.FlashMode mode) {
        mStrategyType = Toolbar_Image_Strategy;
        mTType = ttype;
        mTMode = mode;
    }
    
    /**
     * This constructor fills only the field set matching the flag. It assigns mStrategyType only for
     * the surface flag; otherwise it keeps its default of Control_Image_Strategy.
     */
    ControlImageStrategy(int flag) {
        // Default control mapping: an open button when empty, the wait progress while preparing,
        // no buttons while playing, stopped or paused, and a replay button after an error.
        if (flag==Control_Image_Strategy) {
            mCEmpty = ControlImageType.Open_Image;
            mCPrePlay = ControlImageType.wait;
            mCPlaying = ControlImageType.ControlImage_hide;
            mCStop = ControlImageType.ControlImage_hide;
            mCPause = ControlImageType.ControlImage_hide;
            mCError = ControlImageType.replay_Image;
        }else if (flag == Surface_Image_Strategy) {
            mStrategyType = Surface_Image_Strategy;
            mSEmpty = SurfaceType.Surface_hide;
            mSPrePlay = SurfaceType.Surface_show;
            mSPlaying = SurfaceType.Surface_show;
            mSStop = SurfaceType.Surface_hide;
            mSPause = SurfaceType.Surface_show;
            mSError = SurfaceType.Surface_show;
        }else {
            LogHelperEx.d("apptest", "control image stategy happen error");
        }
    }
    int getStategyType() {
        return mStrategyType;
    }
    
    /**
     * A state outside 0..5 matches no case and changes nothing.
     */
    void showPlayViewImage(CellWindow window, int state){
        switch(state){
        case state_empty:showEmptyImage(window);break;
        case state_prePlay:showPrePlayImage(window);break;
        case state_playing:showPlayingImage(window);break;
        case state_stop:showStopImage(window);break;
        case state_pause:showPauseImage(window);break;
        case state_error:showErrorImage(window);break;
        }
    }
    
    /**
     * A null type matches neither branch and does nothing.
     */
    void doSurfaceAction(CellWindow window, SurfaceType type) {
        if (type == SurfaceType.Surface_hide) {
            window.stopVideo();
        }else if (type == SurfaceType.Surface_show) {
            window.playVideo();
        }
    }
    
    /**
     * Each of the five enum values has a branch, so the logging branch is reached only for a null
     * type, such as a field a constructor left unset.
     */
    void doImageAction(CellWindow window, ControlImageType type) {
        if (type == ControlImageType.ControlImage_hide) {
            window.hideAllBtn();
        }else if (type ==  ControlImageType.Open_Image) {
            window.showOpenBtn();
        }else if (type == ControlImageType.reflash_Image) {
            window.showRefreshBtn();
        }else if (type == ControlImageType.replay_Image) {
            window.showReplayBtn();
        }else if (type == ControlImageType.wait) {
            window.showWaitProgress();
        }else {
            LogHelperEx.d("apptest", "doImageAction happen error");
        }
    }
    
    void doToolbarAction(CellWindow window, ToolbarBtnType type) {
        
    }
    
    /**
     * Each show*Image method has this shape: the control strategy acts on the button field for its
     * state, the surface strategy acts on the matching surface field, and the toolbar strategy
     * does nothing.
     */
    void showEmptyImage(CellWindow window){
        switch (mStrategyType) {
        case Control_Image_Strategy:doImageAction(window, mCEmpty);break;
        case Surface_Image_Strategy:doSurfaceAction(window, mSEmpty);break;
        case Toolbar_Image_Strategy:break;
        }
    }
    
    void showPrePlayImage(CellWindow window){
        switch (mStrategyType) {
        case Control_Image_Strategy:doImageAction(window, mCPrePlay);break;
        case Surface_Image_Strategy:doSurfaceAction(window, mSPrePlay);break;
        case Toolbar_Image_Strategy:break;
        }
    }
    
    void showPlayingImage(CellWindow window){
        switch (mStrategyType) {
        case Control_Image_Strategy:doImageAction(window, mCPlaying);break;
        case Surface_Image_Strategy:doSurfaceAction(window, mSPlaying);break;
        case Toolbar_Image_Strategy:break;
        }
    }
    
    void showStopImage(CellWindow window){
        switch (mStrategyType) {
        case Control_Image_Strategy:doImageAction(window, mCStop);break;
        case Surface_Image_Strategy:doSurfaceAction(window, mSStop);break;
        case Toolbar_Image_Strategy:break;
        }
    }
    
    void showPauseImage(CellWindow window){
        switch (mStrategyType) {
        case Control_Image_Strategy:doImageAction(window, mCPause);break;
        case Surface_Image_Strategy:doSurfaceAction(window, mSPause);break;
        case Toolbar_Image_Strategy:break;
        }
    }
    
    /**
     * With the default control mapping this shows the replay button; with the default surface
     * mapping it keeps the video playing.
     */
    void showErrorImage(CellWindow window){
        switch ((mStrategyType)) {
        case Control_Image_Strategy:doImageAction(window, mCError);break;
        case Surface_Image_Strategy:doSurfaceAction(window, mSError);break;
        case Toolbar_Image_Strategy:break;
        }
    }
}
