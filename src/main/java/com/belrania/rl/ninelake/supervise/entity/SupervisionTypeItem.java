/*
 * Holds one entry made of a sort index, a tree code and a tree name, with plain accessors.
 * sortindex reads 0 and the two strings read null until they are set.
 */
package com.belrania.rl.ninelake.supervise.entity;

public class SupervisionTypeItem {

    private int sortindex;
    private String treecode;
    private String treename;

    public int getSortindex() {
        return sortindex;
    }

    public void setSortindex(int sortindex) {
        this.sortindex = sortindex;
    }

    public String getTreecode() {
        return treecode;
    }

    public void setTreecode(String treecode) {
        this.treecode = treecode;
    }

    public String getTreename() {
        return treename;
    }

    public void setTreename(String treename) {
        this.treename = treename;
    }
}
