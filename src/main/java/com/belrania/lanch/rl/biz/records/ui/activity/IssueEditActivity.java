/*
 * Hosts the issue page and a stack of detail pages over it in one container. Every pushed fragment
 * gets the same view_type and KEY_SOURCE arguments, copied from the intent, and slides in from the
 * right. Back removes the top page with the reverse animation and calls onShow on the page
 * beneath. With only the issue page left, back first asks its handleBackKey and finishes the
 * activity only when that returns false.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.IssueEditFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.IssueProcessDetailFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.IssueTimeLineFragment;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;

import java.util.List;

/**
 * 问题详情: the handler of ".biz.ui.dt.issue.detail" and the host of the issue page, which stacks
 * the handling timeline and a step's detail over it.
 */
public class IssueEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep link carries the id in its query; the fragment reads it from the extras.
        Uri data = getIntent().getData();
        if (data != null && data.getQueryParameter("issue_id") != null) {
            getIntent().putExtra("issue_id", data.getQueryParameter("issue_id"));
        }
        setContentView(R.layout.activity_biz_container);

        // Only on a fresh start; after recreation the manager restores the issue page and any
        // pages stacked over it.
        if (savedInstanceState == null) {
            IssueEditFragment fragment = new IssueEditFragment();
            fragment.setArguments(baseArguments());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_root, fragment).show(fragment).commit();
        }
    }

    /**
     * Both values default to 0 when the intent lacks them, and each pushed page gets a fresh
     * bundle.
     */
    private Bundle baseArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("view_type", getIntent().getIntExtra("view_type", 0));
        bundle.putInt("KEY_SOURCE", getIntent().getIntExtra("KEY_SOURCE", 0));
        return bundle;
    }

    /** 处理进度: the timeline of the issue's event. */
    public void showIssueTimeLineFragment(String eventId, int eventStatus, String gpsId) {
        IssueTimeLineFragment fragment = new IssueTimeLineFragment();
        fragment.setArguments(baseArguments());
        fragment.setEventId(eventId);
        push(fragment);
    }

    /** 处理详情: one step of the timeline. */
    public void showIssueProcessDetailFragment(Object tag) {
        IssueProcessDetailFragment fragment = new IssueProcessDetailFragment();
        fragment.setArguments(baseArguments());
        fragment.setItemInfo(tag);
        push(fragment);
    }

    /**
     * The transaction adds rather than replaces, so lower pages keep their views and state beneath
     * the new one.
     */
    private void push(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in, R.anim.anim_rl_share_slide_left_out);
        transaction.add(R.id.content_root, fragment).show(fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The code treats the last fragment in this list as the top of the stack.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            super.onBackPressed();
            return;
        }
        int size = fragments.size();
        RecordsBaseFragment top = (RecordsBaseFragment) fragments.get(size - 1);
        // With only the issue page present, size is 1. That page may consume back itself;
        // otherwise the activity handles back normally.
        if (size == 1) {
            if (!top.handleBackKey()) {
                super.onBackPressed();
            }
            return;
        }
        // For example, with the issue page and the timeline, size is 2. Index 1 is removed and
        // index 0 gets onShow right away, while the removal commit runs later.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_rl_share_slide_left_in, R.anim.anim_rl_share_slide_right_out);
        transaction.remove(top).commit();
        ((RecordsBaseFragment) fragments.get(size - 2)).onShow();
    }
}
