/*
 * Concrete record-list fragment for one river. On attach it reads a RiverLake from the arguments
 * and later hands it to the menu wrapper in its layout. Each refresh queries the presenter with
 * the year, river id and hz id held in static fields of RecordMenuWrapper, plus the month received
 * by broadcast.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.RecordMenuWrapper;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

/** 巡查记录 */
@SuppressLint("NonConstantResourceId")
public class XCRecordFragment extends XCRecordBaseFragment {

    public static final String KEY_RIVER_INFO = "KEY_RIVER_INFO";

    /** 河湖信息 */
    private RiverLake mRiverInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 解析参数
        Bundle bundle = getArguments();
        if (bundle != null){
            // Without arguments mRiverInfo stays null, and that null is still passed to the menu
            // wrapper.
            mRiverInfo = bundle.getParcelable(KEY_RIVER_INFO);
        }
    }

    /**
     * 设置布局
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 传递菜单参数
        RecordMenuWrapper menuWrapper = view.findViewById(R.id.record_menu_entry_root);
        menuWrapper.setRiverLakeParam(mRiverInfo);
    }

    /** fragment布局 */
    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_xc_record;
    }

    /** 内容区域RId */
    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    /**
     * 获取数据，刷新列表
     */
    @Override
    public void refreshList() {
        super.refreshList();
        // The base class's onRecordGet or onError dismisses the progress dialog shown here.
        showProgressDialog();
        // 获取列表数据
        presenter.getXCRecordList(RecordMenuWrapper.currentYear, RecordMenuWrapper.currentRiverId,
                RecordMenuWrapper.currentHzId, monthParam);
    }

    @Override
    protected String getCurrentRiverName() {
        // Read from a static field shared with the menu wrapper, so it reflects the wrapper's
        // current selection.
        return RecordMenuWrapper.currentRiverName;
    }
}
