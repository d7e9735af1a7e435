/*
 * Holds a status, messages, a data type and a river-region payload.
 */
package com.belrania.lanch.rl.river.leader.mode;

public class RlRcRespones {
    private int status;

    private String msg;

    private String detailMsg;

    private String dataType;

    private RlRcRiverRegion data;
}
