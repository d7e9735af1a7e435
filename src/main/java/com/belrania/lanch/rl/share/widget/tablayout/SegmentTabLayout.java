/*
 * Rebuilds fixed, width-sharing text tabs from a list of titles, with no pager involved; a null
 * list leaves no tabs.
 */
package com.belrania.lanch.rl.share.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Segmented control: fixed text tabs sharing the width.
 */
public class SegmentTabLayout extends BaseTabLayout {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setTabData(List<String> titles) {
        clearTabs();
        if (titles != null) {
            for (String title : titles) {
                addTab(title);
            }
        }
        // Keeps the selected index if it still fits; e.g. index 3 with two titles becomes 1, and
        // no titles gives 0.
        setCurrentTab(Math.min(getCurrentTab(), Math.max(0, getTabCount() - 1)));
    }
}
