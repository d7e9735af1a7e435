/*
 * Lists the events of the record held by the activity's ListViewModel. On each change of the
 * detail LiveData the events are copied into the EmAllListAdapter, and the empty view is shown
 * when there are none. Tapping an event opens its detail page by event id.
 */
package com.belrania.rl.supervise.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.event.adapter.EmAllListAdapter;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.rl.supervise.R;
import com.belrania.rl.supervise.record.ViewModel.ListViewModel;

import java.util.ArrayList;

/**
 * 督察事件页：督察中发现的事件，点击查看事件详情
 */
public class EventListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise_record_events, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        View emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        EmAllListAdapter adapter = new EmAllListAdapter(requireContext());
        // The click uses only the bean's event id; the index is ignored.
        adapter.setOnItemListener((index, bean) ->
                EventDetailActivityForYNS.showDetailPageForYNS(requireContext(), bean.getEventID(), true));
        recyclerView.setAdapter(adapter);
        // Same activity-scoped instance as the other detail page, so both pages show the one
        // detail.
        ListViewModel viewModel = ViewModelProviders.of(requireActivity()).get(ListViewModel.class);
        // Tied to the view lifecycle, so the observer goes away with the view.
        viewModel.getDetailLiveData().observe(getViewLifecycleOwner(), data -> {
            // Events are copied into a new list, so the adapter never holds the detail's own list;
            // a null detail clears the adapter.
            adapter.setData(data == null ? new ArrayList<>() : new ArrayList<>(data.getMevents()));
            // Visible when there is no detail or when its event list is empty.
            emptyView.setVisibility(data == null || data.getMevents().isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
