package com.belrania.lanch.inspect.module.issue.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.databinding.FragmentQuestionTypeBinding;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题分类: the issue types of the account as a multi-choice list inside the create-issue form.
 * When the form edits an issue, its stored types start selected.
 */
public class QuestionTypeFragment extends Fragment {

    private FragmentQuestionTypeBinding mBinding;
    /**
     * Set once the parent's stored types have been applied, so a later resume doesn't overwrite
     * the user's changes.
     */
    private boolean mSelectionRestored;
    /**
     * Kept apart from the view so a call made before onCreateView still takes effect there.
     */
    private boolean mSelectEnable = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_question_type, container, false);
        mBinding.rvTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvTypeList.setSelectedEnable(mSelectEnable);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The form loads the issue after the views exist, so its types are taken over once it has
        // them.
        if (!mSelectionRestored && getParentFragment() instanceof CreateIssueBaseFragment) {
            CreateIssueBaseFragment parent = (CreateIssueBaseFragment) getParentFragment();
            // With no issue loaded or no stored types, nothing is marked done and the next resume
            // tries again.
            if (parent.mData != null && !ArrayUtil.isEmpty(parent.mData.getTypes())) {
                setData(parent.mData.getTypes());
                mSelectionRestored = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setData does nothing and getData returns an empty list.
        mBinding = null;
    }

    /**
     * A fixed type (given by the caller) can't be changed.
     */
    public void setSelectEnable(boolean enable) {
        mSelectEnable = enable;
        if (mBinding != null) {
            mBinding.rvTypeList.setSelectedEnable(enable);
        }
    }

    public void setData(List<QuestionType> types) {
        // Calls made before the view exists are dropped, not queued.
        if (mBinding == null) {
            return;
        }
        List<IllegalProblem> problems = new ArrayList<>();
        if (!ArrayUtil.isEmpty(types)) {
            for (QuestionType type : types) {
                // The id travels as its decimal string (12 becomes "12"), and getData parses it
                // back.
                problems.add(new IllegalProblem(type.getValue(), String.valueOf(type.getId())));
            }
        }
        // Replaces the whole selection; an empty list clears it.
        mBinding.rvTypeList.setSelectedList(problems);
    }

    /**
     * The selected types; empty when nothing is selected or the view is gone.
     */
    public List<QuestionType> getData() {
        List<QuestionType> result = new ArrayList<>();
        if (mBinding == null) {
            return result;
        }
        List<IllegalProblem> selected = mBinding.rvTypeList.getSelectedList();
        if (!ArrayUtil.isEmpty(selected)) {
            for (IllegalProblem problem : selected) {
                // The class name must be a number, or Long.parseLong throws.
                result.add(new QuestionType(Long.parseLong(problem.getClassName()), problem.getName()));
            }
        }
        return result;
    }
}
