/*
 * Issue-creation fragment with a single issue-type choice and a severity choice; it saves issues
 * through the inherited view model and can hand a submitted issue over through an external
 * assignment screen. Submitting online with a river chosen opens that screen via DTExternalAPI,
 * and its result returns to onActivityResult, which runs the handover on the view model and
 * records the returned event id. When the activity finishes with an event id set, the event detail
 * screen is opened first. For WSZ accounts the river selector is locked, and a type preset by the
 * launch option is shown and locked.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.module.issue.IssueLevel;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueLevelView;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeYnstView;
import com.belrania.lanch.inspect.util.NetworkUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.AssignParam;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import java.util.ArrayList;
import java.util.List;

public class CreateIssueYnstFragment extends CreateIssueBaseFragment {
    public ChoiceIssueTypeYnstView mChoiceIssueTypeView;
    private ChoiceIssueLevelView mChoiceIssueLevelView;
    /**
     * Request code (257) given to the external assignment screen and checked again when its result
     * arrives.
     */
    private static final int REQUEST_HANDOVER_CODE = 0x101;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_issue_ynst, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChoiceIssueTypeView = view.findViewById(R.id.choice_type);
        mChoiceIssueLevelView = view.findViewById(R.id.choice_severity);

        TextView btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setText("提交");
        btnSubmit.setOnClickListener(v -> onSubmit());

        // Severity starts at General.
        mChoiceIssueLevelView.setSelected(IssueLevel.General);

        if (Share.getAccountManager().isWsz()) {
            selectorRiver.setSelectEnable(false);
            mChoiceIssueTypeView.setSelectEnable(mOption.type == null);
            // Rebuilds an IllegalProblem from the preset QuestionType, with its value as the name
            // and its numeric id as the class name string, the reverse of
            // CreateIssueOption.setType.
            if (mOption.type != null) {
                mChoiceIssueTypeView.setSelected(new IllegalProblem(mOption.type.getValue(), String.valueOf(mOption.type.getId())));
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The handover menu item is offered to every role except XCY.
        if (!Share.getAccountManager().isRoleXCY()) {
            menu.add("正式交办").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Matched by title because the item was added without an id.
        if ("正式交办".contentEquals(item.getTitle())) {
            // Handover needs a river; without one only a toast is shown, and the item counts as
            // handled either way.
            if (TextUtils.isEmpty(mData.getRiverId())) {
                ToastHelper.showLongToast(requireContext(), "没有选择所属河湖,不能进行正式交办");
            } else {
                onSubmitAndHandover();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the handover request triggers the view-model call; the
        // "handover_params" string is passed through unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_HANDOVER_CODE) {
            String resultData = data.getStringExtra("handover_params");

            showLoading(true);
            mViewModel.handoverYNSTIssue(mData, resultData).observe(this, resource -> {
                showLoading(false);
                if (resource.isSuccess()) {
                    // Keeping the event id lets finishActivity open the event detail when the
                    // screen closes.
                    mData.setEventId(resource.getData().getEventId());
                    showAlertDialog(getString(R.string.inspect_issue_handover_success));
                } else {
                    showAlertDialog(resource.getMessage());
                }
            });
        }
    }

    @Override
    protected void finishActivity(@Nullable RecorderLocation data) {
        // Opens the detail before the base class finishes, and only when the issue has an event
        // id.
        if (data != null && !TextUtils.isEmpty(data.getEventId())) {
            startDetail(data.getEventId());
        }
        super.finishActivity(data);
    }

    @Override
    protected List<QuestionType> getIssueTypes() {
        IllegalProblem selected = mChoiceIssueTypeView.getSelected();
        List<QuestionType> types = new ArrayList<>();
        if (selected != null) {
            types.add(new QuestionType(Long.parseLong(selected.getClassName()), selected.getName()));
        }
        return types;
    }

    @Override
    protected RecorderLocation getData() {
        RecorderLocation data = super.getData();
        // Each issue built here is tagged with source 1 on top of the base class's data.
        data.setSource(1);
        return data;
    }

    @Override
    protected IssueLevel getIssueLevel() {
        return mChoiceIssueLevelView.getSelected();
    }

    @Override
    protected boolean isCheckNull() {
        // True means the form is incomplete: the base checks run first, then severity, and each
        // failing check shows its own toast.
        if (super.isCheckNull()) {
            return true;
        } else if (getIssueLevel() == null) {
            ToastHelper.showLongToast(getContext(), "请选择严重程度");
            return true;
        }

        return false;
    }

    private void startDetail(String eventId) {
        Intent intent = new Intent();
        intent.setClassName(requireContext(), "com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS");
        intent.putExtra("event_id", eventId);
        intent.putExtra("only_view", false);
        intent.putExtra("from_cc", false);
        requireContext().startActivity(intent);
    }

    private void startHandover() {
        RecorderLocation data = getData();

        AccountUnit unit = InspectHelper.getFirstUnit();
        AssignParam param = new AssignParam();
        param.setId(data.getRemoteId());
        param.setGpsId(Share.getAccountManager().getGpsId());
        param.setRoleCode(Share.getAccountManager().getRoleCode());
        // Sends an empty unit id when the account has no first unit.
        param.setUnitId(unit == null ? "" : String.valueOf(unit.getId()));
        param.setRiverId(data.getRiverId());
        param.setRiverName(data.getRiverName());
        // The same code onActivityResult compares against.
        param.setReqCode(REQUEST_HANDOVER_CODE);
        DTExternalAPI.assignIssue4YNST(this, param);
    }

    @Override
    protected void onSave(boolean submit) {
        // Stops on incomplete input; the check has already shown the reason.
        if (isCheckNull()) {
            return;
        }

        // Submit paths: online with a river goes straight to the handover screen without saving
        // here; online without a river saves and then asks for a river; offline saves and then
        // shows the network error. In the saving paths the dialog is shown once the save returns,
        // whatever its outcome.
        if (submit) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (TextUtils.isEmpty(mData.getRiverId())) {
                    showLoading(true);
                    mViewModel.save(getData()).observe(this, resource ->{
                        showLoading(false);
                        showAlertDialog(getString(R.string.inspect_issue_submit_selector_diver));
                    });
                } else {
                    startHandover();
                }
            } else {
                showLoading(true);
                mViewModel.save(getData()).observe(this, resource -> {
                    showLoading(false);
                    showAlertDialog(getString(R.string.inspect_issue_submit_network_error_msg));
                });
            }
        } else {
            // A plain save without submitting passes the save result to onSubmitSuccess.
            showLoading(true);
            mViewModel.save(getData()).observe(this, resource -> {
                showLoading(false);
                onSubmitSuccess(resource);
            });
        }
    }
}
