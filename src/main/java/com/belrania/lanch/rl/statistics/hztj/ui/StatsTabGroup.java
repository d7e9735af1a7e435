/*
 * Keeps a single selection across a set of existing tab views. Each StatsTab binds the summary,
 * value and unit text views inside its view, tags the view with itself and selects itself on
 * click. Selecting a tab deselects the previous one, records the new one and notifies the
 * listener, which fires only if it was set before the selection.
 */
package com.belrania.lanch.rl.statistics.hztj.ui;

import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.rl.statistics.R;

import java.util.ArrayList;
import java.util.List;

public class StatsTabGroup {
    List<StatsTab> tabs = new ArrayList<>();

    private OnSelectedListener mListener;
    private StatsTab mSelectedTab;

    public StatsTabGroup() {

    }

    public StatsTab add(View view, String summary, boolean selected) {
        StatsTab tab = new StatsTab(view, summary, selected);
        tabs.add(tab);
        return tab;
    }

    /**
     * mSelectedTab is null until some tab is selected, so call this only after that.
     */
    public int getSelectedId() {
        return mSelectedTab.getId();
    }

    public StatsTab getSelectedTab() {
        return mSelectedTab;
    }

    public void setSelectedTab(StatsTab tab) {
        // Selection goes through the view's click listener, so this has the same effect as a tap.
        tab.itemView.performClick();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(StatsTab tab);
    }

    public class StatsTab {
        public View itemView;
        public TextView tvSummary;
        public TextView tvValue;
        public TextView tvUnit;
        public boolean isSelected;
        public String label;

        StatsTab(View item, String summary, boolean selected) {
            item.setTag(this);
            this.label = summary;
            this.itemView = item;
            tvValue = item.findViewById(R.id.tv_value);
            tvSummary = item.findViewById(R.id.tv_summary);
            tvUnit = item.findViewById(R.id.tv_unit);
            tvSummary.setText(summary);
            item.setActivated(selected);
            item.setOnClickListener(v -> {
                setSelected(true);
            });
            // A tab created with selected true becomes the group's selection at once. With false
            // it is only deactivated.
            setSelected(selected);
        }

        public int getId() {
            return itemView.getId();
        }

        public void setSelected(boolean selected) {
            // Reselecting the current tab deactivates and then reactivates it, and the listener is
            // notified again.
            if (selected) {
                if (mSelectedTab != null) {
                    mSelectedTab.setSelected(false);
                }
                itemView.setActivated(true);

                mSelectedTab = this;

                if (mListener != null) {
                    mListener.onSelected(this);
                }
            } else {
                itemView.setActivated(false);
            }
            this.isSelected = selected;
        }

        public void setVisible(boolean visible) {
            itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setEnable(boolean enable) {
            itemView.setEnabled(enable);
        }
    }
}
