/*
 * Read-only pair of a plan code and a plan name for one river or lake strategy.
 */
package com.belrania.rl.info.yhyc.mode;

/**
 * 一河一策概况(findWaterStrategyInfo)：方案代码与名称
 */
public class YHYCDetail {
    private String rlpCode;
    private String rlpName;

    public String getRlpCode() {
        return rlpCode;
    }

    public String getRlpName() {
        return rlpName;
    }
}
