/*
 * Immutable menu entry: icon, name and tag are set once in the constructor and only read
 * afterwards.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

/**
 * 首页弹出菜单的一项：图标、名称和区分动作的标记。
 */
public class HomeFunction {

    private int icon;
    private String name;
    private int tag;

    public HomeFunction(int icon, String name, int tag) {
        this.icon = icon;
        this.name = name;
        this.tag = tag;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getTag() {
        return tag;
    }
}
