/*
 * Shows a bottom sheet that lists recorded issue locations. The list is held in mRecorders, which
 * setData refills at any time and which the adapter reads directly. Tapping a row opens that
 * issue. Records without a remote id open in the local issue editor for a result, and records with
 * a remote id open the external issue detail page.
 */
package com.belrania.lanch.inspect.module.main.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.module.main.adapter.SearchRecorderAdapter;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图浮层问题列表
 */

public class QuestionsMenuDialog extends BottomSheetDialogFragment {

    private static final int REQUEST_ISSUE_DETAIL_CODE = 0x001;
    private View mContentView;
    private RecyclerView recyclerView;
    private SearchRecorderAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so setData changes show up after
     * notifyDataSetChanged without handing over a new list.
     */
    private List<RecorderLocation> mRecorders = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Lonh_AppTheme_QuestionMenu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The content view is inflated once and reused when the dialog view is recreated.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.dialog_qustions_menu, container, false);
            recyclerView = mContentView.findViewById(R.id.recycler_view);

        }
        // A reused view may still be attached to its old container, and it must be removed from
        // there before it can be returned and added again.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here and not in setData, so data set before this point is shown
        // once the list is attached.
        mAdapter = new SearchRecorderAdapter(getContext(), mRecorders);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener((view, position) -> {
            // The position indexes mRecorders, the same list the adapter shows.
            RecorderLocation recorderLocation = mRecorders.get(position);
            showIssueDetail(recorderLocation);
        });
    }

    public void setData(List<RecorderLocation> recorderLocations) {
        mRecorders.clear();
        mRecorders.addAll(recorderLocations);

        // Before onActivityCreated there is no adapter; the data is stored and shown once the
        // adapter is built.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示问题详情
     *
     * @param recorderLocation
     */
    private void showIssueDetail(RecorderLocation recorderLocation) {
        if (recorderLocation == null)
            return;
        // An empty remote id marks a record that exists only locally. It opens for editing by
        // local id, and the result comes back under REQUEST_ISSUE_DETAIL_CODE.
        if (TextUtils.isEmpty(recorderLocation.getRemoteId())) {
            CreateIssueOption.from(this)
                    .setId(recorderLocation.getId())
                    .setEdit(true)
                    .forResult(REQUEST_ISSUE_DETAIL_CODE);
        } else {
            // The cruiser flag from InspectHelper is passed along so the detail page knows the
            // user's role.
            DTExternalAPI.showIssueDetailPage(getContext(), recorderLocation.getRemoteId(), InspectHelper.isCruiser());
        }
    }
}
