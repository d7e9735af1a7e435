/*
 * Pairs each list tab with its tab index from Constant and the Chinese label shown for it. getId
 * and getName return the two values exactly as given to the constructor.
 */
package com.belrania.rl.ninelake.supervise.util;

public enum TabEnum {
    Tab_ALL(Constant.TAB_INDEX_ALL, "全部"),
    Tab_NOT_REPORT1(Constant.TAB_INDEX_NOT_REPORT1, "本月待填报"),
    Tab_NOT_REPORT2(Constant.TAB_INDEX_NOT_REPORT2, "超期未填报"),
    Tab_TODO(Constant.TAB_INDEX_NOT_REVIEW, "待处理"),
    Tab_REJECTED(Constant.TAB_INDEX_REJECTED, "已驳回");

    private int id;
    private String name;

    TabEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
