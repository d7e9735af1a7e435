/*
 * Shows canceled events with the history layout. TYPE_CANCEL makes the base class use
 * EmHistoryListAdapter, the same adapter the done list uses.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment.yns;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.event.util.EmListType;

public class EmListCanceledFragment extends EmListBaseFragment {

    public EmListCanceledFragment() {
        listType = EmListType.TYPE_CANCEL;
        menuAction = "ACTION_EVENT_CANCEL_MENU_UPDATE";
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
