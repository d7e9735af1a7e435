/*
 * Decides which river and river chief the inspection uses and reports the result to
 * OnSelectorRiverListener. In onCreate, the count of the account's rivers chooses the path. With
 * none, it reports null. With exactly one, it reports the stored RiverHelper info, or opens the
 * shared river selector if none is stored. With more, it opens that selector. Every path clears
 * the user-visible hint, and onStart then hides the dialog window. Each result is delivered 500ms
 * later through mHandler, followed by a dismiss. Picking a row in the dialog's own list pairs that
 * river with the current user as chief.
 */
package com.belrania.lanch.inspect.module.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.helper.RiverHelper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import java.util.List;

/**
 * @Description 选择河道 河长
 */
public class SelectorRiverDialog extends DialogFragment {
    /**
     * Holds the delayed result callbacks; they are removed in onDetach so none run after the
     * dialog leaves its host.
     */
    private Handler mHandler = new Handler();
    private RiverAdapter mAdapter;
    private WrapperRecyclerView recyclerView;
    private OnSelectorRiverListener mOnSelectorRiverListener;
    private View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener is picked up automatically;
        // setOnSelectorRiverListener replaces it if called later.
        if (getParentFragment() instanceof OnSelectorRiverListener) {
            mOnSelectorRiverListener = (OnSelectorRiverListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Lonh_Widget_SelectorRiver);
        // With the one-river case, the stored selection is used rather than that river itself.
        mAdapter = new RiverAdapter(getContext(), Share.getAccountManager().getRivers(null));
        int count = mAdapter.getItemCount();
        if (count == 0) {
            onSelected(null);
        } else if (count == 1) {
            RiverHelper.RiverInfo riverInfo = RiverHelper.getRiverInfo();
            if (riverInfo == null) {
                showSelectorAll();
            } else {
                onSelected(riverInfo);
            }
        } else {
            showSelectorAll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every decision path in onCreate clears this hint first, so the window is hidden while
        // the result or the external selector is pending.
        if (!getUserVisibleHint()) {
            getDialog().hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_inspect_selector_river, container, false);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The selected position is set before getSelectedRiver is read, so the river is in range
        // here.
        recyclerView.setOnItemClickListener((adapter, position, viewType) -> {
            mAdapter.setSelectedPosition(position);
            RiverLake riverLake = mAdapter.getSelectedRiver();
            AccountUser user = Share.getAccountManager().getCurrentUser();
            RiverHelper.RiverInfo riverInfo = new RiverHelper.RiverInfo();
            // The current account user becomes the chief, using their gps id unchanged. The
            // external selector path instead turns a gps id of 0 into null.
            riverInfo.hzId = user.getGpsId();
            riverInfo.hzName = user.getName();
            riverInfo.riverId = riverLake.getId();
            riverInfo.riverName = riverLake.getName();
            onSelected(riverInfo);
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void showSelectorAll() {
        setUserVisibleHint(false);
        // A null river or leader in the callback leaves the matching RiverInfo fields at their
        // defaults; a RiverInfo object is still reported.
        Share.selectRiverLake(getContext(), "", "", 1, (riverLake, riverLeader) -> {
            RiverHelper.RiverInfo riverInfo = new RiverHelper.RiverInfo();
            if (riverLake != null) {
                riverInfo.riverId = riverLake.getId();
                riverInfo.riverName = riverLake.getName();
            }
            if (riverLeader != null) {
                // A gps id of 0 means no chief id, so it becomes null; 42 becomes "42".
                riverInfo.hzId = riverLeader.getGpsId() == 0 ? null : String.valueOf(riverLeader.getGpsId());
                riverInfo.hzName = riverLeader.getName();
            }
            onSelected(riverInfo);
        });
    }

    private void onSelected(RiverHelper.RiverInfo riverInfo) {
        setUserVisibleHint(false);
        // The result is reported first and the dialog is dismissed after, both in one posted task.
        // dismissAllowingStateLoss tolerates running after the host has saved its state.
        mHandler.postDelayed(() -> {
            if (mOnSelectorRiverListener != null) {
                mOnSelectorRiverListener.onSelectedRiver(riverInfo);
            }
            dismissAllowingStateLoss();
        }, 500);
    }

    public void setOnSelectorRiverListener(OnSelectorRiverListener onSelectorRiverListener) {
        mOnSelectorRiverListener = onSelectorRiverListener;
    }

    private static class RiverViewHolder extends BaseViewHolder {
        private CheckedTextView ctvRiver;

        public RiverViewHolder(View itemView) {
            super(itemView);
            ctvRiver = itemView.findViewById(R.id.ctv_river);
            // The row shows as checked at once on tap; the next bind resets it from
            // mSelectedPosition.
            ctvRiver.setOnClickListener(v -> ctvRiver.setChecked(true));
        }
    }

    private static class RiverAdapter extends BaseRecyclerAdapter<RiverLake, RiverViewHolder> {

        /**
         * -1 means no row is selected yet.
         */
        private int mSelectedPosition = -1;

        public RiverAdapter(Context context, List<? extends RiverLake> data) {
            super(context, data);
        }

        public void setSelectedPosition(int position) {
            int prevPosition = mSelectedPosition;
            mSelectedPosition = position;

            // Both the old and new rows are rebound so that only one row shows as checked. Moving
            // from row 0 to row 2 refreshes rows 0 and 2.
            if (prevPosition >= 0) {
                notifyItemChanged(prevPosition);
            }

            notifyItemChanged(position);
        }

        public RiverLake getSelectedRiver() {
            // Returns null for -1 or a position past the end of the current data.
            if (mSelectedPosition < 0 || mSelectedPosition >= getItemCount()) {
                return null;
            }

            return getItem(mSelectedPosition);
        }

        @Override
        public RiverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflate(R.layout.list_inspect_selector_river_item, parent);
            return new RiverViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RiverViewHolder holder, int position) {
            RiverLake item = getItem(position);
            holder.ctvRiver.setText(item.getName());

            // Each bind sets the check state explicitly, so recycled rows do not keep a stale
            // check.
            boolean isChecked = mSelectedPosition == position;
            holder.ctvRiver.setChecked(isChecked);
        }
    }

    public interface OnSelectorRiverListener {
        /**
         * 选择完成后回调
         *
         * @param riverInfo
         */
        void onSelectedRiver(RiverHelper.RiverInfo riverInfo);
    }
}
