// Stand-in for the Tencent QQ open SDK (not served by any registry). A sign-in/share service:
// this plain stand-in checks whether the QQ app is installed and hands a share to it as a
// plain ACTION_SEND intent, reporting the outcome to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

/**
 * Imitates the QQ SDK entry point: it keeps the app id, checks whether QQ is installed and passes
 * shares to QQ as a plain text intent.
 */
public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    /**
     * This sends the same intent as shareToQQ and ignores the QZone type key, unlike the real SDK,
     * which posts to QZone.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    private void send(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            if (listener != null) listener.onError(new UiError(-1, "QQ not installed", null));
            return;
        }
        String title = params.getString(QQShare.SHARE_TO_QQ_TITLE, "");
        String url = params.getString(QQShare.SHARE_TO_QQ_TARGET_URL, "");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url.isEmpty() ? title : title + " " + url);
        try {
            activity.startActivity(intent);
            // This reports completion as soon as QQ starts, whereas the real SDK reports once QQ
            // returns its result.
            if (listener != null) listener.onComplete(null);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(new UiError(-2, e.getMessage(), null));
        }
    }
}
