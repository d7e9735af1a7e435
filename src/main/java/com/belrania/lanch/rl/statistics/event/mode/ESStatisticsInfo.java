/*
 * Models a statistics response. BaseEsInfo supplies the status fields, and data holds one
 * TotalBean summary plus a list of ListBean rows. Both nested types carry a region code and name,
 * a group id and name, event counts by state and a handling percentage. These classes only hold
 * values: no method computes or checks anything, so whether allNum matches the per-state counts
 * depends entirely on what the response carried.
 */
package com.belrania.lanch.rl.statistics.event.mode;

import java.util.List;

public class ESStatisticsInfo extends BaseEsInfo{

    /**
     * Null until set, so a caller reading getData().getTotal() has to handle a response that
     * carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs a single summary record with a separate list of per-row records.
     */
    public static class DataBean {

        private TotalBean total;
        /**
         * One ListBean per breakdown row. It stays null if the response holds no list.
         */
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Differs from ListBean in having noVaild, a double dealPercent and an untyped nested
         * list.
         */
        public static class TotalBean {

            private String adcd;
            private String adcdName;
            private String groupId;
            private String groupName;
            /**
             * The counts are primitive ints, so a count that is never set reads as 0, not null.
             */
            private int allNum;
            private int unDeal;
            private int dealing;
            private int dealed;
            private int noVaild;
            private int vaild;
            /**
             * A double here but a float in ListBean, so copying a percentage from a total to a row
             * needs an explicit cast.
             */
            private double dealPercent;
            /**
             * The element type is unspecified, so callers can only read these elements as Object.
             */
            private List<?> list;


            public String getAdcd() {
                return adcd;
            }

            public void setAdcd(String adcd) {
                this.adcd = adcd;
            }

            public String getAdcdName() {
                return adcdName;
            }

            public void setAdcdName(String adcdName) {
                this.adcdName = adcdName;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getAllNum() {
                return allNum;
            }

            public void setAllNum(int allNum) {
                this.allNum = allNum;
            }

            public int getUnDeal() {
                return unDeal;
            }

            public void setUnDeal(int unDeal) {
                this.unDeal = unDeal;
            }

            public int getDealing() {
                return dealing;
            }

            public void setDealing(int dealing) {
                this.dealing = dealing;
            }

            public int getDealed() {
                return dealed;
            }

            public void setDealed(int dealed) {
                this.dealed = dealed;
            }

            public double getDealPercent() {
                return dealPercent;
            }

            public void setDealPercent(double dealPercent) {
                this.dealPercent = dealPercent;
            }

            public int getVaild() {
                return vaild;
            }

            public void setVaild(int vaild) {
                this.vaild = vaild;
            }

            public int getNoVaild() {
                return noVaild;
            }

            public void setNoVaild(int noVaild) {
                this.noVaild = noVaild;
            }

            public List<?> getList() {
                return list;
            }

            public void setList(List<?> list) {
                this.list = list;
            }
        }

        /**
         * A per-row breakdown with the same identifying fields as TotalBean but no noVaild count
         * and no nested list.
         */
        public static class ListBean {

            private String adcd;
            private String adcdName;
            private String groupId;
            private String groupName;
            private int allNum;
            private int unDeal;
            private int dealing;
            private int dealed;
            private int vaild;
            /**
             * A float rather than the double used in TotalBean, so a value such as 0.123456789
             * keeps only about seven significant digits.
             */
            private float dealPercent;

            public float getDealPercent() {
                return dealPercent;
            }

            public void setDealPercent(float dealPercent) {
                this.dealPercent = dealPercent;
            }

            public String getAdcd() {
                return adcd;
            }

            public void setAdcd(String adcd) {
                this.adcd = adcd;
            }

            public String getAdcdName() {
                return adcdName;
            }

            public void setAdcdName(String adcdName) {
                this.adcdName = adcdName;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public int getAllNum() {
                return allNum;
            }

            public void setAllNum(int allNum) {
                this.allNum = allNum;
            }

            public int getUnDeal() {
                return unDeal;
            }

            public void setUnDeal(int unDeal) {
                this.unDeal = unDeal;
            }

            public int getDealing() {
                return dealing;
            }

            public void setDealing(int dealing) {
                this.dealing = dealing;
            }

            public int getDealed() {
                return dealed;
            }

            public void setDealed(int dealed) {
                this.dealed = dealed;
            }

            public int getVaild() {
                return vaild;
            }

            public void setVaild(int vaild) {
                this.vaild = vaild;
            }
        }
    }
}
