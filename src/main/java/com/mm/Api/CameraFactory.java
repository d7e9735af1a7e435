/*
 * Builds a concrete Camera from its JSON form by reading the className field and letting Gson
 * deserialize the whole string into the matching subclass.
 */
package com.mm.Api;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraFactory {

	public static Camera getCameraByJson(String jsonCam)
	{
		Camera enumCamera = null;

		JSONObject jsonObect = null;
		try {
			jsonObect = new JSONObject(jsonCam);
			String classType = jsonObect.getString("className");

			// Names must match exactly and case-sensitively; an unrecognised className leaves
			// enumCamera null, and the name DHHLSCamera maps to the DHHlsCamera class.
			if(classType.equals("RTSPCamera"))
				enumCamera = new Gson().fromJson(jsonCam, RTSPCamera.class);

			else if(classType.equals("FileCamera"))
				enumCamera = new Gson().fromJson(jsonCam, FileCamera.class);

			else if(classType.equals("DirectPBCamera"))
				enumCamera = new Gson().fromJson(jsonCam, DirectPBCamera.class);

			else if(classType.equals("DirectRTCamera"))
				enumCamera = new Gson().fromJson(jsonCam, DirectRTCamera.class);

			else if(classType.equals("DSSPBCamera"))
				enumCamera = new Gson().fromJson(jsonCam, DSSPBCamera.class);

			else if(classType.equals("DSSRTCamera"))
				enumCamera = new Gson().fromJson(jsonCam, DSSRTCamera.class);
			else if(classType.equals("DHHLSCamera"))
				enumCamera = new Gson().fromJson(jsonCam, DHHlsCamera.class);


		} catch (JSONException e) {
			// Malformed JSON or a missing className field both end here with null, the same result
			// as an unknown type.
			return null;
		}

		return enumCamera;
	}
}
