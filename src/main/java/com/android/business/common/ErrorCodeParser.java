/*
 * Maps numeric error codes to strings from the module's resources, using a Context stored by init.
 * getErrorDesc depends on init having run first; before that it returns a fixed literal message
 * instead of a resource string.
 */
package com.android.business.common;

import android.content.Context;

import com.android.business.dataadaptermodule.R;

public class ErrorCodeParser {
	/**
	 * This static Context is shared by all callers, and each init call replaces it.
	 */
	static private Context sContext;

	public static void init(Context context) {
		sContext = context;
	}

	public static String getErrorDesc(int errorCode) {
		String errorDesc = null;
		if (sContext != null) {
			switch (errorCode) {
			case 2:
				errorDesc = sContext.getString(R.string.bad_request);
				break;
			case 10:
				errorDesc = sContext.getString(R.string.null_point);
				break;
			case 13:
				errorDesc = sContext.getString(R.string.time_out);
				break;
			case 15:
				errorDesc = sContext.getString(R.string.connection_server_failed);
				break;
			// Several codes share one resource. Unlisted codes fall to the
			// connection_server_failed string that code 15 also uses, so once a Context is set
			// every code gets a resource string.
			case 2003:
			case 2011:
			case 2022:
				errorDesc = sContext.getString(R.string.username_password_error);
				break;
			case 2008:
				errorDesc = sContext.getString(R.string.user_locked);
				break;
			case 2019:
				errorDesc = sContext.getString(R.string.user_already_login);
				break;
			case 2024:
				errorDesc = sContext.getString(R.string.mac_error);
				break;
			case 2026:
				errorDesc = sContext.getString(R.string.license_limit);
				break;
			case 11001:
				errorDesc = sContext.getString(R.string.person_group_not_empty);
				break;
			case 1000002:
				errorDesc = sContext.getString(R.string.confirm_alarm_error);
				break;
			case 2009:
				errorDesc = sContext.getString(R.string.user_freezing);
				break;
			case 2025:
				errorDesc =sContext.getString(R.string.ip_error);
				break;
			case 2023:
				errorDesc = sContext.getString(R.string.user_overtime);
				break;
			case 3501:
				errorDesc = sContext.getString(R.string.ptz_locked);
				break;
			default:
				errorDesc = sContext.getString(R.string.connection_server_failed);
				break;
			}
		} else {
			errorDesc = "应用初始化异常";
		}

		return errorDesc;
	}
}
