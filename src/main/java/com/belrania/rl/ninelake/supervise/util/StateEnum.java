/*
 * Maps supervision state ids to display names. The declaration order sets the order of the entries
 * in the menu.
 */
package com.belrania.rl.ninelake.supervise.util;

/**
 * 督查整改的状态；id 为 Constant 中的状态值，菜单中按声明顺序列出
 */
public enum StateEnum {
    State_ALL(Constant.STATE_ALL, "全部状态"),
    State_NOT_DELIVER(Constant.STATE_NOT_DELIVER, "未下发"),
    State_NOT(Constant.STATE_NOT, "待整改"),
    State_ING(Constant.STATE_ING, "执行中"),
    State_INSIST(Constant.STATE_INSIST, "下次督办"),
    State_DONE(Constant.STATE_DONE, "已完成");

    private int id;
    private String name;

    StateEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 未知的状态值按"全部状态"处理
     */
    public static StateEnum getObjById(int id) {
        // A linear search over all six constants that returns the first match, so duplicate ids
        // would resolve to the earlier constant. Any id that matches none of them falls back to
        // State_ALL.
        for (StateEnum state : values()) {
            if (state.id == id) return state;
        }
        return State_ALL;
    }
}
