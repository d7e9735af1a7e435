/*
 * Hosts a mission's screens as fragments stacked in one container, R.id.content_root. On a fresh
 * start it shows the detail fragment, or the progress fragment when the launch URI has type "2".
 * Later screens are pushed when local broadcasts with the actions "ACTION_GOTO_ATTACHED_LIST",
 * "ACTION_GOTO_PROGRESS" or "ACTION_GOTO_REPORT" arrive, each carrying its arguments as extras
 * under the KEY_ constants. The back key pops the top fragment and tells the one below to refresh
 * through onShow, and closes the activity when only one is left. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是作为一个任务进行详情的activity，通过不同参数显示不同的页面
 */
public class SubActivity extends BaseActivity {

    private static final String TAG = "SubActivity";

    public static final String KEY_WORKGROUP_ID = "workGroupId"; // 责任组ID
    public static final String KEY_WORK_GROUP_ID = "work_group_id"; // 来自统计的责任组ID
    /**
     * Extra keys read for ACTION_GOTO_PROGRESS: KEY_MISSION_ID names the mission, and KEY_FROM_ME
     * defaults to false when absent.
     */
    public static final String KEY_MISSION_ID = "missionId";
    public static final String KEY_FROM_ME = "from_me";
    public static final String KEY_FROM_STATISTICS = "from_statistics"; // 是否来自统计

    /**
     * Extra keys read for ACTION_GOTO_ATTACHED_LIST and ACTION_GOTO_REPORT; a missing
     * KEY_CURRENT_PERCENT reads as 0.
     */
    public static final String KEY_ATTACH_LIST = "attached_file";
    public static final String KEY_MISSION_DETAIL = "mission_item";
    public static final String KEY_CURRENT_PERCENT = "current_percent";

    public static final String KEY_DELAY_FLAG = "delay_flag";

    /**
     * Created lazily by showDetailFragment and then reused, so repeated calls show the same
     * instance instead of adding a new one.
     */
    private FragmentDetail fragmentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sub_activity);
        // Registered before the early return below, so a recreated activity still receives
        // navigation broadcasts.
        initReceivers();
        // On recreation the fragment manager restores the previous stack itself; adding the first
        // fragment again here would put a duplicate into content_root.
        if (null != savedInstanceState) {
            return;
        }
        Uri data = getIntent().getData();
        if (null == data) {
            showDetailFragment();
        } else {
            // The mission id for the progress page comes from the "mission_id" intent extra, not
            // from the URI, and the page is opened with fromMe true; any other or missing type
            // shows the detail page.
            String type = data.getQueryParameter("type");
            // type 为 "2" 时直接显示进度页面
            if ("2".equals(type)) {
                String mid = getIntent().getStringExtra("mission_id");
                showProgressFragment(mid, true);
            } else {
                showDetailFragment();
            }

        }


    }

    private LocalBroadcastManager lbm;
    /**
     * Turns each navigation broadcast into a new fragment pushed on top of the current stack;
     * actions other than the three handled ones fall through and do nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_GOTO_ATTACHED_LIST": {
                    ArrayList<BaseAttachedInfo> list = intent.getParcelableArrayListExtra(KEY_ATTACH_LIST);
                    showAttachedListFragment(list);
                }
                break;
                case "ACTION_GOTO_PROGRESS": {
                    showProgressFragment(intent.getStringExtra(KEY_MISSION_ID),
                            intent.getBooleanExtra(KEY_FROM_ME, false));
                }
                break;
                case "ACTION_GOTO_REPORT": {
                    TargetMissionDetailInfo item = intent.getParcelableExtra(KEY_MISSION_DETAIL);
                    int currentPercent = intent.getIntExtra(KEY_CURRENT_PERCENT, 0);
                    showReportFragment(item, currentPercent);
                }
                break;
                default:
                    break;
            }
        }
    };

    private void initReceivers() {
        lbm = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GOTO_PROGRESS");
        filter.addAction("ACTION_GOTO_ATTACHED_LIST");
        filter.addAction("ACTION_GOTO_REPORT");
        // LocalBroadcastManager delivers only inside this app process, so senders must use the
        // same manager and one of these exact action strings.
        lbm.registerReceiver(mReceiver, filter);
    }

    /**
     * Each call builds a new report fragment and adds it over the current one. The slide-in
     * animation is set before the add so that it applies to this transaction.
     */
    private void showReportFragment(TargetMissionDetailInfo item, int currentPercent) {
        FragmentReport f = new FragmentReport();
        f.setCurrentPercent(currentPercent);
        f.setMissionDetailInfo(item);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in,
                R.anim.anim_rl_share_slide_left_out);
        if (f.isAdded()) {
            fragmentTransaction.show(f).commit();
        } else {
            fragmentTransaction.add(R.id.content_root, f).show(f).commit();
        }
    }

    private void showAttachedListFragment(ArrayList<BaseAttachedInfo> list) {
        FragmentAttachedList f = new FragmentAttachedList();
        f.setAttachedInfos(list);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in,
                R.anim.anim_rl_share_slide_left_out);
        if (f.isAdded()) {
            fragmentTransaction.show(f).commit();
        } else {
            fragmentTransaction.add(R.id.content_root, f).show(f).commit();
        }
    }

    /**
     * Same push pattern as the report page: a new progress fragment is stacked for every call.
     */
    private void showProgressFragment(String missionId, boolean fromMe) {
        FragmentProgress f = new FragmentProgress();
        f.setMissionId(missionId);
        f.setFromMe(fromMe);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in,
                R.anim.anim_rl_share_slide_left_out);
        if (f.isAdded()) {
            fragmentTransaction.show(f).commit();
        } else {
            fragmentTransaction.add(R.id.content_root, f).show(f).commit();
        }

    }

    private void showDetailFragment() {
        if (null == fragmentDetail) {
            fragmentDetail = new FragmentDetail();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in,
                R.anim.anim_rl_share_slide_left_out);
        if (fragmentDetail.isAdded()) {
            fragmentTransaction.show(fragmentDetail).commit();
        } else {
            fragmentTransaction.add(R.id.content_root, fragmentDetail).show(fragmentDetail).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check makes the unregister run once, because the fields are cleared right after
        // it.
        super.onDestroy();
        if (lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
            lbm = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The last entry is treated as the topmost screen, because fragments are pushed by add in
        // order.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        BizLogger.debug(TAG,"onBack " + fragments);
        if (null == fragments || fragments.isEmpty()) {
            super.onBackPressed();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            int size = fragments.size();
            Fragment fragment = fragments.get(size - 1);
            // With a single fragment left it is removed, and the default back handling then closes
            // the activity.
            if (size == 1) {
                fragmentTransaction.remove(fragment).commit();
                super.onBackPressed();
            } else {
                // Reverse animations, so the popped screen slides out to the right.
                fragmentTransaction.setCustomAnimations(R.anim.anim_rl_share_slide_left_in,
                        R.anim.anim_rl_share_slide_right_out);
                fragmentTransaction.remove(fragment).commit();
                // Every fragment below the top must be a BaseMissionFragment, or this cast throws
                // ClassCastException; onShow lets the uncovered screen refresh itself.
                BaseMissionFragment f = (BaseMissionFragment) fragments.get(size - 2);
                f.onShow();
            }
        }
    }

}
