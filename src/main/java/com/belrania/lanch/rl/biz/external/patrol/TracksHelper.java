/*
 * Sends a track-import request to the server as a JSON body and reports the outcome through an
 * ITracksEventListener. The parameter object is serialized with the shared gson. One of two
 * ServerProxy endpoints is chosen from the account manager's isYnsT flag. The call runs on the
 * RxJava IO scheduler, and the result or error is delivered on the Android main thread.
 */
package com.belrania.lanch.rl.biz.external.patrol;

import android.util.Log;

import com.belrania.lanch.rl.biz.external.BaseHelper;
import com.belrania.lanch.rl.biz.external.BaseObserver;
import com.belrania.lanch.rl.biz.external.ServerProxy;
import com.belrania.lanch.rl.biz.external.beans.TrackImportParam;
import com.belrania.lanch.rl.biz.external.beans.TrackImportResultInfo;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TracksHelper extends BaseHelper {

    /**
     * Returns at once; the outcome arrives later on the main thread. The listener may be null, in
     * which case both outcomes are only logged.
     */
    public static void importTrack(String baseUrl, TrackImportParam trackImportParam, final ITracksEventListener listener) {
        // A fresh proxy is built from the given base URL on every call, so different servers can
        // be targeted per request.
        ServerProxy proxy = buildRetrofit(baseUrl).create(ServerProxy.class);
        String json = gson.toJson(trackImportParam);
        // Both endpoints get this same JSON body, so the two branches below differ only in the
        // proxy method called and in their log tags.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.d(TAG, "importTrack baseUrl " + baseUrl + " params " + json);
        // When isYnsT is true the track goes to addTrackForYNS; otherwise it goes to importTrack.
        // Both branches handle the result and the error the same way.
        if (Share.getAccountManager().isYnsT()){
            proxy.addTrackForYNS(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<TrackImportResultInfo>() {

                        @Override
                        public void onNext(TrackImportResultInfo resultInfo) {
                            Log.d(TAG, "addTrackForYNS resultInfo " + gson.toJson(resultInfo));
                            if (listener != null) {
                                listener.onTrackImported(resultInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer handles the error first, and only then is the
                            // listener notified.
                            super.onError(e);
                            Log.e(TAG, "addTrackForYNS error ", e);
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
        }else {
            proxy.importTrack(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<TrackImportResultInfo>() {

                        @Override
                        public void onNext(TrackImportResultInfo resultInfo) {
                            Log.d(TAG, "importTrack resultInfo " + gson.toJson(resultInfo));
                            if (listener != null) {
                                listener.onTrackImported(resultInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same order as the other branch: the base observer's handling runs
                            // before the listener hears of the failure.
                            super.onError(e);
                            Log.e(TAG, "importTrack error ", e);
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
        }
    }
}
