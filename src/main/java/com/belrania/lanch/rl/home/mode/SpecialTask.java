/*
 * Home section of kind 7 holding seven lists of SpecialTaskItem, each read from its own JSON key,
 * plus a section number that callers set.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpecialTask extends HomeType {
    /**
     * Has no SerializedName, so Gson fills it only from a key named section; it starts at 0 and
     * otherwise changes through setSection.
     */
    private int section = 0;

    /**
     * Package-private fields, readable directly within this package, where they may still be null.
     */
    @SerializedName(value = "clearfourcp")
    List<SpecialTaskItem> clearFourCp;
    @SerializedName(value = "clearfourfp")
    List<SpecialTaskItem> clearFourFp;
    @SerializedName(value = "clearcontaminants")
    List<SpecialTaskItem> clearContaminants;
    @SerializedName(value = "clearriver")
    List<SpecialTaskItem> clearRiver;
    /**
     * The keys case, law and scope map to lAcHwFAj, kzBmLhZfCount and managerCount; the getters
     * keep those names.
     */
    @SerializedName(value = "case")
    List<SpecialTaskItem> lAcHwFAj;
    @SerializedName(value = "law")
    List<SpecialTaskItem> kzBmLhZfCount;
    @SerializedName(value = "scope")
    List<SpecialTaskItem> managerCount;


    /**
     * Like every list getter here, it creates and stores an empty list on first call when the key
     * was absent, so later calls return that same list.
     */
    public List<SpecialTaskItem> getManagerCount() {
        if (managerCount == null) {
            managerCount = new ArrayList<>();
        }
        return managerCount;
    }

    public List<SpecialTaskItem> getKzBmLhZfCount() {
        if (kzBmLhZfCount == null) {
            kzBmLhZfCount = new ArrayList<>();
        }
        return kzBmLhZfCount;
    }

    public List<SpecialTaskItem> getlAcHwFAj() {
        if (lAcHwFAj == null) {
            lAcHwFAj = new ArrayList<>();
        }
        return lAcHwFAj;
    }

    public List<SpecialTaskItem> getClearRiver() {
        if (clearRiver == null) {
            clearRiver = new ArrayList<>();
        }
        return clearRiver;
    }

    public List<SpecialTaskItem> getClearContaminants() {
        if (clearContaminants == null) {
            clearContaminants = new ArrayList<>();
        }
        return clearContaminants;
    }

    public List<SpecialTaskItem> getClearFourFp() {
        if (clearFourFp == null) {
            clearFourFp = new ArrayList<>();
        }
        return clearFourFp;
    }

    public List<SpecialTaskItem> getClearFourCp() {
        if (clearFourCp == null) {
            clearFourCp = new ArrayList<>();
        }
        return clearFourCp;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    @Override
    public int homeType() {
        return 7;
    }
}
