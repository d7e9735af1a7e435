/*
 * Serializable holder of three strings (river, type and address), with plain accessors that do no
 * parsing or validation.
 */
package com.belrania.lanch.message.session.entity;

import java.io.Serializable;

/**
 * Event team data from the team's server extension ("data"): river, event type and address.
 */
public class EventTeamData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field set still
     * matches.
     */
    private static final long serialVersionUID = 1L;

    private String river;
    private String type;
    private String address;

    public String getRiver() {
        return river;
    }

    public void setRiver(String river) {
        this.river = river;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
