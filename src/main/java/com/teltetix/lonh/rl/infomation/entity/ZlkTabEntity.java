/*
 * Holds a dictionary tab's int id and its dicName.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.io.Serializable;

/**
 * 资料库的tab(getFzdDicTab)：字典id与名称
 */
public class ZlkTabEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String dicName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }
}
