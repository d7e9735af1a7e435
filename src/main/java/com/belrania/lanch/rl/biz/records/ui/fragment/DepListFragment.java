/*
 * Shows a checkable list of departments and hands the checked ones back to the calling activity.
 * On the first resume the fragment shows a progress dialog and asks DepsListPresenter for the
 * list, using the account's ad code and the "river_id" intent extra. The presenter answers through
 * onDataGetSuccess or onError. The inner adapter holds rows that mix section headers with
 * department items, and it keeps selectedOnes in step with each row's selected flag, seeding it
 * from the "selected_deps" intent extra. Tapping the done view given to setMenuDone returns
 * selectedOnes under that same key and finishes the activity.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;
import com.belrania.lanch.rl.biz.records.presenter.DepsListPresenter;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IDepsListViewListener;
import com.belrania.lanch.rl.share.Share;

import java.util.ArrayList;
import java.util.List;

public class DepListFragment extends RecordsBaseFragment implements IDepsListViewListener {

    private DepsListPresenter presenter;

    private MyAdapter adapter;
    private TextView menuDone;

    /**
     * menuDone must be set before any row is tapped, because the adapter's click handler recolours
     * it. The listener reads adapter when the tap happens, so the adapter only has to exist by
     * then.
     */
    public void setMenuDone(TextView menuDone) {
        this.menuDone = menuDone;
        this.menuDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the tap is ignored and the activity stays open, so a result
                // is set only when at least one department is picked.
                if (adapter.selectedOnes.size() > 0) {
                    Intent intent = new Intent();
                    // This uses the same key that onDataGetSuccess reads the preselection from.
                    intent.putExtra("selected_deps", adapter.selectedOnes);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The presenter reports back to this fragment, and it has to exist before onResume calls
        // getDepList.
        presenter = new DepsListPresenter(getLifecycle(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_deps_chooser;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mInited limits loading to the first resume, so later resumes keep the current list and
        // the user's checks.
        if (!mInited) {
            mInited = true;
            showProgressDialog();

            String riverId = getActivity().getIntent().getStringExtra("river_id");
            presenter.getDepList(Share.getAccountManager().getAdCode(), riverId);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        mContentView = view.findViewById(R.id.dep_list_view);
        adapter = new MyAdapter();
        mContentView.setAdapter(adapter);
        mContentView.setLayoutManager(new LinearLayoutManager(getContext()));
        initEmptyView(view);
    }

    @Override
    public void onDataGetSuccess(List<AdaptedOneLevelItemInfo> data) {
        dismissProgressDialog();
        // A null or empty list leaves the adapter untouched and only shows the empty view.
        if (data != null && !data.isEmpty()) {
            adapter.setData(data);
            // This must run after setData, because initSelectedOnes matches against the adapter's
            // data; with data still null nothing would be marked.
            ArrayList<DepsInfo.ItemInfo> selectedDeps = getActivity().getIntent().getParcelableArrayListExtra("selected_deps");
            if (selectedDeps != null) adapter.initSelectedOnes(selectedDeps);
            // setData only swaps the list reference, so a full refresh is needed to draw the new
            // rows and checks.
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView(true);
        }
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        // An error only closes the dialog and toasts. mInited is already true, so a later resume
        // does not retry.
        dismissProgressDialog();
        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * The adapter also acts as the click listener for rows and checkboxes. Each row model carries
     * its own selected flag, which binding reads, and selectedOnes holds the ItemInfo objects of
     * the checked rows.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> implements View.OnClickListener {

        private List<AdaptedOneLevelItemInfo> data;
        /**
         * This is the left indent in pixels for item dividers, read once from the margin_15
         * dimension.
         */
        private int dividerLeftMargin;
        private ArrayList<DepsInfo.ItemInfo> selectedOnes;

        public MyAdapter() {
            selectedOnes = new ArrayList<>();
            dividerLeftMargin = getResources().getDimensionPixelSize(R.dimen.margin_15);
        }

        public void setData(List<AdaptedOneLevelItemInfo> data) {
            this.data = data;
        }

        /**
         * A non-header row matches a passed entry when the group ids are equal and non-null, or
         * when its gps id is positive and equal. For example, a row with a null groupid and gpsID
         * 7 matches a passed entry with gpsID 7. The row's own ItemInfo, not the passed one, is
         * added, so a later remove(originData) in onClick finds that same object.
         */
        private void initSelectedOnes(ArrayList<DepsInfo.ItemInfo> selectedDeps) {
            if (data != null) {
                for (AdaptedOneLevelItemInfo realData : data) {
                    if (realData.isSectionHead()) continue;
                    DepsInfo.ItemInfo itemInfo = (DepsInfo.ItemInfo) realData.getOriginData();
                    String groupID = itemInfo.getGroupid();
                    int gpsID = itemInfo.getGpsID();
                    if (selectedDeps != null && selectedDeps.size() > 0) {
                        for (DepsInfo.ItemInfo selected : selectedDeps) {
                            if ((groupID != null && groupID.equals(selected.getGroupid())) || (gpsID > 0 && gpsID == selected.getGpsID())) {
                                realData.setSelected(true);
                                selectedOnes.add(itemInfo);
                                // break adds a row at most once, even when several passed entries
                                // match it.
                                break;
                            }
                        }
                    }
                }
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated against the parent without attaching, so the item root's layout params
            // from XML are applied.
            View view = getLayoutInflater().inflate(R.layout.layout_dep_selector_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            AdaptedOneLevelItemInfo realData = data.get(position);

            boolean isHead = realData.isSectionHead();
            int leftMargin = 0;
            if (isHead) {
                holder.normalView.setVisibility(View.GONE);
                holder.sectionHeaderView.setVisibility(View.VISIBLE);
                // Header rows carry a String as their origin data, while item rows carry a
                // DepsInfo.ItemInfo.
                holder.headerNameView.setText((String) realData.getOriginData());
            } else {
                DepsInfo.ItemInfo depInfo = (DepsInfo.ItemInfo) realData.getOriginData();
                holder.normalView.setVisibility(View.VISIBLE);
                holder.sectionHeaderView.setVisibility(View.GONE);
                // An htype of 2 shows the name with the adcd name in parentheses, for example
                // "A(B)"; any other htype shows the group name.
                if (depInfo.getHtype() == 2) {
                    holder.nameView.setText(depInfo.getName() + "(" + depInfo.getAdcdName() + ")");
                } else {
                    holder.nameView.setText(depInfo.getGroupname());
                }

                // Holders are recycled, so the check state is always reset from the model rather
                // than left from a previous row.
                holder.checkBox.setChecked(realData.isSelected());
                // Tagging both the checkbox and the row lets onClick reach the same model
                // whichever of them was tapped.
                holder.checkBox.setTag(realData);

                holder.normalView.setTag(realData);
                holder.normalView.setOnClickListener(this);
                holder.checkBox.setOnClickListener(this);

                // No indent for the divider of the last item and before a section header
                leftMargin = dividerLeftMargin;
                // Short-circuiting skips the position + 1 lookup on the last index. With 5 rows,
                // position 4 gets 0, and position 2 gets 0 when row 3 is a header.
                if (position == getItemCount() - 1
                        || data.get(position + 1).isSectionHead()) {
                    leftMargin = 0;
                }
            }

            // Header rows keep a margin of 0, so a recycled holder never carries an item's indent
            // into a header.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.dividerView.getLayoutParams();
            lp.leftMargin = leftMargin;
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof AdaptedOneLevelItemInfo) {
                AdaptedOneLevelItemInfo realData = (AdaptedOneLevelItemInfo) tag;
                // The new state comes from the model rather than the checkbox, because a tapped
                // CheckBox has already toggled itself; this keeps the two in agreement.
                boolean newSelected = !realData.isSelected();
                // findViewById checks the view itself first, so this finds the checkbox whether v
                // is the checkbox or the row that contains it.
                CheckBox checkBox = v.findViewById(R.id.selector_view_single);
                checkBox.setChecked(newSelected);
                realData.setSelected(newSelected);
                DepsInfo.ItemInfo originData = (DepsInfo.ItemInfo) realData.getOriginData();
                if (newSelected) {
                    selectedOnes.add(originData);
                } else {
                    selectedOnes.remove(originData);
                }
            }
            // The done text uses the describe colour while nothing is checked and the normal
            // colour otherwise.
            if (ArrayUtil.isListEmpty(selectedOnes)) {
                menuDone.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_text_describe));
            } else {
                menuDone.setTextColor(BizUtils.getColorFromStyle(getActivity(), R.attr.attr_rl_color_text_normal));
            }
        }

        /**
         * Each holder holds both the header and the item subviews; onBindViewHolder shows one and
         * hides the other for each row.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            View normalView, sectionHeaderView;
            View dividerView;
            TextView headerNameView;
            TextView nameView;
            CheckBox checkBox;

            public MyViewHolder(@NonNull View view) {
                super(view);
                nameView = view.findViewById(R.id.name_view);
                headerNameView = view.findViewById(R.id.header_text_view);
                sectionHeaderView = view.findViewById(R.id.section_header);
                normalView = view.findViewById(R.id.normal_item);
                dividerView = view.findViewById(R.id.view_divider);
                checkBox = view.findViewById(R.id.selector_view_single);
            }
        }
    }
}
