/*
 * Keyword place search shown over LocationChoiceActivity, paged through LocationViewModel. Each
 * text change restarts at page 1, and scrolling to the end loads the next page. Results are
 * appended, or replace the list on page 1. Picking a result passes its coordinates to the host
 * activity and pops this fragment off the back stack. The view and its listeners are created once
 * and reused if the fragment's view is rebuilt.
 */
package com.belrania.lanch.im.business.location.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.LatLonPoint;
import com.belrania.lanch.common.helper.KeyboardHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.MultipleStatusView;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.location.adapter.LocationAdapter;

/**
 * @func 位置搜索页面
 */
public class LocationSearchFragment extends Fragment {
    private static final String KEY_CITY_CODE = "cityCode";

    private SearchView searchView;

    /**
     * Latest search text; query() treats empty or null as "no search".
     */
    private String mQueryText;
    /**
     * Guards the one-time view setup, because onCreateView may hand back the cached mContentView
     * again.
     */
    private boolean isViewCreated;

    private View mContentView;
    private WrapperRecyclerView recyclerView;
    private LocationAdapter mAdapter;
    /**
     * Starts at 0 and is only meaningful after the first text change sets it to 1; load-more then
     * increments it (1 → 2 → 3…).
     */
    private int pageNum = 0;
    private LocationViewModel mLocationViewModel;
    private String mCityCode;
    private MultipleStatusView statusView;

    public static LocationSearchFragment newInstance(String cityCode) {
        Bundle args = new Bundle();
        args.putString(KEY_CITY_CODE, cityCode);
        LocationSearchFragment fragment = new LocationSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; a null city code is mapped to "" when querying.
        mCityCode = getArguments().getString(KEY_CITY_CODE);
        mLocationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the inflated view after a back-stack return, so list contents and listeners
        // survive.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_im_location_search, container, false);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!isViewCreated) {
            isViewCreated = true;
            recyclerView = view.findViewById(R.id.recycler_view);
            statusView = view.findViewById(R.id.status_view);
            searchView = view.findViewById(R.id.search_view);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mQueryText = newText;
                    // Every edit restarts paging, so query() will clear the adapter before showing
                    // results.
                    pageNum = 1;
                    query();
                    return false;
                }
            });

            // Focus and the keyboard open immediately; onPause hides the keyboard again.
            searchView.requestFocus();
            KeyboardHelper.showKeyboard(getActivity());

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new LocationAdapter(getContext(), null);
            recyclerView.setAdapter(mAdapter);

            // Tapping the content area outside the list closes the search.
            mContentView.setOnClickListener(v -> getFragmentManager().popBackStack());

            recyclerView.setOnItemClickListener((adapter, position, viewType) -> {
                // The host must be LocationChoiceActivity, or the cast fails.
                LatLonPoint latLonPoint = mAdapter.getItem(position).getLatLonPoint();
                ((LocationChoiceActivity) getActivity()).setPoiItem(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                getFragmentManager().popBackStack();
            });

            recyclerView.setOnLoadingMoreListener(() -> {
                // Requests the following page; the observer in query() appends it.
                pageNum++;
                query();
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getActivity());
    }

    /**
     * The full-page loader is shown only for a fresh search; during load-more the list's own
     * footer indicator is used instead.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (!recyclerView.isLoadingMore()) {
                statusView.showLoading(true);
            }
        } else {
            recyclerView.setLoadingMore(false);
            statusView.showLoading(false);
        }
    }

    private void query() {
        // Re-enabled on every query because an earlier empty page may have turned load-more off.
        recyclerView.setLoadingMoreEnabled(true);
        // Empty text clears and hides everything without contacting the search service.
        if (TextUtils.isEmpty(mQueryText)) {
            mAdapter.clear();
            recyclerView.setVisibility(View.INVISIBLE);
            statusView.hide();
            return;
        }
        // A new search drops old results so page 1 replaces rather than appends.
        if (pageNum == 1) {
            mAdapter.clear();
        }
        showProgress(true);
        // Each call returns a new LiveData, so this observer receives only this request's result.
        mLocationViewModel.searchLocation(mQueryText, mCityCode == null ? "" : mCityCode, pageNum).observe(this, result -> {
            showProgress(false);
            recyclerView.setVisibility(View.VISIBLE);
            // Load-more path: appending an empty or null page turns off further loading.
            if (pageNum > 1) {
                mAdapter.addAll(result);
                if (ArrayUtil.isEmpty(result)) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
            } else {
                mAdapter.setData(result);
                // An empty first page shows the empty state; the list stays visible behind it.
                if (mAdapter.getItemCount() == 0) {
                    statusView.showEmpty(true);
                }
            }
        });
    }
}
