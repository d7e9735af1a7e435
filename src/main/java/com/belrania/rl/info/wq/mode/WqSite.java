/*
 * Describes a water-quality monitoring site. Gson fills the id, the name, flags for which
 * standards apply and which one is the default, and a target text. getCriterion builds the list of
 * applicable standards once and caches it. currentCriterion and changeCriterion read and write the
 * default flag as one of the two label constants, and WqDetailContrast compares its criterion
 * against those same constants.
 */
package com.belrania.rl.info.wq.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrania.develop.design.helper.Helper;

import java.util.ArrayList;
import java.util.List;

public class WqSite {

    public static final String LAKE_CRITERION     = "湖库标准";

    public static final String RIVER_CRITERION     = "河流标准";

    @SerializedName("gpsid")
    private String id;

    @SerializedName("stnm")
    private String name;

    /**
     * Treated as enabled only when exactly 1; 0 or any other number leaves the standard out of
     * getCriterion.
     */
    @SerializedName("useriverstand")
    private int    riverCriterion; //1-使用河流标准, 其他-不使用河流标准
    @SerializedName("usersvrstand")
    private int    lakeCriterion;  //1-使用湖库标准, 其他-不使用湖库标准

    @SerializedName("usedefaltstand")
    private int defaultCriterion; //0-默认使用湖库标准, 其他-默认使用河流标准

    @SerializedName("wateryearq")
    private String target;

    private List<String> criterion;

    public String getId() {
        return id;
    }

    /**
     * The placeholder is written back into the field, so later calls return it without rechecking.
     */
    public String getName() {
        if (Helper.isEmpty(name)) {
            name = "暂无站点";
        }
        return name;
    }

    public String getTarget() {
        if (Helper.isEmpty(target)) {
            target = "暂无数据";
        }
        return target;
    }

    /**
     * A flag of 0 gives the lake label; 1, 2 or any other value gives the river label.
     */
    public String currentCriterion() {
        return defaultCriterion == 0 ? LAKE_CRITERION : RIVER_CRITERION;
    }

    /**
     * Any string other than LAKE_CRITERION, null included, sets the river default.
     */
    public void changeCriterion(String criterion) {
        if (TextUtils.equals(criterion, LAKE_CRITERION)) {
            defaultCriterion = 0;
        } else {
            defaultCriterion = 1;
        }
    }

    /**
     * 返回该水质站点包含的标准
     */
    public List<String> getCriterion(){
        // The list is built on the first call and reused afterwards. It lists river before lake
        // when both flags are 1, and it is empty when neither flag is 1.
        if (criterion == null) {
            criterion = new ArrayList<>();
            if (riverCriterion == 1) {
                criterion.add(RIVER_CRITERION);
            }

            if (lakeCriterion == 1) {
                criterion.add(LAKE_CRITERION);
            }
        }

        return criterion;
    }
}
