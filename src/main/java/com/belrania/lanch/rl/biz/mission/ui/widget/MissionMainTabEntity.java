/*
 * Holds a tab's title and two icon values in final fields and returns them unchanged through the
 * CustomTabEntity getters.
 */
package com.belrania.lanch.rl.biz.mission.ui.widget;

import com.belrania.lanch.rl.share.widget.tablayout.listener.CustomTabEntity;

/**
 * One tab of the missions home: a title and its icons (-1 when none).
 */
public class MissionMainTabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    /**
     * Values are stored as given; nothing here checks the icons, so -1 or any other int passes
     * straight through.
     */
    public MissionMainTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
