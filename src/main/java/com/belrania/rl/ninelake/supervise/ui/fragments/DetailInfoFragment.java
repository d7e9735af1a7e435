/*
 * Shows the detail of one supervision item. The factory stores the item id and a report count in
 * the arguments, initContentLayout starts loading and asks the view model for that item under
 * EVENT_TAG_DETAIL, and the success observer fills the views. The report count on screen comes
 * from the arguments, not from the loaded entity.
 */
package com.belrania.rl.ninelake.supervise.ui.fragments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.SupervisionItemEntity;
import com.belrania.rl.ninelake.supervise.lifecycle.SuperviseViewMode;
import com.belrania.rl.ninelake.supervise.ui.adapter.MainListAdapter;

public class DetailInfoFragment extends BaseLifecycleFragment<SuperviseViewMode> {

    private static final String EVENT_TAG_DETAIL = "EVENT_TAG_DETAIL";

    /**
     * id is the key sent to getItemDetail; num is written over the loaded entity's report count
     * before display, so it must be the value the caller wants shown.
     */
    public static Fragment createInstance( String id, int num){
        Fragment f = new DetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putInt("report_count", num);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_supervise_detail;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        String id = getArguments().getString("item_id");
        startLoading();
        viewModel.getItemDetail(EVENT_TAG_DETAIL, id);
    }

    @Override
    protected void requestBusiness() {

    }

    private void updateView(SupervisionItemEntity entity){
        TextView tvPercent = findViewById(R.id.tv_percent);
        TextView tvCount = findViewById(R.id.tv_count);
        TextView tvDate = findViewById(R.id.tv_date);
        TextView tvState = findViewById(R.id.tv_state);
        TextView tvIssue = findViewById(R.id.tv_issue);
        TextView tvHhName = findViewById(R.id.tv_hh_name);
        TextView tvTargetUnit = findViewById(R.id.tv_target_unit);
        TextView tvType = findViewById(R.id.tv_type);
        TextView tvDepSource = findViewById(R.id.ty_dep_source);
        TextView tvTarget = findViewById(R.id.tv_target);
        TextView tvWays = findViewById(R.id.tv_ways);
        // 体征数据
        tvPercent.setText(entity.getPrgpercent() + "%");
        tvCount.setText(String.valueOf(entity.getReportnum()));
        tvDate.setText(entity.getFollowdt());
        // The state label comes from the same helper the list rows use, so a given tteffecttype
        // looks the same in the list and here.
        MainListAdapter.setStateUI(tvState, entity.getTteffecttype());
        // 列表数据
        tvIssue.setText(entity.getTtnm());
        tvHhName.setText(entity.getSshhname());
        tvTargetUnit.setText(entity.getGroupnames());
        tvType.setText(entity.getTtdec());
        // The source reads as group name with the system name in parentheses; groupnm "A" and
        // systm "B" give "A(B)".
        tvDepSource.setText(entity.getGroupnm() + "(" + entity.getSystm() + ")");
        tvTarget.setText(entity.getRecttargetdec());
        tvWays.setText(entity.getTtdesc());
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(EVENT_TAG_DETAIL, SupervisionItemEntity.class)
                .observe(this, (entity) -> {
                    // A null entity counts as a failed load: loadedFailure gets no message and no
                    // view is filled.
                    if(entity != null){
                        loadedSuccess();
                        entity.setReportnum(getArguments().getInt("report_count"));
                        updateView(entity);
                    }else{
                        loadedFailure(null);
                    }
                });
    }
}
