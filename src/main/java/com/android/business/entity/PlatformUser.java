/*
 * An ORMLite row for one platform sign-in, with the server's ip and port and the account name,
 * under an id the database generates; no password field is kept.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A platform the user signed in to: server address and account name.
 */
public class PlatformUser {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String ip;
    /**
     * A plain int with no range check, so any value set is stored as given.
     */
    @DatabaseField
    private int port;
    @DatabaseField
    private String userName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
