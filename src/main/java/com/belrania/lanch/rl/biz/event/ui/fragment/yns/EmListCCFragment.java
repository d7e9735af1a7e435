/*
 * Shows the repost (CC) list. TYPE_CC selects EmRepostListAdapter and sets the CC flag passed to
 * the detail page on item taps; the history layout is reused.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment.yns;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.event.util.EmListType;

public class EmListCCFragment extends EmListBaseFragment{

    public EmListCCFragment() {
        listType = EmListType.TYPE_CC;
        menuAction = "ACTION_EVENT_REPOST_MENU_UPDATE";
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
