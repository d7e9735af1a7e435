/*
 * Declares, on a lifecycle fragment typed with EventViewMode, the same kinds of state the list
 * fragments keep: a broadcast receiver and manager, list and refresh views, menu action, list
 * type, adapter and menu wrapper. observerSuccessData is overridden with an empty body, so nothing
 * happens at this level when success data is observed. Subclasses have to supply the layout and
 * any behaviour.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment.yns;

import android.content.BroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.event.adapter.IEmListAdapter;
import com.belrania.lanch.rl.biz.event.lifecycle.EventViewMode;
import com.belrania.lanch.rl.biz.event.util.EmListType;
import com.belrania.lanch.rl.biz.event.widget.EventMenuWrapper;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class EventListFragment extends BaseLifecycleFragment<EventViewMode> {

    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager lbm;

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    protected String menuAction;
    protected EmListType listType;
    private IEmListAdapter adapter;
    private EventMenuWrapper menuWrapper;

    @Override
    protected void observerSuccessData() {

    }
}
