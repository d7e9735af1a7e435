/*
 * Walks a Context's wrapper chain to the Activity it belongs to. It returns null when the chain
 * ends before reaching one.
 */
package com.belrania.lanch.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityHelper {

    /** 从 Context（可能是包装过的）找出所属 Activity，找不到返回 null。 */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
