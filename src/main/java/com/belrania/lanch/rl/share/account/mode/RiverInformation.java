/*
 * Holds the river and lake data returned for an account: the user's own rivers, all rivers,
 * district data and an int flag. Gson fills the fields, and allRivers accepts either the allRiver
 * or the rivers key.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RiverInformation {

    @SerializedName(value = "myRiver")
    private List<RiverLake> myRivers; // 我的区域

    @SerializedName(alternate = {"rivers"}, value = "allRiver")
    private List<RiverLake> allRivers; // 全部区域

    private List<District> adcds;    // 设置行政区域数据

    /**
     * Read from the hasHHKQ key; the value stays 0 when the key is missing.
     */
    @SerializedName(value = "hasHHKQ")
    private int riverLakeTree;

    public List<RiverLake> getMyRivers() {
        return myRivers;
    }

    public List<RiverLake> getAllRivers() {
        return allRivers;
    }

    public List<District> getAdcds() {
        return adcds;
    }

    public void setAdcds(List<District> adcds) {
        this.adcds = adcds;
    }

    public int getRiverLakeTree() {
        return riverLakeTree;
    }

    /**
     * Builds a one-level flat list from allRivers, or returns null when allRivers is null or
     * empty. A top-level entry is added only when getType returns 3 or 4, so a type-4 entry that
     * getType reports as 11 is skipped. Every direct child is then added whatever its type, and
     * grandchildren are not visited. Example: a type 2 basin with two children yields those two
     * children only.
     */
    @Deprecated
    public List<RiverLake> getAllFlattenedRivers() {
        List<RiverLake> riverStations = null;
        if (allRivers != null && !allRivers.isEmpty()) {
            riverStations = new ArrayList<>();

            for (RiverLake riverLake : allRivers) {
                if (riverLake.getType() == 3 || riverLake.getType() == 4) {
                    riverStations.add(riverLake);
                }

                List<RiverLake> children = riverLake.getChildren();
                if (children != null && children.size() > 0) {
                    for (RiverLake temp : children) {
                        riverStations.add(temp);
                    }
                }
            }
        }
        return riverStations;
    }
}
