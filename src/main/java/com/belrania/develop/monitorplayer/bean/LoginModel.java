/*
 * A plain mutable holder of a sign-in's address, port, user and password; nothing checks the
 * values, so an unset port reads as 0 and unset strings as null.
 */
package com.belrania.develop.monitorplayer.bean;

/**
 * 视频平台登录信息：平台地址、端口、账号和密码。
 */
public class LoginModel {

    private String ip;
    private int port;
    private String user;
    private String pass;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
