/*
 * Response bean holding a detail message and a DataBean with a group ID, a name and three UserInfo
 * lists: hzs, llys and dczs. A static helper copies groups and upperhz onto a given UserInfo from
 * the first list entry with the same gpsId. The lists are searched in the order hzs, llys, dczs,
 * so a match in an earlier list wins over any later one.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;

import java.util.Iterator;
import java.util.List;

public class HhmlAndHzInfo extends BaseBizInfo {

    private String detailMsg;
    private DataBean data;

    public String getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response. Its three lists are the sources that fillExtraInfo searches.
     */
    public static class DataBean {

        private String groupID;
        private String name;
        private List<UserInfo> hzs;
        private List<UserInfo> llys;
        private List<UserInfo> dczs;

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<UserInfo> getHzs() {
            return hzs;
        }

        public void setHzs(List<UserInfo> hzs) {
            this.hzs = hzs;
        }

        public List<UserInfo> getLlys() {
            return llys;
        }

        public void setLlys(List<UserInfo> llys) {
            this.llys = llys;
        }

        public List<UserInfo> getDczs() {
            return dczs;
        }

        public void setDczs(List<UserInfo> dczs) {
            this.dczs = dczs;
        }
    }

    /**
     * Copies groups and upperhz from the first matching entry (by gpsId) in hzs, then llys, then dczs.
     */
    public static void fillExtraInfo(UserInfo userInfo, DataBean detailData) {
        // Does nothing if either argument is null. A null or empty list is skipped, and the search
        // moves on to the next list.
        if (userInfo != null && detailData != null) {
            boolean found = false;
            List<UserInfo> hzList = detailData.getHzs();
            if (!ArrayUtil.isListEmpty(hzList)) {
                for (UserInfo hz : hzList) {
                    // gpsId is an int, so == compares values. Example: userInfo gpsId 7, no 7 in
                    // hzs, and an entry with gpsId 7 and groups "g1" in llys means "g1" and that
                    // entry's upperhz are copied.
                    if (hz.getGpsId() == userInfo.getGpsId()) {
                        userInfo.setGroups(hz.getGroups());
                        userInfo.setUpperhz(hz.getUpperhz());
                        found = true;
                        break;
                    }
                }
            }

            // Stopping here keeps a match found in hzs from being overwritten by a later list.
            if (found) {
                return;
            }

            List<UserInfo> llyList = detailData.getLlys();
            if (!ArrayUtil.isListEmpty(llyList)) {
                for (UserInfo lly : llyList) {
                    if (lly.getGpsId() == userInfo.getGpsId()) {
                        userInfo.setGroups(lly.getGroups());
                        userInfo.setUpperhz(lly.getUpperhz());
                        found = true;
                        break;
                    }
                }
            }

            // Same early exit after llys, so dczs is only searched when neither earlier list
            // matched.
            if (found) {
                return;
            }

            List<UserInfo> dczList = detailData.getDczs();
            if (!ArrayUtil.isListEmpty(dczList)) {
                for (UserInfo dcz : dczList) {
                    if (dcz.getGpsId() == userInfo.getGpsId()) {
                        userInfo.setGroups(dcz.getGroups());
                        userInfo.setUpperhz(dcz.getUpperhz());
                        // No flag is needed after the last list. If nothing matches anywhere,
                        // userInfo keeps the groups and upperhz it already had.
                        break;
                    }
                }
            }

        }

    }
}
