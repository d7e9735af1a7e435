/*
 * Pairs a count with a list of TargetMissionDetailInfo. The two are set separately and never
 * checked against each other, so recordNumber can differ from dataList.size().
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import java.util.List;

public class TargetMissionListInfo {

    private int recordNumber;
    private List<TargetMissionDetailInfo> dataList;

    public int getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    public List<TargetMissionDetailInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<TargetMissionDetailInfo> dataList) {
        this.dataList = dataList;
    }
}
