/*
 * Holds the device list reply: besides the base reply fields it carries a list of Data entries,
 * one per device, each with a channel, a remote address and port, a user id and password, an owner
 * and a storage id, all read-only through getters.
 */
package com.belrania.develop.monitorplayer.bean;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 监控设备列表的返回：每个设备是视频平台上的一路通道，带登录平台所需的地址、端口和账号，
 * 以及显示用的名称和封面图。
 */
public class DeviceModel extends BaseBizInfo {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Serializable lets one entry travel whole as an Intent extra, which is how MonitorActivity
     * hands the tapped device to PlayActivity.
     */
    public static class Data implements Serializable {

        private String channel;
        private String remoteIP;
        private int port;
        private String userid;
        private String password;
        private String owner;
        private String ossID;

        public String getChannel() {
            return channel;
        }

        public String getRemoteIP() {
            return remoteIP;
        }

        public int getPort() {
            return port;
        }

        public String getUserid() {
            return userid;
        }

        public String getPassword() {
            return password;
        }

        public String getOwner() {
            return owner;
        }

        public String getOssID() {
            return ossID;
        }
    }
}
