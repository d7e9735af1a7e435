/*
 * Builds the two device requests on the MonitorServer proxy: the device list for the signed-in
 * account's project, and a multipart cover upload made of a text part and a file part.
 */
package com.belrania.develop.monitorplayer.model;

import com.belrania.develop.monitorplayer.base.model.BaseModel;
import com.belrania.develop.monitorplayer.bean.DeviceModel;
import com.belrania.develop.monitorplayer.server.MonitorServer;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.share.Share;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 监控设备数据：设备列表、设置设备封面。
 */
public class MonitorModel extends BaseModel {

    /**
     * The proxy comes from the base class once per model instance, when this field initializer
     * runs.
     */
    private final MonitorServer server = getServerProxy(MonitorServer.class);

    public Observable<DeviceModel> devices() {
        return server.deviceList(Share.getAccountManager().getProjectId());
    }

    public Observable<BaseBizInfo> saveCover(File picture, String channel) {
        // The channel is sent as a plain-text part, named by the @Part("channel") annotation on
        // the interface.
        RequestBody channelPart = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), channel);
        // The picture goes as the part "file" under its own file name and is typed image/jpeg
        // whatever its content; OkHttp reads the file only when the request body is written.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", picture.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), picture));
        return server.saveCover(channelPart, filePart);
    }
}
