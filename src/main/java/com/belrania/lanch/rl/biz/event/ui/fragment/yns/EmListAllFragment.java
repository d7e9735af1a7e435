/*
 * Sets up the shared list screen for all events. The constructor sets the list type and menu
 * broadcast action before any lifecycle call runs. The two overrides pick the layout and content
 * view.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment.yns;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.event.util.EmListType;

public class EmListAllFragment extends EmListBaseFragment {

    public EmListAllFragment() {
        listType = EmListType.TYPE_ALL;
        menuAction = "ACTION_EVENT_ALL_MENU_UPDATE";
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.em_fragment_list_ynst;
    }

    @Override
    protected int contentResId() {
        return R.id.refreshLayout;
    }

    /**
     * The int id is stored as a string argument. needMenu false is inverted into the detail page's
     * flag on taps, and isAll true goes with every list request.
     */
    public static EmListAllFragment createInstance(int riverId){
        EmListAllFragment fragment = new EmListAllFragment();
        fragment.setNeedMenu(false);
        fragment.setRiverId(String.valueOf(riverId));
        fragment.setIsAll(true);
        return fragment;
    }
}
