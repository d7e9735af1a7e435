/*
 * Fills the detail page from the activity's ListViewModel. Each time the detail LiveData changes,
 * the record and then its files are put in one list of plain objects and handed to DetailAdapter,
 * so the record is always at index 0 with the files after it.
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

import com.belrania.rl.supervise.R;
import com.belrania.rl.supervise.record.ViewModel.ListViewModel;
import com.belrania.rl.supervise.record.adapter.DetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 督察督导详情页：第一行为督察信息，其后为督察文件
 */
public class DetailFragment extends Fragment {

    private DetailAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise_record_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new DetailAdapter();
        recyclerView.setAdapter(mAdapter);
        // The view model is taken from the activity, so this page sees the detail that
        // DetailActivity requested.
        ListViewModel viewModel = ViewModelProviders.of(requireActivity()).get(ListViewModel.class);
        // Observing with the view lifecycle owner removes the observer when the pager destroys
        // this view, so a recreated view does not add a second one.
        viewModel.getDetailLiveData().observe(getViewLifecycleOwner(), data -> {
            List<Object> items = new ArrayList<>();
            // A null detail gives an empty list, which clears the page.
            if (data != null) {
                items.add(data);
                // A record with two files gives three items: the record, then both files.
                if (data.getFiles() != null) items.addAll(data.getFiles());
            }
            mAdapter.submitList(items);
        });
    }
}
