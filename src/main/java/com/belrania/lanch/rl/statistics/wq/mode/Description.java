/*
 * Read-only entry holding a text, a boolean flag and an int quarter, exposed only through getters.
 */
package com.belrania.lanch.rl.statistics.wq.mode;

public class Description {

    private String desc;
    private boolean flag;
    private int quarter;

    public String getDesc() {
        return desc;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getQuarter() {
        return quarter;
    }
}
