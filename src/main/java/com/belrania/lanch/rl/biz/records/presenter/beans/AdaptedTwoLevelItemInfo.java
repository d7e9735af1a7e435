/*
 * Holds one row of a two-level list: the wrapped origin object of type T plus two independent
 * flags marking whether the row heads a first-level or a second-level section. Both flags default
 * to false.
 */
package com.belrania.lanch.rl.biz.records.presenter.beans;

/**
 * Description: 二级列表项的适配
 */

public class AdaptedTwoLevelItemInfo<T> {
    private boolean isFirstSectionHead;
    private boolean isSecondSectionHead;
    private T originData;


    public boolean isFirstSectionHead() {
        return isFirstSectionHead;
    }

    public void setFirstSectionHead(boolean firstSectionHead) {
        isFirstSectionHead = firstSectionHead;
    }

    public boolean isSecondSectionHead() {
        return isSecondSectionHead;
    }

    public void setSecondSectionHead(boolean secondSectionHead) {
        isSecondSectionHead = secondSectionHead;
    }

    public T getOriginData() {
        return originData;
    }

    public void setOriginData(T originData) {
        this.originData = originData;
    }
}
