/*
 * Plain data for one navigation tab: icons, title, an optional caller tag and an optional badge,
 * with chained setters for the optional parts.
 */
package com.belrania.lanch.rl.share.widget.navigation;

public class NavigationItem {

    private int iconId;
    /**
     * Stays 0 unless setHoverIcon is called, which the view treats as having no separate hover
     * icon.
     */
    private int hoverIconId;
    private String title;
    private Object tag;

    private NavigationBadge badge;

    public NavigationItem(int iconId, String title) {
        // The tag defaults to an empty string.
        this(iconId, title, "");
    }

    public NavigationItem(int iconId, String title, Object tag) {
        this.iconId = iconId;
        this.title = title;
        this.tag = tag;
    }

    public NavigationItem setHoverIcon(int hoverIcon) {
        this.hoverIconId = hoverIcon;
        return this;
    }

    public NavigationItem setBadge(NavigationBadge badge) {
        this.badge = badge;
        return this;
    }

    int getIconId() {
        return iconId;
    }

    int getHoverIconId() {
        return hoverIconId;
    }

    String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    NavigationBadge getBadge() {
        return badge;
    }
}
