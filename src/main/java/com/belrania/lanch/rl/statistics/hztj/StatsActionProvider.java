/*
 * Action-bar item that shows the selected string as its title and opens a list popup of all
 * strings when tapped. setData fills or refills one adapter and its selected index. The action
 * view reads that selection when it is created. Picking a popup row updates the adapter's
 * selection and the title, passes the click to the registered listener, then closes the popup. The
 * popup is built on the first tap and reused after that.
 */
package com.belrania.lanch.rl.statistics.hztj;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.ActionProvider;

import com.belrania.lanch.rl.statistics.R;

import java.util.ArrayList;

/**
 * 右侧菜单
 */
public class StatsActionProvider extends ActionProvider {

    private ListPopupWindow mPopupMenu;
    private MenuItem mMenuItem;
    private MenuAdapter mAdapter;
    private TextView tvTitle;
    private AdapterView.OnItemClickListener mClickListener;

    public StatsActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView(MenuItem forItem) {
        mMenuItem = forItem;
        // The item is expanded as soon as its view is requested, so the custom view is what the
        // menu shows.
        mMenuItem.expandActionView();

        return onCreateActionView();
    }

    @Override
    public View onCreateActionView() {
        View view = View.inflate(getContext(), R.layout.layout_stats_menu_item, null);
        tvTitle = view.findViewById(android.R.id.title);

        // setData may run before or after the view exists; this covers the before case, and
        // setData sets tvTitle itself in the after case.
        if (mAdapter != null) {
            tvTitle.setText(mAdapter.getSelectedItem());
        }

        view.setOnClickListener(v -> {
            // The popup is anchored to the view's parent rather than to the inflated view itself.
            View parent = (View) v.getParent();
            showPopupMenu(parent);
        });

        return view;
    }

    private void showPopupMenu(View view) {
        // Adapter, anchor, offset and listener are set only on this first build, so later taps
        // reuse them and setData changes reach the popup only through the same adapter.
        if (mPopupMenu == null) {
            mPopupMenu = new ListPopupWindow(getContext(), null, R.attr.popupMenuStyle);
            mPopupMenu.setAdapter(mAdapter);
            mPopupMenu.setAnchorView(view);
            // Shifts the popup 40 pixels left of the anchor.
            mPopupMenu.setHorizontalOffset(-40);
            mPopupMenu.setModal(true);
            mPopupMenu.setOnItemClickListener((parent, adapterView, position, id) -> {
                mAdapter.setSelectedPosition(position);
                tvTitle.setText(mAdapter.getItem(position));

                if (StatsActionProvider.this.mClickListener != null) {
                    mClickListener.onItemClick(parent, adapterView, position, id);
                }

                mPopupMenu.dismiss();
            });
        }
        mPopupMenu.show();
    }

    public void setData(ArrayList<String> data, int selected) {
        // Later calls clear and refill the same adapter instead of replacing it, so a popup that
        // already exists shows the new rows.
        if (mAdapter == null) {
            mAdapter = new MenuAdapter(getContext(), R.layout.layout_stats_popup_item, android.R.id.text1, data);
        } else {
            mAdapter.clear();
            mAdapter.addAll(data);
        }
        // selected must be a valid index into data, because getItem is called with it here and
        // when the title is set.
        mAdapter.setSelectedPosition(selected);

        if (tvTitle != null) {
            tvTitle.setText(mAdapter.getItem(selected));
        }
    }

    public String getSelected() {
        // Returns an empty string until setData has run once.
        return mAdapter == null ? "" : mAdapter.getSelectedItem();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mClickListener = listener;
    }

    private static class MenuAdapter extends ArrayAdapter<String> {
        /**
         * Starts on the first row until setSelectedPosition is called.
         */
        private int mSelectedPosition = 0;

        public MenuAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull ArrayList<String> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        void setSelectedPosition(int selectedPosition) {
            mSelectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        String getSelectedItem() {
            return getItem(mSelectedPosition);
        }

        @Override
        public @NonNull View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Only the selected row is marked activated, so a state-based background in the row
            // layout can highlight it; recycled rows are reset on each call.
            view.setActivated(mSelectedPosition == position);

            return view;
        }
    }
}
