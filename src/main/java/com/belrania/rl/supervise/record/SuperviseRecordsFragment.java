/*
 * Shows a paged, filterable list of supervision records, limited to one river when a river id is
 * passed in. Three spinners (year, level, person) feed loadData, which reads their current
 * selections and asks the view model for page mNextPage. Results return through tagged success and
 * error observers, which either replace or append the adapter's rows and advance the page counter.
 * The level spinner drives the person spinner: a new level reloads the persons, and the person
 * popup only opens once a level is selected. Types are requested in onActivityCreated just before
 * the first page load, and tapping a row opens its detail screen.
 */
package com.belrania.rl.supervise.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.widget.SpinnerTextView;
import com.belrania.rl.supervise.R;
import com.belrania.rl.supervise.entity.PersonData;
import com.belrania.rl.supervise.entity.SuperviseData;
import com.belrania.rl.supervise.entity.TypeResult;
import com.belrania.rl.supervise.helper.SuperviseHelper;
import com.belrania.rl.supervise.record.ViewModel.ListViewModel;
import com.belrania.rl.supervise.record.adapter.SuperviseRecordsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SuperviseRecordsFragment extends LonHLifecycleFragment<ListViewModel> {

    /**
     * Argument key for the river id. When the argument is absent, the toolbar is shown and a null
     * river id goes into every list request.
     */
    private static final String KEY_RIVER_ID = "riverId";
    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * The 1-based page that the next loadData call requests. Every filter change resets it to 1 so
     * the list is replaced instead of appended. A response raises it only when that page held at
     * least one item.
     */
    private int mNextPage = 1;
    private SpinnerTextView filterYear;
    private SpinnerTextView filterLevel;
    private SpinnerTextView filterName;

    private SuperviseRecordsAdapter mAdapter;
    private String riverId;

    /**
     * Builds the fragment with the river id stored in its arguments. onCreate reads it back, so
     * the value survives fragment recreation.
     */
    public static SuperviseRecordsFragment newInstance(String riverId){

        Bundle arguments = new Bundle();
        arguments.putString(KEY_RIVER_ID,riverId);

        SuperviseRecordsFragment fragment = new SuperviseRecordsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, riverId stays null. The toolbar then stays visible and null is sent
        // as the river filter.
        if (getArguments() != null){
            riverId = getArguments().getString(KEY_RIVER_ID,null);
        }
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_supervise_records;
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
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar shows only when no river id is set.
        toolbar.setVisibility(TextUtils.isEmpty(riverId)?View.VISIBLE:View.GONE);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        filterYear = view.findViewById(R.id.filter_year);
        filterLevel = view.findViewById(R.id.filter_level);
        filterName = view.findViewById(R.id.filter_name);

        // Pull-to-refresh is off. Only load-more is on, and it fetches mNextPage without resetting
        // it, so each swipe appends the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        mAdapter = new SuperviseRecordsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);

        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());

        setupFilter();

        // Taps are recognised through single-tap-up, so scrolls and flings on the list never open
        // a detail screen.
        final GestureDetector gestureDetector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int position = recyclerView.getChildAdapterPosition(childView);
                    // The position check skips taps that do not land on an adapter row, such as
                    // the gap between rows.
                    if (position >= 0) {
                        //加载详情页面
                        SuperviseData supData = mAdapter.getItem(position);
                        DetailActivity.start(requireContext(), supData.getId(), SuperviseHelper.getTitle(supData));
                        return true;
                    }
                }
                return super.onSingleTapUp(e);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning true for a recognised tap intercepts the event, so the row itself does
                // not also handle it.
                return gestureDetector.onTouchEvent(e);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views from onViewCreated must exist before the title is set. The type
        // request starts before the first page load, which still uses the empty-valued level
        // placeholder.
        toolbar.setTitle(requireActivity().getTitle());
        viewModel.getSuperviseTypes();
        loadData();
    }

    private void setupFilter() {
        setupFilterYear();
        setupFilterLevel();
        setupFilterName();
    }

    private void setupFilterYear() {
        filterYear.setAdapter(new SpinnerTextView.SpinnerAdapter<Integer>(getYears()) {
            @Override
            public CharSequence getValue(int position) {
                // -1 is the "all years" entry from getYears. loadData sends it to the request
                // unchanged.
                return getItem(position) == -1 ? "全部年度" :
                        getItem(position) + "年";
            }
        }, 0);
        // Any year choice restarts from page 1, so the old rows are cleared.
        filterYear.setOnSelectedClickListener((adapter, position) -> {
            mNextPage = 1;
            loadData();
        });
    }

    private void setupFilterLevel() {
        filterLevel.setAdapter(new SpinnerTextView.SpinnerAdapter<TypeResult.ItemData>() {
            @Override
            public CharSequence getValue(int position) {
                TypeResult.ItemData item = this.getItem(position);
                return item == null ? null : item.getItemRemark();
            }
        });
        // Seeds the spinner with only the placeholder entry, so getSelected has a value before the
        // types arrive.
        setLevelData(null);
        filterLevel.setOnSelectedClickListener((adapter, position) -> {
            mNextPage = 1;
            // loadPersons runs before loadData and resets the person spinner to its placeholder.
            // The list request therefore sends an empty supId instead of a person from the
            // previous level.
            loadPersons();
            loadData();
        });
    }

    private void setupFilterName() {
        filterName.setAdapter(new SpinnerTextView.SpinnerAdapter<PersonData>() {
            @Override
            public CharSequence getValue(int position) {
                PersonData item = this.getItem(position);
                return item == null ? null : item.getName();
            }
        });
        setPersonData(null);
        // A plain click opens the person popup, anchored to the clicked view's parent. It only
        // opens once a level entry is selected; otherwise a toast is shown.
        filterName.setOnClickListener(v -> {
            TypeResult.ItemData selectedLevel = filterLevel.getSelected();
            if (selectedLevel == null) {
                ToastHelper.showLongToast(requireContext(), "请先选择督察类型");
            } else {
                if (filterName.getSize() == 0) {
                    loadPersons();
                }
                filterName.showPopupWindow((View) v.getParent());
            }
        });
        filterName.setOnSelectedClickListener((adapter, position) -> {
            mNextPage = 1;
            loadData();
        });
    }

    private void loadPersons() {
        TypeResult.ItemData itemData = filterLevel.getSelected();
        // The level placeholder has an empty value, so no person request is made for it. The
        // person spinner is left with the placeholder alone.
        String level = itemData == null ? null : itemData.getItemValue();
        setPersonData(null);
        if (!TextUtils.isEmpty(level)) {
            viewModel.getSuperviseTypePersons(Share.getAccountManager().getAdCode(), level);
        }
    }

    private void loadData() {
        // The year spinner holds the Integers from getYears, so the cast gives a real year or -1.
        int year = (int) filterYear.getSelected();
        String level = "";
        TypeResult.ItemData typeData = filterLevel.getSelected();
        if (typeData != null) {
            level = typeData.getItemValue();
        }
        String supId = "";
        PersonData personData = filterName.getSelected();
        if (personData != null) {
            supId = personData.getId();
        }
        // Page 1 clears the existing rows and shows the loading state before the request. Later
        // pages keep the current rows for appending.
        if (mNextPage == 1) {
            mAdapter.setData(null);
            startLoading();
        }
        viewModel.getSuperviseList(Share.getAccountManager().getAdCode(), year, level, supId, riverId ,mNextPage);
    }

    /**
     * Builds -1 followed by the current year counting down to 2017 inclusive. For a current year N
     * this gives N - 2017 + 2 entries, and index 0 (-1) is the default selection.
     */
    private ArrayList<Integer> getYears() {
        ArrayList<Integer> years = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        years.add(-1);
        while (year >= 2017) {
            years.add(year);
            year--;
        }
        return years;
    }

    /**
     * Inserts the placeholder at index 0 of the given list, which changes the caller's list. It
     * then selects index 0, so any earlier level choice is dropped whenever the types arrive.
     */
    private void setLevelData(List<TypeResult.ItemData> levels) {
        if (levels == null) {
            levels = new ArrayList<>();
        }
        TypeResult.ItemData item = new TypeResult.ItemData();
        item.setItemRemark("督察类型");
        item.setItemValue("");
        levels.add(0, item);
        filterLevel.setData(levels);
        filterLevel.setSelected(0);
    }

    /**
     * Same as setLevelData for persons. The placeholder has an empty id, which loadData sends as
     * supId.
     */
    private void setPersonData(List<PersonData> personData) {
        if (personData == null) {
            personData = new ArrayList<>();
        }
        PersonData item = new PersonData();
        item.setName("督察领导/单位");
        item.setId("");
        personData.add(0, item);
        filterName.setData(personData);
        filterName.setSelected(0);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("TAG_LIST_SUCCESS", List.class).observe(this, items -> {
            // On page 1 the rows are replaced; otherwise they are appended. An empty page leaves
            // mNextPage unchanged, so the next load-more asks for the same page again.
            if (mNextPage == 1) {
                mAdapter.setData(items);
            } else {
                mAdapter.addData(items);
            }
            if (items != null && items.size() > 0) {
                mNextPage++;
            }
            // If no rows remain after the response, the failure state is shown with a null
            // message.
            if (mAdapter.getItemCount() == 0) {
                loadedFailure(null);
            } else {
                loadedSuccess();
            }
            // Both the success and error paths end the load-more indicator; otherwise it would
            // keep spinning.
            refreshLayout.finishLoadMore();
        });
        // Each types response rebuilds the level list and resets the selection to the placeholder.
        registerSuccess("TAG_TYPE_SUCCESS", TypeResult.class).observe(this, typeResult -> setLevelData(typeResult.getLevels()));
        registerSuccess("TAG_PERSON_SUCCESS", List.class).observe(this, this::setPersonData);
    }

    @Override
    protected void observerErrorData() {
        registerError("TAG_LIST_FAILED", String.class).observe(this, msg -> {
            loadedFailure(msg);
            refreshLayout.finishLoadMore();
        });
    }

}
