/*
 * Holds one row of event statistics deserialized by Gson, with each field's JSON key given by its
 * SerializedName annotation; EventStatistics uses it both for the summary and for each list row.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class EventStatContent {

    /**
     * The JSON key allNum maps to total; counts arrive as plain integers.
     */
    @SerializedName(value = "allNum")
    private int total;//总数

    @SerializedName(value = "unDeal")
    private int unDeal;//未处理

    @SerializedName(value = "dealing")// 处理中
    private int dealing;

    @SerializedName(value = "dealed")//已处理
    private int dealed;

    /**
     * The keys vaild and noVaild are matched exactly as written, so renaming them here would leave
     * valid and invalid at 0.
     */
    @SerializedName(value = "vaild")// 有效
    private int valid;

    @SerializedName(value = "noVaild")
    private int invalid;//无效

    /**
     * Kept as the string the server sends; no parsing is done here.
     */
    @SerializedName(value = "dealPercent")
    private String dealPercent;//处理率

    @SerializedName(value = "groupName")
    private String riverName;//可能会有河道,湖泊,集水区等

    @SerializedName(value = "groupId")
    private String riverId;//可能会有河道,湖泊,集水区等

    @SerializedName(value = "adcdName")
    private String adName;//可能会有区划的名称

    @SerializedName(value = "adcd")
    private String adCode;//可能会有区划的码

    public int getTotal() {
        return total;
    }

    public int getUnDeal() {
        return unDeal;
    }

    public int getDealing() {
        return dealing;
    }

    public int getDealed() {
        return dealed;
    }

    public int getValid() {
        return valid;
    }

    public int getInvalid() {
        return invalid;
    }

    public String getDealPercent() {
        return dealPercent;
    }

    public String getRiverName() {
        return riverName;
    }

    public String getRiverId() {
        return riverId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }
}
