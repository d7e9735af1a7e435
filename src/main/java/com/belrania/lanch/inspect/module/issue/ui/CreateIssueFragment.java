/*
 * Issue form for internal inspectors, made of a question-type child fragment and a finish button
 * whose role depends on whether the user is a cruiser. Cruisers submit directly, while others save
 * and hand over, and for them the options menu offers a plain save. Handover runs in two steps:
 * the handover path of onSave opens the target picker through the host activity, and the picker's
 * result, forwarded by CreateIssueBaseActivity, builds an IssueHandoverParam from the account and
 * the issue data and sends it through the view model. Without network or without a river, the
 * issue is only saved and a message is shown.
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

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.module.issue.IssueLevel;
import com.belrania.lanch.inspect.util.NetworkUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部巡查员
 */
public class CreateIssueFragment extends CreateIssueBaseFragment implements View.OnClickListener {

    public QuestionTypeFragment mSelectorType;

    private TextView btnFinish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the existing view when there is one instead of inflating a new layout.
        return getView() == null ?
                inflater.inflate(R.layout.fragment_create_issue, container, false)
                : getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSelectorType = (QuestionTypeFragment) getChildFragmentManager().findFragmentById(R.id.fragment_type);
        btnFinish = view.findViewById(R.id.btn_finish);
        // Label and action follow the role: cruisers report, others hand over.
        btnFinish.setText(InspectHelper.isCruiser() ? R.string.inspect_report_issue : R.string.inspect_btn_handover);
        btnFinish.setOnClickListener((v) -> {
            if (!InspectHelper.isCruiser()) {
                onSubmitAndHandover();
            } else {
                onSubmit();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only non-cruisers get the menu, whose save item submits without handover.
        if (!InspectHelper.isCruiser()) {
            inflater.inflate(R.menu.menu_create_issue, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            onSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the child reference, so getIssueTypes returns null after detach.
        mSelectorType = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed handover-picker result that carries data; other codes,
        // cancellations and null data do nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == CreateIssueBaseActivity.REQUEST_SELECT_HANDOVER_CODE) {
            if (data != null) {
                ArrayList targets = data.getParcelableArrayListExtra("targets");
                // Combines the signed-in account's GPS id and current role with the chosen targets
                // and the issue's river and hz fields.
                IssueHandoverParam param = new IssueHandoverParam();
                AccountManager accountManager = Share.getAccountManager();
                param.setGpsId(accountManager.getGpsId());
                param.setRoleCode(accountManager.getCurrentRole().getRoleCode());
                param.setTargetInfos(targets);
                param.setRiverId(mData.getRiverId());
                param.setRiverName(mData.getRiverName());

                param.setHzName(mData.getHzName());
                param.setHzId(mData.getHzId());

                showLoading(true);
                // Loading ends when the view-model result arrives; success shows the fixed
                // handover message, and failure shows the result's own message.
                mViewModel.handoverIssue(mData, param).observe(this, (res) -> {
                    showLoading(false);
                    if (res.isSuccess()) {
                        showAlertDialog(getString(R.string.inspect_issue_handover_success));
                    } else {
                        showAlertDialog(res.getMessage());
                    }
                });
            }
        }
    }

    @Override
    protected List<QuestionType> getIssueTypes() {
        // Types come from the child selector and are null once it is gone.
        return mSelectorType == null ? null : mSelectorType.getData();
    }

    @Override
    protected IssueLevel getIssueLevel() {
        // This form sets no issue level.
        return null;
    }

    @Override
    protected void onSave(boolean isHandover) {
        // Stops without saving when isCheckNull reports true.
        if (isCheckNull()) {
            return;
        }
        if (isHandover) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // Without a river id the picker is not opened; the issue is saved and a message is
                // shown in its place.
                if (TextUtils.isEmpty(mData.getRiverId())) {
                    showLoading(true);
                    mViewModel.save(getData()).observe(this, (res) -> {
                        showLoading(false);
                        showAlertDialog(getString(R.string.inspect_issue_submit_selector_diver));
                    });
                } else {
                    // Started with the activity as host, so the result reaches
                    // CreateIssueBaseActivity, which forwards it to onActivityResult here.
                    DTExternalAPI.selectHandoverTarget(getActivity(), CreateIssueBaseActivity.REQUEST_SELECT_HANDOVER_CODE,
                            mData.getRiverId(), mData.getHzId()
                    );
                }
            } else {
                // An offline handover falls back to saving and shows the network error message.
                showLoading(true);
                mViewModel.save(getData()).observe(this, (res) -> {
                    showLoading(false);
                    showAlertDialog(getString(R.string.inspect_issue_submit_network_error_msg));
                });
            }
        } else {
            // A plain save passes the view-model result to onSubmitSuccess.
            showLoading(true);
            mViewModel.save(getData()).observe(this, (res) -> {
                showLoading(false);
                onSubmitSuccess(res);
            });
        }
    }
}
