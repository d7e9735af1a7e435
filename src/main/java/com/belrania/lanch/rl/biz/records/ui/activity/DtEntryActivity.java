/*
 * Picks the records screen from intent extras. The style selects either the issue list in
 * attendance mode or the patrol record list. The source is forwarded to the fragment, and the
 * optional module only changes the title. The fragment is added only on a fresh start, and every
 * resume calls onShow on the first fragment in the manager so it can react to being visible again.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizConstants;
import com.belrania.lanch.rl.biz.records.ui.fragment.IssueListFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.XCRecordFragment;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

import java.util.List;

/**
 * 动态入口: the handler of the ".biz.ui.dt.entry" action. KEY_UI_STYLE 5 shows the attendance
 * records (考勤记录), any other style the patrol records list (巡查记录).
 */
public class DtEntryActivity extends BaseActivity {
    public static final String KEY_UI_STYLE = "KEY_UI_STYLE";
    public static final int UI_STYLE_RECORDS = 2;
    public static final int UI_STYLE_ATTENDANCE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_container);

        // A missing style defaults to UI_STYLE_RECORDS, so any value other than 5 takes the patrol
        // records branch.
        int style = getIntent().getIntExtra(KEY_UI_STYLE, UI_STYLE_RECORDS);
        int source = getIntent().getIntExtra(BizConstants.KEY_SOURCE, BizConstants.SOURCE_TYPE_ZSJL);
        FunctionModule module = getIntent().getParcelableExtra("module");

        RecordsBaseFragment fragment;
        Bundle bundle = new Bundle();
        bundle.putInt(BizConstants.KEY_SOURCE, source);
        // The attendance case passes TYPE_ATTENDANCE twice: under the param type key and under
        // "view_type".
        if (style == UI_STYLE_ATTENDANCE) {
            fragment = new IssueListFragment();
            bundle.putInt(RecordsBaseFragment.KEY_PARAM_TYPE, BizConstants.TYPE_ATTENDANCE);
            bundle.putInt("view_type", BizConstants.TYPE_ATTENDANCE);
            setTitle(R.string.attendance_overview_title);
        } else {
            fragment = new XCRecordFragment();
            setTitle(R.string.xc_record_header_subtitle_xcjl);
        }
        // A module name replaces the records title but never the attendance title.
        if (module != null && style != UI_STYLE_ATTENDANCE) {
            setTitle(module.getName());
        }
        // A fragment is built on every create, but it is added only when there is no saved state,
        // because after recreation the manager already restores the previous one.
        fragment.setArguments(bundle);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_root, fragment).show(fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only the first fragment in the manager is cast and told; it must be a
        // RecordsBaseFragment.
        if (!ArrayUtil.isListEmpty(fragments)) {
            ((RecordsBaseFragment) fragments.get(0)).onShow();
        }
    }
}
