/*
 * Shows to-do events with its own layout. TYPE_TODO selects EmTodoListAdapter and makes each
 * non-empty first page broadcast the unread count.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment.yns;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.event.util.EmListType;

public class EmListTodoFragment extends EmListBaseFragment{
    public EmListTodoFragment() {
        listType = EmListType.TYPE_TODO;
        menuAction = "ACTION_EVENT_TODO_MENU_UPDATE";
    }


    @Override
    protected int fragmentLayoutId() {
        return R.layout.em_fragment_todo;
    }

    @Override
    protected int contentResId() {
        return R.id.refreshLayout;
    }
}
