/*
 * Fills in the hooks of the shared create-issue form for a public report: it inflates its own
 * layout, binds the single-choice type widget and the two reporter fields, and hands the submit
 * button to the base form's onSubmit. The base form reads the type list and the level from the
 * overrides here. onSave then sends the collected data with the reporter's name and phone through
 * the view model and shows the outcome in a dialog.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.module.issue.IssueLevel;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeYnstView;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众举报: the issue form for users who are not logged in. Nothing is kept on the device; the
 * photos go to the file host and the report with the reporter's name and phone to the public
 * report API.
 */
public class PublicReportFragment extends CreateIssueBaseFragment {

    private ChoiceIssueTypeYnstView mChoiceIssueTypeView;
    private EditText mEditUserName;
    private EditText mEditUserPhone;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_public_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mChoiceIssueTypeView = view.findViewById(R.id.choice_type);
        mEditUserName = view.findViewById(R.id.edit_user_name);
        mEditUserPhone = view.findViewById(R.id.edit_user_phone);
        TextView btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> onSubmit());
    }

    @Override
    protected List<QuestionType> getIssueTypes() {
        // The widget exists only after onViewCreated, so before that, or with nothing chosen, an
        // empty list is returned.
        IllegalProblem selected = mChoiceIssueTypeView == null ? null : mChoiceIssueTypeView.getSelected();
        List<QuestionType> types = new ArrayList<>();
        if (selected != null) {
            // The class name carries the numeric type id, so a selection with class name "12"
            // becomes one QuestionType with id 12; a non-numeric class name makes parseLong throw
            // NumberFormatException.
            types.add(new QuestionType(Long.parseLong(selected.getClassName()), selected.getName()));
        }
        return types;
    }

    @Override
    protected IssueLevel getIssueLevel() {
        // Public reports carry no level, so null is handed back to the base form.
        return null;
    }

    @Override
    protected void onSave(boolean isNeedHandOver) {
        // When the base form's isCheckNull returns true the save stops here, before the reporter
        // fields are read.
        if (isCheckNull()) {
            return;
        }
        // Both values are trimmed, so input of only spaces counts as empty below.
        String name = mEditUserName.getText().toString().trim();
        String phone = mEditUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            ToastHelper.showLongToast(getContext(), getString(R.string.inspect_public_report_user_empty));
            return;
        }
        showLoading(true);
        // The result arrives as LiveData observed with this fragment as lifecycle owner, so the
        // loading state is cleared and a dialog shown only while the fragment is active.
        mViewModel.submitIssueQZJB(getData(), name, phone).observe(this, resource -> {
            showLoading(false);
            if (resource.isSuccess()) {
                showAlertDialog(getString(R.string.inspect_public_report_success));
            } else {
                // The server's message is shown when it has one; a null or empty message falls
                // back to the generic failure text.
                showAlertDialog(TextUtils.isEmpty(resource.getMessage())
                        ? getString(R.string.inspect_issue_submit_failed) : resource.getMessage());
            }
        });
    }
}
