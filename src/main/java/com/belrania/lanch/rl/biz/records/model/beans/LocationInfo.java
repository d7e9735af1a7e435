/*
 * Holds a reverse-geocoding reply: a status string and a nested result that keeps only the
 * formatted address, with no fields for anything else.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

/**
 * 逆地理编码结果
 */
public class LocationInfo {
    private String status;
    private Regeocode regeocode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Regeocode getRegeocode() {
        return regeocode;
    }

    public void setRegeocode(Regeocode regeocode) {
        this.regeocode = regeocode;
    }

    public static class Regeocode {
        /**
         * The underscore name is used as it stands, so under name-based JSON mapping a rename
         * would stop the address from being filled.
         */
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }
    }
}
