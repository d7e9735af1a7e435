package com.belrania.lanch.rl.share.setting.mode;

/**
 * One settings row: title, value shown at the right (may be empty), the row type that decides the
 * action, and its icon.
 */
public class SettingContent {

    private String title;
    private String value;
    private int type;
    private int icon;

    /**
     * When built by SettingAdapter, value is never null, type is -1 if the XML gives none, and
     * icon 0 means no icon.
     */
    public SettingContent(String title, String value, int type, int icon) {
        this.title = title;
        this.value = value;
        this.type = type;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }
}
