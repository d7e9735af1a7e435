/*
 * Shows finished events using the history layout. TYPE_DONE selects EmHistoryListAdapter, and the
 * history menu action triggers its reloads.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment.yns;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.event.util.EmListType;

public class EmListDoneFragment extends EmListBaseFragment{
    public EmListDoneFragment() {
        listType = EmListType.TYPE_DONE;
        menuAction = "ACTION_EVENT_HISTORY_MENU_UPDATE";
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.em_fragment_history;
    }

    @Override
    protected int contentResId() {
        return R.id.refreshLayout;
    }
}
