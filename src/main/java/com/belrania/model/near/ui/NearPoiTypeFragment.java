/*
 * Shows the nearby point categories as pages of a ViewPager, with six categories per page in a
 * three-column grid and a row of dots beneath that marks the current page. setData replaces the
 * category map, and PoisPageAdapter slices that map per page; tapping a grid cell opens
 * NearPoiListActivity for that category. IndicatorAdapter listens to page changes and to the pager
 * adapter's data changes to size and highlight the dots. showEmpty and hideEmpty toggle the empty
 * text and the dot row depending on whether any page exists.
 */
package com.belrania.model.near.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrania.model.near.R;
import com.belrania.model.near.adapter.NearPoiTypeAdapter;
import com.belrania.model.near.model.NearPoint;
import com.belrania.model.near.util.DividerItemDecoration;
import com.belrania.model.near.util.ItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NearPoiTypeFragment extends Fragment {

    private ViewPager viewPager;
    private RecyclerView indicatorView;
    private PoisPageAdapter mPoisPageAdapter;
    private TextView tvEmpty;

    public NearPoiTypeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager adapter is created before the view, so setData can be called ahead of
        // onViewCreated; the map is kept and shown once the pager attaches.
        mPoisPageAdapter = new PoisPageAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view the fragment already holds instead of inflating a new one.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_near_poi_type, container, false);
        }
        return getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.pager_view);
        indicatorView = view.findViewById(R.id.indicator_view);
        tvEmpty = view.findViewById(R.id.tv_empty);

        // The pager adapter must be set before IndicatorAdapter is built, because its constructor
        // registers a data observer only on an adapter that is already attached.
        viewPager.setAdapter(mPoisPageAdapter);

        indicatorView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        indicatorView.setAdapter(new IndicatorAdapter(viewPager));
    }

    /**
     * Swaps the whole map and jumps to the first page without animation; before the view exists,
     * only the data is stored.
     */
    public void setData(LinkedHashMap<String, ArrayList<NearPoint>> poisMap) {
        mPoisPageAdapter.setData(poisMap);
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }

    }

    public void hideEmpty() {
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the view to exist, because tvEmpty and indicatorView are used without a null check.
     * With no pages, the given text shows (hidden when the text is empty) and the dots hide. With
     * any page, the text is cleared and the dots show.
     */
    public void showEmpty(CharSequence text) {
        final int count = mPoisPageAdapter.getCount();
        if (count == 0) {
            tvEmpty.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            tvEmpty.setText(text);
            indicatorView.setVisibility(View.GONE);
        } else {
            tvEmpty.setText(null);
            tvEmpty.setVisibility(View.GONE);
            indicatorView.setVisibility(View.VISIBLE);
        }
    }

    private static class PoisPageAdapter extends PagerAdapter {

        /**
         * Number of categories per page; with three grid columns, a full page has two rows.
         */
        private static final int PAGE_SIZE = 6;
        /**
         * The map's insertion order sets both the page order and the order of categories within
         * each page.
         */
        private LinkedHashMap<String, ArrayList<NearPoint>> mData;

        PoisPageAdapter() {

        }

        public void setData(LinkedHashMap<String, ArrayList<NearPoint>> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public LinkedHashMap<String, ArrayList<NearPoint>> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            if (mData == null || mData.isEmpty()) {
                return 0;
            }
            final float size = mData.size();
            // Pages = ceil(categories / 6). For example, 13 categories gives 13/6 ≈ 2.17, so 3
            // pages, and the last page holds one category.
            return (int) Math.ceil(size / PAGE_SIZE);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object returned by instantiateItem is the RecyclerView itself, so an
            // identity comparison matches it.
            return view == object;
        }

        @NonNull
        @Override
        public RecyclerView instantiateItem(@NonNull ViewGroup container, int position) {
            final Context context = container.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            NearPoiTypeAdapter adapter = new NearPoiTypeAdapter();
            recyclerView.setAdapter(adapter);
            DividerItemDecoration decoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rl_divider));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(decoration);
            recyclerView.addOnItemTouchListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The click position indexes this page's adapter, which was given only this
                    // page's slice of categories through setData.
                    NearPoiListActivity.start(context, adapter.getItem(position), adapter.getType(position));
                }
            });
            container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final int dataSize = mData.size();
            final int start = position * PAGE_SIZE;
            // Slice bounds: for 13 categories, page 2 runs from index 12 to min(13, 18) = 13, so
            // it takes only the last key.
            final int end = Math.min(dataSize, position * PAGE_SIZE + PAGE_SIZE);
            LinkedHashMap<String, ArrayList<NearPoint>> map = new LinkedHashMap<>();
            // The keys are copied into a list so they can be reached by index in map order.
            final List<String> keyList = new ArrayList<>(mData.keySet());
            for (int i = start; i < end; i++) {
                String type = keyList.get(i);
                ArrayList<NearPoint> poiList = mData.get(type);
                map.put(type, poiList);
            }
            adapter.setData(map);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page after
            // notifyDataSetChanged, so new data replaces the old pages.
            return POSITION_NONE;
        }
    }

    /**
     * One dot per pager page; the dot whose position equals mSelectedPosition is marked activated.
     */
    private static class IndicatorAdapter extends RecyclerView.Adapter<IndicatorHolder> {
        private ViewPager mViewPager;
        private int mSelectedPosition = 0;

        IndicatorAdapter(ViewPager viewPager) {
            this.mViewPager = viewPager;
            this.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // A page swipe moves the highlight and rebinds every dot.
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            if (mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        // A data change recomputes the dot count and resets the highlight to the
                        // first page, matching setData's jump to page 0.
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
            // The dot count follows the pager adapter's page count, and is zero when there is no
            // pager or no adapter.
            return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        }
    }

    private static class IndicatorHolder extends RecyclerView.ViewHolder {
        public IndicatorHolder(@NonNull View itemView) {
            super(itemView);
            // Each dot's background is this drawable; setActivated in onBindViewHolder switches
            // its state.
            itemView.setBackgroundResource(R.drawable.sl_near_pois_indictor);
        }
    }

}
