/*
 * One area's special report, parsed by Gson, with codes, level, month and flags as strings; child
 * areas nest in labelList as the same type, so reports form a tree.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportSpecial {

    @SerializedName("adcd")
    private String adCode;

    @SerializedName("adcdlevel")
    private String adCdLevel;

    @SerializedName("adnm")
    private String adName;

    /**
     * A list of string lists; only the outer list is replaced with an empty one when absent.
     */
    @SerializedName("datalist")
    private List<List<String>> dataList;

    @SerializedName("delayflag")
    private String delayFlag;

    @SerializedName("lablelist")
    private List<ReportSpecial> labelList;

    @SerializedName("month")
    private String month;

    @SerializedName("parentadcd")
    private String parentAdCode;

    @SerializedName("subnum")
    private String subNum;

    public String getParentAdCode() {
        return parentAdCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCdLevel() {
        return adCdLevel;
    }

    public String getSubNum() {
        return subNum;
    }

    public String getMonth() {
        return month;
    }

    public String getDelayFlag() {
        return delayFlag;
    }

    /**
     * The list getters store an empty list for a missing key, so walking the tree stops at leaves
     * without null checks.
     */
    public List<ReportSpecial> getLabelList() {
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        return labelList;
    }

    public List<List<String>> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

}
