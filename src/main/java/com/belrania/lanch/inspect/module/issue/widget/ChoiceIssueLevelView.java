/*
 * A vertical layout that inflates a list view and fills it with every IssueLevel constant in a
 * three-column grid with horizontal dividers. The public methods only forward selection, enabled
 * state and the listener to that list, so they need the constructor to have found it.
 */
package com.belrania.lanch.inspect.module.issue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.issue.IssueLevel;
import com.belrania.lanch.inspect.module.issue.adapter.SelectedAdapter;

import java.util.Arrays;
import java.util.List;

public class ChoiceIssueLevelView extends LinearLayout
{
    @Keep
    private SelectedListView listView;

    public ChoiceIssueLevelView(Context context)
    {
        // Both shorter constructors chain down to the three-argument one, with null attributes and
        // style 0.
        this(context, null);
    }

    public ChoiceIssueLevelView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ChoiceIssueLevelView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // The layout is attached directly to this view, so its list becomes a child of this
        // LinearLayout.
        inflate(context, R.layout.view_choice_issue_level, this);

        setOrientation(LinearLayout.VERTICAL);

        // The view must exist in that layout or later
        // calls throw.
        listView = findViewById(R.id.rv_choice_level);

        // In the layout editor preview, only the inflated layout is shown, without an adapter,
        // divider or layout manager.
        if (!isInEditMode())
        {
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            // The items are all IssueLevel constants, in the order values() returns them.
            listView.setAdapter(new Adapter(context, Arrays.asList(IssueLevel.values())));
            // The divider's drawable is replaced before the decoration is added to the list.
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_choice_issue_type_h));
            listView.addItemDecoration(decoration);
            listView.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    public void setSelected(IssueLevel type)
    {
        listView.setSelected(type);
    }

    public IssueLevel getSelected()
    {
        return listView.getSelected();
    }

    public void setSelectedEnable(boolean enable)
    {
        listView.setSelectedEnable(enable);
    }

    public void setOnItemSelectedListener(SelectedListView.OnItemSelectedListener<IssueLevel> onItemSelectedListener)
    {
        listView.setOnItemSelectedListener(onItemSelectedListener);
    }

    private static class Adapter extends SelectedAdapter<IssueLevel, SelectedAdapter.SelectedViewHolder>
    {
        public Adapter(Context context, List<? extends IssueLevel> data)
        {
            super(context, data);
        }

        @NonNull
        @Override
        public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new SelectedViewHolder(inflate(R.layout.list_choice_issue_level_item, parent), this);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedViewHolder holder, int position)
        {
            IssueLevel bean = getItem(position);
            // Each cell shows the level's getValue() text and is checked when the adapter reports
            // it selected.
            holder.ctvName.setText(bean.getValue());
            holder.ctvName.setChecked(isSelected(bean));
        }

        @Override
        public boolean equals(IssueLevel obj, IssueLevel other)
        {
            // Two levels are treated as the same item when their getKey() values are equal under
            // ==, not by enum identity.
            return obj.getKey() == other.getKey();
        }
    }

}
