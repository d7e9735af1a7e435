/*
 * Sends a ForwardContent to QQ, QZone or WeChat through the Tencent SDKs. The static calls rely on
 * a singleton that init creates, holding the given context and a registered IWXAPI; init must run
 * first, because otherwise getInstance() returns null and share throws NullPointerException. Each
 * share builds a new ShareAction and stores it as the current action, sets platform, content and
 * listener on it, then dispatches by platform. The ShareAction is also the Tencent IUiListener and
 * turns QQ and QZone results into ShareListener calls, while the WeChat path only sends a request.
 */
package com.belrania.lanch.rl.share.forward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享管理器
 */
class ForwardManager {

    /**
     * 分享接口
     */
    public interface ShareListener {
        /**
         * Each method receives the platform the result is reported for; QQ and QZone results both
         * arrive as PlatFormQQ.
         */
        void onSuccess(PlatForm platForm);

        void onError(PlatForm platForm);

        void onCancel(PlatForm platForm);
    }

    /**
     * Set once by init and never cleared.
     */
    private static ForwardManager instance;

    /**
     * Only the first call creates the instance; later calls, even with another context, are
     * ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ForwardManager(context);
        }
    }

    private static ForwardManager getInstance() {
        return instance;
    }

    /**
     * Passes no listener, so results go to the logging listener from checkCallBack.
     */
    public static void share(Activity activity, PlatForm platForm, ForwardContent bean) {
        share(activity, platForm, bean, null);
    }

    /**
     * Replaces the previous action each time, so the manager holds only the latest share; the
     * chained setters must come before share() because share() checks the platform and the
     * content.
     */
    public static void share(Activity activity, PlatForm platForm, ForwardContent bean, ShareListener shareListener) {
        getInstance().mAction = new ShareAction(activity);
        getInstance().mAction.setPlatForm(platForm)
                .setBean(bean)
                .setCallback(getInstance().checkCallBack(shareListener))
                .share();
    }

    /**
     * Returns the given listener or, when it is null, a listener that only writes each outcome to
     * the error log under the share_debug tag.
     */
    private ShareListener checkCallBack(ShareListener shareListener) {
        if (shareListener != null) {
            return shareListener;
        }
        return new ShareListener() {
            @Override
            public void onSuccess(PlatForm platForm) {

                Log.e("share_debug", platForm + "分享成功");
            }

            @Override
            public void onError(PlatForm platForm) {
                Log.e("share_debug", platForm + "onError");
            }

            @Override
            public void onCancel(PlatForm platForm) {
                Log.e("share_debug", platForm + "onCancel");
            }
        };
    }

    /**
     * Context passed to init; Forward passes the application context.
     */
    private Context mContext;
    private ShareAction mAction;
    /**
     * WeChat API created and registered for the app key at construction.
     */
    private IWXAPI iwxapi;

    private ForwardManager(Context context) {
        mContext = context;
        initWx();

    }

    /**
     * Creates the API with signature checking turned on, then registers the app key with WeChat.
     */
    private void initWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(mContext, ForwardKey.wxAppKey(), true);
        iwxapi.registerApp(ForwardKey.wxAppKey());
    }

    /**
     * One share request: it holds the target platform, the content, the listener and the activity,
     * and also serves as the Tencent result listener.
     */
    private static class ShareAction implements IUiListener {

        private ForwardContent mShareBean;
        private PlatForm mPlatForm;
        private ShareListener mShareListener;
        private Activity mActivity;
        /**
         * Thumbnail bitmap for the WeChat webpage path, kept on the action after sending.
         */
        private Bitmap bitmap = null;

        private ShareAction(Activity activity) {
            this.mActivity = activity;
        }

        private ShareAction setPlatForm(PlatForm platForm) {
            mPlatForm = platForm;
            return this;
        }

        private ShareAction setBean(ForwardContent shareBean) {
            mShareBean = shareBean;
            return this;
        }

        private ShareAction setCallback(ShareListener listener) {
            mShareListener = listener;
            return this;
        }

        /**
         * Throws NullPointerException when the platform or the content is missing. Both Wx
         * constants go to shareToWX, which picks the WeChat scene from mPlatForm.
         */
        private void share() {
            if (mPlatForm == null) {
                throw new NullPointerException("请设置需要分享的平台");
            }

            if (mShareBean == null) {
                throw new NullPointerException("请设置需要分享的数据");
            }

            switch (mPlatForm) {
                case PlatFormQZone:
                    shareToQZone();
                    break;
                case PlatFormWx:
                case PlatFormWxLine:
                    shareToWX();
                    break;
                case PlatFormQQ:
                    shareToQQ();
                    break;
                default:
                    break;
            }
        }


        /**
         * Shows a toast and returns when QQ is not installed. Otherwise it sends an image-and-text
         * post with title, summary and target url. The image is the content icon, or the launcher
         * icon when resIcon is 0; it is compressed and saved to a local file, and that file's path
         * goes in the bundle. Results come back through this object's IUiListener methods.
         */
        private void shareToQZone() {
            Tencent tencent = Tencent.createInstance(ForwardKey.qqAppKey(), RlApplication.getInstance().getApplicationContext());
            if (!tencent.isQQInstalled(RlApplication.getInstance().getApplicationContext())) {
                ToastHelper.showToast(mActivity, "未安装QQ客户端");
                return;
            }
            final Bundle params = new Bundle();
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);

            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, mShareBean.getTitle());
            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, mShareBean.getDescription());
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, mShareBean.getUrl());

            if (mShareBean.getResIcon() != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), mShareBean.getResIcon());
                bitmap = BitmapUtils.compressBitmap(bitmap);
                String imgPath = BitmapUtils.saveBitmap(mActivity, bitmap);
                params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_rl_launcher);
                bitmap = BitmapUtils.compressBitmap(bitmap);
                String imgPath = BitmapUtils.saveBitmap(mActivity, bitmap);
                params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
            }
            tencent.shareToQzone(mActivity, params, this);
        }

        /**
         * Same install check and image handling as shareToQZone, but it shares to QQ without
         * setting a share type; results also arrive through this object.
         */
        private void shareToQQ() {
            Tencent tencent = Tencent.createInstance(ForwardKey.qqAppKey(), RlApplication.getInstance().getApplicationContext());
            if (!tencent.isQQInstalled(RlApplication.getInstance().getApplicationContext())) {
                ToastHelper.showToast(mActivity, "未安装QQ客户端");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, mShareBean.getUrl());
            bundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, mShareBean.getTitle());
            bundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, mShareBean.getDescription());
            if (mShareBean.getResIcon() != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), mShareBean.getResIcon());
                bitmap = BitmapUtils.compressBitmap(bitmap);
                String imgPath = BitmapUtils.saveBitmap(mActivity, bitmap);
                bundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_rl_launcher);
                bitmap = BitmapUtils.compressBitmap(bitmap);
                String imgPath = BitmapUtils.saveBitmap(mActivity, bitmap);
                bundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
            }
            tencent.shareToQQ(mActivity, bundle, this);
        }

        /**
         * Uses a fresh IWXAPI built for the activity, not the manager's registered one, and shows
         * a toast when WeChat is missing.
         */
        private void shareToWX() {
            String appId = ForwardKey.wxAppKey();
            IWXAPI wxAPI = WXAPIFactory.createWXAPI(mActivity, appId);
            if (!wxAPI.isWXAppInstalled()) {
                ToastHelper.showToast(mActivity, "未安装微信客户端");
                return;
            }
            WXMediaMessage msg;
            // A null or empty url sends the title as plain text with no thumbnail. Otherwise it
            // sends a webpage link with a thumbnail: the content icon compressed, or the launcher
            // icon when resIcon is 0.
            if (TextUtils.isEmpty(mShareBean.getUrl())) {
                // 文字分享
                WXTextObject object = new WXTextObject();
                object.text = mShareBean.getTitle();
                msg = new WXMediaMessage(object);
            } else {
                // 网页分享
                WXWebpageObject object = new WXWebpageObject();
                object.webpageUrl = mShareBean.getUrl();
                msg = new WXMediaMessage(object);

                if (mShareBean.getResIcon() != 0) {
                    bitmap = BitmapFactory.decodeResource(mActivity.getResources(), mShareBean.getResIcon());
                    bitmap = BitmapUtils.compressBitmap(bitmap);
                } else {
                    bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_rl_launcher);
                }
                msg.thumbData = BitmapUtils.bitmapToByteArray(bitmap);
            }
            // Title and description are set in both branches; in the text branch the title is also
            // the body.
            msg.title = mShareBean.getTitle();
            msg.description = mShareBean.getDescription();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // The current time in milliseconds tags the request so that WeChat's response can be
            // matched to it.
            req.transaction = String.valueOf(System.currentTimeMillis());
            // PlatFormWx goes to a chat session and PlatFormWxLine to the timeline; no other
            // platform reaches this method.
            if (mPlatForm == PlatForm.PlatFormWx) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (mPlatForm == PlatForm.PlatFormWxLine) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // Only hands the request to WeChat; this path calls no ShareListener method.
            wxAPI.sendReq(req);
        }

        /**
         * Reports PlatFormQQ for every Tencent result, QZone shares included, since mPlatForm is
         * not read here; mShareListener is set because checkCallBack always supplies one.
         */
        @Override
        public void onComplete(Object o) {
            mShareListener.onSuccess(PlatForm.PlatFormQQ);
        }

        @Override
        public void onError(UiError uiError) {
            mShareListener.onError(PlatForm.PlatFormQQ);
        }

        @Override
        public void onCancel() {
            mShareListener.onCancel(PlatForm.PlatFormQQ);

        }
    }

}
