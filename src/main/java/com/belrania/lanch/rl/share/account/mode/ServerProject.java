/*
 * Holds one project's configuration from the server: its name, host addresses for install
 * packages, power, business data, weather, backups and files, and the key and secret for instant
 * messaging. Gson maps each serverFor key and the msgKey and msgSecret keys onto these fields, and
 * the class has no setters.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

public class ServerProject {

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 安装包配置
     */
    @SerializedName(value = "serverForInstall")
    private String installHost;
    /**
     * 电源配置
     */
    @SerializedName(value = "serverForPower")
    private String powerHost;
    /**
     * 数据服务地址配置
     */
    @SerializedName(value = "serverForBusiness")
    private String businessHost;
    /**
     * 天气数据服务地址配置
     */
    @SerializedName(value = "serverForWeather")
    private String weatherHost;
    /**
     * 数据库备份文件服务地址配置
     */
    @SerializedName(value = "serverForBackup")
    private String backUpHost;
    /**
     * 文件服务器
     */
    @SerializedName(value = "serverForSearch")
    private String fileHost;
    /**
     * 即时通讯Key
     */
    @SerializedName(value = "msgKey")
    private String messageAppId;
    /**
     * 即时通讯Secret
     */
    @SerializedName(value = "msgSecret")
    private String messageSecret;

    public String getInstallHost() {
        return installHost;
    }

    public String getPowerHost() {
        return powerHost;
    }

    public String getBusinessHost() {
        return businessHost;
    }

    public String getWeatherHost() {
        return weatherHost;
    }

    public String getBackUpHost() {
        return backUpHost;
    }

    /**
     * Returns the value read from the serverForSearch key.
     */
    public String getFileHost() {
        return fileHost;
    }

    public String getMessageAppId() {
        return messageAppId;
    }

    public String getMessageSecret() {
        return messageSecret;
    }

    public String getProjectName() {
        return projectName;
    }
}
