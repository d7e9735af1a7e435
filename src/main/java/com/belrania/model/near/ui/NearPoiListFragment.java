/*
 * Shows one category of nearby points as a searchable list. The category key and the point list
 * arrive as fragment arguments; the key sets the toolbar title and the search hint, and the list
 * feeds PoiListAdapter. Typing in the search view runs MFilter, which narrows the adapter's source
 * list by name off the main thread and submits the result back to the adapter. Tapping a row opens
 * PoiDetailActivity directly, or for river categories asks NearViewModel for river data under
 * TAG_GET_NEAR_RIVER and opens the screen that matches the returned type. Loading starts before
 * that request, and both the success observer and the error observer end it.
 */
package com.belrania.model.near.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.model.near.R;
import com.belrania.model.near.lifecycle.NearViewModel;
import com.belrania.model.near.model.NearPoint;
import com.belrania.model.near.util.DividerItemDecoration;
import com.belrania.model.near.util.ItemClickListener;
import com.belrania.model.near.util.NearType;
import com.belrania.model.near.util.NearUtils;
import com.belrania.rl.info.river.activity.PictureRiverInfoActivity;
import com.belrania.rl.info.river.mode.PictureRiver;

import java.util.ArrayList;
import java.util.List;

public class NearPoiListFragment extends LonHLifecycleFragment<NearViewModel> {
    /**
     * Event tag shared by the request in getNearRiver and the two observers, so the request's
     * result reaches this fragment's handlers.
     */
    private static final String TAG_GET_NEAR_RIVER = "TAG_GET_NEAR_RIVER";

    private PoiListAdapter mAdapter;

    private SearchView searchView;
    private RecyclerView recyclerView;
    /**
     * Category key read from the arguments; it is stamped onto each tapped point and passed to
     * NearType and NearUtils to pick the title and the click behaviour.
     */
    private String mType;

    public NearPoiListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // The arguments must carry "DATA_TYPE". The adapter is built here, before any view exists,
        // so onViewCreated can attach it and the search listener can reach it.
        mType = arguments.getString("DATA_TYPE");
        mAdapter = new PoiListAdapter(mType);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_near_poi_list;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    protected void initContentLayout(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        final String name = NearType.getName(mType);
        toolbar.setTitle(name);
        // The navigation icon acts as back by handing the press to the host activity.
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        searchView = view.findViewById(R.id.search_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        initRecycleView();

        // The hint is the word for search followed by the category name.
        searchView.setQueryHint(TextUtils.concat("搜索", name));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because filtering already runs on every keystroke in
                // onQueryTextChange; returning true marks the event handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change refilters, including clearing the text; an empty query restores the
                // full source list.
                mAdapter.search(newText);
                return true;
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle arguments = getArguments();
        // The point list comes from the arguments under "DATA" as a Serializable and is cast to a
        // list of NearPoint; it becomes the adapter's unfiltered source.
        final List<NearPoint> data = (List<NearPoint>) arguments.getSerializable("DATA");
        mAdapter.setData(data);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops focus from the search field when the fragment pauses.
        searchView.clearFocus();
    }

    private void initRecycleView() {
        DividerItemDecoration decoration = new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_rl_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener() {
            @SuppressWarnings({"unchecked", "rawtypes", "ConstantConditions"})
            @Override
            public void onItemClick(int position, View v) {
                // The position refers to the list that is currently submitted, so after a search
                // it indexes the filtered results, not the source list.
                NearPoint item = mAdapter.getItem(position);
                // The point gets the category key, so PoiDetailActivity receives it as key_table
                // and the river request sees it too.
                item.setType(mType);
                if (NearUtils.isRiver(mType)){
                    getNearRiver(item);
                }else {
                    PoiDetailActivity.start(requireContext(), item);
                }
            }
        });
        // A second touch listener clears search focus on any touch-down in the list. It returns
        // the default result, so it does not take the gesture away from scrolling or from the
        // click listener.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    searchView.clearFocus();
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
    }

    private void getNearRiver(NearPoint point) {
        // Loading is shown first; one of the two observers registered below ends it when the
        // tagged result or error arrives.
        startLoading();
        viewModel.getNearRiver(TAG_GET_NEAR_RIVER, point);
    }

    @Override
    protected void observerSuccessData() {

        // The result is typed as Object because the river request can yield a PictureRiver, which
        // opens the river info screen, or a NearPoint, which opens the detail screen. Any other
        // value only ends loading.
        registerSuccess(TAG_GET_NEAR_RIVER, Object.class)
                .observe(getViewLifecycleOwner(), result -> {
                    loadedSuccess();
                    if (result instanceof PictureRiver) {
                        PictureRiverInfoActivity.start(requireContext(), (PictureRiver) result);
                    } else if (result instanceof NearPoint){
                        PoiDetailActivity.start(requireContext(), (NearPoint) result);
                    }
                });
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_GET_NEAR_RIVER, String.class)
                .observe(getViewLifecycleOwner(), result -> {
                    // Errors also end loading through loadedSuccess, and then a long toast reports
                    // that the data failed to load.
                    loadedSuccess();
                    ToastHelper.showLongToast(requireContext(), "数据加载失败");
                });
    }

    static class PoiListViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvLabel;

        public PoiListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * ListAdapter over the current list, which may be filtered; mSourceList keeps the full list
     * that every search starts from.
     */
    public static class PoiListAdapter extends ListAdapter<NearPoint, PoiListViewHolder> {


        private Filter mFilter;
        private List<NearPoint> mSourceList;
        private LayoutInflater mInflater;
        private String mType;


        public PoiListAdapter(String type) {
            // Both callbacks answer false, so DiffUtil treats every submitted list as entirely new
            // items and rebinds all rows.
            super(new DiffUtil.ItemCallback<NearPoint>() {
                @Override
                public boolean areItemsTheSame(@NonNull NearPoint oldItem, @NonNull NearPoint newItem) {
                    return false;
                }

                @Override
                public boolean areContentsTheSame(@NonNull NearPoint oldItem, @NonNull NearPoint newItem) {
                    return false;
                }
            });
            this.mType = type;
        }

        {
            // This instance initializer runs before the constructor body and gives each adapter
            // its own MFilter bound to it.
            mFilter = new MFilter(this);
        }

        @NonNull
        @Override
        public PoiListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater is created from the first parent it sees and reused for later rows.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            return new PoiListViewHolder(mInflater.inflate(R.layout.list_near_point_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PoiListViewHolder holder, int position) {
            final NearPoint item = getItem(position);
            holder.tvName.setText(item.getName());
        }

        public void setData(List<NearPoint> data) {
            // Stores the full list that MFilter reads, and shows it unfiltered.
            mSourceList = data;
            submitList(mSourceList);
        }

        public void search(String text) {
            mFilter.filter(text);
        }

        private void setFilterList(List<NearPoint> list) {
            submitList(list);
        }

        @Override
        public NearPoint getItem(int position) {
            return super.getItem(position);
        }
    }

    /**
     * Android Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so the adapter receives the new list on the thread that may update the view.
     */
    private static class MFilter extends Filter {

        private PoiListAdapter mAdapter;

        MFilter(PoiListAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Empty or null text returns the source list itself, which restores every row.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.values = mAdapter.mSourceList;
                return filterResults;
            }
            final List<NearPoint> oldDataList = mAdapter.mSourceList;
            final List<NearPoint> dataList = new ArrayList<>();
            for (NearPoint point : oldDataList) {
                final String name = point.getName();
                // Case-sensitive substring match on the name. Points with an empty or null name
                // are left out of any non-empty search. For example, the query "Lake" keeps "East
                // Lake Park" but drops "east lake".
                if (!TextUtils.isEmpty(name) && name.contains(constraint)) {
                    dataList.add(point);
                }
            }
            filterResults.values = dataList;
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Hands the result to submitList, which replaces what the RecyclerView shows.
            mAdapter.setFilterList((List<NearPoint>) results.values);
        }
    }
}
