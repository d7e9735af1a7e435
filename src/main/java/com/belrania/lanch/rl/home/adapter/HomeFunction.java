/*
 * An immutable menu entry: an icon int, a display name and an int tag. All three are set once in
 * the constructor, with no setters or validation.
 */
package com.belrania.lanch.rl.home.adapter;

/**
 * 首页右上角菜单的一项；tag 标识点击后的动作。
 */
public class HomeFunction {

    private final int icon;
    private final String name;
    private final int tag;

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
