/*
 * Opens a list of cruiser records as one fragment hosted in this activity, with the list kind
 * chosen by the caller. showIssueList and showPatrolList put 1 or 2 into the launching intent.
 * onCreate reads that value back, builds the matching RecordsBaseFragment with the cruiser type as
 * its argument and sets the title. onResume calls onShow on that fragment each time the activity
 * comes to the foreground.
 */
package com.belrania.lanch.rl.biz.cruiser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizConstants;
import com.belrania.lanch.rl.biz.records.ui.fragment.IssueListFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.PatrolListFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

import java.util.List;

public class CruiserListActivity extends BaseNavigationActivity {

    /**
     * Intent extra key holding LIST_ISSUES or LIST_PATROLS; onCreate reads it with a default of 0.
     */
    private static final String INTENT_LIST_TYPE = "list_type";

    public static final int LIST_ISSUES = 1;

    public static final int LIST_PATROLS = 2;

    /**
     * Both launchers build the same explicit intent and differ only in the list value they store.
     */
    public static void showIssueList(Context context) {
        Intent intent = new Intent(context, CruiserListActivity.class);
        intent.putExtra(INTENT_LIST_TYPE, LIST_ISSUES);
        context.startActivity(intent);
    }

    public static void showPatrolList(Context context) {
        Intent intent = new Intent(context, CruiserListActivity.class);
        intent.putExtra(INTENT_LIST_TYPE, LIST_PATROLS);
        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cruiser_list);

        // A missing extra or an unknown value such as 0 matches neither branch, so fragment stays
        // null and no fragment is added. The title is also left unset.
        int listType = getIntent().getIntExtra(INTENT_LIST_TYPE, 0);
        RecordsBaseFragment fragment = null;
        if (listType == LIST_ISSUES) {
            fragment = new IssueListFragment();
            Bundle bundle = new Bundle();
            // Both branches pass the same TYPE_CRUISER value under "KEY_PARAM_TYPE"; only the
            // fragment class and the title differ.
            bundle.putInt("KEY_PARAM_TYPE", BizConstants.TYPE_CRUISER);
            fragment.setArguments(bundle);
            setTitle(R.string.title_cruiser_issue_list);
        } else if (listType == LIST_PATROLS) {
            fragment = new PatrolListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PARAM_TYPE", BizConstants.TYPE_CRUISER);
            fragment.setArguments(bundle);
            setTitle(R.string.title_cruiser_patrol_list);
        }
        if (fragment != null && savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The enter animation slides the fragment in from the right and the exit animation
            // slides out to the left; they apply to this add.
            transaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in, R.anim.anim_rl_share_slide_left_out);
            // Added only on first creation; a recreated activity keeps the fragment restored
            // by the fragment manager in content_root.
            transaction.add(R.id.content_root, fragment).show(fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after recreation, when the fragment manager has restored
        // the fragment. The cast of index 0 relies on the only fragment this activity adds being a
        // RecordsBaseFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!ArrayUtil.isListEmpty(fragments)) {
            ((RecordsBaseFragment) fragments.get(0)).onShow();
        }
    }
}
