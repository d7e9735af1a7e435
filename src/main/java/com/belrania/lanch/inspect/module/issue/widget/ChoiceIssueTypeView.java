/*
 * A selectable list of issue types whose adapter is filled from the account manager's
 * IllegalProblem list when the view is built. Items show their name and are matched by className.
 * The getter overrides only narrow the inherited results to IllegalProblem.
 */
package com.belrania.lanch.inspect.module.issue.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.issue.adapter.SelectedAdapter;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import java.util.List;

/**
 * 问题类型选择列表
 */
public class ChoiceIssueTypeView extends SelectedListView
{
    private ChoiceIssueTypeAdapter mAdapter;

    public ChoiceIssueTypeView(Context context)
    {
        this(context, null);
    }

    public ChoiceIssueTypeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ChoiceIssueTypeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // The adapter starts with no data; setAdapter then calls loadData, which fills it because
        // it is empty.
        mAdapter = new ChoiceIssueTypeAdapter(context, null);
        setAdapter(mAdapter);
    }

    public void setAdapter(ChoiceIssueTypeAdapter adapter)
    {
        super.setAdapter(adapter);
        mAdapter = adapter;

        // Data is not loaded in the layout editor preview.
        if (!isInEditMode())
        {
            loadData();
        }
    }

    @Override
    public List<IllegalProblem> getSelectedList()
    {
        // Calls the inherited generic method with the type argument fixed to IllegalProblem.
        return super.<IllegalProblem>getSelectedList();
    }

    @Override
    public IllegalProblem getSelected()
    {
        return super.getSelected();
    }

    private void loadData()
    {
        // An adapter that already has items keeps them; only an empty one is filled with the
        // account's problems.
        if (mAdapter.getItemCount() > 0){
            return;
        }

        List<IllegalProblem> data = Share.getAccountManager().getProblems();
        mAdapter.setData(data);
    }

    private static class ChoiceIssueTypeAdapter extends SelectedAdapter<IllegalProblem, SelectedAdapter.SelectedViewHolder>
    {
        ChoiceIssueTypeAdapter(Context context, List<? extends IllegalProblem> data)
        {
            super(context, data);
        }

        @NonNull
        @Override
        public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new SelectedViewHolder(inflate(R.layout.list_choice_question_type_item, parent), this);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedViewHolder holder, int position)
        {
            IllegalProblem bean = getItem(position);

            holder.ctvName.setText(bean.getName());
            holder.ctvName.setChecked(isSelected(bean));
        }

        @Override
        public boolean equals(IllegalProblem obj, IllegalProblem other)
        {
            // Matching by className lets a separately built IllegalProblem with className "12"
            // count as the list item with className "12"; two null classNames also count as equal.
            return TextUtils.equals(obj.getClassName(), other.getClassName());
        }
    }
}
