/*
 * Keeps its own copy of the tab entities and builds one text tab per entity title, then sets each
 * tab's top icon from the entity at the same index whenever that tab is styled as selected or
 * unselected. onTabStyle finds the entity by the tab's child index in tabsContainer, so tabs and
 * entities must stay in the same order and setTabData must run before icons can appear.
 */
package com.belrania.lanch.rl.share.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.rl.share.widget.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed tabs sharing the width, each with a title and optional top icons, not tied to a pager.
 */
public class CommonTabLayout extends BaseTabLayout {

    /**
     * Copy of the caller's list, index-aligned with the tab views in tabsContainer.
     */
    private final List<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        if (tabEntities != null) this.tabEntities.addAll(tabEntities);
        clearTabs();
        for (CustomTabEntity entity : this.tabEntities) {
            addTab(entity.getTabTitle());
        }
        // Keeps the previous selection when it still exists, else clamps to the last tab; e.g.
        // current 4 with 3 entities gives min(4, 2) = 2, and an empty list gives max(0, -1) = 0.
        setCurrentTab(Math.min(getCurrentTab(), Math.max(0, this.tabEntities.size() - 1)));
    }

    @Override
    protected void onTabStyle(View tab, boolean selected) {
        int index = tabsContainer.indexOfChild(tab);
        // Skips tabs styled before setTabData has supplied a matching entity.
        if (index < 0 || index >= tabEntities.size()) return;
        CustomTabEntity entity = tabEntities.get(index);
        // Icon ids of 0 or less become 0, which removes the top drawable.
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        ((TextView) tab).setCompoundDrawablesWithIntrinsicBounds(0, icon > 0 ? icon : 0, 0, 0);
    }
}
