/*
 * Turns the app's PTZ (pan-tilt-zoom) operations and preset-point actions into integer codes and
 * passes them to static PtzNativeManager calls, through one shared instance. The eight directions
 * and Cruise go to operatePtzDirection with a direction code. Zoom, aperture, focusReduce and any
 * operation without its own case go to operatePtzCamera with a flag. A failed preset query throws
 * BusinessException, while a failed preset operation returns a converted error code instead.
 */
package com.android.business.adapter.Ptz;

import com.android.business.dpsdk.PtzNativeManager;
import com.android.business.dpsdk.entity.QueryPtzPrePointResp;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.List;

/**PTZ Adapter与DPSDK交互实现类
 * 
 *
 */
public class PtzAdapterImpl implements PtzAdapterInterface {

	static class DSSPTZDirection {
		static final int PTZ_GO_UP = 1;
		static final int PTZ_GO_DOWN = 2;
		static final int PTZ_GO_LEFT = 3;
		static final int PTZ_GO_RIGHT = 4;
		static final int PTZ_GO_LEFTUP = 5;
		static final int PTZ_GO_LEFTDOWN = 6;
		static final int PTZ_GO_RIGHTUP = 7;
		static final int PTZ_GO_RIGHTDOWN = 8;
	}

	/**
	 * Holder idiom: the JVM initialises this class on the first getInstance call, so the single
	 * instance is created lazily without explicit locking.
	 */
	private static class Instance {
		static PtzAdapterImpl instance = new PtzAdapterImpl();
	}

	private PtzAdapterImpl() {
	}

	public static PtzAdapterImpl getInstance() {
		return Instance.instance;
	}

	@Override
	public int operatePTZ(ChannelInfo.PtzOperation op, String channelCode, int speed,
			boolean bStop) throws BusinessException {
		// Every listed case overwrites these starting values. The default branch sends an unlisted
		// operation as a camera operation with flag 1.
		int operationCode = DSSPTZDirection.PTZ_GO_DOWN;
		boolean isDirection = true;
		int operateFlag = 1;
		switch (op) {
		case up:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_UP;
			break;
		case down:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_DOWN;
			break;
		case left:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_LEFT;
			break;
		case right:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_RIGHT;
			break;
		case leftUp:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_LEFTUP;
			break;
		case leftDown:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_LEFTDOWN;
			break;
		case rightUp:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_RIGHTUP;
			break;
		case rightDown:
			operateFlag = 1;
			operationCode = DSSPTZDirection.PTZ_GO_RIGHTDOWN;
			break;
		// Cruise goes through the direction call, but with the literal code 35 rather than a
		// DSSPTZDirection constant.
		case Cruise:
			operateFlag = 1;
			operationCode = 35;
			break;
		// For camera operations operationCode is ignored and operateFlag alone selects the action.
		// For example, zoomReduce sends flag 3 to operatePtzCamera.
		case zoomAdd:
			isDirection = false;
			operateFlag = 0;
			break;
		case apertureAdd:
			isDirection = false;
			operateFlag = 2;
			break;
		case zoomReduce:
			isDirection = false;
			operateFlag = 3;
			break;
		case focusReduce:
			isDirection = false;
			operateFlag = 4;
			break;
		case apertureReduce:
			isDirection = false;
			operateFlag = 5;
			break;
		default:
			isDirection = false;
			operateFlag = 1;
			break;
		}

		// Both branches return the native result unchanged, without the ErrorCodeConvertor step
		// that operatePtzPrePoint applies.
		if (isDirection) {
			return PtzNativeManager.operatePtzDirection(operationCode,
					channelCode, speed, bStop);
		} else {
			return PtzNativeManager.operatePtzCamera(operateFlag, channelCode,
					speed, bStop);
		}
	}

	@Override
	public List<PtzPrePointInfo> queryPtzPrePoints(String channelCode)
			throws BusinessException {
		QueryPtzPrePointResp resp = PtzNativeManager
				.queryPtzPrePoints(channelCode);
		// Any nonzero native result becomes a BusinessException carrying the converted code and
		// the raw result.
		if (resp.result != 0) {
			throw new BusinessException(
					ErrorCodeConvertor.convert(resp.result), resp.result);
		}

		List<PtzPrePointInfo> infos = resp.prePonits;
		// The returned list is a new ArrayList, so adding to it or removing from it does not
		// change resp.prePonits. If prePonits is null, addAll throws NullPointerException.
		List<PtzPrePointInfo> reInfos = new ArrayList<PtzPrePointInfo>();
		reInfos.addAll(infos);
		return reInfos;
	}

	@Override
	public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation op, String channelCode,
			int prePointNo, String prePointName, String prePointID)
			throws BusinessException {
		// Code 1 is sent for every operation except add (2) and delete (3).
		int operationCode = 1;
		switch (op) {
		case add:
			operationCode = 2;
			break;
		case delete:
			operationCode = 3;
			break;
		default:
			break;
		}

		int rt = PtzNativeManager.operatePtzPrePoint(operationCode, channelCode,
				prePointNo, prePointName, prePointID);

		// A native 0 is returned as success. Any other native code is converted and returned
		// rather than thrown.
		if (rt == 0) {
			return 0;// 返回成功
		} else {
			return ErrorCodeConvertor.convert(rt);
		}

	}

	@Override
	public int queryChannelStatus(String channelCode, int queryType) {
		// The native status value is returned as is, with no conversion or exception.
		return PtzNativeManager.queryChannelStatus(channelCode, queryType);
	}

	@Override
	public void setStep(int step) throws BusinessException {
		
		mStep = step;
	}

	private int mStep ;

}
