/*
 * Turns the cell-window view's callbacks into play-state and gesture events for the owning
 * PlayManager and three optional listeners (media play, operation, PTZ). Play-result codes are
 * mapped to PlayStatusType according to the class of the window's camera parameter. The status
 * then goes to the media listener and the owner's display. A Handler gives each window a start
 * timeout keyed as window index plus one. onStreamStartRequest queues the delayed message.
 * Playing, failing, disconnecting or finishing removes it, and if it fires first the media
 * listener gets eStatusTimeOut. Gestures go to the operation listener or become PTZ direction and
 * zoom commands.
 */
package com.android.dahua.playmanager.inner;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.IMediaPlayListener.PlayStatusType;
import com.android.dahua.playmanager.IOperationListener;
import com.android.dahua.playmanager.IPTZListener;
import com.android.dahua.playmanager.PlayManager;
import com.dahua.logmodule.LogHelperEx;
import com.mm.Api.CloudCamera;
import com.mm.Api.DHHlsCamera;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.FileCamera;
import com.mm.Api.RTSPCamera;
import com.mm.Api.Time;
import com.mm.uc.BaseWindowListener;
import com.mm.uc.CellWindow;
import com.mm.uc.IWindowListener;

public class PlayWindowListener extends BaseWindowListener implements
		IWindowListener {

	private static final String CLASS_LABEL = "LiveWindowListener";

	private IPTZListener mIPTZListener = null;
	private IMediaPlayListener mIMediaPlayListener = null;
	private IOperationListener mIOperationListener = null;

	private PlayManager mOwner = null;
	/**
	 * Timeout in seconds, turned into milliseconds when the timer is armed; the default 20 gives a
	 * 20000 ms delay.
	 */
	private int videoTimeOut = 20;
	/**
	 * Message what is window index plus one, so window 0 uses what 1 and handleMessage subtracts
	 * one to get the index back. The no-argument constructor binds to the Looper of the thread
	 * that builds this listener, so the message is delivered on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message is only handled if no start, fail, disconnect or finish callback removed
			// it before the delay ran out.
			if (mIMediaPlayListener != null) {
				mIMediaPlayListener.onPlayeStatusCallback(msg.what - 1,
						PlayStatusType.eStatusTimeOut);
			}
		}
	};

	public 	PlayWindowListener(PlayManager owner) {
		// Several callbacks (onPageChange, onSplitNumber, onFileTime, onPlayerTime,
		// onPlayerTimeAndStamp) call mOwner without a null check, so a non-null owner is expected
		// for them.
		mOwner = owner;
	}

	public void uninit() {
		// Once the handler is nulled, every handler use below is skipped by its null check, so no
		// new timeouts are armed. A message already queued still runs handleMessage, but with
		// mIMediaPlayListener null it reports nothing.
		mIPTZListener = null;
		mIMediaPlayListener = null;
		mIOperationListener = null;
		handler = null;
	}

	public void setVideoTimeOut(int timeout) {
		// Zero or negative values are ignored and the previous timeout is kept.
		if (timeout > 0) {
			videoTimeOut = timeout;
		}
	}

	public void reSetState(int index) {
		if (handler != null) {
			// Uses the same index-plus-one key as onStreamStartRequest, so it cancels only that
			// window's pending timeout.
			handler.removeMessages(index + 1);
		}
	}

	public void reSetAllState() {
		if (handler != null) {
			// A null token removes every queued message and callback, which cancels the timeouts
			// of all windows at once.
			handler.removeCallbacksAndMessages(null);
		}
	}

	public void setOnPTZListener(IPTZListener _listenner) {
		mIPTZListener = _listenner;
	}

	public void setOnMediaPlayListener(IMediaPlayListener _listenner) {
		mIMediaPlayListener = _listenner;
	}

	public void setOnOperationListener(IOperationListener _listenner) {
		mIOperationListener = _listenner;
	}

	@Override
	public void onPlayerResult(int nWinIndex, int nCode, int nPlayHandler) {
		LogHelperEx.e(CLASS_LABEL, "onPlayerResult---" + nWinIndex + "code:---" + nCode);
		// With no media listener or owner, the code result is only logged and nothing else
		// happens.
		if (mIMediaPlayListener == null || mOwner == null) {
			return;
		}
		// Stays eStatusUnknow for camera classes not matched below, such as FileCamera, and is
		// still reported.
		PlayStatusType playStatus = PlayStatusType.eStatusUnknow;
		WindowChannelInfo windowChannelInfo = mOwner
				.getWindowChannelInfo(nWinIndex);
		if (windowChannelInfo == null
				|| windowChannelInfo.getCameraParam() == null) {
			return;
		}
		// Each transport family has its own code table, so the same nCode can map to different
		// statuses depending on the camera class.
		if (windowChannelInfo.getCameraParam() instanceof RTSPCamera) {
			playStatus = RtspUtil.changePlayStatus(nCode);
		} else if (windowChannelInfo.getCameraParam() instanceof DPSRTCamera
				|| windowChannelInfo.getCameraParam() instanceof DPSPBCamera) {
			playStatus = DssUtil.changePlayStatus(nCode);
		} else if (windowChannelInfo.getCameraParam() instanceof CloudCamera
				|| windowChannelInfo.getCameraParam() instanceof DHHlsCamera) {
			playStatus = HlsUtil.changePlayStatus(nCode);
		}

		// Terminal statuses cancel the window's start timeout so that a failure report is not
		// followed by eStatusTimeOut. Other statuses leave the timer running.
		if (playStatus == PlayStatusType.eNetworkaAbort||playStatus==PlayStatusType.ePlayFailed
				||playStatus==PlayStatusType.ePlayEnd
				|| playStatus == PlayStatusType.eBadFile) {
			if (handler != null) {
				handler.removeMessages(nWinIndex + 1);
			}
		}
		// The listener is told before the owner's display is updated. showPlayStop runs for every
		// mapped status, not only the terminal ones.
		mIMediaPlayListener.onPlayeStatusCallback(nWinIndex, playStatus);
		mOwner.showPlayStop(nWinIndex, playStatus);
	}

	@Override
	public void onStreamStartRequest(int nWinIndex) {
		LogHelperEx.e(CLASS_LABEL, "onStreamStartRequest---" + nWinIndex);
		if (handler != null) {
			// Example: window 3 with the default timeout queues what 4 to fire after 20000 ms. A
			// second request before then queues another message with the same key, and one
			// removeMessages(4) clears both.
			handler.sendEmptyMessageDelayed(nWinIndex + 1, videoTimeOut * 1000);
		}
		if (mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex,
					PlayStatusType.eStreamStartRequest);
		}
		if (mOwner != null) {
			mOwner.showPlayRequest(nWinIndex);
		}

	}

	@Override
	public void onStreamPlayed(int nWinIndex) {
		// Playback has started, so the timeout is removed first and the owner is marked both
		// played and playing after its display is updated.
		super.onStreamPlayed(nWinIndex);
		LogHelperEx.e(CLASS_LABEL, "onStreamPlayed---" + nWinIndex);
		if (handler != null) {
			handler.removeMessages(nWinIndex + 1);

		}
		if (mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex,
					PlayStatusType.eStreamPlayed);
		}
		if (mOwner != null) {
			mOwner.showStreamPlayed(nWinIndex);
		}
		if (mOwner != null) {
			mOwner.setPlayed(nWinIndex, true);
		}
		if(mOwner!=null){
			mOwner.setPlaying(nWinIndex,true);
		}
	}

	@Override
	public void onNetworkDisconnected(int nWinIndex) {
		// Treated like a network-abort play result: the timer is cancelled, eNetworkaAbort is
		// reported, and the owner shows the stop state.
		super.onNetworkDisconnected(nWinIndex);
		LogHelperEx.e(CLASS_LABEL, "onNetworkDisconnected" + nWinIndex);
		if (handler != null) {
			handler.removeMessages(nWinIndex + 1);
		}
		if (mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex,
					PlayStatusType.eNetworkaAbort);
		}
		if (mOwner != null) {
			mOwner.showPlayStop(nWinIndex, PlayStatusType.eNetworkaAbort);
		}
	}

	@Override
	public void onMoveWindowBegin(int nWinIndex) {
		LogHelperEx.e(CLASS_LABEL, "onMoveWindowBegin" + nWinIndex);
		// Movement events run the base handling first and are then relayed unchanged to the
		// operation listener.
		super.onMoveWindowBegin(nWinIndex);
		if (mIOperationListener != null) {
			mIOperationListener.onMoveWindowBegin(nWinIndex);
		}
	}

	@Override
	public void onMovingWindow(int nWinIndex, float x, float y) {
		LogHelperEx.e(CLASS_LABEL, "onMovingWindow" + nWinIndex + "x:" + x
				+ "y:" + y);
		super.onMovingWindow(nWinIndex, x, y);
		if (mIOperationListener != null) {
			mIOperationListener.onMovingWindow(nWinIndex, x, y);
		}
	}

	@Override
	public boolean onMoveWindowEnd(int nWinIndex, float x, float y) {
		LogHelperEx.e(CLASS_LABEL, "onMoveWindowEnd" + nWinIndex + "x:" + x
				+ "y:" + y);
		super.onMoveWindowEnd(nWinIndex, x, y);
		if (mIOperationListener != null) {
			// The operation listener's answer becomes the result. The base class's return is
			// discarded, and without a listener the result is false.
			return mIOperationListener.onMoveWindowEnd(nWinIndex, x, y);
		}
		return false;
	}

	@Override
	public void onWindowSelected(int nWinIndex) {
		super.onWindowSelected(nWinIndex);
		LogHelperEx.e(CLASS_LABEL, "onWindowSelected" + nWinIndex);
		if (mIOperationListener != null) {
			mIOperationListener.onWindowSelected(nWinIndex);
		}
	}

	@Override
	public void onPageChange(int nCurCellNumber, int nPreCellNumber, int nCursel) {
		super.onPageChange(nCurCellNumber, nPreCellNumber, nCursel);
		LogHelperEx.e(CLASS_LABEL, "onPageChange---prePage:" + nPreCellNumber
				+ "---newPage:" + nCurCellNumber);
		// Called before the null check on the listener, so the owner redraws the page even when no
		// operation listener is set.
		mOwner.showRanderCurPage(nCurCellNumber, nPreCellNumber, nCursel);
		if (mIOperationListener != null) {
			mIOperationListener.onPageChange(nCurCellNumber, nPreCellNumber,
					nCursel);
		}
	}

	@Override
	public boolean onWindowDBClick(int nWinIndex, int nHandler) {
		LogHelperEx.e(CLASS_LABEL, "onWindowDBClick---nWinIndex:" + nWinIndex);
		if (mIOperationListener != null) {
			// The listener is notified first and its result ignored; the base class decides the
			// return value.
			mIOperationListener.onWindowDBClick(nWinIndex, nHandler);
		}
		return super.onWindowDBClick(nWinIndex, nHandler);
	}

	@Override
	public void onSplitNumber(int nCurCellNumber, int nPreCellNumber,
			int nTotalCellNumber, int nCursel) {
		super.onSplitNumber(nCurCellNumber, nPreCellNumber, nTotalCellNumber,
				nCursel);
		LogHelperEx.e(CLASS_LABEL, "onSplitNumber---prePage:"
				+ nTotalCellNumber + "---newPage:" + nPreCellNumber);
		LogHelperEx.e(CLASS_LABEL, "onSplitNumber---nPreCellNumber:"
				+ nPreCellNumber + "---nCurCellNumber" + nCurCellNumber);
		// Unlike onPageChange, this passes the previous and total cell numbers as the page pair
		// and 0 as the selection.
		mOwner.showRanderCurPage(nPreCellNumber, nTotalCellNumber, 0);
		if (mIOperationListener != null) {
			mIOperationListener.onSplitNumber(nCurCellNumber, nPreCellNumber,
					nTotalCellNumber, nCursel);
		}
	}

	@Override
	public void onControlClick(int nWinIndex, ControlType controltype) {
		super.onControlClick(nWinIndex, controltype);
		LogHelperEx.e(CLASS_LABEL, "onControlClick" + nWinIndex);
		if (mIOperationListener != null) {
			mIOperationListener.onControlClick(nWinIndex, controltype);
		}
	}

	@Override
	public void onSelectWinIndexChange(int nCurSel, int nPreSel) {
		super.onSelectWinIndexChange(nCurSel, nPreSel);
		LogHelperEx.e(CLASS_LABEL, "oldWinIndex:---" + nPreSel
				+ "---newWinIndex:" + nCurSel);
		// Reselecting the same window is logged but not forwarded.
		if (nCurSel != nPreSel && mIOperationListener != null) {
			mIOperationListener.onSelectWinIndexChange(nCurSel, nPreSel);
		}
	}

	private IPTZListener.PtzOperation direction2Ptz(Direction direction) {
		// Any direction not listed leaves null, and that null is what the PTZ listener receives. A
		// null direction throws from the switch itself.
		IPTZListener.PtzOperation ptzOperation = null;
		switch (direction) {
		case Up:
			ptzOperation = IPTZListener.PtzOperation.up;
			break;
		case Down:
			ptzOperation = IPTZListener.PtzOperation.down;
			break;
		case Left:
			ptzOperation = IPTZListener.PtzOperation.left;
			break;
		case Right:
			ptzOperation = IPTZListener.PtzOperation.right;
			break;
		case Left_up:
			ptzOperation = IPTZListener.PtzOperation.leftUp;
			break;
		case Left_down:
			ptzOperation = IPTZListener.PtzOperation.leftDown;
			break;
		case Right_up:
			ptzOperation = IPTZListener.PtzOperation.rightUp;
			break;
		case Right_down:
			ptzOperation = IPTZListener.PtzOperation.rightDown;
			break;
		default:
			break;
		}
		return ptzOperation;
	}

	private IPTZListener.PtzOperation zoomToPtz(ZoomType zoomtype) {
		// Only ZOOM_IN and ZOOM_OUT map to operations; any other zoom type returns null.
		IPTZListener.PtzOperation ptzOperation = null;
		switch (zoomtype) {
		case ZOOM_IN:
			ptzOperation = IPTZListener.PtzOperation.zoomin;
			break;
		case ZOOM_OUT:
			ptzOperation = IPTZListener.PtzOperation.zoomout;
			break;
		default:
			break;
		}
		return ptzOperation;
	}

	@Override
	public void onBadFile(int nWinIndex) {
		super.onBadFile(nWinIndex);
		// Reports eBadFile to the listener only; the timer and the owner's display are left as
		// they are.
		if (mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex,
					PlayStatusType.eBadFile);
		}
	}

	@Override
	public void onFileTime(int nWinIndex, Time start, Time end) {
		super.onFileTime(nWinIndex, start, end);
		// Start and end are reported as seconds before the channel lookup, so the listener hears
		// them even when no channel info exists for the window.
		if (mIMediaPlayListener != null) {
			mIMediaPlayListener.onFileTime(nWinIndex, start.toSeconds(),
					end.toSeconds());
		}
		WindowChannelInfo windowChannelInfo = mOwner
				.getWindowChannelInfo(nWinIndex);
		if (windowChannelInfo == null
				|| windowChannelInfo.getCameraParam() == null) {
			return;
		}
		if (windowChannelInfo.getCameraParam() instanceof FileCamera) {
			FileCamera fileCamera = (FileCamera) windowChannelInfo
					.getCameraParam();
			// Matched case-insensitively anywhere in the path, so "/sdcard/clip.MP4" sets the
			// start time. A non-zero value here later switches onPlayerTime to stamp-based times
			// for this file.
			if (fileCamera.getFileCameraParam().getFilePath().toLowerCase()
					.contains("mp4")) {
				windowChannelInfo.setMp4StartTime(start.toSeconds());
			}
		}
	}

	@Override
	public void onPlayFinished(int nWinIndex) {
		// Cancels the timeout and reports ePlayEnd, but does not call the owner's showPlayStop as
		// onPlayerResult does.
		super.onPlayFinished(nWinIndex);
		if (handler != null) {
			handler.removeMessages(nWinIndex + 1);
		}
		if (mIMediaPlayListener != null) {
			mIMediaPlayListener.onPlayeStatusCallback(nWinIndex,
					PlayStatusType.ePlayEnd);
		}
	}

	@Override
	public void onWindowUnSelected(int nWinIndex) {
		super.onWindowUnSelected(nWinIndex);
	}

	@Override
	public void onMaximineWindowSize(int nWinIndex, int nSrcWidth, int nSrcHeight) {
		super.onMaximineWindowSize(nWinIndex, nSrcWidth, nSrcHeight);
	}

	@Override
	public void onResumeWindowSize(int nWinIndex, int nSrcWidth, int nSrcHeight) {
		super.onResumeWindowSize(nWinIndex, nSrcWidth, nSrcHeight);
	}

	@Override
	public void onNoMorePage(boolean bRight) {
		super.onNoMorePage(bRight);
	}

	/**
	 * These empty overrides drop the event without calling the base class.
	 */
	@Override
	public void onFrameLost(int nWinIndex) {
	}

	@Override
	public void onReceiveData(int nWinIndex, int nDataLength) {
	}

	@Override
	public void onRecordStop(int nWinIndex, int nlen) {
	}

	@Override
	public void onSwapCell(int src, int dest) {
		super.onSwapCell(src, dest);
	}

	@Override
	public void onResolutionChanged(int nWinIndex, int nWidth, int nHeight) {
	}

	@Override
	public boolean onWindowLongPressed(int nWinIndex) {
		LogHelperEx.e(CLASS_LABEL, "onWindowLongPressed" + nWinIndex);
		return super.onWindowLongPressed(nWinIndex);
	}

	@Override
	public boolean onWindowLongPressBegin(int nWinIndex, Direction direction) {
		LogHelperEx.e(CLASS_LABEL, "onWindowLongPressBegin" + nWinIndex);
		if (mIPTZListener != null) {
			mIPTZListener.onPTZControl(nWinIndex, direction2Ptz(direction),
					false, true);
		}
		return super.onWindowLongPressBegin(nWinIndex, direction);
	}

	@Override
	public boolean onWindowLongPressing(int nWinIndex, Direction direction) {
		// Continuous long-press updates are only logged; no PTZ command is sent between begin and
		// end.
		LogHelperEx.e(CLASS_LABEL, "onWindowLongPressing" + nWinIndex);
		return super.onWindowLongPressing(nWinIndex, direction);
	}

	@Override
	public boolean onWindowLongPressEnd(int nWinIndex, Direction direction) {
		LogHelperEx.e(CLASS_LABEL, "onWindowLongPressEnd" + nWinIndex);
		if (mIPTZListener != null) {
			mIPTZListener.onPTZControl(nWinIndex, direction2Ptz(direction),
					true, true);
		}
		return super.onWindowLongPressEnd(nWinIndex, direction);
	}

	@Override
	public void onSlippingBegin(Direction direction) {
		// Slips carry no window index, so -1 is sent in its place.
		LogHelperEx.e(CLASS_LABEL, "onSlippingBegin" + direction.toString());
		super.onSlippingBegin(direction);
		if (mIPTZListener != null) {
			mIPTZListener.onPTZControl(-1, direction2Ptz(direction), false,
					false);
		}
	}

	@Override
	public void onSlippingEnd(Direction direction) {
		LogHelperEx.e(CLASS_LABEL, "onSlippingEnd" + direction.toString());
		super.onSlippingEnd(direction);
		if (mIPTZListener != null) {
			mIPTZListener
					.onPTZControl(-1, direction2Ptz(direction), true, false);
		}
	}

	@Override
	public void onEZoomBegin(int nWinIndex) {
		LogHelperEx.e(CLASS_LABEL, "onEZoomBegin");
		super.onEZoomBegin(nWinIndex);
	}

	@Override
	public void onEZooming(int nWinIndex, float fZoom) {
		LogHelperEx.e(CLASS_LABEL, "onEZooming" + fZoom);
		super.onEZooming(nWinIndex, fZoom);
	}

	@Override
	public void onEZoomEnd(int nWinIndex) {
		LogHelperEx.e(CLASS_LABEL, "onEZoomEnd");
		super.onEZoomEnd(nWinIndex);
	}

	@Override
	public void onPTZZoomBegin(int nWinIndex) {
		// The begin step carries zoom 0 and the deFault operation; only the end step says whether
		// it was zoom in or out.
		LogHelperEx.e(CLASS_LABEL, "onPTZZoomBegin");
		super.onPTZZoomBegin(nWinIndex);
		if (mIPTZListener != null) {
			mIPTZListener.onPTZZooming(nWinIndex, 0,
					IPTZListener.PtzOperation.deFault,
					IPTZListener.PtzZoomState.zoomBegin);
		}
	}

	@Override
	public void onPTZZoomEnd(int nWinIndex, ZoomType zoomtype) {
		LogHelperEx.e(CLASS_LABEL, "onPTZZoomEnd" + zoomtype.toString());
		super.onPTZZoomEnd(nWinIndex, zoomtype);

		// A zoom type other than in or out sends no end event to the PTZ listener.
		switch (zoomtype) {
		case ZOOM_IN:
			if (mIPTZListener != null) {
				mIPTZListener.onPTZZooming(nWinIndex, 0,
						IPTZListener.PtzOperation.zoomin,
						IPTZListener.PtzZoomState.zoomEnd);
			}
			break;
		case ZOOM_OUT:
			if (mIPTZListener != null) {
				mIPTZListener.onPTZZooming(nWinIndex, 0,
						IPTZListener.PtzOperation.zoomout,
						IPTZListener.PtzZoomState.zoomEnd);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPTZZooming(int nWinIndex, float fZoom) {
		LogHelperEx.e(CLASS_LABEL, "onPTZZooming" + fZoom);
		super.onPTZZooming(nWinIndex, fZoom);
		if (mIPTZListener != null) {
			// Each zoom step passes the raw factor with the deFault operation and the zooming
			// state.
			mIPTZListener.onPTZZooming(nWinIndex, fZoom,
					IPTZListener.PtzOperation.deFault,
					IPTZListener.PtzZoomState.zooming);
		}
	}

	@Override
	public void onSurfaceCreated(CellWindow cellwindow, int winIndex) {
		super.onSurfaceCreated(cellwindow, winIndex);
	}

	@Override
	public void onSurfaceChanged(CellWindow cellwindow, int winIndex) {
		super.onSurfaceChanged(cellwindow, winIndex);
	}

	@Override
	public boolean onTranslateBegin(int nWinIndex) {
		// Both translate hooks ignore the base class and always return true.
		super.onTranslateBegin(nWinIndex);
		return true;
	}

	@Override
	public void onTranslate(int nWinIndex, float fx, float fy) {
		super.onTranslate(nWinIndex, fx, fy);
	}

	@Override
	public boolean onTranslateEnd(int nWinIndex) {
		super.onTranslateEnd(nWinIndex);
		return true;
	}

	@Override
	public boolean onDirectionEvent(Direction direction) {
		return super.onDirectionEvent(direction);
	}

	@Override
	public boolean onEvent(EventType enType, String strAction, String strMsg) {
		return super.onEvent(enType, strAction, strMsg);
	}

	@Override
	public void onReceiveData(int nWinIndex, byte[] data, int length) {
		super.onReceiveData(nWinIndex, data, length);
	}

	@Override
	public void onPlayerTime(int winIndex, Time time, int stamp) {
		super.onPlayerTime(winIndex, time, stamp);
		// All time mapping sits inside this check. Without a media listener, or without channel
		// info (the early return), nothing is computed.
		if (mIMediaPlayListener != null) {
			WindowChannelInfo windowChannelInfo = mOwner
					.getWindowChannelInfo(winIndex);
			if (windowChannelInfo == null
					|| windowChannelInfo.getCameraParam() == null) {
				return;
			}
			// Local MP4 files use the stamp instead of the Time value. The int division truncates,
			// so stamp 12345 gives 12 seconds.
			if (windowChannelInfo.getCameraParam() instanceof FileCamera && windowChannelInfo
					.getMp4StartTime() > 0) {
				long mp4time = stamp / 1000;
				mIMediaPlayListener.onPlayTime(winIndex, mp4time);
			} else if (windowChannelInfo.getCameraParam() instanceof CloudCamera) {
				// 回放取回来的视频是ts格式的情况
				long recoardTime;
				CloudCamera cloudCamera = (CloudCamera) windowChannelInfo
						.getCameraParam();
				// Only the first time callback after the flag is set picks the mode. If the
				// reported time is more than 150 seconds from the recording start, that first
				// stamp becomes the base. Example: start 1000 and reported time 5 differ by 995,
				// so stamp-based mode is chosen.
				if (windowChannelInfo.isFirstPlayResult()) {
					if (Math.abs(time.toSeconds() - windowChannelInfo
							.getRecordStartTime()) > 150) {
						windowChannelInfo.setBaseStamp(stamp);
						windowChannelInfo.setTsFlow(true);
						LogHelperEx.e("isTsFlow", "true");
					} else {
						windowChannelInfo.setTsFlow(false);
						LogHelperEx.e("isTsFlow", "false");
					}
					windowChannelInfo.setFirstPlayResult(false);
				}
				if (windowChannelInfo.isTsFlow()) {
					// Example: record start 1000, base stamp 15000 and stamp 45000 give 1000 +
					// 30000/1000 = 1030 seconds.
					recoardTime = windowChannelInfo.getRecordStartTime()
							+ (stamp - windowChannelInfo.getBaseStamp()) / 1000;
				} else {
					recoardTime = time.toSeconds();
				}

				// A time at or past the recording end is reported as ePlayEnd instead of a time.
				// Every later callback past the end reports it again.
				if (recoardTime < windowChannelInfo.getRecordEndTime()) {
					mIMediaPlayListener.onPlayTime(winIndex, recoardTime);
				} else {
					mIMediaPlayListener.onPlayeStatusCallback(winIndex,
							PlayStatusType.ePlayEnd);
				}

			} else {
				// Every other camera class reports the Time value in seconds directly.
				mIMediaPlayListener.onPlayTime(winIndex, time.toSeconds());
			}
		}
	}

	/**
	 * 播放资源就绪
	 */
	@Override
	public void onPlayReady(int winIndex) {
		super.onPlayReady(winIndex);
	}

	@Override
	public boolean onFlingMoveing(int winIndex, MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY,
			Direction direction) {
		return super.onFlingMoveing(winIndex, e1, e2, velocityX, velocityY,
				direction);
	}

	@Override
	public boolean onScrollMoveing(int winIndex, MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY,
			Direction direction) {
		return super.onScrollMoveing(winIndex, e1, e2, distanceX, distanceY,
				direction);
	}

	@Override
	public boolean onTouch(int winIndex, MotionEvent e) {
		return super.onTouch(winIndex, e);
	}

	@Override
	public void onPlayerTimeAndStamp(int winIndex, String showString, long position,long duration) {
		super.onPlayerTimeAndStamp(winIndex, showString, position, duration);
		// The channel info is checked for null here, like the other lookups in this class.
		WindowChannelInfo windowChannelInfo = mOwner
				.getWindowChannelInfo(winIndex);
		// Progress is stored on the channel even when no media listener is registered.
		if (windowChannelInfo != null) {
			windowChannelInfo.setCurrentProgress(position);
		}
		if (mIMediaPlayListener != null) {
			// Only the position is forwarded; the listener does not receive the display string or
			// the duration.
			mIMediaPlayListener.onPlayerTimeAndStamp(winIndex,position);
		}

	}
}
