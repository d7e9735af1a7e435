/*
 * Supplies the session tabs to a pager, one page per SessionsTab value. The constructor collects
 * fragments the FragmentManager already holds, such as ones restored after recreation, and keys
 * them by tab index. getItem returns a stored fragment or creates one by reflection from the tab's
 * class and caches it. Page titles come from each tab's string resource.
 */
package com.belrania.lanch.im.business.session.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.business.session.SessionsTab;

import java.util.List;

public class SessionPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;

    /**
     * Maps tab index to fragment. It is filled from the FragmentManager first and then lazily by
     * getItem.
     */
    private SparseArray<Fragment> mFragments;

    public SessionPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        this.mContext = context;

        mFragments = new SparseArray<>();

        List<Fragment> fragments = fm.getFragments();
        if (!ArrayUtil.isEmpty(fragments)) {
            for (SessionsTab sessionsTab : SessionsTab.values()) {
                for (Fragment fragment : fragments) {
                    // The class must match exactly, so a subclass of a tab fragment is not picked
                    // up. Only the first match for each tab is kept.
                    if (sessionsTab.clazz == fragment.getClass()) {
                        mFragments.put(sessionsTab.index, fragment);
                        break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            SessionsTab sessionsTab = SessionsTab.fromTabIndex(position);
            if (sessionsTab != null) {
                try {
                    // Uses the fragment class's no-argument constructor. If reflection throws, the
                    // stack trace is printed and nothing is cached for that position.
                    fragment = sessionsTab.clazz.newInstance();
                    mFragments.put(position, fragment);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // One page per enum value, so adding a SessionsTab adds a page.
        return SessionsTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        SessionsTab sessionsTab = SessionsTab.fromTabIndex(position);
        // A position with no tab, or a tab whose title resource is 0, gets an empty title.
        if (sessionsTab != null && sessionsTab.title != 0) {
            title = mContext.getString(sessionsTab.title);
        }
        return title;
    }

}
