/*
 * Shows nearby results for a location and radius as ViewPager pages of up to six groups, with a
 * horizontal RecyclerView of dots as page indicator, and adds matching markers to the parent
 * fragment's map. onLoadData stores a changed location or distance and, if the fragment is
 * resumed, calls loadData, which clears pages and markers and asks the view model for results. The
 * success observer fills the pager, returns to page 0 and requests map points. The error observer
 * clears the pager and shows the message. The fragment is added under the tag nearby and is hidden
 * and shown rather than removed, and show accepts at most one call per second.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.pictrue.adapter.NearbyAdapter;
import com.belrania.rl.ynst.guard.module.pictrue.adapter.NearbyDistanceAdapter;
import com.belrania.rl.ynst.guard.module.pictrue.lifecycel.NearbyViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NearbyFragment extends LonHLifecycleFragment<NearbyViewModel> {

    private static final String TAG_NEAR = "near";
    /**
     * Argument key for the last location, so the location survives recreation through the fragment
     * arguments.
     */
    private static final String KEY_LOCATION = "location";
    private NearbyPageAdapter mAdapter;
    private TextView tvEmpty;
    private ViewPager pagerView;
    private RecyclerView indicatorView;
    /**
     * Radius passed to findNearby; it stays 0 until onLoadData sets it.
     */
    private int mCurDistance;
    private WgsLocation mLocation;
    /**
     * Time in milliseconds of the last accepted show call, used for the one-second guard.
     */
    private long mShowTime;

    /**
     * Reuses the instance registered under the tag nearby, the tag show adds with, so repeated
     * calls do not create a second fragment.
     */
    public static NearbyFragment newInstance(FragmentManager manager) {
        NearbyFragment nearbyFragment = (NearbyFragment) manager.findFragmentByTag("nearby");
        return nearbyFragment == null ? new NearbyFragment() : nearbyFragment;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        // On success the pager is refilled and reset to the first page without animation, then map
        // points are requested for the new data. The message built from
        // NearbyDistanceAdapter.getDistance appears only if the data produced no pages.
        registerSuccess("tag_nearby_success", LinkedHashMap.class).observe(this, linkedHashMap -> {
            loadedSuccess();
            mAdapter.setData(linkedHashMap);
            pagerView.setCurrentItem(0, false);
            showPoint();
            showEmpty(TextUtils.concat("周边范围：", NearbyDistanceAdapter.getDistance(mCurDistance), "内没有数据！"));
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("tag_nearby_fail", String.class).observe(this, s -> {
            loadedSuccess();
            // Clearing the data first makes the page count 0, so showEmpty shows the error text
            // (if it is non-empty) and hides the indicator.
            mAdapter.setData(null);
            showEmpty(s);
        });
    }

    private void showEmpty(CharSequence message) {
        // The decision rests on the adapter's page count, so data must be set before this is
        // called. An empty map gives 0 pages and shows the message, while a null or empty message
        // hides the text entirely.
        if (mAdapter.getCount() == 0) {
            tvEmpty.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            tvEmpty.setText(message);
            indicatorView.setVisibility(View.GONE);
        } else {
            tvEmpty.setText(null);
            tvEmpty.setVisibility(View.GONE);
            indicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the location that onLoadData wrote into the arguments, so a recreated
            // fragment can reload in onActivityCreated.
            mLocation = getArguments().getParcelable(KEY_LOCATION);
        }
        // Created once per fragment instance and attached to each new pager in onViewCreated.
        mAdapter = new NearbyPageAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerView = view.findViewById(R.id.pager_view);
        tvEmpty = view.findViewById(R.id.tv_empty);
        indicatorView = view.findViewById(R.id.indicator_view);

        pagerView.setAdapter(mAdapter);
        indicatorView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // IndicatorAdapter registers on the pager's adapter only if one is already set, so the
        // pager adapter must be assigned before this line.
        indicatorView.setAdapter(new IndicatorAdapter(pagerView));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only when a location is known, either restored from the arguments or stored by
        // onLoadData while the fragment was not resumed.
        if (mLocation != null) {
            loadData();
        }
        // Points produced by getMapDotGroup in showPoint arrive here and are added to the parent's
        // map.
        viewModel.getPointLiveData().observe(getViewLifecycleOwner(), data -> {
            getMap().addMarker(data);
        });
    }

    private void showPoint() {
        // Groups the current data using the map's eye distance at the moment the data arrives.
        viewModel.getMapDotGroup(mAdapter.getData(), getMap().getEyeDistance());
    }

    public boolean isShow() {
        // Counts as shown when the fragment is added or resumed and not hidden; show opens with
        // the same test.
        return (isAdded() || isResumed())
                && !isHidden();
    }

    public void hide() {
        // Hides rather than removes, so the instance stays added and a later show takes the
        // isHidden branch. The commit is synchronous and is allowed after state has been saved.
        FragmentManager manager = getParentFragmentManager();
        if (manager != null) {
            manager.beginTransaction()
                    .setReorderingAllowed(true)
                    .hide(this)
                    .commitNowAllowingStateLoss();
        }
    }

    public boolean show(FragmentManager manager) {
        // Returns false if already added and visible; a hidden instance that is still added is
        // shown again by the isHidden branch below.
        if ((isAdded() || isResumed()) && !isHidden()) return false;
        // Ignores calls within one second of the last accepted one. For example, a show at 10000
        // ms followed by one at 10600 ms returns false the second time. mShowTime starts at 0, so
        // the first call passes.
        long time = System.currentTimeMillis();
        if ((time - mShowTime) < 1000L) return false;
        mShowTime = time;
        FragmentTransaction transaction = manager.beginTransaction()
                .setReorderingAllowed(true);
        if (isHidden()) {
            transaction.show(this);
        } else {
            // First display adds the fragment into lv_root under the tag nearby, which newInstance
            // looks up.
            transaction.add(R.id.lv_root, this, "nearby");
        }
        transaction.commitNowAllowingStateLoss();
        return true;
    }

    /**
     * Fixed radius choices in ascending order, built fresh on each call.
     */
    static List<Integer> getScope() {
        List<Integer> scope = new ArrayList<>();
        scope.add(500);
        scope.add(1000);
        scope.add(5000);
        scope.add(10000);
        return scope;
    }

    void onLoadData(int distance, WgsLocation location) {
        // Reloads only when no location is stored yet, the distance differs, or the longitude or
        // latitude differs under exact double comparison.
        if (mLocation == null || mCurDistance != distance
                || mLocation.getLongitude() != location.getLongitude()
                || mLocation.getLatitude() != location.getLatitude()) {
            mCurDistance = distance;
            mLocation = location;
            // The location is also written into the arguments so onCreate can restore it after
            // recreation.
            if (getArguments() == null) {
                setArguments(new Bundle());
            }
            getArguments().putParcelable(KEY_LOCATION, location);
            // When the fragment is not resumed, nothing is requested here; the stored location is
            // used if onActivityCreated runs later.
            if (isResumed()) {
                loadData();
            }
        }
    }

    private void loadData() {
        // Pages, markers and the empty text are cleared before the request so old results are not
        // shown while it runs. showEmpty(null) hides the text because the count is now 0.
        startLoading();
        mAdapter.setData(null);
        if (getMap() != null) {
            getMap().addMarker(null);
        }
        showEmpty(null);
        viewModel.findNearby(TAG_NEAR,mLocation.getLongitude(), mLocation.getLatitude(), mCurDistance);
    }

    private MapBuilder getMap() {
        // The parent is cast to OnePictrueFragment, so this fragment must be hosted there. The
        // result is null when there is no parent or no evEarth.
        OnePictrueFragment fragment = (OnePictrueFragment) getParentFragment();
        return fragment == null || fragment.evEarth == null ? null : fragment.evEarth.map();
    }

    /**
     * Splits the ordered map into pages of PAGE_SIZE keys, each page a three-column grid of
     * groups.
     */
    private static class NearbyPageAdapter extends PagerAdapter {
        private LinkedHashMap<String, ArrayList<Object>> mData;
        private static final int PAGE_SIZE = 6;

        public void setData(LinkedHashMap<String, ArrayList<Object>> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public LinkedHashMap<String, ArrayList<Object>> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            // Page count is the key count divided by six, rounded up. For example, 13 keys give
            // ceil(2.17) = 3 pages.
            return mData == null || mData.isEmpty() ? 0 : (int) Math.ceil(mData.size() / (float) PAGE_SIZE);
        }

        @NonNull
        @Override
        public RecyclerView instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            RecyclerView rvRoot = new RecyclerView(context);
            NearbyAdapter nearbyAdapter = new NearbyAdapter(context);
            rvRoot.setAdapter(nearbyAdapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rl_divider));
            rvRoot.setLayoutManager(new GridLayoutManager(context, 3));
            rvRoot.addItemDecoration(dividerItemDecoration);
            // A click opens the list activity with the type and item list of the clicked entry in
            // this page's own adapter.
            rvRoot.addOnItemTouchListener(new ItemClickListener(context) {
                @Override
                public void onItemClick(int position) {
                    NearbyInfoListActivity.start(context, nearbyAdapter.getType(position), nearbyAdapter.getItem(position));
                }
            });
            container.addView(rvRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Copies keys from startIndex up to endIndex in insertion order. For example, position
            // 2 with 13 keys covers only index 12, giving one group.
            LinkedHashMap<String, ArrayList<Object>> currentData = new LinkedHashMap<>();
            int count = mData.size();
            int startIndex = position * PAGE_SIZE;
            int endIndex = Math.min(count, startIndex + PAGE_SIZE);
            List<String> keys = new ArrayList<>(mData.keySet());
            for (int i = startIndex; i < endIndex; i++) {
                String key = keys.get(i);
                currentData.put(key, mData.get(key));
            }
            nearbyAdapter.setData(currentData);
            return rvRoot;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
            // setData always refreshes the visible pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == object;
        }

    }

    /**
     * Shows one dot per pager page and activates the dot of the selected page.
     */
    private static class IndicatorAdapter extends RecyclerView.Adapter<IndicatorHolder> {
        private ViewPager mViewPager;
        private int mSelectedPosition = 0;

        IndicatorAdapter(ViewPager viewPager) {
            mViewPager = viewPager;
            // Records the selected page and rebinds all dots so only the new one is activated.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                }
            });

            // Resets the selection to the first dot whenever the pager's data changes. The
            // observer is registered only if the pager already has an adapter.
            if (mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                        mSelectedPosition = 0;
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetChanged();
                        mSelectedPosition = 0;
                    }
                });
            }
        }

        @NonNull
        @Override
        public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IndicatorHolder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull IndicatorHolder holder, int position) {
            holder.itemView.setActivated(mSelectedPosition == position);
        }

        @Override
        public int getItemCount() {
            // Dot count equals the pager adapter's page count, or 0 when no adapter is set.
            return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        }

    }

    private static class IndicatorHolder extends RecyclerView.ViewHolder {

        public IndicatorHolder(@NonNull View itemView) {
            super(itemView);
            // Each dot is a plain View whose look comes from this background and the activated
            // state set in onBindViewHolder.
            itemView.setBackgroundResource(R.drawable.bg_guard_picture_indictor);
        }

    }
}
