/*
 * Shows a searchable list of nearby items of one category, passed in through the fragment
 * arguments, and opens a detail screen when a row is tapped. onCreate reads the category key.
 * onViewCreated reads the item list, sets the toolbar title from NearbyType and hands the list to
 * NearbyRiverAdapter. Items are either NearbyRiverLake objects or string maps, and the adapter
 * reduces both to a map through getValue for binding and filtering. Each change of the search text
 * runs MFilter against the adapter's full source list and submits the matching subset, while taps
 * are detected by a GestureDetector attached as an item touch listener.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyInfo;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyRiverLake;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NearbyInfoListFragment extends Fragment {
    /**
     * Argument key for the category string, matched against NearbyType type keys for the toolbar
     * title and for the label rule in bindValue.
     */
    static final String KEY_TYPE = "type";
    /**
     * Argument key for a Serializable ArrayList whose elements are NearbyRiverLake objects or
     * string maps; any other element kind binds as a blank row and ignores taps.
     */
    static final String KEY_DATA = "data";
    private NearbyRiverAdapter mAdapter;
    private SearchView mSearchView;
    private String mType;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before creation; mType is read here so it is ready when
        // onViewCreated builds the adapter.
        mType = getArguments().getString(KEY_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the fragment already holds a view, it is detached from its old parent and returned
        // again instead of inflating a new one, since a view can have only one parent.
        View contentView = getView();
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_nearby_river, container, false);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked cast: the argument must be the list stored under KEY_DATA.
        ArrayList<Object> data = (ArrayList<Object>) getArguments().getSerializable(KEY_DATA);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // An unknown or missing category gives an empty title, because NearbyType.getName returns
        // an empty string when nothing matches.
        toolbar.setTitle(NearbyType.getName(mType));
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        mSearchView = view.findViewById(R.id.search_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new NearbyRiverAdapter(mType);
        // setData must run before any search, because MFilter reads the source list that the
        // adapter stores here.
        mAdapter.setData(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_rl_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mAdapter);
        GestureDetector gestureDetector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps that do not resolve to an adapter row give a negative position and fall
                // through to the default handler.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    int position = recyclerView.getChildAdapterPosition(child);
                    if (position >= 0) {
                        onItemClick(position);
                        return true;
                    }
                }
                return super.onSingleTapUp(e);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning true when the detector reports a tap makes the RecyclerView intercept
                // that event; other events pass through, so scrolling keeps working.
                return gestureDetector.onTouchEvent(e);
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because filtering already follows every text change;
                // returning true skips the SearchView's default submit handling.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on each keystroke; an emptied field restores the full list.
                mAdapter.search(newText);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops focus from the search field when leaving the screen; the null check covers a pause
        // before onViewCreated has run.
        if (mSearchView != null) mSearchView.clearFocus();
    }

    /**
     * Opens the river or lake detail for NearbyRiverLake rows and the generic detail for map rows,
     * both with this list's category; other item kinds are ignored.
     */
    private void onItemClick(int position) {
        Object obj = mAdapter.getItem(position);
        if (obj instanceof NearbyRiverLake) {
            NearbyInfo.startRiverLakeUI(requireContext(), mType, (NearbyRiverLake) obj);
        } else if (obj instanceof Map) {
            NearbyInfo.startInfoUI(requireContext(), mType, (Map<String, String>) obj);
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////// 附近河泊库列表 /////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////
    static class NearbyRiverViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row holder that looks up the name and label views once per inflated row, so binding
         * avoids repeated findViewById calls.
         */
        TextView tvName;
        TextView tvLabel;

        public NearbyRiverViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * Keeps the unfiltered list in mSourceList and shows either that list or a filtered subset
     * through submitList; mType decides whether rows get an area label.
     */
    public static class NearbyRiverAdapter extends ListAdapter<Object, NearbyRiverViewHolder> {
        private LayoutInflater mInflater;
        private List<Object> mSourceList;
        private String mType;
        private Filter mFilter;

        public NearbyRiverAdapter(String type) {
            // Both callbacks return false, so every submitList treats all rows as removed and
            // reinserted, and each row is rebound even if unchanged.
            super(new DiffUtil.ItemCallback<Object>() {
                @Override
                public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                    return false;
                }

                @Override
                public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                    return false;
                }
            });
            this.mType = type;
            mFilter = new MFilter(this);
        }

        @NonNull
        @Override
        public NearbyRiverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater is created from the first parent's context and reused for later rows.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            return new NearbyRiverViewHolder(mInflater.inflate(R.layout.list_nearby_river_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NearbyRiverViewHolder holder, int position) {
            Map<String, String> map = getValue(getItem(position));
            bindValue(map, holder);
        }

        /**
         * Reduces any item to a string map. A NearbyRiverLake gives its group map, or its vector
         * map when the group is null or empty. A map item is used as is. Anything else gives an
         * empty map, which binds as a blank name with a hidden label and never matches a search.
         */
        Map<String, String> getValue(Object obj) {
            if (obj instanceof NearbyRiverLake) {
                NearbyRiverLake item = (NearbyRiverLake) obj;
                Map<String, String> group = item.getGroup();
                return group == null || group.isEmpty() ? item.getVector(): group;
            } else if (obj instanceof Map) {
                return (Map<String, String>) obj;
            } else {
                return Collections.emptyMap();
            }
        }

        public void setData(List<Object> data) {
            // This list is the filter's source; only the reference is kept, and later filtered
            // lists are submitted without replacing it.
            this.mSourceList = data;
            submitList(this.mSourceList);
        }

        public void search(String s) {
            mFilter.filter(s);
        }

        /**
         * Called from MFilter.publishResults on the main thread; it changes only what is shown,
         * not mSourceList.
         */
        private void setFilterList(List<Object> data) {
            submitList(data);
        }

        private void bindValue(Map<String, String> map, NearbyRiverViewHolder holder) {
            holder.tvName.setText(map.get("name"));
            StringBuilder builder = new StringBuilder();
            // For the hlszmb and hd categories the label stays empty. Otherwise it joins the
            // non-empty sszs, ssxq and ssxz values with no separator, so "A", empty and "C" give
            // "AC".
            boolean hlszmb_or_hd = NearbyType.TYPE_HLSZMB.getType().equals(mType) || NearbyType.TYPE_HD.getType().equals(mType);
            if (!hlszmb_or_hd) {
                String sszs = map.get("sszs");
                String ssxq = map.get("ssxq");
                String ssxz = map.get("ssxz");
                if (!TextUtils.isEmpty(sszs)) builder.append(sszs);
                if (!TextUtils.isEmpty(ssxq)) builder.append(ssxq);
                if (!TextUtils.isEmpty(ssxz)) builder.append(ssxz);
            }
            holder.tvLabel.setText(builder);
            // An empty label is set to GONE so the row collapses to the name alone.
            holder.tvLabel.setVisibility(TextUtils.isEmpty(builder) ? View.GONE : View.VISIBLE);
        }

        /**
         * Overridden to make getItem public, so the fragment can read the tapped item.
         */
        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

    }

    /**
     * Filters the adapter's source list by name; android.widget.Filter runs performFiltering on a
     * worker thread and publishResults on the main thread.
     */
    private static class MFilter extends Filter {
        private NearbyRiverAdapter mAdapter;

        MFilter(NearbyRiverAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full source list itself, not a copy.
            if (TextUtils.isEmpty(constraint)) {
                results.values = mAdapter.mSourceList;
                return results;
            }

            List<Object> sourceList = mAdapter.mSourceList;
            List<Object> filterList = new ArrayList<>();
            // A row is kept when its name contains the query as a case-sensitive substring, so
            // query "ab" keeps "xabz" but not "XABZ"; rows with an empty name are always dropped.
            for (Object o : sourceList) {
                Map<String, String> map = mAdapter.getValue(o);
                String s = map.get("name");
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains(constraint)) {
                        filterList.add(o);
                    }
                }
            }
            results.values = filterList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mAdapter.setFilterList((List<Object>) results.values);
        }
    }

}
