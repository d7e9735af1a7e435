/*
 * Holds one count as a string, read through its only getter.
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

/**
 * 某一级别的河长个数
 */
public class StatsRiverNum {

    private String count;

    public String getCount() {
        return count;
    }
}
