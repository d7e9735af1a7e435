/*
 * Camera built from a DPSRTCameraParam that holds exactly one of two inner parameter objects,
 * chosen by the dpHandle value. A handle of 0 selects the REST variant with its token, server and
 * region fields, and any other handle selects the direct variant with its channel and track
 * fields. The className field records which variant was chosen, and both getCameraParam and the
 * JSON from toJsonString expose whichever inner object was filled.
 */
package com.mm.Api;

import com.google.gson.Gson;
import com.mm.Api.inner.BaseInnerParam;
import com.mm.Api.inner.DPRESTRTCameraInnerParam;
import com.mm.Api.inner.DPSRTCameraInnerParam;

public class DPSRTCamera extends Camera {

	private DPSRTCameraInnerParam dpsRTCamera;
	private DPRESTRTCameraInnerParam dprestRTCamera;

	public DPSRTCamera(DPSRTCameraParam dpsRTCameraParam) {
		// dpHandle is a numeric string: "0" gives the REST branch, "5" gives the direct one, and
		// text that is not an integer throws NumberFormatException out of the constructor.
		if(Integer.parseInt(dpsRTCameraParam.getDpHandle()) == 0){
			className = "DPRestRTCamera";
			dprestRTCamera = new DPRESTRTCameraInnerParam();
			dprestRTCamera.setCameraID(dpsRTCameraParam.getCameraID());
			dprestRTCamera.setStreamType(dpsRTCameraParam.getStreamType());
			dprestRTCamera.setDpRestToken(dpsRTCameraParam.getDpRestToken());
			dprestRTCamera.setServerIp(dpsRTCameraParam.getServerIp());
			dprestRTCamera.setServerPort(dpsRTCameraParam.getServerPort());
			dprestRTCamera.setIsCloudBase(dpsRTCameraParam.isCloudBase());
			dprestRTCamera.setMediaType(dpsRTCameraParam.getMediaType());
			dprestRTCamera.setDpHandle(dpsRTCameraParam.getDpHandle());
			dprestRTCamera.setUserId(dpsRTCameraParam.getUserId());
			dprestRTCamera.setRegionId(dpsRTCameraParam.getRegionId());
			dprestRTCamera.setDomainId(dpsRTCameraParam.getDomainId());
			dprestRTCamera.setIsroute(dpsRTCameraParam.getIsroute());
		}else{
			className = "DPSRTCamera";
			dpsRTCamera = new DPSRTCameraInnerParam();
			dpsRTCamera.setStreamType(dpsRTCameraParam.getStreamType());
			dpsRTCamera.setDpHandle(dpsRTCameraParam.getDpHandle());
			dpsRTCamera.setCameraID(dpsRTCameraParam.getCameraID());
			dpsRTCamera.setCheckPermission(dpsRTCameraParam.isCheckPermission());
			dpsRTCamera.setMediaType(dpsRTCameraParam.getMediaType());
			dpsRTCamera.setSeparateNum(dpsRTCameraParam.getSeparateNum());
			dpsRTCamera.setStartChannleIndex(dpsRTCameraParam.getStartChannleIndex());
			dpsRTCamera.setTrackID(dpsRTCameraParam.getTrackID());
		}
	}

	@Override
	public String toJsonString() {
		// Gson skips null fields by default, so the unused inner object does not appear in the
		// output.
		return new Gson().toJson(this, this.getClass());
	}

	public BaseInnerParam getCameraParam() {
		if(dprestRTCamera != null)
			return dprestRTCamera;
		else
			return dpsRTCamera;
	}

}
