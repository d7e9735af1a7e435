/*
 * Shows the issues the user supervised, in an IssueListView in read-only mode. startLoading leads
 * to requestBusiness, which asks SuperviseRepository for page 1 and keeps the subscription in
 * disposable. The success callback fills the list and the empty view; the error callback shows a
 * toast and the empty view. Only one request is alive at a time, and it is disposed when the
 * screen is destroyed.
 */
package com.belrania.rl.supervise.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.IssueListView;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rl.supervise.R;
import com.belrania.rl.supervise.repository.SuperviseRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 我督查的问题列表，点击进入问题详情（只读）
 */
public class IssueListActivity extends BaseNavigationActivity {

    /**
     * Only page 1 is requested, so this size caps how many issues the screen asks for.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * IssueListView 中只读查看的列表类型
     */
    private static final int VIEW_TYPE_READ_ONLY = 3;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IssueListActivity.class));
    }

    private IssueListView issueListView;
    private View emptyView;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_issue_list);
        setTitle("督查问题");
        issueListView = findViewById(R.id.issue_list_view);
        emptyView = findViewById(R.id.tv_empty);
        // Entering the loading state runs requestBusiness.
        startLoading();
    }

    @Override
    protected void requestBusiness() {
        // Disposes an earlier request before starting another, so two responses never write the
        // list in turn.
        if (disposable != null) disposable.dispose();
        disposable = new SuperviseRepository().getIssueList(1, PAGE_SIZE).subscribe(info -> {
            // Ends the loading state before filling the list; the error path also calls
            // loadedSuccess, so failure shows as a toast and the empty view, not as the base class
            // failure state.
            loadedSuccess();
            // A null response or null data becomes an empty list, which keeps the isEmpty check
            // below working.
            List<IssueDetailInfo.DataBean> data = info == null || info.getData() == null ? new ArrayList<>() : info.getData();
            issueListView.setListData(VIEW_TYPE_READ_ONLY, data);
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }, throwable -> {
            loadedSuccess();
            ToastHelper.showToast(this, "获取督查问题失败");
            emptyView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no late callback touches the views of a destroyed
        // screen.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
