/*
 * Bound service that owns one UpdateInspectRepository and exposes it only through MBinder. On
 * creation it registers a network listener, so switching to mobile data or wifi triggers the
 * delayed submitAndUpdate. That call binds back to this same service to run the full upload.
 */
package com.belrania.lanch.inspect.update;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.belrania.lanch.inspect.broadcast.NetworkStatusBroadcast;
import com.belrania.lanch.inspect.repository.UpdateInspectRepository;

import io.reactivex.Observable;

/**
 * 上传巡检数据到服务器
 * 服务内部注册了wifi/4g的网络广播监听，网络状态变化也会触发上传
 */
public class UpdateInspectDataService extends Service {

    private UpdateInspectRepository mRepository = new UpdateInspectRepository();
    private MBinder binder = new MBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered on each service creation; both network types trigger the same delayed full
        // upload.
        NetworkStatusBroadcast.registerReceiver(getApplicationContext(), new NetworkStatusBroadcast.OnNetworkStatusListener() {
            @Override
            public void onMobile() {
                UpdateInspectData.submitAndUpdate();
            }

            @Override
            public void onWifi() {
                UpdateInspectData.submitAndUpdate();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returned from onBind and cast directly by UpdateInspectData, so clients must run in the same
     * process.
     */
    public class MBinder extends Binder {
        public UpdateInspectDataService getService() {
            return UpdateInspectDataService.this;
        }

        // 上传巡检数据
        public Observable<?> submitAndUpdate() {
            // submitAndUpdate maps to the repository's submitAllData, while submitData below maps
            // to its submitData.
            return mRepository.submitAllData();
        }

        // 上传巡检数据
        public Observable<?> submitData() {
            return mRepository.submitData();
        }
    }
}
