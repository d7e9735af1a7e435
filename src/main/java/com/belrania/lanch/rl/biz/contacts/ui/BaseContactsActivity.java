/*
 * Hosts a stack of contacts fragments in content_root. Each drill-down adds a new
 * ContactsViewFragment on top, and Back removes the top fragment and calls onShow on the one
 * beneath. viewMode and candidateResultContainer are read when each fragment is created, so they
 * must be set before showContactsViewFragment is called.
 */
package com.belrania.lanch.rl.biz.contacts.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;
import com.belrania.lanch.rl.biz.records.ui.fragment.RecordsBaseFragment;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.List;

public class BaseContactsActivity extends BaseNavigationActivity {

    /**
     * The values stored in viewMode and handed to every fragment this activity creates.
     */
    public static final int MODE_VIEW = 0;
    public static final int MODE_SELECT = 1;
    protected int viewMode;
    protected CandidateResultContainer candidateResultContainer;

    @Override
    protected void requestBusiness() {

    }

    public void showContactsViewFragment(ContactNode node) {
        ContactsViewFragment fragment = new ContactsViewFragment();
        fragment.setData(viewMode, node, candidateResultContainer);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_rl_share_slide_right_in, R.anim.anim_rl_share_slide_left_out);
        // Fragments are added rather than replaced, so lower levels stay in the manager and can be
        // revealed again. No back-stack entry is recorded, so onBackPressed pops them by hand.
        transaction.add(R.id.content_root, fragment).show(fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before any fragment change so it does not stay open over the
        // revealed screen.
        Utils.hideKeyboard(findViewById(R.id.content_root));
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.isEmpty()) {
            super.onBackPressed();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int count = fragmentList.size();
        Fragment lastFragment = fragmentList.get(count - 1);
        // With only one fragment left, Back falls through to the activity's default handling
        // instead of emptying content_root.
        if (count == 1) {
            super.onBackPressed();
        } else {
            transaction.setCustomAnimations(R.anim.anim_rl_share_slide_left_in, R.anim.anim_rl_share_slide_right_out);
            transaction.remove(lastFragment).commit();
            // The fragment beneath is cast to RecordsBaseFragment, so every fragment stacked here
            // must extend it.
            RecordsBaseFragment recordsBaseFragment = (RecordsBaseFragment) fragmentList.get(count - 2);
            recordsBaseFragment.onShow();
        }
    }
}
