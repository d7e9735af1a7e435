/*
 * Text-only tab for the shared tab layout. Both icon getters return 0, so no icon resource is
 * supplied.
 */
package com.belrania.rl.ninelake.supervise.ui.widgets;

import com.belrania.lanch.rl.share.widget.tablayout.listener.CustomTabEntity;

/**
 * 只有标题、没有图标的选项卡
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
