/*
 * Response model listing departments under a region, each with a numeric group id and a name, on
 * top of the shared code, succeed and msg fields; it has getters only.
 */
package com.belrania.lanch.rl.statistics.event.mode;

import java.util.List;

/**
 * 区划下的联系部门（hzzby/statistics/getLxbm），用作事件统计的单位筛选。
 */
public class LxbmInfo extends BaseEsInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个部门
     */
    public static class DataBean {
        private int groupID;
        private String groupName;

        public int getGroupID() {
            return groupID;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
