/*
 * Loads the image and video messages of one session for a preview screen and publishes them
 * through a LiveData that is created along with the view model.
 */
package com.belrania.lanch.im.business.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看历史消息大图
 */
public class PreviewViewModel extends AndroidViewModel {

    private MutableLiveData<List<IMMessage>> mMessageLiveData = new MutableLiveData<>();


    public PreviewViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadData(IMMessage message) {
        List<MsgTypeEnum> typeEnums = new ArrayList<>();
        typeEnums.add(MsgTypeEnum.image);
        typeEnums.add(MsgTypeEnum.video);

        // An empty message with time 0 in the same session is the query anchor. It is paired with
        // QUERY_OLD and a limit of Integer.MAX_VALUE, so the count does not cap the result.
        IMMessage msg = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByTypes(typeEnums, msg, 0, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                // postValue lets the SDK callback deliver from any thread. On failure or exception
                // nothing is posted, and observers keep the previous value.
                mMessageLiveData.postValue(param);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }


    public MutableLiveData<List<IMMessage>> getMessageLiveData() {
        return mMessageLiveData;
    }
}
