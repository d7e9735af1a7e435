/*
 * Shows one mission's progress report history in a RecyclerView and opens a report's attached
 * files. setMissionId has to be called before the first onResume, which fetches the history for
 * missionId through MissionDataPresenter. onMissionReportHistoryGet then fills the inner adapter
 * or shows the empty view. Rows that carry an attachment id show an attached view. Clicking it
 * runs onClick, which asks MissionAttachedPresenter for the files and sends them in a local
 * ACTION_GOTO_ATTACHED_LIST broadcast.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionProgressDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReminderInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.presenter.MissionAttachedPresenter;
import com.belrania.lanch.rl.biz.mission.presenter.MissionDataPresenter;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionDetailListener;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionFileListener;
import com.belrania.lanch.rl.biz.mission.ui.widget.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

public class FragmentProgress extends BaseMissionFragment implements IMissionDetailListener, View.OnClickListener {
    /**
     * Mission whose history is loaded on resume and whose attachments are fetched on click.
     */
    private String missionId;

    private MissionDataPresenter dataPresenter;

    /**
     * Created in onViewCreated; it holds the latest report list.
     */
    private MyAdapter adapter;

    /**
     * Saved in onViewCreated and used by the adapter's onCreateViewHolder, so rows can only be
     * created after the view exists.
     */
    private LayoutInflater inflater;

    /**
     * Makes the history load once per fragment instance; later onResume calls do nothing.
     */
    private boolean mInited;

    private boolean fromMe;

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setFromMe(boolean fromMe) {
        this.fromMe = fromMe;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_mission_progress;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The presenter gets this fragment as its listener, so results arrive in
        // onMissionReportHistoryGet or onError.
        dataPresenter = new MissionDataPresenter(getLifecycle(), this);
    }

    @Override
    public void onShow() {
        super.onShow();

        // Sets the title again on each show, in case another fragment changed the toolbar title.
        setTitle(R.string.toolbar_title_progress);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Enables the options-menu callbacks, so onPrepareOptionsMenu below runs for this
        // fragment.
        setHasOptionsMenu(true);

        setTitle(R.string.toolbar_title_progress);

        inflater = getLayoutInflater();

        initEmptyView(view);

        mContentView = view.findViewById(R.id.progress_list_view);
        adapter = new MyAdapter();
        mContentView.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Hides the first menu item when one exists; the size check keeps getItem(0) from being
        // called on an empty menu.
        if (menu.size() > 0) {
            menu.getItem(0).setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!mInited) {
            // The dialog opened here is closed by onMissionReportHistoryGet or onError.
            showProgressDialog();
            mInited = true;
            dataPresenter.getMissionReportHistory(missionId);
        }
    }

    @Override
    public void onMissionReportHistoryGet(List<MissionProgressDetailInfo> reportInfoList) {
        dismissProgressDialog();

        // A null or empty list shows the empty view. Otherwise the adapter's list is replaced and
        // every row is redrawn through notifyDataSetChanged.
        if (reportInfoList == null || reportInfoList.isEmpty()) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
            adapter.setData(reportInfoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        dismissProgressDialog();

        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Required by IMissionDetailListener; this fragment uses only the report-history callback.
     */
    @Override
    public void onMissionDataGet(TargetMissionDetailInfo mission) {
    }

    @Override
    public void onMissionLastRemindGet(MissionReminderInfo remindInfo) {
    }

    @Override
    public void onMissionRemindSuccess() {
    }

    @Override
    public void onClick(View v) {
        // Only the attached view is handled. Its tag is the attachment id set in onBindViewHolder.
        if(v.getId() == R.id.attached_view){
            String tag = (String) v.getTag();

            BizLogger.debug(TAG, "tag is " + tag);

            showProgressDialog();

            // A new MissionAttachedPresenter, tied to this fragment's lifecycle, is built for each
            // click. Both callbacks close the dialog opened just above.
            new MissionAttachedPresenter(getLifecycle()).getMissionAttachedData(missionId, tag, new IMissionFileListener() {
                @Override
                public void onAttachedGet(ArrayList<BaseAttachedInfo> fileList) {
                    dismissProgressDialog();

                    // A non-empty list goes out as a parcelable extra in a local broadcast for
                    // whatever handles ACTION_GOTO_ATTACHED_LIST. A null or empty list shows a
                    // fixed failure toast.
                    if (fileList != null && fileList.size() > 0) {
                        Intent intent = new Intent("ACTION_GOTO_ATTACHED_LIST");
                        intent.putParcelableArrayListExtra("attached_file", fileList);
                        lbm.sendBroadcast(intent);
                    } else {
                        Toast.makeText(getContext(), "附件获取失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(BaseBizErrorInfo error) {
                    dismissProgressDialog();
                    Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * Stays null until the first result, and getItemCount reports 0 while it is null.
         */
        private List<MissionProgressDetailInfo> data;

        public void setData(List<MissionProgressDetailInfo> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_progress_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            MissionProgressDetailInfo report = data.get(position);
            
            holder.depView.setText(report.getGroupnm());
            holder.userView.setText(report.getGpsnm());
            // The same percentage feeds the text and the circular view; a value of 45 shows "45%"
            // and a 45 percent arc.
            holder.progressView.setText(report.getPrgpercent() + "%");

            holder.progressImageView.setPercent(report.getPrgpercent());
            holder.descView.setText(report.getPrgdesc());
            holder.timeView.setText(report.getSystm());

            String fileid = report.getFilesattid();
            
            // A null or empty attachment id hides the view. Both branches set visibility, so a
            // recycled row cannot keep the previous row's state. A hidden view keeps any old tag
            // and listener, but it cannot be clicked.
            if(TextUtils.isEmpty(fileid)){
                holder.attachedView.setVisibility(View.GONE);
            }else{
                holder.attachedView.setVisibility(View.VISIBLE);
                holder.attachedView.setTag(fileid);
                // Routes the click to the fragment's onClick, which reads the id from the tag.
                holder.attachedView.setOnClickListener(FragmentProgress.this::onClick);
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Looks up each child view once per inflated row, so onBindViewHolder only sets values.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView depView;
            private TextView userView;
            private TextView progressView;
            private CircleProgressView progressImageView;
            private TextView descView;
            private View attachedView;
            private TextView timeView;

            public MyViewHolder(View itemView) {
                super(itemView);

                depView = itemView.findViewById(R.id.mission_dep_name);
                userView = itemView.findViewById(R.id.mission_user_name);
                progressView = itemView.findViewById(R.id.progress_tv);
                progressImageView  =itemView.findViewById(R.id.progress_iv);
                descView = itemView.findViewById(R.id.mission_desc);
                attachedView = itemView.findViewById(R.id.attached_view);
                timeView = itemView.findViewById(R.id.report_time_tv);
            }
        }
    }

}
