/*
 * Adapts three WaterQuality records (this year, last year and the year before) to the
 * WqMonthContrast getters, so WqMonthContrastAdapter can show them. Each level and remark getter
 * returns the lake fields when criterion equals WqSite.LAKE_CRITERION. For any other value, null
 * included, it returns the river fields. The constructor sets the month and criterion. All three
 * records must be set before a getter runs, because each getter dereferences its record directly.
 */
package com.belrania.rl.info.wq.mode;

import android.text.TextUtils;

public class WqDetailContrast extends WqMonthContrast {

    private WaterQuality    current;

    private WaterQuality    last;

    private WaterQuality    beforeLast;

    private String          criterion;

    /**
     * The month is stored through the parent; the parent's own level strings stay null and are
     * bypassed by the overrides below.
     */
    public WqDetailContrast(int month,String criterion) {
        setMonth(month);
        this.criterion=criterion;
    }

    @Override
    public String getCurrent() {
       if (TextUtils.equals(criterion, WqSite.LAKE_CRITERION)){
           return current.getLakeLevel();
       }else {
           return current.getRiverLevel();
       }
    }

    @Override
    public String getLast() {
        if (TextUtils.equals(criterion, WqSite.LAKE_CRITERION)){
            return last.getLakeLevel();
        }else {
            return last.getRiverLevel();
        }
    }

    @Override
    public String getBeforeLast() {
        if (TextUtils.equals(criterion, WqSite.LAKE_CRITERION)){
            return beforeLast.getLakeLevel();
        }else {
            return beforeLast.getRiverLevel();
        }
    }

    /**
     * Remarks feed the adapter's tip flag, so the criterion also decides which cells respond to
     * clicks.
     */
    @Override
    public String getCurrentRemark() {
        if (TextUtils.equals(criterion, WqSite.LAKE_CRITERION)){
            return current.getLakeRemark();
        }else {
            return current.getRiverRemark();
        }
    }

    @Override
    public String getLastRemark() {
        if (TextUtils.equals(criterion, WqSite.LAKE_CRITERION)){
            return last.getLakeRemark();
        }else {
            return last.getRiverRemark();
        }
    }

    @Override
    public String getBeforeLastRemark() {
        if (TextUtils.equals(criterion, WqSite.LAKE_CRITERION)){
            return beforeLast.getLakeRemark();
        }else {
            return beforeLast.getRiverRemark();
        }
    }

    /**
     * getCurrent and the other level getters already return strings, so the raw records need
     * differently named accessors.
     */
    public WaterQuality currentWaterQuality() {
        return current;
    }

    public WaterQuality lastWaterQuality() {
        return last;
    }

    public WaterQuality beforeLastWaterQuality() {
        return beforeLast;
    }

    /**
     * Switches every level and remark getter between lake and river fields; the displayed row
     * changes only once it is rebound.
     */
    public void setCriterion(String criterion) {
        this.criterion = criterion;
    }

    public void setCurrent(WaterQuality current) {
        this.current = current;
    }

    public void setLast(WaterQuality last) {
        this.last = last;
    }

    public void setBeforeLast(WaterQuality beforeLast) {
        this.beforeLast = beforeLast;
    }
}
