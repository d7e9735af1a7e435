/*
 * Shows one report item passed in by the caller. It fills read-only fields, a status badge and an
 * attachment list parsed from one delimited string. A button asks the view model for the item's
 * approval flow. The reply comes back through a success observer under the same event tag, which
 * ends the loading state and either opens a popup anchored to the content view or shows a toast.
 */
package com.belrania.rl.ninelake.supervise.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.ReportItemEntity;
import com.belrania.rl.ninelake.supervise.lifecycle.SuperviseViewMode;
import com.belrania.rl.ninelake.supervise.ui.adapter.ReportHistoryAdapter;
import com.belrania.rl.ninelake.supervise.ui.widgets.ApprovalListWindow;
import com.belrania.rl.ninelake.supervise.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends BaseLifecycleNavigationActivity<SuperviseViewMode> {
    private ApprovalListWindow listWindow;

    private View contentView;

    /**
     * The entity travels as the "detail_item" extra and onCreate reads it back as a Parcelable
     * with the same key, so the two keys must stay identical.
     */
    public static void showDetail(Context context, ReportItemEntity entity) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra("detail_item", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        setTitle("上报详情");
        // The popup and its anchor view are created here, before any request can be sent, because
        // the approval observer uses both.
        listWindow = new ApprovalListWindow(this);
        contentView = findViewById(R.id.content);

        // updateView reads fields from this entity straight away, so the screen expects to be
        // opened through showDetail with a non-null item.
        ReportItemEntity itemEntity = getIntent().getParcelableExtra("detail_item");
        updateView(itemEntity);

    }

    /**
     * Receives the list requested by the approval button. Both sides use EVENT_TAG_APPROVAL_LIST
     * to match the reply to the request. loadedSuccess ends the loading state that the click
     * handler started with startLoading. An empty result shows a toast instead of the popup.
     */
    @Override
    protected void observerSuccessData() {
        //审核流程
        registerSuccess(EVENT_TAG_APPROVAL_LIST, List.class).observe(this, data -> {
            loadedSuccess();
            if (ArrayUtil.isEmpty(data)) {
                ToastHelper.showShortToast(this, "没有审核数据");
            } else {
                listWindow.show(contentView, data);
            }
        });
    }

    /**
     * Nothing is fetched when the screen opens; the approval list is requested only when the
     * button is tapped.
     */
    @Override
    protected void requestBusiness() {

    }

    private void updateView(ReportItemEntity entity) {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDate = findViewById(R.id.tv_date);
        TextView tvPercent = findViewById(R.id.tv_percent);
        TextView tvIfDone = findViewById(R.id.tv_if_done);
        TextView tvIfVerify = findViewById(R.id.tv_if_verify);
        TextView tvProgressDesc = findViewById(R.id.tv_progress_desc);
        TextView tvState = findViewById(R.id.tv_state);

        tvDate.setText(entity.getSystm());
        tvTitle.setText(ReportHistoryAdapter.genTitle(entity));
        tvPercent.setText(entity.getPrgpercent() + "%");
        // Zero maps to the "no" label and any other value maps to "yes"; the acceptance flag on
        // the next line follows the same rule.
        tvIfDone.setText(entity.getComintime() == 0 ? "否" : "是");
        tvIfVerify.setText(entity.getAccectcancel() == 0 ? "否" : "是");
        tvProgressDesc.setText(entity.getPrgdesc());
        int approvalflag = entity.getApprovalflag();
        String stateStr;
        int bgRes;
        // The three reject constants share one badge and label, and the three approval constants
        // share another. Any other flag value, including unknown ones, falls to the not-reviewed
        // badge.
        switch (approvalflag) {
            case Constant.APPROVEL_STATE_REJECT_3:
            case Constant.APPROVEL_STATE_REJECT_2:
            case Constant.APPROVEL_STATE_REJECT_1:
                bgRes = R.drawable.bg_approval_reject_1;
                stateStr = "已驳回";
                break;
            case Constant.APPROVEL_STATE_OK_1:
            case Constant.APPROVEL_STATE_OK_2:
            case Constant.APPROVEL_STATE_OK_3:
                bgRes = R.drawable.bg_approval_ok_1;
                stateStr = "已审核";
                break;
            default:
                bgRes = R.drawable.bg_approval_not_1;
                stateStr = "未审核";
        }
        tvState.setText(stateStr);
        tvState.setTextColor(Color.WHITE);
        if (bgRes > 0) {
            tvState.setBackgroundResource(bgRes);
        }

        String filesattid = entity.getFilesattid();


        // The attachment container keeps its layout-defined visibility unless at least one entry
        // below is built.
        if (!TextUtils.isEmpty(filesattid)) {
            AttachedListView attachListView = findViewById(R.id.attach_list_view);
            attachListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // entries separated by '^', each entry is "fileId|extension|fullName"
            String[] attachList = filesattid.split("\\^");
            List<BaseAttachedInfo> infos = new ArrayList<>();
            for (String attachInfo : attachList) {
                if (TextUtils.isEmpty(attachInfo)) {
                    continue;
                }
                // For example "abc|pdf|plan.pdf" yields file id abc, the address
                // BizUtils.getOssUrl builds from abc, extension ".pdf" and full name plan.pdf.
                String[] info = attachInfo.split("\\|");
                BaseAttachedInfo attachedInfo = null;
                try {
                    attachedInfo = new BaseAttachedInfo();
                    attachedInfo.setFileId(info[0]);
                    attachedInfo.setFilladdress(BizUtils.getOssUrl(info[0]));
                    attachedInfo.setAttextension("." + info[1]);
                    attachedInfo.setFullname(info[2]);
                } catch (Exception e) {

                }
                if (attachedInfo != null) {
                    infos.add(attachedInfo);
                }
            }
            // The container is revealed and filled only when at least one attachment was built.
            if (!infos.isEmpty()) {
                findViewById(R.id.attach_container).setVisibility(View.VISIBLE);
                attachListView.setData(infos);
            }
        }
        // Each tap shows loading and requests the approval flow for this report by its ttid and
        // remark; the result is delivered to observerSuccessData.
        findViewById(R.id.btn_show_approval_list).setOnClickListener(v -> {
            startLoading();
            viewModel.getApprovalList(EVENT_TAG_APPROVAL_LIST, entity.getId().getTtid(), entity.getRemark());
        });

    }

    /**
     * Tag that ties the view-model request to its success observer.
     */
    private static final String EVENT_TAG_APPROVAL_LIST = "EVENT_TAG_APPROVAL_LIST";

}
